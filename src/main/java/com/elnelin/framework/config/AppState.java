/*
 * Static, unsynchronized fields that callers read and write directly; nothing here checks ranges
 * or links one value to another. The static block runs reset once, when the class is first used,
 * so the defaults hold before any read. Later reset calls rewrite the whole set at once. The
 * private constructor keeps the class from being instantiated.
 */
package com.elnelin.framework.config;

import com.elnelin.framework.data.type.FuncType;
import com.elnelin.framework.model.EffectType;

/**
 * The older editor's working state: the function and effect chosen last and the values of their
 * parameter pages and dialogs (seconds, counts, gains and the sox effects' arguments), kept for
 * the running program. reset() puts every value back to its default, as after a language change.
 */
public final class AppState {
    /**
     * The last function and effect chosen; they are kept until the next choice or reset.
     */
    public static FuncType currentFuncType;
    public static EffectType currentEffectType;

    public static float volume;
    public static float tempoRate;
    public static int repeatCount;
    public static int padPosition;
    public static int padLength;
    public static float noiseredValue;
    public static float changeTone;
    public static float changeToneValue;
    public static float mixAudio1Volume;
    public static float mixAudio2Volume;
    public static int audio1AlignSeconds;
    public static int audio2AlignSeconds;

    public static int fadeValue;
    public static int fadeInTime;
    public static int fadeOutTime;
    public static float bassValue;
    public static float trebleValue;
    public static float pitchValue;
    public static int delayTime;
    public static float chorusLevel;
    public static int chorusDelay;
    public static float chorusFeedback;
    public static float chorusSpeed;
    public static int chorusVoices;
    public static float echoVolume;
    public static float echoFeedback;
    public static int echoDelay;
    public static float echoDecay;
    public static int reverbFirst;
    public static int reverbSecond;
    public static int reverbThird;
    public static int reverbFourth;
    public static float tremoloValue;
    public static int tremoloIntValue;
    public static int equalizerFrequency;
    public static int equalizerBand;
    public static float equalizerGain;
    public static int highpassIntA;
    public static float highpassFloatA;
    public static int highpassIntB;
    public static float highpassFloatB;
    public static float phaserFirstValue;
    public static float phaserSecondValue;
    public static float phaserThirdValue;
    public static float phaserFourthValue;
    public static int flangerDa;
    public static int flangerEa;
    public static int flangerFa;
    public static int flangerGa;
    public static int flangerHa;
    public static float flangerIa;

    static {
        // The fields above have no initializers, so nothing runs after this call to overwrite its
        // values. A field given an initializer below this block would replace its reset value at
        // load.
        reset();
    }

    private AppState() {
    }

    /**
     * Every field must have a line here; a field left out keeps whatever value it had, so a reset
     * would not restore it.
     */
    public static void reset() {
        currentFuncType = FuncType.CUT_EDIT;
        currentEffectType = EffectType.ECHO;
        // Only constants are assigned and none is read back, so the order of these lines has no
        // effect.
        volume = 1.0f;
        tempoRate = 1.0f;
        repeatCount = 1;
        padPosition = 0;
        padLength = 1;
        noiseredValue = 0.2f;
        // changeTone and changeToneValue are separate fields, both set back to 0.
        changeTone = 0f;
        changeToneValue = 0f;
        mixAudio1Volume = 1.0f;
        mixAudio2Volume = 1.0f;
        audio1AlignSeconds = 0;
        audio2AlignSeconds = 0;
        // The three fade fields share one default but are separate, so changing one leaves the
        // others as they are.
        fadeValue = 3;
        fadeInTime = 3;
        fadeOutTime = 3;
        bassValue = 10f;
        trebleValue = 10f;
        pitchValue = 0f;
        delayTime = 1;
        chorusLevel = 0.7f;
        chorusDelay = 55;
        chorusFeedback = 0.4f;
        chorusSpeed = 0.25f;
        chorusVoices = 2;
        echoVolume = 0.8f;
        echoFeedback = 0.9f;
        echoDelay = 1000;
        echoDecay = 0.3f;
        reverbFirst = 50;
        reverbSecond = 50;
        reverbThird = 100;
        reverbFourth = 0;
        tremoloValue = 6f;
        tremoloIntValue = 40;
        equalizerFrequency = 1000;
        equalizerBand = 1;
        equalizerGain = 5f;
        highpassIntA = 400;
        highpassFloatA = 0.7f;
        highpassIntB = 300;
        highpassFloatB = 0.7f;
        phaserFirstValue = 0.9f;
        phaserSecondValue = 3f;
        phaserThirdValue = 0.4f;
        phaserFourthValue = 0.5f;
        flangerDa = 0;
        flangerEa = 2;
        flangerFa = 0;
        flangerGa = 71;
        flangerHa = 25;
        flangerIa = 0.5f;
    }
}
