/*
 * Runs the older effect screen's auditions and saves. Each run takes the current effect, fills
 * AudioConfig from AudioParams and hands the work to AudioEffectPresenter; the fade is the
 * exception and runs here, on a background thread, through the native library. startRecording must
 * come first, because it records the source path that stopRecording reuses. Both write to the
 * cache files kept in AppConfig2.
 */
package com.elnelin.framework.di.component;

import android.os.Handler;
import android.os.Looper;

import com.elnelin.R;
import com.elnelin.framework.config.AppConfig2;
import com.elnelin.framework.config.AppState;
import com.elnelin.framework.config.AudioParams;
import com.elnelin.framework.model.EffectType;
import com.elnelin.framework.utils.FileUtils;
import com.lormerix.AudioMixJni;

import java.util.Collections;

import app.base.BasePresenter2;
import app.config.AudioConfig;
import app.contract.ExportView;
import app.model.DataStore;
import app.presenter.AudioEffectPresenter;

/**
 * The older effect screen's presenter. The effect chosen on the screen (AppState.currentEffectType)
 * is applied to the source with the values its pages keep in AudioParams, by the program's effect
 * presenter (AudioEffectPresenter and its AudioEffectProcessor), which reads them from AudioConfig:
 * startRecording auditions into AppConfig2.mixFile; stopRecording, for members only, applies the
 * effect again to the last auditioned source and hands the result's path to the screen. The fade, which that processor
 * does not hold, runs through sox's fade here.
 */
public class RecordPresenter<V extends RecordView> implements BasePresenter2<V> {
    /**
     * Declared as ExportView but built as AudioEffectPresenter; it shares this presenter's view.
     */
    private final ExportView<V> effects;
    /**
     * Null outside attach and detach, and checked before every call on it.
     */
    private V view;
    /**
     * Set by each startRecording and reused by stopRecording, so a save applies the effect to the
     * last auditioned source; it stays null until the first audition.
     */
    private String sourcePath;

    public RecordPresenter(DataStore dataManager) {
        effects = new AudioEffectPresenter<>(dataManager);
    }

    @Override
    public void attachView(V view) {
        this.view = view;
        effects.attachView(view);
    }

    @Override
    public void detachView() {
        view = null;
        effects.detachView();
    }

    public void startRecording(String path) {
        sourcePath = path;
        apply(false);
    }

    /**
     * Saving with effects is for members, as on the program's effect screen (isExporting).
     */
    public void stopRecording() {
        // Membership is checked before the source, so a non-member hears about membership even
        // when nothing has been auditioned.
        if (!effects.isExporting()) {
            if (view != null) {
                view.showToastId(R.string.effect_save_tip);
            }
            return;
        }
        if (sourcePath == null) {
            if (view != null) {
                view.showToastId(R.string.older_effect_audition_first);
            }
            return;
        }
        apply(true);
    }

    private void apply(boolean save) {
        // The cache names are made once per process and kept in AppConfig2. Only mixFile is
        // tested, because all five are set together here.
        if (AppConfig2.mixFile == null) {
            AppConfig2.sourceOneFile = FileUtils.makeOperateCacheFileName("effect_source_one", ".wav");
            AppConfig2.sourceTwoFile = FileUtils.makeOperateCacheFileName("effect_source_two", ".wav");
            AppConfig2.sourceThreeFile = FileUtils.makeOperateCacheFileName("effect_source_three", ".wav");
            AppConfig2.sourceFourFile = FileUtils.makeOperateCacheFileName("effect_source_four", ".wav");
            AppConfig2.mixFile = FileUtils.makeOperateCacheFileName("effect_mix", ".wav");
        }
        EffectType type = AppState.currentEffectType;
        // The fade never reaches AudioEffectPresenter and does not use the AudioConfig values.
        if (type == EffectType.FADE) {
            fade(save);
            return;
        }
        // Relies on app.draft.EffectType having a constant of the same name; otherwise valueOf
        // throws IllegalArgumentException.
        AudioConfig.effectType = app.draft.EffectType.valueOf(type.name());
        // Must come before the hand-off, since the processor reads the values from AudioConfig.
        takeParams();
        if (save) {
            // The save goes to onExportFailed and the audition to onExportSuccess. Each gets the
            // source, two cache files, mixFile, false and an empty list.
            effects.onExportFailed(sourcePath, AppConfig2.sourceOneFile, AppConfig2.sourceTwoFile, AppConfig2.mixFile, false, Collections.emptyList());
        } else {
            effects.onExportSuccess(sourcePath, AppConfig2.sourceOneFile, AppConfig2.sourceTwoFile, AppConfig2.mixFile, false, Collections.emptyList());
        }
    }

