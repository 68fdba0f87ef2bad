/*
 * Static string check; null and a zero-length string both count as empty.
 */
package com.bravonor.adsdk.Utils;

public class StringUtils {

    /**
     * True for a string that holds at least one character.
     */
    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
