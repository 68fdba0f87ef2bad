/*
 * Checks whether a string is made of digits alone.
 */
package com.elnelin.framework.utils;

public class FileNameUtils {

    /**
     * True for a non-empty string of digits only: "1920" is numeric, "" and "19a0" are not.
     */
    public static boolean isNumeric(String text) {
        // Character.isDigit also accepts digits from other scripts, not only 0 to 9.
        return text != null && !text.isEmpty() && text.chars().allMatch(Character::isDigit);
    }
}
