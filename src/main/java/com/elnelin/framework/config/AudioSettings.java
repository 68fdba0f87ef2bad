/*
 * Shared, mutable settings with one copy per process, held in static fields; a dialog writes a
 * field and whatever runs next reads it. They are separate from the like-named fields in
 * AudioParams and EffectParams, so a value set here does not change those.
 */
package com.elnelin.framework.config;

/**
 * The settings of the older version's home-tab dialogs: output format and sample rate, and the
 * parameters of the effects they set, in the units of the sox effects they stand for; they start
 * at those effects' usual values.
 */
public class AudioSettings {

    /** Output format (file extension) and sample rate (Hz). */
    public static String outputFormat = "mp3";
    /**
     * The 44100 Hz start matches AudioParams.sampleRate, but each field is set on its own.
     */
    public static int sampleRate = 44100;
    /** Volume factor (1 keeps the level). */
    public static float volume = 1.0f;
    /** Tempo factor (1 keeps the speed). */
    public static float tempoValue = 1.0f;
    /** Pitch shift in cents. */
    public static int pitchValue = 0;
    /** treble: gain in dB. */
    public static float trebleValue = 0f;
    /** noisered: amount from 0 to 1. */
    public static float noiseReductionLevel = 0.21f;
    /** overdrive: gain and colour. */
    public static int overdriveGain = 20;
    public static int overdriveColour = 20;
    /** pad: silence length and the position it goes in at (s). */
    public static int padLength = 1;
    /**
     * Position 0 puts the silence before the audio's start.
     */
    public static int padPosition = 0;
    /** phaser: gain-in, delay (ms), decay, speed (Hz) and modulation ("-t" or "-s"). */
    public static float phaserGain = 0.9f;
    public static float phaserDelay = 3f;
    public static float phaserDecay = 0.4f;
    public static float phaserSpeed = 0.5f;
    /**
     * "-t" is sox's triangular modulation and "-s" its sinusoidal one.
     */
    public static String phaserType = "-t";
    /** reverb: reverberance (%), wet gain (dB) and pre-delay (ms). */
    public static int reverbValue = 50;
    public static int reverbWet = 0;
    public static int reverbDelay = 0;
    /** tremolo: speed (Hz) and depth (%). */
    public static float tremoloFrequency = 3.5f;
    public static int tremoloDepth = 40;
}
