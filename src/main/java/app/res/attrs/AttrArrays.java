/*
 * Declares public static arrays of attribute ids, each kept in ascending numeric order, alongside
 * one static int field; the class is final and holds no instance state.
 */
package app.res.attrs;

/**
 * Attribute id arrays used to read styled attributes.
 */
public final class AttrArrays {
    /**
     * Public and mutable with no initializer, so it starts at zero until some caller assigns it.
     */
    public static int sequence;

    public static int[] audioAttrs = {
            16843173,
            16843551,
            16844359,
            2130968633,
            2130969288
    };
    public static int[] trackAttrs = {
            2130969166,
            2130969167,
            2130969168,
            2130969169,
            2130969170,
            2130969171,
            2130969172
    };
    public static int[] layoutAttrs = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969164,
            2130969173,
            2130969174,
            2130969175,
            2130970037
    };
    public static int[] paletteAttrs = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };
    /**
     * The first id here, 16843173, is also the first entry of audioAttrs, so both arrays share
     * that value at index 0.
     */
    public static int[] sliderAttrs = {
            16843173,
            16844052
    };
    public static int[] buttonAttrs = {
            2130969834
    };
}
