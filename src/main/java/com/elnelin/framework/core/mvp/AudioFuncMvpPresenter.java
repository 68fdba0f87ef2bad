/*
 * Runs one audio function of the older tools screen by one of two routes. Functions that
 * AudioProcessPresenter also offers get their values copied into AudioConfig and are handed to it;
 * that presenter reports back through the view's login callbacks. The rest run here on a
 * background thread, and their result is posted back on the main thread. attachView and detachView
 * pass the one shared view on to both presenters, and a local result that arrives after detachView
 * is dropped.
 */
package com.elnelin.framework.core.mvp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elnelin.R;
import com.elnelin.framework.config.AppState;
import com.elnelin.framework.config.AudioParams;
import com.elnelin.framework.config.PathConfig;
import com.elnelin.framework.data.type.FuncType;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import app.base.BasePresenter2;
import app.config.AppPaths;
import app.config.AudioConfig;
import app.draft.FunctionType;
import app.draft.MediaItem;
import app.model.DataStore;
import app.presenter.AudioProcessPresenter;
import app.process.AudioConverter;

import com.arthenica.ffmpegkit.ReturnCode;

/**
 * The older tools screen's presenter. The function chosen on the screen (AppState.currentFuncType)
 * runs on the audio with the values its pages keep in AudioParams, into PathConfig.funcOutputPath:
 * previewAudio for the audition, exportAudio for the result. The functions that the program's tools
 * presenter (AudioProcessPresenter) holds are handed on to it, with those values under the names it
 * reads in AudioConfig; noise reduction, volume, mixing two audios and keeping one channel run here
 * through sox and FFmpeg, and their save gets the same membership check as the program's.
 */
public class AudioFuncMvpPresenter<V extends AudioFuncMvpView> implements BasePresenter2<V> {
    /**
     * The program's tools presenter, which runs the handed-on functions; it shares this
     * presenter's view.
     */
    private final AudioProcessPresenter<V> process;
    private final DataStore dataManager;
    /**
     * Null before attachView and after detachView; the worker's callback checks it on the main
     * thread.
     */
    private V view;

    public AudioFuncMvpPresenter(DataStore dataManager) {
        this.dataManager = dataManager;
        process = new AudioProcessPresenter<>(dataManager);
    }

    @Override
    public void attachView(V view) {
        this.view = view;
        process.attachView(view);
    }

    @Override
    public void detachView() {
        view = null;
        process.detachView();
    }

    /**
     * Runs the current function into PathConfig.funcOutputPath and, on success, has the screen
     * play it through playBackgroundTrack; nothing is saved.
     */
    public void previewAudio(String filePath, String filePath2) {
        run(filePath, filePath2, false);
    }

    /**
     * Like previewAudio, but on success the output's path reaches the screen through
     * onResultReady.
     */
    public void exportAudio(String filePath, String filePath2) {
        run(filePath, filePath2, true);
    }

    /**
     * The audio picked in the music list becomes the one the screen works on.
     */
    public void setMixMusic(MediaItem music) {
        if (view != null && music != null) {
            // The picked item's mimeType is what is passed on as the new file path.
            view.onFilePathChanged(music.mimeType);
        }
    }

    private void run(String filePath, String filePath2, boolean save) {
        FuncType type = AppState.currentFuncType;
        FunctionType handed = handedOn(type);
        // A handed-on function runs entirely in AudioProcessPresenter, which reads its type and
        // values from AudioConfig, so both must be set before the call.
        if (handed != null) {
            AudioConfig.operationType = handed;
            takeParams(filePath);
            if (save) {
                process.showNoteDetails(filePath, filePath2, PathConfig.funcOutputPath);
            } else {
                process.showNotes(filePath, filePath2, PathConfig.funcOutputPath);
            }
            return;
        }
        if (view != null) {
            view.showLoading(save ? R.string.applying : R.string.processing);
        }
        // The sox and FFmpeg calls block, so they run off the main thread.
        new Thread(() -> {
            boolean done = apply(type, filePath, filePath2, PathConfig.funcOutputPath);
            new Handler(Looper.getMainLooper()).post(() -> {
            // The view is read again on the main thread, because detachView may have cleared it
            // while the work ran.
            V target = view;
            if (target == null) {
                return;
            }
            target.hideLoading();
            if (!done) {
                target.showErrorRes(R.string.process_failed);
            } else if (save) {
                // The membership check runs before onResultReady, and the result is handed over
                // whatever the check finds.
                checkMembership();
                target.onResultReady(PathConfig.funcOutputPath);
            } else {
                target.playBackgroundTrack();
            }
            });
        }).start();
    }