    /**
     * The pages' values under the names AudioEffectProcessor reads for each effect.
     */
    private static void takeParams() {
        // Copies every effect's values at once, whatever the effect, so the processor finds the
        // current ones for any effect it runs.
        AudioConfig.limiterGain = AudioParams.bassValue;
        AudioConfig.limiterThreshold = AudioParams.trebleValue;
        AudioConfig.noiseReduction = AudioParams.chorusGainIn;
        AudioConfig.midiChannel = AudioParams.chorusDelay;
        AudioConfig.smoothing = AudioParams.chorusDecay;
        AudioConfig.crossfadeRatio = AudioParams.chorusSpeed;
        AudioConfig.channelCount = AudioParams.chorusDepth;
        AudioConfig.ffmpegOptionPrefix = AudioParams.chorusMode;
        AudioConfig.compressRatio = AudioParams.echoInputVolume;
        AudioConfig.compressThreshold = AudioParams.echoOutputVolume;
        AudioConfig.qualityBitrate = AudioParams.echoDelay;
        AudioConfig.compressKnee = AudioParams.echoInputVolPad;
        AudioConfig.mixVolumeA = AudioParams.reverbValue;
        AudioConfig.bufferSize = AudioParams.roomScaleValue;
        AudioConfig.silenceDurationIndex = AudioParams.reverbDelayValue;
        AudioConfig.silenceThresholdIndex = AudioParams.wetValue;
        AudioConfig.releaseTime = AudioParams.tremoloFrequency;
        AudioConfig.maxFrames = AudioParams.tremoloDepth;
        AudioConfig.clipLength = AudioParams.delayValue;
        AudioConfig.startPosition = AudioParams.flangerDelay;
        AudioConfig.outputChannels = AudioParams.flangerDepth;
        AudioConfig.mixMode = AudioParams.flangerRegen;
        AudioConfig.midiProgram = AudioParams.flangerWidth;
        AudioConfig.midiPitchShift = AudioParams.flangerSpeed;
        AudioConfig.waveformType = AudioParams.flangerShape;
        AudioConfig.midiVelocity = AudioParams.flangerPhase;
        AudioConfig.filterType = AudioParams.flangerInterp;
        AudioConfig.fadeVolume = AudioParams.phaserGainIn;
        AudioConfig.maxSpeed = AudioParams.phaserDelay;
        AudioConfig.pitchShiftMix = AudioParams.phaserDecay;
        AudioConfig.speedFactor = AudioParams.phaserSpeed;
        AudioConfig.ffmpegAudioArgs = AudioParams.phaserShape;
        AudioConfig.lowCutoff = AudioParams.pitchValue;
        AudioConfig.sampleWindow = AudioParams.equalizerFrequency;
        AudioConfig.kneeFactor = AudioParams.equalizerQ;
        AudioConfig.minDuration = AudioParams.equalizerGain;
        AudioConfig.windowSize = AudioParams.primaryHighpassFrequency;
        AudioConfig.overlapRatio = AudioParams.primaryHighpassQ;
        AudioConfig.gateLength = AudioParams.secondaryHighpassFrequency;
        AudioConfig.gateRatio = AudioParams.secondaryHighpassQ;
    }

    private void fade(boolean save) {
        // Taken now, so the thread works on this call's source even if startRecording changes the
        // field meanwhile.
        final String source = sourcePath;
        if (view != null) {
            view.showProgressRes(R.string.effect_processing);
        }
        new Thread(() -> {
            // The fade lengths go as decimal text, so 3 becomes "3".
            int result = AudioMixJni.getInstance().adoFade(source, AppConfig2.mixFile, "t",
                    String.valueOf(AppState.fadeInTime), String.valueOf(AppState.fadeOutTime));
            new Handler(Looper.getMainLooper()).post(() -> {
                V target = view;
                if (target == null) {
                    return;
                }
                target.hideLoading();
                // Any non-zero result from the native call counts as failure.
                if (result != 0) {
                    target.showErrorRes(R.string.process_failed);
                } else if (save) {
                    target.showRecordPath(AppConfig2.mixFile);
                } else {
                    target.onRecordComplete();
                }
            });
        }).start();
    }
}
