/*
 * Stateless conversions in which adding 0.5 before the cast rounds half up for values of 0 or
 * more. One second at 44100 Hz with 1152 samples per frame gives 38 frames.
 */
package com.elnelin.framework.utils;

/**
 * Converts between seconds and SoundFile frames (samplesPerFrame samples per channel each),
 * rounding to the nearest.
 */
public final class AudioCutUtils {

    private AudioCutUtils() {
    }

    public static int secondsToFrames(double seconds, int sampleRate, int samplesPerFrame) {
        return (int) (seconds * sampleRate / samplesPerFrame + 0.5);
    }

    public static int framesToSeconds(int frames, int sampleRate, int samplesPerFrame) {
        return (int) ((double) frames * samplesPerFrame / sampleRate + 0.5);
    }
}
