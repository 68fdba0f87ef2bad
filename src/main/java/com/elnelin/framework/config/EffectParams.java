package com.elnelin.framework.config;

/**
 * The effect parameters that the older version's effect dialogs show and set, in the units of the
 * sox effects they stand for; they start at those effects' usual values.
 */
public class EffectParams {

    /** bass: gain in dB. */
    public static float bassValue = 0f;
    /** chorus: gain-in, delay (ms), decay, speed (Hz), depth (ms) and modulation ("-t" or "-s"). */
    public static float chorusGain = 0.7f;
    public static int chorusDelay = 55;
    public static float chorusDecay = 0.4f;
    public static float chorusSpeed = 0.25f;
    public static int chorusDepth = 2;
    public static String chorusType = "-t";
    /** delay: seconds. */
    public static int delayValue = 1;
    /** echo: gain-in, gain-out, delay (ms) and decay. */
    public static float echoInputVol = 0.8f;
    public static float echoOutputVol = 0.88f;
    public static int echoDelay = 60;
    public static float echoInputPad = 0.4f;
    /** fade: a shared length, and the fade-in and fade-out lengths set (s) that the bars show. */
    public static int fadeValue = 0;
    public static int fadeInTime = 0;
    public static int fadeOutTime = 0;
    /** flanger: delay (ms), depth (ms), regen (%), width (%), speed (Hz), shape, phase (%), interp. */
    public static int flangerDelay = 0;
    public static int flangerDepth = 2;
    public static int flangerRegen = 0;
    public static int flangerWidth = 71;
    public static float flangerSpeed = 0.5f;
    public static String flangerShape = "sin";
    public static int flangerPhase = 25;
    public static String flangerInterp = "lin";
}
