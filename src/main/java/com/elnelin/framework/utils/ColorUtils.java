/*
 * Sets a colour's alpha from a fraction and keeps its red, green and blue bits.
 */
package com.elnelin.framework.utils;

/**
 * A colour with its alpha replaced by a fraction from 0 (clear) to 1 (opaque); fractions outside
 * are held to those ends.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    public static int applyAlpha(float fraction, int color) {
        float f = Math.max(0f, Math.min(1f, fraction));
        // Rounds to the nearest step, for example 0.5 gives 0.5*255+0.5 = 128, which is alpha
        // 0x80.
        return ((int) (f * 255 + 0.5f) << 24) | (color & 0x00FFFFFF);
    }
}
