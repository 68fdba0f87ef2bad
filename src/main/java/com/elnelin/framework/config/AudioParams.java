/*
 * Process-wide, mutable settings of the older editor, held in static fields of a class that cannot
 * be instantiated. Pages and dialogs write them, and the presenters read them when a run starts.
 * AudioFuncMvpPresenter copies the function values into AudioConfig for AudioProcessPresenter, or
 * passes them straight to sox and FFmpeg. RecordPresenter copies the effect values into
 * AudioConfig before each effect run. A value changed here is picked up the next time a run reads
 * it.
 */
package com.elnelin.framework.config;

import com.elnelin.framework.data.type.FuncType;

/**
 * The older editor's parameters, kept for the running program: what the function dialogs and
 * pages set (volume, tempo, pad, repeat, pitch, noise reduction, mix and join volumes, sample
 * rate), the sox effects' arguments of the effect pages, and the settings dialog's choices. The
 * option arrays list what the spinners offer, in their order: bitrates in kbps, rates in Hz.
 */
public final class AudioParams {
    /**
     * Starts at CUT_EDIT; AudioFuncMvpPresenter reads the chosen function from
     * AppState.currentFuncType, not from this field.
     */
    public static FuncType currentFuncType = FuncType.CUT_EDIT;

    /**
     * defaultKbps (192) and defaultSampleRate (44100) are entries of these two arrays; keep them
     * so when editing either one.
     */
    public static int[] kbpsValues = {64, 96, 128, 160, 192, 256, 320};
    public static int[] sampleRateValues = {8000, 11025, 16000, 22050, 32000, 44100, 48000};
    public static int defaultKbps = 192;
    public static int defaultSampleRate = 44100;
    public static int audioQuality = 0;
    public static int mixLength = 0;
    public static int removeSilence = 0;

    /**
     * The quality choices; qualityKbps (320) and qualityRate (48000) start at the last and the
     * second entries of these arrays.
     */
    public static int[] kbpsOptions = {128, 192, 256, 320};
    public static int[] rateOptions = {44100, 48000, 88200, 96000};
    public static int qualityKbps = 320;
    public static int qualityRate = 48000;

    /**
     * A factor of 1 leaves the audio as it is; volume goes to adoVol as its decimal text, so 1.5f
     * becomes "1.5".
     */
    public static float volume = 1.0f;
    public static float tempo = 1.0f;
    /**
     * repeatCount and tempo reach AudioProcessPresenter through AudioConfig.defaultChannelMode and
     * AudioConfig.attackGain.
     */
    public static int repeatCount = 1;
    public static int padPosition = 0;
    public static int padLength = 1;
    /**
     * When true, AudioFuncMvpPresenter puts the pad at the audio's end, in seconds, and ignores
     * padPosition; a 95,500 ms file pads at 95.5.
     */
    public static boolean padAtEnd = false;
    public static float changeToneValue = 0f;
    /**
     * noiseReduceLevel, not noiseRed, is the amount AudioFuncMvpPresenter hands to the noise
     * reduction.
     */
    public static float noiseRed = 0.2f;
    public static float noiseReduceLevel = 0.2f;
    public static int sampleRate = 44100;
    public static float audio1Vol = 1.0f;
    public static float audio2Vol = 1.0f;
    /**
     * Mix offsets in ms; AudioFuncMvpPresenter passes them as text to buildDelayMixArgs,
     * alignNegative before alignPositive.
     */
    public static int alignPositive = 0;
    public static int alignNegative = 0;
    public static float viMixVolume = 1.0f;
    public static float videoVoiceVolume = 1.0f;
    public static float audioVoiceVolume = 1.0f;

    /**
     * The effect values from here down are copied one by one into AudioConfig, under AudioConfig's
     * own names, by RecordPresenter before each effect run.
     */
    public static float bassValue = 10f;
    public static float trebleValue = 10f;
    public static float pitchValue = 0f;
    public static int delayValue = 1;
    public static float chorusGainIn = 0.7f;
    public static int chorusDelay = 55;
    public static float chorusDecay = 0.4f;
    public static float chorusSpeed = 0.25f;
    public static int chorusDepth = 2;
    /**
     * Modulation flags as sox takes them, "-t" triangular and "-s" sinusoidal; phaserShape, not
     * selectedPhaserShape, is the one RecordPresenter copies.
     */
    public static String chorusMode = "-t";
    public static float echoInputVolume = 0.8f;
    public static float echoOutputVolume = 0.9f;
    public static int echoDelay = 1000;
    public static float echoInputVolPad = 0.3f;
    public static int equalizerFrequency = 1000;
    public static float equalizerQ = 1f;
    public static int equalizerGain = 5;
    public static int flangerDelay = 0;
    public static int flangerDepth = 2;
    public static int flangerRegen = 0;
    public static int flangerWidth = 71;
    public static float flangerSpeed = 0.5f;
    public static int flangerPhase = 25;
    public static String flangerShape = "sin";
    public static String flangerInterp = "lin";
    public static int primaryHighpassFrequency = 400;
    public static float primaryHighpassQ = 0.7f;
    public static int secondaryHighpassFrequency = 300;
    public static float secondaryHighpassQ = 0.7f;
    public static float phaserGainIn = 0.9f;
    public static float phaserDelay = 3f;
    public static float phaserDecay = 0.4f;
    public static float phaserSpeed = 0.5f;
    public static String phaserShape = "-t";
    public static String selectedPhaserShape = "-t";
    public static int reverbValue = 50;
    public static int roomScaleValue = 100;
    public static int wetValue = 0;
    public static int reverbDelayValue = 0;
    public static float tremoloFrequency = 6f;
    public static int tremoloDepth = 40;

    private AudioParams() {
    }
}
