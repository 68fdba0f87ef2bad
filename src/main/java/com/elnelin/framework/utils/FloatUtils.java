/*
 * Truncates toward zero to one decimal: 2.37f gives 2.3f, and -2.37f gives -2.3f.
 */
package com.elnelin.framework.utils;

public class FloatUtils {

    public static float truncateToOneDecimal(float value) {
        return (int)(value * 10) / 10f;
    }
}
