package com.elnelin.framework.config;

/**
 * The effect parameters that the older version's effect dialogs show and set.
 */
public class EffectParams {

    /** Fade-in and fade-out length in seconds, as the fade bars set them. */
    public static int fadeInTime = 0;
    public static int fadeOutTime = 0;
}
