/*
 * Holds static lookup data for styled attributes. Each int array lists attribute ids, and each
 * styleableN_k int gives position k within the array styleableN. A caller reads attributes with
 * one of these arrays, then fetches a single value by passing the matching index. An index field
 * is therefore only meaningful together with the array whose number it shares. The class has no
 * methods or logic, every value is set in a static field initializer, and every field is public,
 * static and not final.
 */
package com.elnelin;

/**
 * Attribute id arrays and the index of each attribute within its array.
 */
public final class R$styleable {
    /**
     * Here the suffix after the underscore equals the stored value: styleable2130969386_7 holds 7,
     * the eighth slot of styleable2130969386, whose entry there is 2130969393. That array has 15
     * entries, so its index fields run from _0 to _14, and all fifteen appear in this class.
     */
    public static int styleable2130969386_7 = 7;
    public static int styleable2130969386_8 = 8;
    /**
     * This field has no initializer, so it takes Java's default of 0, the same value an explicit
     * _0 index would hold. styleable2130969040 has a single entry, so 0 is its only valid index.
     */
    public static int styleable2130969040_0;
    public static int styleable2130969386_9 = 9;
    public static int styleable2130969386_10 = 10;
    /**
     * Also left at the default 0, which is the first of the nine positions 0 to 8 of
     * styleable2130970055.
     */
    public static int styleable2130970055_0;
    public static int styleable2130969386_11 = 11;
    public static int styleable2130970055_1 = 1;
    public static int styleable2130969386_12 = 12;
    public static int styleable2130970055_2 = 2;
    public static int styleable2130969386_13 = 13;
    public static int styleable2130970055_3 = 3;
    public static int styleable2130969386_14 = 14;
    public static int styleable2130970055_4 = 4;
    public static int styleable2130970055_5 = 5;
    public static int styleable2130970055_6 = 6;
    public static int styleable2130970055_7 = 7;
    /**
     * Fields for different arrays are interleaved. Declaration order has no effect, since each
     * field is set from a constant and none reads another.
     */
    public static int styleable2130969594_0 = 0;
    public static int styleable2130970055_8 = 8;
    public static int styleable2130969612_0 = 0;
    public static int styleable2130969612_1 = 1;
    public static int styleable2130969612_2 = 2;
    public static int styleable2130969612_3 = 3;
    public static int styleable2130969612_4 = 4;
    public static int styleable2130969612_5 = 5;
    public static int styleable2130969626_0 = 0;
    public static int styleable2130969626_1 = 1;
    public static int styleable2130969626_2 = 2;
    public static int styleable2130969626_3 = 3;
    public static int styleable2130969626_4 = 4;
    public static int styleable2130969626_5 = 5;
    public static int styleable2130969626_6 = 6;
    /**
     * An index taken from one array and applied to another picks an unrelated attribute, or throws
     * ArrayIndexOutOfBoundsException when it is past that array's end.
     */
    public static int styleable2130968578_0 = 0;
    public static int styleable2130969626_7 = 7;
    public static int styleable2130968578_1 = 1;
    public static int styleable2130968578_2 = 2;
    public static int styleable2130968578_3 = 3;
    public static int styleable2130968578_4 = 4;
    public static int styleable2130968578_5 = 5;
    public static int styleable2130968576_0 = 0;
    public static int styleable2130968578_6 = 6;
    public static int styleable2130968576_1 = 1;
    public static int styleable2130968578_7 = 7;
    public static int styleable2130968576_2 = 2;
    public static int styleable2130968576_3 = 3;
    public static int styleable2130968576_4 = 4;
    public static int styleable2130968716_0 = 0;
    public static int styleable2130968576_5 = 5;
    public static int styleable2130968716_1 = 1;
    public static int styleable2130968576_6 = 6;
    public static int styleable2130968576_7 = 7;
    public static int styleable2130968576_8 = 8;
    public static int styleable2130968576_9 = 9;
    public static int styleable2130969071_0 = 0;
    public static int styleable2130968576_10 = 10;
    public static int styleable2130969071_1 = 1;
    public static int styleable2130968576_11 = 11;
    public static int styleable2130968576_12 = 12;
    public static int styleable2130969386_0 = 0;
    public static int styleable2130968576_13 = 13;
    public static int styleable2130969386_1 = 1;
    public static int styleable2130968576_14 = 14;
    public static int styleable2130969386_2 = 2;
    public static int styleable2130969386_3 = 3;
    public static int styleable2130968647_0 = 0;
    public static int styleable2130969386_4 = 4;
    public static int styleable2130968647_1 = 1;
    public static int styleable2130969386_5 = 5;
    public static int styleable2130968647_2 = 2;
    public static int styleable2130969386_6 = 6;
    public static int styleable2130968647_3 = 3;
    /**
     * Every array here starts with the id that appears in its own name, so index 0 of any array is
     * that id.
     */
    public static int[] styleable2130968578 = {2130968578, 2130968579, 2130968580, 2130968581, 2130968582,
            2130968583, 2130968584, 2130968585};
    public static int[] styleable2130968658 = {2130968658, 2130968659, 2130968660, 2130968661, 2130968662,
            2130968663};
    public static int[] styleable2130968716 = {2130968716, 2130968717};
    /**
     * Holds 32 ids. The run from 2130969971 to 2130970003 skips 2130969992, so from index 21
     * onward the position no longer equals the id minus 2130969971.
     */
    public static int[] styleable2130969971Of32 = {2130969971, 2130969972, 2130969973, 2130969974, 2130969975,
            2130969976, 2130969977, 2130969978, 2130969979, 2130969980, 2130969981, 2130969982, 2130969983,
            2130969984, 2130969985, 2130969986, 2130969987, 2130969988, 2130969989, 2130969990, 2130969991,
            2130969993, 2130969994, 2130969995, 2130969996, 2130969997, 2130969998, 2130969999, 2130970000,
            2130970001, 2130970002, 2130970003};
    public static int[] styleable2130969025 = {2130969025, 2130969759};
    public static int[] styleable2130969071 = {2130969071, 2130969794};
    /**
     * Its 15 entries are 2130969386 through 2130969400 with no gaps, so styleable2130969386_k
     * always addresses id 2130969386 plus k.
     */
    public static int[] styleable2130969386 = {2130969386, 2130969387, 2130969388, 2130969389, 2130969390,
            2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398,
            2130969399, 2130969400};
    public static int[] styleable2130969529 = {2130969529, 2130969530, 2130969531, 2130969532, 2130969533,
            2130969534};
    public static int[] styleable2130969002 = {2130969002, 2130969592};
    public static int[] styleable2130969594 = {2130969594};
    public static int[] styleable2130969612 = {2130969612, 2130969613, 2130969614, 2130969615, 2130969616,
            2130969617};
    public static int[] styleable2130969626 = {2130969626, 2130969627, 2130969628, 2130969629, 2130969630,
            2130969631, 2130969632, 2130969633};
    /**
     * Holds 24 ids, several of which also appear in styleable2130969971Of32 and
     * styleable2130969971Of25 at different positions. For example, 2130969971 sits at index 3 here
     * but at index 0 there, so an index into one array does not carry over to another.
     */
    public static int[] styleable2130969968 = {2130969968, 2130969969, 2130969970, 2130969971, 2130969972,
            2130969973, 2130969979, 2130969980, 2130969981, 2130969982, 2130969983, 2130969985, 2130969986,
            2130969987, 2130969988, 2130969989, 2130969993, 2130969994, 2130969995, 2130969996, 2130969997,
            2130969998, 2130969999, 2130970000};
    public static int[] styleable2130969777 = {2130969777, 2130969778, 2130969779, 2130969780, 2130969781};
    /**
     * Holds 25 ids: the first three, then 2130969982 through 2130970003 with no gaps, including
     * 2130969992, which the 32-entry array lacks.
     */
    public static int[] styleable2130969971Of25 = {2130969971, 2130969972, 2130969973, 2130969982, 2130969983,
            2130969984, 2130969985, 2130969986, 2130969987, 2130969988, 2130969989, 2130969990, 2130969991,
            2130969992, 2130969993, 2130969994, 2130969995, 2130969996, 2130969997, 2130969998, 2130969999,
            2130970000, 2130970001, 2130970002, 2130970003};
    /**
     * Its 15 ids are not contiguous, so an index field maps to whatever id sits at that slot. For
     * example, styleable2130968576_2 gives 2130968665, not 2130968576 plus 2.
     */
    public static int[] styleable2130968576 = {2130968576, 2130968577, 2130968665, 2130969284, 2130969464,
            2130969611, 2130969721, 2130969722, 2130969723, 2130969724, 2130969725, 2130969727, 2130969729,
            2130969730, 2130969731};
    /**
     * Four ids, covered by indices _0 to _3, with _2 giving 2130969129.
     */
    public static int[] styleable2130968647 = {2130968647, 2130968648, 2130969129, 2130969184};
    public static int[] styleable2130969040 = {2130969040};
    public static int[] styleable2130970055 = {2130970055, 2130970056, 2130970057, 2130970058, 2130970059,
            2130970060, 2130970061, 2130970062, 2130970063};
}
