/*
 * One switch in Companion.applyEffect maps each EffectType to a single call and returns that
 * call's code unchanged. Most cases read AudioConfig at call time, so the values set before the
 * call are the ones used. They pass to a native AudioMixJni method as text built with "" + value.
 * The fixed voice cases, ROBOT and GARAGE pass literals instead, and the pitch cases go through
 * changeVoice, which uses a fresh SoundTouch on each call.
 */
package com.elnelin.framework.utils;

import com.lormerix.AudioMixJni;
import com.soundtouch.SoundTouch;

import app.config.AudioConfig;
import app.draft.EffectType;

/**
 * Applies one effect of the effects screen to a file (srcPath to desPath, a WAV) with the
 * parameters that app/effects and app/effect/dialog keep in AudioConfig: the native AudioMixJni
 * effects, and SoundTouch for the pitch and the voice changers.
 */
public final class AudioEffectProcessor {
    /**
     * A single shared instance; callers reach applyEffect through AudioEffectProcessor.Companion.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {

        /** Returns 0 on success, non-zero on failure. NON copies the file as it is. */
        public final int applyEffect(String srcPath, String desPath, EffectType effectType) {
            // Fetched once per call and used by every native case below.
            AudioMixJni jni = AudioMixJni.getInstance();
            switch (effectType) {
                case BASS:
                    // Numbers become text through string concatenation: a float 1.5f turns into
                    // "1.5", and an int 3 into "3".
                    return jni.adoBass(srcPath, desPath, "" + AudioConfig.limiterGain);
                case TREBLE:
                    return jni.adoTreble(srcPath, desPath, "" + AudioConfig.limiterThreshold);
                case CHORUS:
                    return jni.adoChorus(srcPath, desPath, "" + AudioConfig.noiseReduction, "" + AudioConfig.noiseMix,
                            "" + AudioConfig.midiChannel, "" + AudioConfig.smoothing, "" + AudioConfig.crossfadeRatio,
                            "" + AudioConfig.channelCount, AudioConfig.ffmpegOptionPrefix);
                case ECHO:
                    return jni.adoEcho(srcPath, desPath, "" + AudioConfig.compressRatio, "" + AudioConfig.compressThreshold,
                            "" + AudioConfig.qualityBitrate, "" + AudioConfig.compressKnee);
                case REVERB:
                    // reverberance, HF damping, room scale, stereo depth, then pre-delay and wet gain
                    return jni.adoReverb(srcPath, desPath, "" + AudioConfig.mixVolumeA, "" + AudioConfig.mixVolumeB,
                            "" + AudioConfig.bufferSize, "100",
                            AudioConfig.silenceDurationIndex + " " + AudioConfig.silenceThresholdIndex);
                case TREMOLO:
                    return jni.adoTremolo(srcPath, desPath, "" + AudioConfig.releaseTime, "" + AudioConfig.maxFrames);
                case DELAY:
                    // the right channel is delayed by clipLength milliseconds
                    return jni.adoDelay(srcPath, desPath, "0 " + AudioConfig.clipLength / 1000f);
                case OVERDRIVE:
                    return jni.adoOverdrive(srcPath, desPath, "" + AudioConfig.frameSize, "" + AudioConfig.hopSize);
                case EARWAX:
                    return jni.adoEarwax(srcPath, desPath);
                case FLANGER:
                    return jni.adoFlanger(srcPath, desPath, "" + AudioConfig.startPosition, "" + AudioConfig.outputChannels,
                            "" + AudioConfig.mixMode, "" + AudioConfig.midiProgram, "" + AudioConfig.midiPitchShift,
                            AudioConfig.waveformType, "" + AudioConfig.midiVelocity, AudioConfig.filterType);
                case PHASER:
                    return jni.adoPhaser(srcPath, desPath, "" + AudioConfig.fadeVolume, "" + AudioConfig.repeatGain,
                            "" + AudioConfig.maxSpeed, "" + AudioConfig.pitchShiftMix, "" + AudioConfig.speedFactor,
                            AudioConfig.ffmpegAudioArgs);
                case PITCH:
                    // Only PITCH takes its shift from AudioConfig, with a tempo of 1; the other
                    // voice cases below use fixed pairs.
                    return changeVoice(srcPath, desPath, AudioConfig.lowCutoff, 1f);
                case CHILD:
                    // A fixed pair of shift and tempo; among these cases only LOLI, OLD and
                    // MINIONS pass a tempo other than 1.
                    return changeVoice(srcPath, desPath, 8f, 1f);
                case TOFEMALE:
                    return changeVoice(srcPath, desPath, 4f, 1f);
                case TOMALE:
                    return changeVoice(srcPath, desPath, -4f, 1f);
                case LOLI:
                    return changeVoice(srcPath, desPath, 6f, 1.05f);
                case OLD:
                    return changeVoice(srcPath, desPath, -2f, 0.85f);
                case MINIONS:
                    return changeVoice(srcPath, desPath, 10f, 1.2f);
                case ROBOT:
                    // a short, strong echo gives the metallic ring
                    return jni.adoEcho(srcPath, desPath, "0.8", "0.88", "6", "0.4");
                case RECSTUDIO:
                    return jni.adoRecStudio(srcPath, desPath);
                case CONCERTHALL:
                    return jni.adoConcertHall(srcPath, desPath);
                case KTV:
                    return jni.adoKtv(srcPath, desPath);
                case RIAA:
                    return jni.adoRiaa(srcPath, desPath);
                case GARAGE:
                    // a small room with hard walls
                    return jni.adoReverb(srcPath, desPath, "50", "10", "30", "100", "5");
                case EQUALIZER:
                    // The "q" is appended to the value's text, so 0.7 becomes "0.7q"; HIGHPASS and
                    // LOWPASS do the same.
                    return jni.adoEqualizer(srcPath, desPath, "" + AudioConfig.sampleWindow, AudioConfig.kneeFactor + "q",
                            "" + AudioConfig.minDuration);
                case HIGHPASS:
                    return jni.adoHighpass(srcPath, desPath, "" + AudioConfig.windowSize, AudioConfig.overlapRatio + "q");
                case LOWPASS:
                    return jni.adoLowpass(srcPath, desPath, "" + AudioConfig.gateLength, AudioConfig.gateRatio + "q");
                case BAR:
                    return jni.adoBar(srcPath, desPath);
                case THEATER:
                    return jni.adoTheater(srcPath, desPath);
                case CONCERT:
                    return jni.adoConcert(srcPath, desPath);
                case VALLEY:
                    return jni.adoEchos(srcPath, desPath, "" + AudioConfig.eqBandGain, "" + AudioConfig.eqQ,
                            "" + AudioConfig.eqFrequency, "" + AudioConfig.eqLevel, "" + AudioConfig.eqBandwidth,
                            "" + AudioConfig.eqGainOffset);
                default:
                    // Every type without its own case ends up here, NON among them.
                    return jni.adoTest(srcPath, desPath);
            }
        }

        private int changeVoice(String srcPath, String desPath, float semiTones, float tempo) {
            // A new instance per call, so settings never carry from one conversion to the next.
            SoundTouch soundTouch = new SoundTouch();
            soundTouch.c(semiTones);
            soundTouch.e(tempo);
            // semiTones goes to c and tempo to e before b runs on the two paths, and b's result is
            // what applyEffect returns.
            int result = soundTouch.b(srcPath, desPath);
            // a runs after b, whatever b returned, before the result is handed back.
            soundTouch.a();
            return result;
        }
    }
}