    /**
     * Maps a function to AudioProcessPresenter's type, or returns null for the ones run here.
     * AREVERSE is the only one mapped by hand. Every other listed constant relies on FunctionType
     * having one of exactly the same name, or valueOf throws IllegalArgumentException. For
     * example, TEMPO maps to FunctionType.TEMPO, and NOISERED gives null.
     */
    private static FunctionType handedOn(FuncType type) {
        switch (type) {
            case AREVERSE:
                return FunctionType.REVERSE;
            case PAD:
            case TEMPO:
            case OOPS:
            case REPEAT:
            case SAMPLE_RATE_CHANGE:
            case CHANGE_TONE:
            case MERGE_CHANNELS:
            case EARPHONES_DIFF_SOUNDS:
            case FADE:
            case REMOVE_SILENCE:
            case IMPROVE_QUALITY:
                return FunctionType.valueOf(type.name());
            default:
                return null;
        }
    }

    /**
     * The pages' values under the names AudioProcessPresenter reads: the pad as
     * length@position (the end of the audio when padAtEnd), the pitch, the tempo, the rate, the
     * repeat count and the fade's lengths.
     */
    private static void takeParams(String filePath) {
        AudioConfig.lowGain = AudioParams.padLength;
        // Seconds as a float: with padAtEnd, a 95,500 ms audio pads at 95.5; otherwise padPosition
        // is used as it is.
        AudioConfig.highGain = AudioParams.padAtEnd ? MediaFileUtils.parseDurationMillis(filePath) / 1000f : AudioParams.padPosition;
        AudioConfig.panValue = AudioParams.changeToneValue;
        AudioConfig.attackGain = AudioParams.tempo;
        AudioConfig.defaultSampleRate = AudioParams.sampleRate;
        AudioConfig.defaultChannelMode = AudioParams.repeatCount;
        AudioConfig.encodingHint = "t";
        AudioConfig.bandCount = AppState.fadeInTime;
        AudioConfig.bandResolution = AppState.fadeOutTime;
    }

    /**
     * Runs one of the local functions into outPath and reports whether it succeeded; any other
     * type returns false. The native calls count 0 as success, and the FFmpeg return code is
     * tested with ReturnCode.isSuccess.
     */
    private static boolean apply(FuncType type, String filePath, String filePath2, String outPath) {
        AudioMixJni jni = AudioMixJni.getInstance();
        switch (type) {
            case NOISERED:
                // The level goes as its decimal text, so 0.2f becomes "0.2".
                return jni.adoNoisered(filePath, outPath, AppPaths.noiseProfileFile, "" + AudioParams.noiseReduceLevel) == 0;
            case ADJUST_VOLUME:
                return jni.adoVol(filePath, outPath, "" + AudioParams.volume) == 0;
            case LEFT_CHANNEL:
                return ReturnCode.isSuccess(AudioConverter.execute(FfmpegCommands.buildLeftChannelArgs(filePath, outPath)).getReturnCode());
            case RIGHT_CHANNEL:
                return ReturnCode.isSuccess(AudioConverter.execute(FfmpegCommands.buildExtractRightChannelArgs(filePath, outPath)).getReturnCode());
            case MIX:
                // A positive offset delays the second audio, a negative one the first (ms).
                return ReturnCode.isSuccess(AudioConverter.execute(FfmpegCommands.buildDelayMixArgs(filePath, filePath2, outPath,
                        String.valueOf(AudioParams.alignNegative), String.valueOf(AudioParams.alignPositive),
                        String.valueOf(AudioParams.audio1Vol), String.valueOf(AudioParams.audio2Vol))).getReturnCode());
            default:
                return false;
        }
    }

    /**
     * The program's check on a saved result: a member whose membership has ended (or whose dates
     * are missing) is told so.
     */
    private void checkMembership() {
        // The check goes on only when isMemberValid is true; otherwise nothing is shown.
        if (!process.isMemberValid()) {
            return;
        }
        // Both times are stored encrypted. They are decrypted with the key that the native library
        // returns, then read as decimal longs.
        String now = RsaUtils.decryptByPublicKey(dataManager.getCurrentServerTime(), AudioMixJni.getInstance().arpkn());
        String end = RsaUtils.decryptByPublicKey(dataManager.getMemEndTime(), AudioMixJni.getInstance().arpkn());
        // A missing time counts as ended. For example, an end of 1000 and a now of 2000 give the
        // error, while equal values do not.
        if (TextUtils.isEmpty(end) || TextUtils.isEmpty(now) || Long.parseLong(end) < Long.parseLong(now)) {
            process.showError();
        }
    }
}
