/*
 * A static holder with a private constructor, so it is never instantiated; the value is held in
 * memory and starts empty.
 */
package app.settings3;

/**
 * The language the user picked on the language screen: "" (or "default") follows the system,
 * else a code such as "en", "zh" or "zh-rHK". LanguageUtils reads it.
 */
public final class AppPaths {
    public static String language = "";

    private AppPaths() {
    }
}
