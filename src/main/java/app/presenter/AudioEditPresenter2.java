/*
 * Turns requests from an OptionsView screen into FFmpegKit runs over audio and video files,
 * records each finished output in the DataStore, and reports loading, progress, result or error
 * back to the view. Single-file jobs start FFmpegKit.executeWithArgumentsAsync with a completion
 * listener and a per-session statistics callback; one of the report…Progress helpers turns that
 * callback's elapsed time into a percentage. Batch jobs run inside Observable.create on the RxJava
 * io scheduler. They install a process-wide statistics callback, encode files one after another
 * with synchronous FFmpegKit calls that share one-element array cells with that callback, and
 * clear the callback afterwards. Most completion paths call onSongReady, which deletes the audio
 * cache directory in the background. The remaining members upload a file to the server and convert
 * the audio it returns, check membership against encrypted stored values, and pass a few calls
 * straight through to the DataStore.
 */
package app.presenter;

import android.text.TextUtils;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.elnelin.R;
import com.elnelin.framework.AudioApplication;
import com.elnelin.framework.utils.ArrayUtils;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.RsaUtils;
import com.google.gson.Gson;
import com.lormerix.AudioMixJni;
import com.cyvotro.FileUri;

import kotlin.text.StringsKt;

import com.arthenica.ffmpegkit.FFmpegKit;
import app.process.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import app.process.Statistics;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import app.config.AppPaths;
import app.config.AudioConfig;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

import app.model.DataStore;

import app.draft.AudioRecord;
import app.draft.FunctionType;
import app.draft.MediaItem;

import app.quota.QuotaManager;

import kotlin.jvm.internal.Intrinsics;

import app.contract.OptionsView;
import app.contract.SongView;

import app.rx.observer.EmptyPlaybackListener;
import app.rx.observer.SimpleObserver;

import app.net.model.ApiResponse;

import app.rx.BaseObserver;
import app.rx.RxTransformers;

/**
 * The presenter is generic over the view type, and every view access goes through getView(), which
 * can return null, so almost every call is wrapped in its own null check. Work that finishes
 * asynchronously also checks isViewAttached before touching the UI. The helpers are static and
 * take the presenter as a parameter, so the lambdas handed to FFmpegKit and Observable.create can
 * call them with plain arguments and no captured outer instance.
 */
public final class AudioEditPresenter2<V extends OptionsView>
    extends AudioBasePresenter<V> implements SongView<V> {
    /**
     * The DataStore goes to AudioBasePresenter. Every later read or write of saved paths, settings
     * and stored times here goes through getDataManager().
     */
    public AudioEditPresenter2(DataStore dataManager) {
        super(dataManager);
    }

    /**
     * Progress for one file of a stereo-separation batch, expressed over the whole batch.
     * totalDuration and percent are one-element arrays written by the loop in separateStereoAudio
     * and read here, because the lambda that calls this can only capture effectively final
     * variables. The current file's share is divided by the list size and added to the finished
     * files' share. Example with 3 files: on the second file percent[0] is 1/3, so if percentOf
     * reports 50, the result is (int)(50/3f)=16 plus 33.33, which gives 49.
     */
    public static final void reportStereoProgress(
            AudioEditPresenter2<?> presenter,
            long[] totalDuration,
            ArrayList<String> listStereoSeparate,
            double[] percent,
            Statistics stats) {
        // Statistics arrive from FFmpegKit while the screen may already be gone, so nothing is
        // pushed to a detached view.
        if (!presenter.isViewAttached()) {
            return;
        }
        // Callbacks with no elapsed time are skipped. Progress therefore only moves once encoding
        // has produced output time, and a zero never overwrites an earlier value.
        if (stats.getTime() > 0) {
            // share of the current file, plus the share of the files already done
            int progress = (int) ((int) ((float) ArrayUtils.percentOf(stats.getTime(), totalDuration[0]) / listStereoSeparate.size())
                    + percent[0] * 100);
            OptionsView options = presenter.getView();
            if (options != null) {
                options.setProgress(progress);
            }
        }
    }

    /**
     * Single-file progress for saveTwoAudioOperate. The percentage is percentOf(elapsed time,
     * durationMillis) with no batch scaling, so a run reports its own 0 to 100 range.
     */
    public static final void reportMixProgress(AudioEditPresenter2<?> presenter, long durationMillis, Statistics stats) {
        if (stats.getTime() > 0 && presenter.isViewAttached() && presenter.isViewAttached()) {
            int value = ArrayUtils.percentOf(stats.getTime(), durationMillis);
            OptionsView options = presenter.getView();
            if (options != null) {
                options.setProgress(value);
            }
        }
    }

    /**
     * Encodes each path in listAiAudio into the music output directory, on the io thread started
     * by showAlbumPage. Output names take a prefix from a string resource pair plus
     * record.filePath. VIDEO_AU_PURIFICATION uses the w5/D5 pair and every other operation type
     * uses r5/s5. Mode 1 gives every file the first prefix and mode 2 the second. Any other mode
     * gives the first file the first prefix and all later files the second. The first failed
     * command stops the batch; outputs saved before it stay saved.
     */
    public static final void processAiAudioFiles(
            ArrayList<String> listAiAudio,
            int mode,
            AudioRecord record,
            AudioEditPresenter2<?> presenter,
            ObservableEmitter<Object> emitter) {
        // Mutable cells shared with the statistics lambda. totalDuration holds the current file's
        // length and percent holds the fraction of files already finished.
        long[] totalDuration = new long[1];
        totalDuration[0] = 0L;
        double[] percent = new double[1];
        percent[0] = 0.0;
        // The callback is registered on FFmpegKitConfig process-wide rather than per session. That
        // is why each exit path of this method sets it back to null, so the batch formula stops
        // driving the progress bar once the loop is over.
        FFmpegKitConfig.enableStatisticsCallback(stats -> reportAiAudioProgress(presenter, totalDuration, listAiAudio, percent, stats));
        String outDir = AppPaths.getMusicOutputDir() + File.separator;
        // Holds the last output path once the loop ends, and that path is what showOption
        // receives. With an empty list the loop never runs and the initial value is what gets
        // shown.
        String targetAudioName = "";
        // Counts finished files as a double. It serves both as the numerator of the progress
        // fraction and, in the default mode, as the test for whether the current file is the first
        // one.
        double index = 0.0;
        // Elements are read as Object and cast, so a non-String element fails here with
        // ClassCastException.
        for (Object item : listAiAudio) {
            String sourcePath = (String) item;
            // The duration is re-read for each file. Percentages therefore refer to the file being
            // encoded, and the batch weighting is done separately through percent.
            totalDuration[0] = MediaFileUtils.parseDurationMillis(sourcePath);
            String outputName;
            // Only this operation type switches to the w5/D5 prefix pair. All other types fall to
            // the else branch below.
            if (AudioConfig.operationType == FunctionType.VIDEO_AU_PURIFICATION) {
                switch (mode) {
                    case 1:
                        outputName = MediaFileUtils.createPrefixWorkName(
                                AudioApplication.appContext.getString(R.string.w5),
                                record.filePath);
                        break;
                    case 2:
                        outputName = MediaFileUtils.createPrefixWorkName(
                                AudioApplication.appContext.getString(R.string.D5),
                                record.filePath);
                        break;
                    // In the default mode only the first file has index 0.0. For example, with
                    // three files the names take w5, D5, D5 (or r5, s5, s5 in the other branch).
                    default:
                        if (index == 0.0) {
                            outputName = MediaFileUtils.createPrefixWorkName(
                                    AudioApplication.appContext.getString(R.string.w5),
                                    record.filePath);
                        } else {
                            outputName = MediaFileUtils.createPrefixWorkName(
                                    AudioApplication.appContext.getString(R.string.D5),
                                    record.filePath);
                        }
                        break;
                }
            } else {
                switch (mode) {
                    case 1:
                        outputName = MediaFileUtils.createPrefixWorkName(
                                AudioApplication.appContext.getString(R.string.r5),
                                record.filePath);
                        break;
                    case 2:
                        outputName = MediaFileUtils.createPrefixWorkName(
                                AudioApplication.appContext.getString(R.string.s5),
                                record.filePath);
                        break;
                    default:
                        if (index == 0.0) {
                            outputName = MediaFileUtils.createPrefixWorkName(
                                    AudioApplication.appContext.getString(R.string.r5),
                                    record.filePath);
                        } else {
                            outputName = MediaFileUtils.createPrefixWorkName(
                                    AudioApplication.appContext.getString(R.string.s5),
                                    record.filePath);
                        }
                        break;
                }
            }
            targetAudioName = MediaFileUtils.buildFileName(outDir, outputName);
            String[] command = FfmpegCommands.buildAudioEncodeArgs(sourcePath, targetAudioName);
            // The finished fraction is set before the run starts, so during file k (counting from
            // 0) of n the callback adds k/n·100. With two files, the second file's progress starts
            // at 50.
            percent[0] = index / listAiAudio.size();
            // The returned session is checked, and saveAudioPath below runs only after a
            // successful command.
            FFmpegSession session = FFmpegKit.executeWithArguments(command);
            // On failure the callback is cleared first. showErrorAndRefresh then cleans the cache,
            // shows X1 and closes both loading states, and the emitter is completed so the
            // Observable ends normally rather than with an error.
            if (!ReturnCode.isSuccess(session.getReturnCode())) {
                FFmpegKitConfig.enableStatisticsCallback(null);
                presenter.showErrorAndRefresh(R.string.X1);
                emitter.onComplete();
                return;
            }
            // The path is only recorded after a successful run, and index is advanced only then,
            // so the next file is named and weighted as a later file.
            presenter.getDataManager().saveAudioPath(targetAudioName);
            index += 1.0;
        }
        FFmpegKitConfig.enableStatisticsCallback(null);
        // Cache cleanup starts before the view is updated. It runs even when the view has
        // detached.
        presenter.onSongReady();
        if (presenter.isViewAttached()) {
            OptionsView options = presenter.getView();
            if (options != null) {
                options.hideLoading();
            }
            String finalAudioPath = targetAudioName;
            // Modes 1 and 2 yield one kind of output, so the last path is offered through
            // showOption when saving is enabled, and o4 is shown otherwise. The mixed mode
            // produced files with two different prefixes and shows t3 instead of a single path.
            if (mode == 1 || mode == 2) {
                if (presenter.getDataManager().isSaveEnabled()) {
                    OptionsView options2 = presenter.getView();
                    if (options2 != null) {
                        options2.showOption(finalAudioPath);
                    }
                } else {
                    OptionsView options3 = presenter.getView();
                    if (options3 != null) {
                        options3.showError(R.string.o4);
                    }
                }
            } else {
                OptionsView options4 = presenter.getView();
                if (options4 != null) {
                    options4.showError(R.string.t3);
                }
            }
        }
        // Nothing is emitted with onNext. The caller's bare subscribe() only sees completion.
        emitter.onComplete();
    }

    /**
     * Batch progress for processAiAudioFiles. It uses the same formula as reportStereoProgress:
     * the current file's percentOf result is divided by the list size and added to percent[0]·100,
     * with the inner integer cast dropping the fraction before the sum.
     */
    public static final void reportAiAudioProgress(
            AudioEditPresenter2<?> presenter,
            long[] totalDuration,
            ArrayList<String> listAiAudio,
            double[] percent,
            Statistics stats) {
        if (!presenter.isViewAttached()) {
            return;
        }
        if (stats.getTime() > 0) {
            int progress = (int) ((int) ((float) ArrayUtils.percentOf(stats.getTime(), totalDuration[0]) / listAiAudio.size())
                    + percent[0] * 100);
            OptionsView options = presenter.getView();
            if (options != null) {
                options.setProgress(progress);
            }
        }
    }

    /**
     * Single-file progress for onAlbumSelected's GIF job. Detached views and zero or negative
     * elapsed times are both ignored.
     */
    public static final void reportGifProgress(AudioEditPresenter2<?> presenter, long durationMillis, Statistics stats) {
        if (!presenter.isViewAttached() || stats.getTime() <= 0) {
            return;
        }
        int value = ArrayUtils.percentOf(stats.getTime(), durationMillis);
        OptionsView options = presenter.getView();
        if (options != null) {
            options.setProgress(value);
        }
    }

    /**
     * Single-file progress for showAlbum's H.264 re-encode, computed as percentOf(elapsed time,
     * source duration).
     */
    public static final void reportVideoProgress(AudioEditPresenter2<?> presenter, long durationMillis, Statistics stats) {
        if (!presenter.isViewAttached() || stats.getTime() <= 0) {
            return;
        }
        int value = ArrayUtils.percentOf(stats.getTime(), durationMillis);
        OptionsView options = presenter.getView();
        if (options != null) {
            options.setProgress(value);
        }
    }

    /**
     * Single-file progress for showAlbumInfo's format conversion, computed as percentOf(elapsed
     * time, source duration).
     */
    public static final void reportVideoConvertProgress(AudioEditPresenter2<?> presenter, long durationMillis, Statistics stats) {
        if (!presenter.isViewAttached() || stats.getTime() <= 0) {
            return;
        }
        int value = ArrayUtils.percentOf(stats.getTime(), durationMillis);
        OptionsView options = presenter.getView();
        if (options != null) {
            options.setProgress(value);
        }
    }

    /**
     * Single-file progress for showAlbumTitle, computed the same way as the other single-file
     * helpers.
     */
    public static final void reportVideoExportProgress(AudioEditPresenter2<?> presenter, long durationMillis, Statistics stats) {
        if (!presenter.isViewAttached() || stats.getTime() <= 0) {
            return;
        }
        int value = ArrayUtils.percentOf(stats.getTime(), durationMillis);
        OptionsView options = presenter.getView();
        if (options != null) {
            options.setProgress(value);
        }
    }

    /**
     * Single-file progress for showSong. durationMillis comes from parsing item.mimeType, which
     * that method also uses as the input path.
     */
    public static final void reportAudioProgress(AudioEditPresenter2<?> presenter, long durationMillis, Statistics stats) {
        if (!presenter.isViewAttached() || stats.getTime() <= 0) {
            return;
        }
        int value = ArrayUtils.percentOf(stats.getTime(), durationMillis);
        OptionsView options = presenter.getView();
        if (options != null) {
            options.setProgress(value);
        }
    }

    /**
     * Called only from onSongReady's Observable, so the recursive delete runs on the io scheduler
     * and never on the caller's thread. The emitter completes without emitting a value.
     */
    public static final void cleanCacheDirectory(ObservableEmitter<Object> emitter) {
        FileUtils.deleteRecursively(new File(AppPaths.getAudioCacheDir()));
        emitter.onComplete();
    }

    /**
     * Single-file progress for showAlbumName, computed as percentOf(elapsed time, source
     * duration).
     */
    public static final void reportAudioImportProgress(AudioEditPresenter2<?> presenter, long durationMillis, Statistics stats) {
        if (!presenter.isViewAttached() || stats.getTime() <= 0) {
            return;
        }
        int value = ArrayUtils.percentOf(stats.getTime(), durationMillis);
        OptionsView options = presenter.getView();
        if (options != null) {
            options.setProgress(value);
        }
    }

    /**
     * Single-file progress for showAlbumDetail's audio extraction, computed as percentOf(elapsed
     * time, source duration).
     */
    public static final void reportAudioExportProgress(AudioEditPresenter2<?> presenter, long durationMillis, Statistics stats) {
        if (!presenter.isViewAttached() || stats.getTime() <= 0) {
            return;
        }
        int value = ArrayUtils.percentOf(stats.getTime(), durationMillis);
        OptionsView options = presenter.getView();
        if (options != null) {
            options.setProgress(value);
        }
    }

    /**
     * Common failure path for the jobs. It calls onSongReady first, so the cache is cleaned even
     * with no view. If attached, it shows the error and then calls both hideLoading and
     * dismissLoading, because jobs open their loading state in different ways and this one helper
     * serves all of them. The static helpers can call it although it is private, since they are in
     * the same class.
     */
    private final void showErrorAndRefresh(int errorResId) {
        onSongReady();
        if (isViewAttached()) {
            OptionsView options = getView();
            if (options != null) {
                options.showError(errorResId);
            }
            OptionsView options2 = getView();
            if (options2 != null) {
                options2.hideLoading();
            }
            OptionsView options3 = getView();
            if (options3 != null) {
                options3.dismissLoading();
            }
        }
    }

    /**
     * Single-file progress for showSongDetail, computed as percentOf(elapsed time, source
     * duration).
     */
    public static final void reportAudioMeasureProgress(AudioEditPresenter2<?> presenter, long durationMillis, Statistics stats) {
        if (!presenter.isViewAttached() || stats.getTime() <= 0) {
            return;
        }
        int value = ArrayUtils.percentOf(stats.getTime(), durationMillis);
        OptionsView options = presenter.getView();
        if (options != null) {
            options.setProgress(value);
        }
    }

    /**
     * Emits the DataStore's total duration as a Long and completes. onSongsRefresh reads that
     * value as a count and only tests whether it is above zero.
     */
    public static final void emitVideoDuration(AudioEditPresenter2<?> presenter, ObservableEmitter<Object> emitter) {
        emitter.onNext(Long.valueOf(presenter.getDataManager().getTotalDuration()));
        emitter.onComplete();
    }

    /**
     * Single-file progress for onSongSelected's volume job, computed as percentOf(elapsed time,
     * source duration).
     */
    public static final void reportAudioCutProgress(AudioEditPresenter2<?> presenter, long durationMillis, Statistics stats) {
        if (!presenter.isViewAttached() || stats.getTime() <= 0) {
            return;
        }
        int value = ArrayUtils.percentOf(stats.getTime(), durationMillis);
        OptionsView options = presenter.getView();
        if (options != null) {
            options.setProgress(value);
        }
    }

    /**
     * Batch encoder started by showSongPage, with a float copy of the same progress cells. Names
     * come from item.artist, with a prefix pair chosen by operation type. As in the other batches,
     * mode 1 uses the first prefix, mode 2 the second, and any other mode uses the first prefix
     * for file one and the second for the rest. Each command's path is saved as soon as the
     * command returns, and the loop continues with the next file.
     */
    public static final void processAiAudioFloat(
            ArrayList<String> listAiAudio,
            int mode,
            MediaItem item,
            AudioEditPresenter2<?> presenter,
            ObservableEmitter<Object> emitter) {
        long[] totalDuration = new long[1];
        totalDuration[0] = 0L;
        // Float cells, read by reportAiProgress. Unlike processAiAudioFiles, this batch and its
        // helper use float rather than double.
        float[] percent = new float[1];
        percent[0] = 0.0f;
        FFmpegKitConfig.enableStatisticsCallback(stats -> reportAiProgress(presenter, totalDuration, listAiAudio, percent, stats));
        String outDir = AppPaths.getMusicOutputDir() + File.separator;
        String targetAudioName = "";
        float index = 0.0f;
        for (Object item2 : listAiAudio) {
            String sourcePath = (String) item2;
            totalDuration[0] = MediaFileUtils.parseDurationMillis(sourcePath);
            FunctionType functionType = AudioConfig.operationType;
            if (functionType == null) {
                // no type set: named like VIDEO_AU_PURIFICATION, which takes the default names here
                functionType = FunctionType.VIDEO_AU_PURIFICATION;
            }
            // Switching on a null enum throws NullPointerException, which is why the null
            // operation type was replaced just above before reaching this switch.
            switch (functionType) {
                // AUDIO_PURIFICATION uses the w5/D5 pair, the same pair processAiAudioFiles uses
                // for VIDEO_AU_PURIFICATION. In this method VIDEO_AU_PURIFICATION instead reaches
                // the default branch.
                case AUDIO_PURIFICATION: {
                    String outputName;
                    switch (mode) {
                        case 1:
                            outputName = MediaFileUtils.createPrefixWorkName(
                                    AudioApplication.appContext.getString(R.string.w5),
                                    item.artist);
                            break;
                        case 2:
                            outputName = MediaFileUtils.createPrefixWorkName(
                                    AudioApplication.appContext.getString(R.string.D5),
                                    item.artist);
                            break;
                        default:
                            if (index == 0.0f) {
                                outputName = MediaFileUtils.createPrefixWorkName(
                                        AudioApplication.appContext.getString(R.string.w5),
                                        item.artist);
                            } else {
                                outputName = MediaFileUtils.createPrefixWorkName(
                                        AudioApplication.appContext.getString(R.string.D5),
                                        item.artist);
                            }
                            break;
                    }
                    targetAudioName = MediaFileUtils.buildFileName(outDir, outputName);
                    break;
                }
                // DE_REVERB pairs H5 with g7. Only the second string has "-" appended here, so the
                // two prefixes are joined to the name differently.
                case DE_REVERB: {
                    String outputName;
                    switch (mode) {
                        case 1:
                            outputName = MediaFileUtils.createPrefixWorkName(
                                    AudioApplication.appContext.getString(R.string.H5),
                                    item.artist);
                            break;
                        case 2:
                            outputName = MediaFileUtils.createPrefixWorkName(
                                    AudioApplication.appContext.getString(R.string.g7) + "-",
                                    item.artist);
                            break;
                        default:
                            if (index == 0.0f) {
                                outputName = MediaFileUtils.createPrefixWorkName(
                                        AudioApplication.appContext.getString(R.string.H5),
                                        item.artist);
                            } else {
                                outputName = MediaFileUtils.createPrefixWorkName(
                                        AudioApplication.appContext.getString(R.string.g7) + "-",
                                        item.artist);
                            }
                            break;
                    }
                    targetAudioName = MediaFileUtils.buildFileName(outDir, outputName);
                    break;
                }
                // DE_ECHO pairs G5 with A1. As in DE_REVERB, "-" is appended only to the second
                // string.
                case DE_ECHO: {
                    String outputName;
                    switch (mode) {
                        case 1:
                            outputName = MediaFileUtils.createPrefixWorkName(
                                    AudioApplication.appContext.getString(R.string.G5),
                                    item.artist);
                            break;
                        case 2:
                            outputName = MediaFileUtils.createPrefixWorkName(
                                    AudioApplication.appContext.getString(R.string.A1) + "-",
                                    item.artist);
                            break;
                        default:
                            if (index == 0.0f) {
                                outputName = MediaFileUtils.createPrefixWorkName(
                                        AudioApplication.appContext.getString(R.string.G5),
                                        item.artist);
                            } else {
                                outputName = MediaFileUtils.createPrefixWorkName(
                                        AudioApplication.appContext.getString(R.string.A1) + "-",
                                        item.artist);
                            }
                            break;
                    }
                    targetAudioName = MediaFileUtils.buildFileName(outDir, outputName);
                    break;
                }
                // PIANO_BASS appends "-" to both strings of its E4/p0 pair.
                case PIANO_BASS: {
                    String outputName;
                    switch (mode) {
                        case 1:
                            outputName = MediaFileUtils.createPrefixWorkName(
                                    AudioApplication.appContext.getString(R.string.E4) + "-",
                                    item.artist);
                            break;
                        case 2:
                            outputName = MediaFileUtils.createPrefixWorkName(
                                    AudioApplication.appContext.getString(R.string.p0) + "-",
                                    item.artist);
                            break;
                        default:
                            if (index == 0.0f) {
                                outputName = MediaFileUtils.createPrefixWorkName(
                                        AudioApplication.appContext.getString(R.string.E4) + "-",
                                        item.artist);
                            } else {
                                outputName = MediaFileUtils.createPrefixWorkName(
                                        AudioApplication.appContext.getString(R.string.p0) + "-",
                                        item.artist);
                            }
                            break;
                    }
                    targetAudioName = MediaFileUtils.buildFileName(outDir, outputName);
                    break;
                }
                // DRUM_OTHER uses x1/r4, and GUITAR below uses h2/r4, so the second output of both
                // types starts with the same r4 prefix.
                case DRUM_OTHER: {
                    String outputName;
                    switch (mode) {
                        case 1:
                            outputName = MediaFileUtils.createPrefixWorkName(
                                    AudioApplication.appContext.getString(R.string.x1) + "-",
                                    item.artist);
                            break;
                        case 2:
                            outputName = MediaFileUtils.createPrefixWorkName(
                                    AudioApplication.appContext.getString(R.string.r4) + "-",
                                    item.artist);
                            break;
                        default:
                            if (index == 0.0f) {
                                outputName = MediaFileUtils.createPrefixWorkName(
                                        AudioApplication.appContext.getString(R.string.x1) + "-",
                                        item.artist);
                            } else {
                                outputName = MediaFileUtils.createPrefixWorkName(
                                        AudioApplication.appContext.getString(R.string.r4) + "-",
                                        item.artist);
                            }
                            break;
                    }
                    targetAudioName = MediaFileUtils.buildFileName(outDir, outputName);
                    break;
                }
                case GUITAR: {
                    String outputName;
                    switch (mode) {
                        case 1:
                            outputName = MediaFileUtils.createPrefixWorkName(
                                    AudioApplication.appContext.getString(R.string.h2) + "-",
                                    item.artist);
                            break;
                        case 2:
                            outputName = MediaFileUtils.createPrefixWorkName(
                                    AudioApplication.appContext.getString(R.string.r4) + "-",
                                    item.artist);
                            break;
                        default:
                            if (index == 0.0f) {
                                outputName = MediaFileUtils.createPrefixWorkName(
                                        AudioApplication.appContext.getString(R.string.h2) + "-",
                                        item.artist);
                            } else {
                                outputName = MediaFileUtils.createPrefixWorkName(
                                        AudioApplication.appContext.getString(R.string.r4) + "-",
                                        item.artist);
                            }
                            break;
                    }
                    targetAudioName = MediaFileUtils.buildFileName(outDir, outputName);
                    break;
                }
                // Every other type takes the r5/s5 pair, including VIDEO_AU_PURIFICATION and the
                // null case mapped to it above.
                default: {
                    String outputName;
                    switch (mode) {
                        case 1:
                            outputName = MediaFileUtils.createPrefixWorkName(
                                    AudioApplication.appContext.getString(R.string.r5),
                                    item.artist);
                            break;
                        case 2:
                            outputName = MediaFileUtils.createPrefixWorkName(
                                    AudioApplication.appContext.getString(R.string.s5),
                                    item.artist);
                            break;
                        default:
                            if (index == 0.0f) {
                                outputName = MediaFileUtils.createPrefixWorkName(
                                        AudioApplication.appContext.getString(R.string.r5),
                                        item.artist);
                            } else {
                                outputName = MediaFileUtils.createPrefixWorkName(
                                        AudioApplication.appContext.getString(R.string.s5),
                                        item.artist);
                            }
                            break;
                    }
                    targetAudioName = MediaFileUtils.buildFileName(outDir, outputName);
                    break;
                }
            }
            String[] command = FfmpegCommands.buildAudioEncodeArgs(sourcePath, targetAudioName);
            // Same weighting as in processAiAudioFiles, done in float. For example, during the
            // third of four files 2/4 gives 0.5, so progress starts from 50.
            percent[0] = index / listAiAudio.size();
            FFmpegKit.executeWithArguments(command);
            presenter.getDataManager().saveAudioPath(targetAudioName);
            index += 1.0f;
        }
        FFmpegKitConfig.enableStatisticsCallback(null);
        presenter.onSongReady();
        if (presenter.isViewAttached()) {
            OptionsView options = presenter.getView();
            if (options != null) {
                options.hideLoading();
            }
            String finalAudioPath = targetAudioName;
            if (mode == 1 || mode == 2) {
                // isAlbumVisible reads the same isSaveEnabled flag that the other batch methods
                // query directly on the DataStore.
                if (presenter.isAlbumVisible()) {
                    OptionsView options2 = presenter.getView();
                    if (options2 != null) {
                        options2.showOption(finalAudioPath);
                    }
                } else {
                    OptionsView options3 = presenter.getView();
                    if (options3 != null) {
                        options3.showError(R.string.o4);
                    }
                }
            } else {
                OptionsView options4 = presenter.getView();
                if (options4 != null) {
                    options4.showError(R.string.t3);
                }
            }
        }
        emitter.onComplete();
    }

    /**
     * Float version of the batch progress formula, for processAiAudioFloat. Example with 4 files:
     * during the third file percent[0] is 0.5, and if percentOf reports 20, the result is
     * (int)(20/4f)=5 plus 50, which gives 55.
     */
    public static final void reportAiProgress(
            AudioEditPresenter2<?> presenter,
            long[] totalDuration,
            ArrayList<String> listAiAudio,
            float[] percent,
            Statistics stats) {
        if (!presenter.isViewAttached()) {
            return;
        }
        if (stats.getTime() > 0) {
            int progress = (int) ((int) ((float) ArrayUtils.percentOf(stats.getTime(), totalDuration[0]) / listAiAudio.size())
                    + percent[0] * 100);
            OptionsView options = presenter.getView();
            if (options != null) {
                options.setProgress(progress);
            }
        }
    }

    /**
     * Single-file progress for making a video from an audio and an image in showSongName.
     */
    public static final void reportVideoMixProgress(AudioEditPresenter2<?> presenter, long durationMillis, Statistics stats) {
        if (!presenter.isViewAttached() || stats.getTime() <= 0) {
            return;
        }
        int value = ArrayUtils.percentOf(stats.getTime(), durationMillis);
        OptionsView options = presenter.getView();
        if (options != null) {
            options.setProgress(value);
        }
    }

    /**
     * Single-file progress for showSongPath. The elapsed-time test comes before the attachment
     * test here, but the outcome matches the other helpers.
     */
    public static final void reportAudioMixProgress(AudioEditPresenter2<?> presenter, long durationMillis, Statistics stats) {
        if (stats.getTime() <= 0 || !presenter.isViewAttached()) {
            return;
        }
        int value = ArrayUtils.percentOf(stats.getTime(), durationMillis);
        OptionsView options = presenter.getView();
        if (options != null) {
            options.setProgress(value);
        }
    }

    /**
     * Single-file progress for showSongLyric, computed as percentOf(elapsed time, source
     * duration).
     */
    public static final void reportEffectProgress(AudioEditPresenter2<?> presenter, long durationMillis, Statistics stats) {
        if (stats.getTime() <= 0 || !presenter.isViewAttached()) {
            return;
        }
        int value = ArrayUtils.percentOf(stats.getTime(), durationMillis);
        OptionsView options = presenter.getView();
        if (options != null) {
            options.setProgress(value);
        }
    }

    /**
     * Single-file progress for showArtist, computed as percentOf(elapsed time, source duration).
     */
    public static final void reportAudioEnhanceProgress(AudioEditPresenter2<?> presenter, long durationMillis, Statistics stats) {
        if (stats.getTime() <= 0 || !presenter.isViewAttached()) {
            return;
        }
        int value = ArrayUtils.percentOf(stats.getTime(), durationMillis);
        OptionsView options = presenter.getView();
        if (options != null) {
            options.setProgress(value);
        }
    }

    /**
     * Single-file progress for showSongQuality, computed as percentOf(elapsed time, source
     * duration).
     */
    public static final void reportEditProgress(AudioEditPresenter2<?> presenter, long durationMillis, Statistics stats) {
        if (stats.getTime() <= 0 || !presenter.isViewAttached()) {
            return;
        }
        int value = ArrayUtils.percentOf(stats.getTime(), durationMillis);
        OptionsView options = presenter.getView();
        if (options != null) {
            options.setProgress(value);
        }
    }

    /**
     * Single-file progress for showSongPair, computed as percentOf(elapsed time, source duration).
     */
    public static final void reportRenameProgress(AudioEditPresenter2<?> presenter, long durationMillis, Statistics stats) {
        if (stats.getTime() <= 0 || !presenter.isViewAttached()) {
            return;
        }
        int value = ArrayUtils.percentOf(stats.getTime(), durationMillis);
        OptionsView options = presenter.getView();
        if (options != null) {
            options.setProgress(value);
        }
    }

    /**
     * Converts every path in listSplit. Every output name comes from the same item.artist, and the
     * run always ends with message t3 rather than a single result.
     */
    public static final void splitAudioFiles(
            ArrayList<String> listSplit,
            MediaItem item,
            AudioEditPresenter2<?> presenter,
            ObservableEmitter<Object> emitter) {
        long[] totalDuration = new long[1];
        totalDuration[0] = 0L;
        double[] percent = new double[1];
        double index = 0.0;
        percent[0] = 0.0;
        // The batch callback is installed before the loop and cleared after it. During the run
        // each statistics event goes through reportSplitProgress with the shared cells.
        FFmpegKitConfig.enableStatisticsCallback(stats -> reportSplitProgress(presenter, totalDuration, listSplit, percent, stats));
        String outDir = AppPaths.getMusicOutputDir() + File.separator;
        for (Object item2 : listSplit) {
            String sourcePath = (String) item2;
            totalDuration[0] = MediaFileUtils.parseDurationMillis(sourcePath);
            // Built from item.artist on every pass. Any distinction between the outputs comes from
            // createAudioType and sanitizeWithPrefix, not from this loop.
            String targetAudioName = MediaFileUtils.buildFileName(outDir, MediaFileUtils.sanitizeWithPrefix(item.artist));
            String[] command = FfmpegCommands.buildAudioEncodeArgs(sourcePath, targetAudioName);
            // percent is the share of files already done. With 5 files, the fourth run starts from
            // 3/5, that is 60.
            percent[0] = index / listSplit.size();
            // The synchronous call blocks this io thread until the file is written, so the next
            // iteration's duration and percent updates cannot overlap a running encode.
            FFmpegKit.executeWithArguments(command);
            presenter.getDataManager().saveAudioPath(targetAudioName);
            index += 1.0;
        }
        // The callback is cleared before cleanup and UI updates, so no later statistics event can
        // reach the batch formula.
        FFmpegKitConfig.enableStatisticsCallback(null);
        presenter.onSongReady();
        if (presenter.isViewAttached()) {
            OptionsView options = presenter.getView();
            if (options != null) {
                options.hideLoading();
            }
            OptionsView options2 = presenter.getView();
            if (options2 != null) {
                options2.showError(R.string.t3);
            }
        }
        // Completion is the only signal sent to showSongItems' bare subscription.
        emitter.onComplete();
    }

    /**
     * Batch progress for splitAudioFiles. It uses the same double-based formula and the same
     * one-element cells as reportStereoProgress, with a combined early return for a detached view
     * or no elapsed time.
     */
    public static final void reportSplitProgress(
            AudioEditPresenter2<?> presenter,
            long[] totalDuration,
            ArrayList<String> listSplit,
            double[] percent,
            Statistics stats) {
        if (!presenter.isViewAttached() || stats.getTime() <= 0) {
            return;
        }
        int progress = (int) ((int) ((float) ArrayUtils.percentOf(stats.getTime(), totalDuration[0]) / listSplit.size())
                + percent[0] * 100);
        OptionsView options = presenter.getView();
        if (options != null) {
            options.setProgress(progress);
        }
    }

    /**
     * Batch encoder for showSongList, where the caller's isAlbumSelected argument becomes mode.
     * Mode 1 names every output with the Q5 prefix and mode 2 with q6. Any other mode uses Q5 for
     * the first file and q6 for the rest, all followed by item.artist.
     */
    public static final void separateStereoAudio(
            ArrayList<String> listStereoSeparate,
            int mode,
            MediaItem item,
            AudioEditPresenter2<?> presenter,
            ObservableEmitter<Object> emitter) {
        long[] totalDuration = new long[1];
        totalDuration[0] = 0L;
        double[] percent = new double[1];
        percent[0] = 0.0;
        FFmpegKitConfig.enableStatisticsCallback(stats -> reportStereoProgress(presenter, totalDuration, listStereoSeparate, percent, stats));
        String outDir = AppPaths.getMusicOutputDir() + File.separator;
        String targetAudioName = "";
        double index = 0.0;
        for (Object item2 : listStereoSeparate) {
            String sourcePath = (String) item2;
            totalDuration[0] = MediaFileUtils.parseDurationMillis(sourcePath);
            String outputName;
            // The negated tests read inside-out: the innermost branch is the mixed mode, the
            // middle else is mode 2, and the outer else is mode 1.
            if (mode != 1) {
                if (mode != 2) {
                    if (index == 0.0) {
                        outputName = MediaFileUtils.createPrefixWorkName(
                                AudioApplication.appContext.getString(R.string.Q5),
                                item.artist);
                    } else {
                        outputName = MediaFileUtils.createPrefixWorkName(
                                AudioApplication.appContext.getString(R.string.q6),
                                item.artist);
                    }
                } else {
                    outputName = MediaFileUtils.createPrefixWorkName(
                            AudioApplication.appContext.getString(R.string.q6),
                            item.artist);
                }
            } else {
                outputName = MediaFileUtils.createPrefixWorkName(
                        AudioApplication.appContext.getString(R.string.Q5),
                        item.artist);
            }
            targetAudioName = MediaFileUtils.buildFileName(outDir, outputName);
            String[] command = FfmpegCommands.buildAudioEncodeArgs(sourcePath, targetAudioName);
            // Weighting for the progress bar. During file k of n the callback adds k/n·100 to the
            // current file's scaled share.
            percent[0] = index / listStereoSeparate.size();
            FFmpegKit.executeWithArguments(command);
            presenter.getDataManager().saveAudioPath(targetAudioName);
            index += 1.0;
        }
        FFmpegKitConfig.enableStatisticsCallback(null);
        presenter.onSongReady();
        if (presenter.isViewAttached()) {
            OptionsView options = presenter.getView();
            if (options != null) {
                options.hideLoading();
            }
            String finalAudioPath = targetAudioName;
            if (mode == 1 || mode == 2) {
                // The DataStore's save flag decides between offering the single resulting path and
                // showing o4.
                if (presenter.getDataManager().isSaveEnabled()) {
                    OptionsView options2 = presenter.getView();
                    if (options2 != null) {
                        options2.showOption(finalAudioPath);
                    }
                } else {
                    OptionsView options3 = presenter.getView();
                    if (options3 != null) {
                        options3.showError(R.string.o4);
                    }
                }
            } else {
                OptionsView options4 = presenter.getView();
                if (options4 != null) {
                    options4.showError(R.string.t3);
                }
            }
        }
        emitter.onComplete();
    }

    /**
     * Rejects a null item with n4. Otherwise it opens the loading state, notifies the view that
     * options changed, and hands the list to splitAudioFiles on the io scheduler. The subscription
     * is not passed to addDisposable; the batch runs through its list and gates UI work on
     * isViewAttached.
     */
    @Override
    public void showSongItems(MediaItem item, ArrayList<String> listSplit) {
        if (item == null) {
            OptionsView options = getView();
            if (options != null) {
                options.showError(R.string.n4);
            }
            return;
        }
        OptionsView options2 = getView();
        if (options2 != null) {
            options2.showLoading(R.string.B7);
        }
        OptionsView options3 = getView();
        if (options3 != null) {
            options3.onOptionsChanged();
        }
        AudioEditPresenter2 presenter = this;
        Observable.create(emitter -> splitAudioFiles(listSplit, item, presenter, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Converts the file at item.mimeType into the default format, using the configured WAV
     * bitrate, record sample rate and channel count. The output goes to a unique path in the music
     * output directory, named from item.artist. A use is recorded with QuotaManager before the
     * command starts, so it counts whether or not the run succeeds.
     */
    @Override
    public void showSong(MediaItem item) {
        if (item == null) {
            OptionsView options = getView();
            if (options != null) {
                options.showWarning(R.string.c5);
            }
            return;
        }
        QuotaManager.recordUseAsync();
        String outputName = MediaFileUtils.sanitizeWithPrefix(item.artist);
        // generateUniquePath gets the directory, base name and extension separately, whereas
        // several other jobs join directory and name with buildFileName.
        String outPath = FileUtils.generateUniquePath(AppPaths.getMusicOutputDir() + File.separator, outputName, "." + AudioConfig.defaultFormat);
        OptionsView options2 = getView();
        if (options2 != null) {
            options2.showLoading(R.string.b1);
        }
        OptionsView options3 = getView();
        if (options3 != null) {
            options3.onOptionsChanged();
        }
        // item.mimeType serves as the input path both here and in the command below, so the
        // progress total and the encoded file match.
        long total = MediaFileUtils.parseDurationMillis(item.mimeType);
        AudioEditPresenter2 presenter = this;
        String[] wavCmd = FfmpegCommands.buildAudioMapArgs(
                String.valueOf(AudioConfig.defaultWavBitrate),
                String.valueOf(AudioConfig.recordSampleRate),
                String.valueOf(AudioConfig.recordChannels),
                item.mimeType,
                outPath);
        // Arguments are: command, completion listener, no log callback (null), and the per-session
        // statistics lambda that maps elapsed time to progress.
        FFmpegKit.executeWithArgumentsAsync(wavCmd, new EmptyPlaybackListener() {
            @Override
            public void onSessionComplete(FFmpegSession session) {
                // Cache cleanup runs first, on success and failure alike, and before the
                // attachment check, so it happens even with no view.
                AudioEditPresenter2.this.onSongReady();
                if (AudioEditPresenter2.this.isViewAttached()) {
                    OptionsView options = AudioEditPresenter2.this.getView();
                    if (options != null) {
                        options.hideLoading();
                    }
                    // The path is saved only on success, and only while the view is attached,
                    // because this step sits inside the attachment check.
                    if (ReturnCode.isSuccess(session.getReturnCode())) {
                        AudioEditPresenter2.this.getDataManager().saveAudioPath(outPath);
                        if (AudioEditPresenter2.this.isAlbumVisible()) {
                            OptionsView options2 = AudioEditPresenter2.this.getView();
                            if (options2 != null) {
                                options2.showOption(outPath);
                            }
                        } else {
                            OptionsView options3 = AudioEditPresenter2.this.getView();
                            if (options3 != null) {
                                options3.showError(R.string.o4);
                            }
                        }
                    } else {
                        // On failure the partial output is deleted, the failure is shown and the
                        // options are reset.
                        FileUtils.deleteFile(outPath);
                        OptionsView options4 = AudioEditPresenter2.this.getView();
                        if (options4 != null) {
                            options4.showError(R.string.X1);
                            options4.resetOptions();
                        }
                    }
                }
            }
        }, null, stats -> reportAudioProgress(presenter, total, stats));
    }

    /**
     * Makes an mp4 in the movies output directory from item.mimeType and outAudioPath for the
     * length of the source. It rejects a null item or an empty path with n4 before any work
     * starts. The result is reported with setOptionVisible(path, 2).
     */
    @Override
    public void showSongName(MediaItem item, String outAudioPath) {
        if (item == null || TextUtils.isEmpty(outAudioPath)) {
            OptionsView options = getView();
            if (options != null) {
                options.showError(R.string.n4);
            }
            return;
        }
        String outputName = MediaFileUtils.sanitizeWithPrefix(item.artist);
        String outPath = FileUtils.generateUniquePath(AppPaths.getMoviesOutputDir() + File.separator, outputName, ".mp4");
        OptionsView options2 = getView();
        if (options2 != null) {
            options2.showLoading(R.string.b1);
        }
        OptionsView options3 = getView();
        if (options3 != null) {
            options3.onOptionsChanged();
        }
        long total = MediaFileUtils.parseDurationMillis(item.mimeType);
        // The duration goes to the command in seconds as a decimal string: for example, 95500 ms
        // becomes 95.5 and is passed as "95.5".
        float duration = total / 1000.0f;
        AudioEditPresenter2 presenter = this;
        String[] command = FfmpegCommands.buildImageSlideshowArgs(
                item.mimeType,
                outAudioPath,
                String.valueOf(duration),
                outPath);
        FFmpegKit.executeWithArgumentsAsync(command, new EmptyPlaybackListener() {
            @Override
            public void onSessionComplete(FFmpegSession session) {
                // The video path is saved before cleanup and before the attachment check, so a
                // success is recorded even if the screen has gone.
                if (ReturnCode.isSuccess(session.getReturnCode())) {
                    AudioEditPresenter2.this.getDataManager().saveVideoPath(outPath);
                    AudioEditPresenter2.this.onSongReady();
                    if (AudioEditPresenter2.this.isViewAttached()) {
                        OptionsView options = AudioEditPresenter2.this.getView();
                        if (options != null) {
                            options.hideLoading();
                        }
                        if (AudioEditPresenter2.this.getDataManager().isSaveEnabled()) {
                            OptionsView options2 = AudioEditPresenter2.this.getView();
                            if (options2 != null) {
                                options2.setOptionVisible(outPath, 2);
                            }
                        } else {
                            OptionsView options3 = AudioEditPresenter2.this.getView();
                            if (options3 != null) {
                                options3.showError(R.string.o4);
                            }
                        }
                    }
                } else {
                    AudioEditPresenter2.this.showErrorAndRefresh(R.string.X1);
                }
            }
        }, null, stats -> reportVideoMixProgress(presenter, total, stats));
    }

    /**
     * Takes a file URI, copies bundled assets to a real .mid file first, and uploads the file
     * together with the stored authIdSc as multipart form data. It then turns the reply into
     * either an error message or a saved audio output. A use is recorded with QuotaManager before
     * the upload. Exceptions from the copy or request setup are caught by the outer handler and
     * only printed.
     */
    @Override
    public void showFileUri(FileUri fileUri) {
        if (fileUri == null) {
            OptionsView options = getView();
            if (options != null) {
                options.showWarning(R.string.c5);
            }
            return;
        }
        OptionsView options2 = getView();
        if (options2 != null) {
            options2.showMessage(R.string.f);
        }
        QuotaManager.recordUseAsync();
        String midiFilePath = fileUri.getFilePath();
        try {
            String filePath = fileUri.getFilePath();
            // Only URIs with the asset prefix are copied. Any other value is used as a file path
            // unchanged.
            if (StringsKt.startsWith(filePath, "file:///android_asset/", false)) {
                String assetUri = fileUri.getFilePath();
                // Stripping the prefix leaves the path relative to the asset root, which is the
                // form AssetManager.open expects.
                String filepath = StringsKt.replace(assetUri, "file:///android_asset/", "", false);
                InputStream inputStream = AudioApplication.appContext.getAssets().open(filepath);
                // bundled asset: copy it to a real file first
                midiFilePath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".mid");
                FileOutputStream outputStream = new FileOutputStream(midiFilePath);
                byte[] buffer = new byte[1024];
                while (true) {
                    // read returns -1 at the end of the stream, which the <= 0 test also catches,
                    // and each chunk of up to 1024 bytes is written as read.
                    int length = inputStream.read(buffer);
                    if (length <= 0) {
                        break;
                    }
                    outputStream.write(buffer, 0, length);
                }
                outputStream.close();
                inputStream.close();
            }
            // The existence check covers both a non-asset path that does not exist and a copy that
            // produced no file, and shows W1 instead of uploading.
            File file = new File(midiFilePath);
            if (!file.exists()) {
                OptionsView options3 = getView();
                if (options3 != null) {
                    options3.showWarning(R.string.W1);
                }
                return;
            }
            RequestBody.Companion requestBodyCompanion = RequestBody.Companion;
            MediaType.Companion mediaTypeCompanion = MediaType.Companion;
            // The file is sent as a part named "file" under its own name. The authIdSc value read
            // from the DataStore goes along as a text/plain field in the parameter map.
            RequestBody requestFile = requestBodyCompanion.create(file, mediaTypeCompanion.parse("multipart/form-data"));
            MultipartBody.Part filePart = MultipartBody.Part.Companion.createFormData("file", file.getName(), requestFile);
            Map<String, RequestBody> requestParams = new HashMap<>();
            String ascId = getDataManager().readAuthIdSc();
            RequestBody ascIdBody = requestBodyCompanion.create(ascId, mediaTypeCompanion.parse("text/plain"));
            requestParams.put("authIdSc", ascIdBody);
            Flowable<ResponseBody> attachments = getDataManager()
                    .uploadAiMidi(filePart, requestParams)
                    .compose(RxTransformers.ioToMain());
            OptionsView options4 = getView();
            // The subscription is registered with addDisposable, unlike the bare subscribe() calls
            // used by the batch jobs. BaseObserver also receives the current view.
            addDisposable((Disposable) attachments.subscribeWith(new BaseObserver<ResponseBody>(options4) {
                // Runs on the io thread. It streams the response body into a temporary .m4a, then
                // encodes that into a unique output file in the music directory, named after the
                // uploaded file. On success it saves the path, cleans the cache and offers the
                // result. A failed command goes through showErrorAndRefresh, and any exception
                // shows s1. The finally block closes both streams, and an IOException from closing
                // propagates to the Observable.
                public static final void saveAudioResponse(
                        ResponseBody responseBody,
                        FileUri uri,
                        AudioEditPresenter2<?> presenter,
                        ObservableEmitter<Object> emitter) throws IOException {
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        try {
                            inputStream = responseBody.byteStream();
                            String tempAudioPath = FileUtils.generateFilePath(
                                    UUID.randomUUID().toString(),
                                    ".m4a");
                            fileOutputStream = new FileOutputStream(tempAudioPath);
                            byte[] buffer = new byte[1024];
                            while (true) {
                                int bytesRead = inputStream.read(buffer);
                                // End of stream is signalled by -1, so every positive or zero
                                // count is written before the next read.
                                if (bytesRead == -1) {
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, bytesRead);
                            }
                            // The output stream is only closed in the finally block, after
                            // encoding. The flush makes sure every buffered byte is in the file
                            // before FFmpeg reads it.
                            fileOutputStream.flush();
                            // The base name comes from the uploaded file's path: for example,
                            // ".../tune.mid" gives "tune", which sanitizeWithPrefix then adjusts.
                            // The extension comes from AudioConfig.getOutputExtension().
                            String outAudioNameCur = MediaFileUtils.sanitizeWithPrefix(
                                    FileUtils.getFileNameWithoutExtension(uri.getFilePath()));
                            String outPath = FileUtils.generateUniquePath(
                                    AppPaths.getMusicOutputDir() + File.separator,
                                    outAudioNameCur,
                                    "." + AudioConfig.getOutputExtension());
                            String[] command = FfmpegCommands.buildAudioEncodeArgs(tempAudioPath, outPath);
                            FFmpegSession session = FFmpegKit.executeWithArguments(command);
                            if (ReturnCode.isSuccess(session.getReturnCode())) {
                                presenter.getDataManager().saveAudioPath(outPath);
                                presenter.onSongReady();
                                if (presenter.isViewAttached()) {
                                    OptionsView options = presenter.getView();
                                    if (options != null) {
                                        // This path closes its loading state with dismissLoading,
                                        // as the other upload outcomes do, rather than
                                        // hideLoading.
                                        options.dismissLoading();
                                    }
                                    if (presenter.getDataManager().isSaveEnabled()) {
                                        OptionsView options2 = presenter.getView();
                                        if (options2 != null) {
                                            options2.showOption(outPath);
                                        }
                                    } else {
                                        OptionsView options3 = presenter.getView();
                                        if (options3 != null) {
                                            options3.showError(R.string.o4);
                                        }
                                    }
                                }
                            } else {
                                presenter.showErrorAndRefresh(R.string.X1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (presenter.isViewAttached()) {
                                OptionsView options4 = presenter.getView();
                                if (options4 != null) {
                                    options4.dismissLoading();
                                }
                                OptionsView options5 = presenter.getView();
                                if (options5 != null) {
                                    options5.showError(R.string.s1);
                                }
                            }
                        }
                    } finally {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    boolean equals;
                    // The content type is stringified, so a missing type becomes "null", and
                    // compared case-insensitively with one exact string. Only a reply whose type
                    // is exactly that text, ignoring case, takes the error branch.
                    equals = StringsKt.equals("text/html;charset=utf-8", String.valueOf(responseBody.contentType()), true);
                    if (equals) {
                        // an HTML/JSON reply carries an error message instead of audio
                        if (AudioEditPresenter2.this.isViewAttached()) {
                            OptionsView options = AudioEditPresenter2.this.getView();
                            if (options != null) {
                                options.dismissLoading();
                            }
                            try {
                                // The error body is read in full as UTF-8 and parsed into
                                // ApiResponse, and its message is shown. A parse failure is
                                // printed only; the loading state was already dismissed above.
                                String json = new String(responseBody.bytes(), kotlin.text.Charsets.UTF_8);
                                Gson gson = new Gson();
                                ApiResponse response = gson.fromJson(json, ApiResponse.class);
                                OptionsView options2 = AudioEditPresenter2.this.getView();
                                if (options2 != null) {
                                    options2.showErrorMessage(response.getMsg());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    // Any other content type is treated as audio. The body is passed to
                    // saveAudioResponse on the io scheduler, so the download and the encode both
                    // stay off the main thread.
                    FileUri uri = fileUri;
                    AudioEditPresenter2 presenter = AudioEditPresenter2.this;
                    Observable.create(emitter -> saveAudioResponse(responseBody, uri, presenter, emitter))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe();
                }

                @Override
                public void onError(Throwable e) {
                    // The base observer's handling runs first. Then, if the view is still
                    // attached, the presenter's handleError runs and the loading state is
                    // dismissed.
                    super.onError(e);
                    if (AudioEditPresenter2.this.isViewAttached()) {
                        AudioEditPresenter2.this.handleError(e);
                        OptionsView options = AudioEditPresenter2.this.getView();
                        if (options != null) {
                            options.dismissLoading();
                        }
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes select into the music output directory under a name from item.artist. Unlike the
     * other entry points, a null item or empty path goes through showErrorAndRefresh with X1
     * instead of a plain error. The command depends on AudioConfig.operationType, as the chain
     * below shows.
     */
    @Override
    public void showSongPath(MediaItem item, String select) {
        if (item == null || TextUtils.isEmpty(select)) {
            showErrorAndRefresh(R.string.X1);
            return;
        }
        OptionsView options2 = getView();
        if (options2 != null) {
            options2.showLoading(R.string.B7);
        }
        OptionsView options3 = getView();
        if (options3 != null) {
            options3.onOptionsChanged();
        }
        String outputName = MediaFileUtils.sanitizeWithPrefix(item.artist);
        String outPath = MediaFileUtils.buildFileName(AppPaths.getMusicOutputDir(), outputName);
        long total = MediaFileUtils.parseDurationMillis(select);
        AudioEditPresenter2 presenter = this;
        // Sample rate and improve quality keep what was picked on their screen (the rate, and
        // improve quality's bitrate); the other tools take the output settings.
        FunctionType type = AudioConfig.operationType;
        // IMPROVE_QUALITY passes defaultBitrate and defaultMp3SampleRate to the raw-audio builder.
        // SAMPLE_RATE_CHANGE passes outputBitrateIndex and defaultSampleRate. Every other type,
        // including null, uses the plain encode arguments.
        String[] command = type == FunctionType.IMPROVE_QUALITY
                ? FfmpegCommands.buildRawAudioArgs(String.valueOf(AudioConfig.defaultBitrate), String.valueOf(AudioConfig.defaultMp3SampleRate), select, outPath)
                : type == FunctionType.SAMPLE_RATE_CHANGE
                ? FfmpegCommands.buildRawAudioArgs(String.valueOf(AudioConfig.outputBitrateIndex), String.valueOf(AudioConfig.defaultSampleRate), select, outPath)
                : FfmpegCommands.buildAudioEncodeArgs(select, outPath);
        FFmpegKit.executeWithArgumentsAsync(command, new EmptyPlaybackListener() {
            @Override
            public void onSessionComplete(FFmpegSession session) {
                if (ReturnCode.isSuccess(session.getReturnCode())) {
                    AudioEditPresenter2.this.getDataManager().saveAudioPath(outPath);
                    AudioEditPresenter2.this.onSongReady();
                    if (AudioEditPresenter2.this.isViewAttached()) {
                        OptionsView options = AudioEditPresenter2.this.getView();
                        if (options != null) {
                            options.hideLoading();
                        }
                        if (AudioEditPresenter2.this.isAlbumVisible()) {
                            OptionsView options2 = AudioEditPresenter2.this.getView();
                            if (options2 != null) {
                                options2.showOption(outPath);
                            }
                        } else {
                            OptionsView options3 = AudioEditPresenter2.this.getView();
                            if (options3 != null) {
                                options3.showError(R.string.o4);
                            }
                        }
                    }
                } else {
                    AudioEditPresenter2.this.showErrorAndRefresh(R.string.X1);
                }
            }
        }, null, stats -> reportAudioMixProgress(presenter, total, stats));
    }

    /**
     * Re-encodes the video at audioRecord.album to H.264 with the configured frame size and
     * preset. The mp4 goes to a unique path in the movies directory, named from
     * audioRecord.filePath. The option is enabled on the view before the run and disabled on
     * completion. A use is recorded with QuotaManager before the command starts.
     */
    @Override
    public void showAlbum(AudioRecord audioRecord) {
        if (audioRecord == null) {
            OptionsView options = getView();
            if (options != null) {
                options.showWarning(R.string.f5);
            }
            return;
        }
        getView().setOptionEnabled(true);
        QuotaManager.recordUseAsync();
        String outputName = MediaFileUtils.sanitizeWithPrefix(audioRecord.filePath);
        String outPath = FileUtils.generateUniquePath(AppPaths.getMoviesOutputDir() + File.separator, outputName, ".mp4");
        OptionsView options3 = getView();
        if (options3 != null) {
            options3.showLoading(R.string.b1);
        }
        OptionsView options4 = getView();
        if (options4 != null) {
            options4.onOptionsChanged();
        }
        long total = MediaFileUtils.parseDurationMillis(audioRecord.album);
        AudioEditPresenter2 presenter = this;
        // The frame size is turned into text by concatenating it with an empty string, because the
        // builder takes every value as a String.
        String[] command = FfmpegCommands.buildH264CrfArgs(
                "" + AudioConfig.recordFrameSize,
                AudioConfig.defaultPreset,
                audioRecord.album,
                outPath);
        FFmpegKit.executeWithArgumentsAsync(command, new EmptyPlaybackListener() {
            @Override
            public void onSessionComplete(FFmpegSession session) {
                // The option is turned off on every completion, before the success test, so a
                // failed run resets it as well.
                OptionsView options = AudioEditPresenter2.this.getView();
                if (options != null) {
                    options.setOptionEnabled(false);
                }
                if (ReturnCode.isSuccess(session.getReturnCode())) {
                    AudioEditPresenter2.this.getDataManager().saveVideoPath(outPath);
                    AudioEditPresenter2.this.onSongReady();
                    if (AudioEditPresenter2.this.isViewAttached()) {
                        OptionsView options2 = AudioEditPresenter2.this.getView();
                        if (options2 != null) {
                            options2.hideLoading();
                        }
                        if (AudioEditPresenter2.this.getDataManager().isSaveEnabled()) {
                            OptionsView options3 = AudioEditPresenter2.this.getView();
                            if (options3 != null) {
                                options3.setOptionVisible(outPath, 2);
                            }
                        } else {
                            OptionsView options4 = AudioEditPresenter2.this.getView();
                            if (options4 != null) {
                                options4.showError(R.string.o4);
                            }
                        }
                    }
                } else {
                    AudioEditPresenter2.this.showErrorAndRefresh(R.string.X1);
                }
            }
        }, null, stats -> reportVideoProgress(presenter, total, stats));
    }

    /**
     * Encodes editOutPath into the music output directory under a name from item.artist. Progress
     * is measured against editOutPath's duration. A null item is rejected with n4.
     */
    @Override
    public void showSongQuality(MediaItem item, String editOutPath) {
        if (item == null) {
            OptionsView options = getView();
            if (options != null) {
                options.showError(R.string.n4);
            }
            return;
        }
        OptionsView options2 = getView();
        if (options2 != null) {
            options2.showLoading(R.string.B7);
        }
        OptionsView options3 = getView();
        if (options3 != null) {
            options3.onOptionsChanged();
        }
        long total = MediaFileUtils.parseDurationMillis(editOutPath);
        String outputName = MediaFileUtils.sanitizeWithPrefix(item.artist);
        String outPath = MediaFileUtils.buildFileName(AppPaths.getMusicOutputDir() + File.separator, outputName);
        AudioEditPresenter2 presenter = this;
        FFmpegKit.executeWithArgumentsAsync(FfmpegCommands.buildAudioEncodeArgs(editOutPath, outPath), new EmptyPlaybackListener() {
            @Override
            public void onSessionComplete(FFmpegSession session) {
                if (ReturnCode.isSuccess(session.getReturnCode())) {
                    AudioEditPresenter2.this.getDataManager().saveAudioPath(outPath);
                    AudioEditPresenter2.this.onSongReady();
                    if (AudioEditPresenter2.this.isViewAttached()) {
                        OptionsView options = AudioEditPresenter2.this.getView();
                        if (options != null) {
                            options.hideLoading();
                        }
                        if (AudioEditPresenter2.this.getDataManager().isSaveEnabled()) {
                            OptionsView options2 = AudioEditPresenter2.this.getView();
                            if (options2 != null) {
                                options2.showOption(outPath);
                            }
                        } else {
                            OptionsView options3 = AudioEditPresenter2.this.getView();
                            if (options3 != null) {
                                options3.showError(R.string.o4);
                            }
                        }
                    }
                } else {
                    AudioEditPresenter2.this.showErrorAndRefresh(R.string.X1);
                }
            }
        }, null, stats -> reportEditProgress(presenter, total, stats));
    }

    /**
     * Runs only when a random draw is even. It then returns early unless the decrypted stored key
     * equals strT(), and again if the stored end time decrypts to a positive number. Otherwise it
     * shows U2 if a view is attached, calls jte(), kills the process and exits.
     */
    @Override
    public void checkExpiry() {
        // runs on about half of the calls
        if (new Random().nextInt(100) % 2 != 0) return;
        // The stored key is decrypted with arpkn(). Intrinsics.areEqual has to accept it against strT() before
        // the end time is consulted at all.
        String keyStore = RsaUtils.decryptByPublicKey(AppPaths.getNativeKey(), AudioMixJni.getInstance().arpkn());
        if (!Intrinsics.areEqual(keyStore, AudioMixJni.getInstance().strT())) return;
        // The stored end time is decrypted twice, once to test for emptiness and once to parse it.
        // An empty result skips straight to the termination steps.
        if (!TextUtils.isEmpty(RsaUtils.decryptByPublicKey(getDataManager().readMemEndTime(), AudioMixJni.getInstance().arpkn()))) {
            String memEndTime = RsaUtils.decryptByPublicKey(getDataManager().readMemEndTime(), AudioMixJni.getInstance().arpkn());
            // Any positive value lets the call return; there is no comparison with a current time
            // here, as isSongLoaded makes. A value that is not a number makes Long.parseLong throw
            // NumberFormatException to the caller.
            if (Long.parseLong(memEndTime) > 0L) return;
        }
        if (isViewAttached()) {
            OptionsView options = getView();
            if (options != null) {
                options.showFatalMessage(R.string.U2);
            }
        }
        // Termination steps run in a fixed order: jte(), then killProcess on this process, then
        // System.exit. The throw is reached only if those calls return.
        AudioMixJni.getInstance().jte();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        throw new RuntimeException("Forcing application crash");
    }

    /**
     * Creates each of the app's working directories: data, current and normal music and movies
     * outputs, temporary audio, audio cache and pictures. This restores the audio cache directory
     * that cleanCacheDirectory deletes, and gives the encoders somewhere to write.
     */
    @Override
    public void onSongStop() {
        FileUtils.ensureDirectory(AppPaths.appDataDir);
        FileUtils.ensureDirectory(AppPaths.musicOutputDirCurrent);
        FileUtils.ensureDirectory(AppPaths.moviesOutputDirCurrent);
        FileUtils.ensureDirectory(AppPaths.tempAudioDir);
        FileUtils.ensureDirectory(AppPaths.audioCacheDir);
        FileUtils.ensureDirectory(AppPaths.musicOutputDir);
        FileUtils.ensureDirectory(AppPaths.moviesOutputDir);
        FileUtils.ensureDirectory(AppPaths.picturesOutputDir);
    }

    /**
     * Re-encodes the file at item.mimeType with the raw-audio builder, using defaultBitrate and
     * defaultMp3SampleRate. The output goes into the music directory under a name from
     * item.artist. A use is recorded with QuotaManager before the command starts.
     */
    @Override
    public void showSongDetail(MediaItem item) {
        if (item == null) {
            OptionsView options = getView();
            if (options != null) {
                options.showWarning(R.string.c5);
            }
            return;
        }
        QuotaManager.recordUseAsync();
        String outputName = MediaFileUtils.sanitizeWithPrefix(item.artist);
        String outPath = MediaFileUtils.buildFileName(AppPaths.getMusicOutputDir() + File.separator, outputName);
        OptionsView options2 = getView();
        if (options2 != null) {
            options2.showLoading(R.string.b1);
        }
        OptionsView options3 = getView();
        if (options3 != null) {
            options3.onOptionsChanged();
        }
        long total = MediaFileUtils.parseDurationMillis(item.mimeType);
        AudioEditPresenter2 presenter = this;
        String[] bitrateCmd = FfmpegCommands.buildRawAudioArgs(
                String.valueOf(AudioConfig.defaultBitrate),
                String.valueOf(AudioConfig.defaultMp3SampleRate),
                item.mimeType,
                outPath);
        FFmpegKit.executeWithArgumentsAsync(bitrateCmd, new EmptyPlaybackListener() {
            @Override
            public void onSessionComplete(FFmpegSession session) {
                if (ReturnCode.isSuccess(session.getReturnCode())) {
                    AudioEditPresenter2.this.getDataManager().saveAudioPath(outPath);
                    AudioEditPresenter2.this.onSongReady();
                    if (AudioEditPresenter2.this.isViewAttached()) {
                        OptionsView options = AudioEditPresenter2.this.getView();
                        if (options != null) {
                            options.hideLoading();
                        }
                        if (AudioEditPresenter2.this.isAlbumVisible()) {
                            OptionsView options2 = AudioEditPresenter2.this.getView();
                            if (options2 != null) {
                                options2.showOption(outPath);
                            }
                        } else {
                            OptionsView options3 = AudioEditPresenter2.this.getView();
                            if (options3 != null) {
                                options3.showError(R.string.o4);
                            }
                        }
                    }
                } else {
                    AudioEditPresenter2.this.showErrorAndRefresh(R.string.X1);
                }
            }
        }, null, stats -> reportAudioMeasureProgress(presenter, total, stats));
    }

    @Override
    public boolean isSongPlaying() {
        // The answer comes straight from the DataStore's canUseAd().
        return getDataManager().canUseAd();
    }

    @Override
    public void showSongTitle(String path) {
        // Passes the path to the DataStore's updateAudio.
        getDataManager().updateAudio(path);
    }

    @Override
    public void showSongError(String path) {
        // Passes the path to the DataStore's deleteAlbum, the same call showSongTempo makes.
        getDataManager().deleteAlbum(path);
    }

    /**
     * Returns true only when three things hold: the decrypted key equals strT(), both stored
     * strings are non-empty, and the decrypted end time is greater than the decrypted server time.
     * For example, end time 5000 against server time 4000 gives true, and equal values give false.
     */
    @Override
    public boolean isSongLoaded() {
        String timeVideoString = getDataManager().readMemEndTime();
        String timeServerString = getDataManager().getCurrentServerTimeSc();
        String keyStore = RsaUtils.decryptByPublicKey(AppPaths.getNativeKey(), AudioMixJni.getInstance().arpkn());
        if (!Intrinsics.areEqual(keyStore, AudioMixJni.getInstance().strT())) return false;
        // Empty stored strings return false before any parsing, so only non-empty values reach
        // Long.parseLong below.
        if (TextUtils.isEmpty(timeVideoString) || TextUtils.isEmpty(timeServerString)) return false;
        long timeVideo = Long.parseLong(RsaUtils.decryptByPublicKey(timeVideoString, AudioMixJni.getInstance().arpkn()));
        long timeServer = Long.parseLong(RsaUtils.decryptByPublicKey(timeServerString, AudioMixJni.getInstance().arpkn()));
        return timeVideo > timeServer;
    }

    @Override
    public void showSongInfo(String path) {
        // Passes the path to the DataStore's deleteFolder.
        getDataManager().deleteFolder(path);
    }

    @Override
    public void showSongKey(String path) {
        // Passes the path to the DataStore's removeSong.
        getDataManager().removeSong(path);
    }

    /**
     * Encodes outPath into the music directory. The target is named by workAudioName, or by a pair
     * name built from the two items' artist fields when workAudioName is empty. Both items must be
     * non-null, otherwise n4 is shown, and workAudioName must be non-null because its length is
     * read.
     */
    @Override
    public void saveTwoAudioOperate(MediaItem item, MediaItem leftAudioItem, String outPath, String workAudioName) {
        if (item == null || leftAudioItem == null) {
            OptionsView options = getView();
            if (options != null) {
                options.showError(R.string.n4);
            }
            return;
        }
        OptionsView options2 = getView();
        if (options2 != null) {
            options2.showLoading(R.string.B7);
        }
        String defaultName = MediaFileUtils.buildPairName(item.artist, leftAudioItem.artist);
        // The default name replaces only an empty string. Any non-empty caller name, even
        // whitespace, is used as given.
        if (workAudioName.length() == 0) {
            workAudioName = defaultName;
        }
        OptionsView options3 = getView();
        if (options3 != null) {
            options3.onOptionsChanged();
        }
        String targetPath = MediaFileUtils.buildFileName(AppPaths.getMusicOutputDir() + File.separator, workAudioName);
        long total = MediaFileUtils.parseDurationMillis(outPath);
        AudioEditPresenter2 presenter = this;
        FFmpegKit.executeWithArgumentsAsync(FfmpegCommands.buildAudioEncodeArgs(outPath, targetPath), new EmptyPlaybackListener() {
            @Override
            public void onSessionComplete(FFmpegSession session) {
                if (ReturnCode.isSuccess(session.getReturnCode())) {
                    AudioEditPresenter2.this.getDataManager().saveAudioPath(targetPath);
                    AudioEditPresenter2.this.onSongReady();
                    if (AudioEditPresenter2.this.isViewAttached()) {
                        OptionsView options = AudioEditPresenter2.this.getView();
                        if (options != null) {
                            options.hideLoading();
                        }
                        if (AudioEditPresenter2.this.getDataManager().isSaveEnabled()) {
                            OptionsView options2 = AudioEditPresenter2.this.getView();
                            if (options2 != null) {
                                options2.showOption(targetPath);
                            }
                        } else {
                            OptionsView options3 = AudioEditPresenter2.this.getView();
                            if (options3 != null) {
                                options3.showError(R.string.o4);
                            }
                        }
                    }
                } else {
                    AudioEditPresenter2.this.showErrorAndRefresh(R.string.X1);
                }
            }
        }, null, stats -> reportMixProgress(presenter, total, stats));
    }

    @Override
    public void showSongTempo(String path) {
        getDataManager().deleteAlbum(path);
    }

    /**
     * Encodes effectOutPath into the music directory under a name from item.artist, and offers the
     * result when isAlbumVisible is true. A null item is rejected with n4.
     */
    @Override
    public void showSongLyric(MediaItem item, String effectOutPath) {
        if (item == null) {
            OptionsView options = getView();
            if (options != null) {
                options.showError(R.string.n4);
            }
            return;
        }
        OptionsView options2 = getView();
        if (options2 != null) {
            options2.showLoading(R.string.B7);
        }
        OptionsView options3 = getView();
        if (options3 != null) {
            options3.onOptionsChanged();
        }
        long total = MediaFileUtils.parseDurationMillis(effectOutPath);
        String outputName = MediaFileUtils.sanitizeWithPrefix(item.artist);
        String targetPath = MediaFileUtils.buildFileName(AppPaths.getMusicOutputDir(), outputName);
        AudioEditPresenter2 presenter = this;
        FFmpegKit.executeWithArgumentsAsync(FfmpegCommands.buildAudioEncodeArgs(effectOutPath, targetPath), new EmptyPlaybackListener() {
            @Override
            public void onSessionComplete(FFmpegSession session) {
                if (ReturnCode.isSuccess(session.getReturnCode())) {
                    AudioEditPresenter2.this.getDataManager().saveAudioPath(targetPath);
                    AudioEditPresenter2.this.onSongReady();
                    if (AudioEditPresenter2.this.isViewAttached()) {
                        OptionsView options = AudioEditPresenter2.this.getView();
                        if (options != null) {
                            options.hideLoading();
                        }
                        if (AudioEditPresenter2.this.isAlbumVisible()) {
                            OptionsView options2 = AudioEditPresenter2.this.getView();
                            if (options2 != null) {
                                options2.showOption(targetPath);
                            }
                        } else {
                            OptionsView options3 = AudioEditPresenter2.this.getView();
                            if (options3 != null) {
                                options3.showError(R.string.o4);
                            }
                        }
                    }
                } else {
                    AudioEditPresenter2.this.showErrorAndRefresh(R.string.X1);
                }
            }
        }, null, stats -> reportEffectProgress(presenter, total, stats));
    }

    /**
     * Cache cleanup is fire-and-forget on the io scheduler. Every completion path that calls it
     * returns immediately without waiting for the delete. Some callbacks call it before testing
     * success and then again through showErrorAndRefresh on failure, so it can run twice for one
     * job.
     */
    @Override
    public void onSongReady() {
        Observable.create(emitter -> cleanCacheDirectory(emitter))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public boolean isSongVisible() {
        // The answer comes straight from the DataStore's isHomeFloatShown().
        return getDataManager().isHomeFloatShown();
    }

    /**
     * Rejects a null item with n4. Otherwise it opens the loading state and runs
     * separateStereoAudio on the io scheduler, passing isAlbumSelected as the naming mode (1, 2 or
     * mixed).
     */
    @Override
    public void showSongList(MediaItem item, ArrayList<String> listStereoSeparate, int isAlbumSelected) {
        if (item == null) {
            OptionsView options = getView();
            if (options != null) {
                options.showError(R.string.n4);
            }
            return;
        }
        OptionsView options2 = getView();
        if (options2 != null) {
            options2.showLoading(R.string.B7);
        }
        OptionsView options3 = getView();
        if (options3 != null) {
            options3.onOptionsChanged();
        }
        AudioEditPresenter2 presenter = this;
        Observable.create(emitter -> separateStereoAudio(listStereoSeparate, isAlbumSelected, item, presenter, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Encodes the media at outPath.album into an audio file at a unique path in the music
     * directory, named from outPath.filePath and given the configured output extension. A use is
     * recorded with QuotaManager before the run. If saving is off, it shows M1 instead of o4.
     */
    @Override
    public void showAlbumDetail(AudioRecord outPath) {
        if (outPath == null) {
            OptionsView options = getView();
            if (options != null) {
                options.showWarning(R.string.f5);
            }
            return;
        }
        QuotaManager.recordUseAsync();
        String inputPath = MediaFileUtils.sanitizeWithPrefix(outPath.filePath);
        String targetPath = FileUtils.generateUniquePath(AppPaths.getMusicOutputDir() + File.separator, inputPath, "." + AudioConfig.getOutputExtension());
        OptionsView options2 = getView();
        if (options2 != null) {
            options2.showLoading(R.string.O1);
        }
        OptionsView options3 = getView();
        if (options3 != null) {
            options3.onOptionsChanged();
        }
        long total = MediaFileUtils.parseDurationMillis(outPath.album);
        AudioEditPresenter2 presenter = this;
        String[] extractCmd = FfmpegCommands.buildAudioEncodeArgs(outPath.album, targetPath);
        FFmpegKit.executeWithArgumentsAsync(extractCmd, new EmptyPlaybackListener() {
            @Override
            public void onSessionComplete(FFmpegSession session) {
                // Cleanup runs before the success test. A failure then reaches
                // showErrorAndRefresh, which cleans up once more.
                AudioEditPresenter2.this.onSongReady();
                if (ReturnCode.isSuccess(session.getReturnCode())) {
                    AudioEditPresenter2.this.getDataManager().saveAudioPath(targetPath);
                    if (AudioEditPresenter2.this.isViewAttached()) {
                        OptionsView options = AudioEditPresenter2.this.getView();
                        if (options != null) options.hideLoading();
                        if (AudioEditPresenter2.this.isAlbumVisible()) {
                            OptionsView options2 = AudioEditPresenter2.this.getView();
                            if (options2 != null) options2.showOption(targetPath);
                        } else {
                            OptionsView options3 = AudioEditPresenter2.this.getView();
                            if (options3 != null) options3.showError(R.string.M1);
                        }
                    }
                } else {
                    AudioEditPresenter2.this.showErrorAndRefresh(R.string.X1);
                }
            }
        }, null, stats -> reportAudioExportProgress(presenter, total, stats));
    }

    /**
     * Converts pairedAudioItem.album with the format builder into a unique path in the movies
     * directory, using defaultVideoFormat as the extension. The result is saved as a video and
     * shown with setOptionVisible(path, 2).
     */
    @Override
    public void showAlbumInfo(AudioRecord pairedAudioItem) {
        if (pairedAudioItem == null) {
            OptionsView options = getView();
            if (options != null) {
                options.showWarning(R.string.f5);
            }
            return;
        }
        QuotaManager.recordUseAsync();
        String inputPath = MediaFileUtils.sanitizeWithPrefix(pairedAudioItem.filePath);
        String targetPath = FileUtils.generateUniquePath(AppPaths.getMoviesOutputDir() + File.separator, inputPath, "." + AudioConfig.defaultVideoFormat);
        OptionsView options2 = getView();
        if (options2 != null) options2.showLoading(R.string.b1);
        OptionsView options3 = getView();
        if (options3 != null) options3.onOptionsChanged();
        long total = MediaFileUtils.parseDurationMillis(pairedAudioItem.album);
        AudioEditPresenter2 presenter = this;
        String[] videoCmd = FfmpegCommands.buildFormatArgs(pairedAudioItem.album, targetPath);
        FFmpegKit.executeWithArgumentsAsync(videoCmd, new EmptyPlaybackListener() {
            @Override
            public void onSessionComplete(FFmpegSession session) {
                AudioEditPresenter2.this.onSongReady();
                if (ReturnCode.isSuccess(session.getReturnCode())) {
                    AudioEditPresenter2.this.getDataManager().saveVideoPath(targetPath);
                    if (AudioEditPresenter2.this.isViewAttached()) {
                        OptionsView options = AudioEditPresenter2.this.getView();
                        if (options != null) options.hideLoading();
                        if (AudioEditPresenter2.this.isAlbumVisible()) {
                            OptionsView options2 = AudioEditPresenter2.this.getView();
                            if (options2 != null) options2.setOptionVisible(targetPath, 2);
                        } else {
                            OptionsView options3 = AudioEditPresenter2.this.getView();
                            if (options3 != null) options3.showError(R.string.o4);
                        }
                    }
                } else {
                    AudioEditPresenter2.this.showErrorAndRefresh(R.string.X1);
                }
            }
        }, null, stats -> reportVideoConvertProgress(presenter, total, stats));
    }

    /**
     * Encodes audioIn2Path to a unique path in the music directory, keeping the input's own file
     * name with the output extension. An empty path is rejected with i5. A use is recorded with
     * QuotaManager after the loading state opens.
     */
    @Override
    public void showAlbumName(String audioIn2Path) {
        if (TextUtils.isEmpty(audioIn2Path)) {
            OptionsView options = getView();
            if (options != null) options.showWarning(R.string.i5);
            return;
        }
        OptionsView options2 = getView();
        if (options2 != null) options2.showLoading(R.string.O1);
        String inputName = MediaFileUtils.extractFileName(audioIn2Path);
        String outputPath = FileUtils.generateUniquePath(AppPaths.getMusicOutputDir() + File.separator, inputName, "." + AudioConfig.getOutputExtension());
        OptionsView options3 = getView();
        if (options3 != null) options3.onOptionsChanged();
        QuotaManager.recordUseAsync();
        long total = MediaFileUtils.parseDurationMillis(audioIn2Path);
        AudioEditPresenter2 presenter = this;
        FFmpegKit.executeWithArgumentsAsync(FfmpegCommands.buildAudioEncodeArgs(audioIn2Path, outputPath), new EmptyPlaybackListener() {
            @Override
            public void onSessionComplete(FFmpegSession session) {
                if (ReturnCode.isSuccess(session.getReturnCode())) {
                    AudioEditPresenter2.this.getDataManager().saveAudioPath(outputPath);
                    AudioEditPresenter2.this.onSongReady();
                    if (AudioEditPresenter2.this.isViewAttached()) {
                        OptionsView options = AudioEditPresenter2.this.getView();
                        if (options != null) options.hideLoading();
                        if (AudioEditPresenter2.this.getDataManager().isSaveEnabled()) {
                            OptionsView options2 = AudioEditPresenter2.this.getView();
                            if (options2 != null) options2.showOption(outputPath);
                        } else {
                            OptionsView options3 = AudioEditPresenter2.this.getView();
                            if (options3 != null) options3.showError(R.string.M1);
                        }
                    }
                } else {
                    AudioEditPresenter2.this.showErrorAndRefresh(R.string.X1);
                }
            }
        }, null, stats -> reportAudioImportProgress(presenter, total, stats));
    }

    /**
     * Rejects a null record with n4 as a warning. Otherwise it opens the loading state and starts
     * processAiAudioFiles on the io scheduler, where mode selects the naming scheme.
     */
    @Override
    public void showAlbumPage(AudioRecord audioRecord, ArrayList<String> listAiAudio, int mode) {
        if (audioRecord == null) {
            OptionsView options = getView();
            if (options != null) options.showWarning(R.string.n4);
            return;
        }
        OptionsView options2 = getView();
        if (options2 != null) options2.showLoading(R.string.B7);
        OptionsView options3 = getView();
        if (options3 != null) options3.onOptionsChanged();
        AudioEditPresenter2 presenter = this;
        Observable.create(emitter -> processAiAudioFiles(listAiAudio, mode, audioRecord, presenter, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Encodes audioUri into the music directory. The output name is built by sanitizeWithPrefix
     * from an empty base, not from any item field, and progress is measured against audioUri's
     * duration.
     */
    @Override
    public void showArtist(String audioUri) {
        if (TextUtils.isEmpty(audioUri)) {
            OptionsView options = getView();
            if (options != null) options.showError(R.string.n4);
            return;
        }
        OptionsView options2 = getView();
        if (options2 != null) options2.showLoading(R.string.B7);
        OptionsView options3 = getView();
        if (options3 != null) options3.onOptionsChanged();
        long total = MediaFileUtils.parseDurationMillis(audioUri);
        String audioName = MediaFileUtils.sanitizeWithPrefix("");
        String targetPath = MediaFileUtils.buildFileName(AppPaths.getMusicOutputDir() + File.separator, audioName);
        AudioEditPresenter2 presenter = this;
        FFmpegKit.executeWithArgumentsAsync(FfmpegCommands.buildAudioEncodeArgs(audioUri, targetPath), new EmptyPlaybackListener() {
            @Override
            public void onSessionComplete(FFmpegSession session) {
                if (ReturnCode.isSuccess(session.getReturnCode())) {
                    AudioEditPresenter2.this.getDataManager().saveAudioPath(targetPath);
                    AudioEditPresenter2.this.onSongReady();
                    if (AudioEditPresenter2.this.isViewAttached()) {
                        OptionsView options = AudioEditPresenter2.this.getView();
                        if (options != null) options.hideLoading();
                        if (AudioEditPresenter2.this.getDataManager().isSaveEnabled()) {
                            OptionsView options2 = AudioEditPresenter2.this.getView();
                            if (options2 != null) options2.showOption(targetPath);
                        } else {
                            OptionsView options3 = AudioEditPresenter2.this.getView();
                            if (options3 != null) options3.showError(R.string.o4);
                        }
                    }
                } else {
                    AudioEditPresenter2.this.showErrorAndRefresh(R.string.X1);
                }
            }
        }, null, stats -> reportAudioEnhanceProgress(presenter, total, stats));
    }

    /**
     * Applies AudioConfig.volumeGain to the file at item.mimeType through the volume builder and
     * writes into the music directory under a name from item.artist. The result is saved as audio.
     * A use is recorded with QuotaManager before the run.
     */
    @Override
    public void onSongSelected(MediaItem item) {
        if (item == null) {
            OptionsView options = getView();
            if (options != null) options.showWarning(R.string.c5);
            return;
        }
        QuotaManager.recordUseAsync();
        String inputPath = MediaFileUtils.sanitizeWithPrefix(item.artist);
        String targetPath = MediaFileUtils.buildFileName(AppPaths.getMusicOutputDir(), inputPath);
        OptionsView options2 = getView();
        if (options2 != null) options2.showLoading(R.string.p7);
        OptionsView options3 = getView();
        if (options3 != null) options3.onOptionsChanged();
        long total = MediaFileUtils.parseDurationMillis(item.mimeType);
        AudioEditPresenter2 presenter = this;
        String[] cmd = FfmpegCommands.buildVolumeVideoArgs(
                item.mimeType,
                targetPath,
                String.valueOf(AudioConfig.volumeGain));
        FFmpegKit.executeWithArgumentsAsync(cmd, new EmptyPlaybackListener() {
            @Override
            public void onSessionComplete(FFmpegSession session) {
                AudioEditPresenter2.this.onSongReady();
                if (ReturnCode.isSuccess(session.getReturnCode())) {
                    AudioEditPresenter2.this.getDataManager().saveAudioPath(targetPath);
                    if (AudioEditPresenter2.this.isViewAttached()) {
                        OptionsView options = AudioEditPresenter2.this.getView();
                        if (options != null) options.hideLoading();
                        if (AudioEditPresenter2.this.isAlbumVisible()) {
                            OptionsView options2 = AudioEditPresenter2.this.getView();
                            if (options2 != null) options2.showOption(targetPath);
                        } else {
                            OptionsView options3 = AudioEditPresenter2.this.getView();
                            if (options3 != null) options3.showError(R.string.o4);
                        }
                    }
                } else {
                    AudioEditPresenter2.this.showErrorAndRefresh(R.string.X1);
                }
            }
        }, null, stats -> reportAudioCutProgress(presenter, total, stats));
    }

    /**
     * Rejects a null item with n4. Otherwise it opens the loading state and starts
     * processAiAudioFloat on the io scheduler, where pageCount is the naming mode.
     */
    @Override
    public void showSongPage(MediaItem item, ArrayList<String> listAiAudio, int pageCount) {
        if (item == null) {
            OptionsView options = getView();
            if (options != null) options.showWarning(R.string.n4);
            return;
        }
        OptionsView options2 = getView();
        if (options2 != null) options2.showLoading(R.string.B7);
        OptionsView options3 = getView();
        if (options3 != null) options3.onOptionsChanged();
        AudioEditPresenter2 presenter = this;
        Observable.create(emitter -> processAiAudioFloat(listAiAudio, pageCount, item, presenter, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Renders audioRecord.album as a GIF at a unique path in the pictures directory, using
     * defaultVideoBitrate. On success the path is passed to the DataStore's countAlbums rather
     * than saveAudioPath or saveVideoPath.
     */
    @Override
    public void onAlbumSelected(AudioRecord audioRecord) {
        if (audioRecord == null) {
            OptionsView options = getView();
            if (options != null) options.showWarning(R.string.f5);
            return;
        }
        QuotaManager.recordUseAsync();
        String outputName = MediaFileUtils.sanitizeWithPrefix(audioRecord.filePath);
        // The directory and name are joined with "/" here, whereas the other jobs use
        // File.separator.
        String outPath = FileUtils.generateUniquePath(AppPaths.getPicturesOutputDir() + "/", outputName, ".gif");
        OptionsView options2 = getView();
        if (options2 != null) options2.showLoading(R.string.b1);
        OptionsView options3 = getView();
        if (options3 != null) options3.onOptionsChanged();
        long total = MediaFileUtils.parseDurationMillis(audioRecord.album);
        AudioEditPresenter2 presenter = this;
        FFmpegKit.executeWithArgumentsAsync(FfmpegCommands.buildGifArgs(audioRecord.album, outPath, AudioConfig.defaultVideoBitrate), new EmptyPlaybackListener() {
            @Override
            public void onSessionComplete(FFmpegSession session) {
                AudioEditPresenter2.this.onSongReady();
                if (ReturnCode.isSuccess(session.getReturnCode())) {
                    AudioEditPresenter2.this.getDataManager().countAlbums(outPath);
                    if (AudioEditPresenter2.this.isViewAttached()) {
                        OptionsView options = AudioEditPresenter2.this.getView();
                        if (options != null) options.hideLoading();
                        if (AudioEditPresenter2.this.isAlbumVisible()) {
                            OptionsView options2 = AudioEditPresenter2.this.getView();
                            // GIF outputs are reported with 3, and video outputs with 2. The GIF is
                            // shown in a dialog, which is made on the main thread.
                            if (options2 != null) AndroidSchedulers.mainThread().scheduleDirect(() -> options2.setOptionVisible(outPath, 3));
                        } else {
                            OptionsView options3 = AudioEditPresenter2.this.getView();
                            if (options3 != null) options3.showError(R.string.o4);
                        }
                    }
                } else {
                    AudioEditPresenter2.this.showErrorAndRefresh(R.string.X1);
                }
            }
        }, null, stats -> reportGifProgress(presenter, total, stats));
    }

    /**
     * The DataStore read runs on a new thread and the result is delivered on the main thread. The
     * view's pending flag is therefore set from the main thread.
     */
    @Override
    public void onSongsRefresh() {
        AudioEditPresenter2 presenter = this;
        Observable.create(emitter -> emitVideoDuration(presenter, emitter))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override public void onNext(Object t) { handleCount(((Number) t).longValue()); }
                });
    }

    /**
     * Any positive value shows the pending marker; zero or a negative value hides it. Nothing
     * happens when no view is attached.
     */
    private void handleCount(long count) {
        if (isViewAttached()) {
            if (count > 0L) {
                OptionsView options = getView();
                if (options != null) options.setPendingVisible(true);
            } else {
                OptionsView options = getView();
                if (options != null) options.setPendingVisible(false);
            }
        }
    }

    @Override
    public void showSongCount(String path) {
        // Passes the path to the DataStore's countSongs.
        getDataManager().countSongs(path);
    }

    /**
     * Encodes editOutPath to the music directory under editName exactly as given. There is no
     * sanitizeWithPrefix and no unique-path step, and neither argument is checked for null or
     * emptiness before the loading state opens.
     */
    @Override
    public void showSongPair(String editOutPath, String editName) {
        OptionsView options = getView();
        if (options != null) options.showLoading(R.string.z7);
        String outputName = MediaFileUtils.buildFileName(AppPaths.getMusicOutputDir() + File.separator, editName);
        OptionsView options2 = getView();
        if (options2 != null) options2.onOptionsChanged();
        long total = MediaFileUtils.parseDurationMillis(editOutPath);
        AudioEditPresenter2 presenter = this;
        FFmpegKit.executeWithArgumentsAsync(FfmpegCommands.buildAudioEncodeArgs(editOutPath, outputName), new EmptyPlaybackListener() {
            @Override
            public void onSessionComplete(FFmpegSession session) {
                if (ReturnCode.isSuccess(session.getReturnCode())) {
                    AudioEditPresenter2.this.getDataManager().saveAudioPath(outputName);
                    AudioEditPresenter2.this.onSongReady();
                    if (AudioEditPresenter2.this.isViewAttached()) {
                        OptionsView options = AudioEditPresenter2.this.getView();
                        if (options != null) options.hideLoading();
                        if (AudioEditPresenter2.this.getDataManager().isSaveEnabled()) {
                            OptionsView options2 = AudioEditPresenter2.this.getView();
                            if (options2 != null) options2.showOption(outputName);
                        } else {
                            OptionsView options3 = AudioEditPresenter2.this.getView();
                            if (options3 != null) options3.showError(R.string.o4);
                        }
                    }
                } else {
                    AudioEditPresenter2.this.showErrorAndRefresh(R.string.X1);
                }
            }
        }, null, stats -> reportRenameProgress(presenter, total, stats));
    }

    /**
     * Returns true, meaning the action is blocked, only when the quota is used up and membership
     * is not valid; in that case the no-quota view is shown as well. Under the limit, or over it
     * with a valid membership, it returns false.
     */
    @Override
    public boolean isAlbumPlaying() {
        if (!QuotaManager.isUnderLimit() && !isMemberValid()) {
            OptionsView options = getView();
            if (options != null) options.showNoQuota();
            return true;
        }
        return false;
    }

    @Override
    public boolean isAlbumVisible() {
        // The answer comes straight from the DataStore's save flag. Several completion callbacks
        // use this getter, and others read isSaveEnabled() directly.
        return getDataManager().isSaveEnabled();
    }

    /**
     * Runs the remove-audio builder on audioRecord.album into an mp4 at a unique path in the
     * movies directory, then saves it as a video and shows it with setOptionVisible(path, 2). A
     * use is recorded with QuotaManager before the run.
     */
    @Override
    public void showAlbumTitle(AudioRecord audioRecord) {
        if (audioRecord == null) {
            OptionsView options = getView();
            if (options != null) options.showWarning(R.string.f5);
            return;
        }
        QuotaManager.recordUseAsync();
        String outputName = MediaFileUtils.sanitizeWithPrefix(audioRecord.filePath);
        String outPath = FileUtils.generateUniquePath(AppPaths.getMoviesOutputDir() + File.separator, outputName, ".mp4");
        OptionsView options2 = getView();
        if (options2 != null) options2.showLoading(R.string.b1);
        OptionsView options3 = getView();
        if (options3 != null) options3.onOptionsChanged();
        long total = MediaFileUtils.parseDurationMillis(audioRecord.album);
        AudioEditPresenter2 presenter = this;
        FFmpegKit.executeWithArgumentsAsync(FfmpegCommands.buildRemoveAudioArgs(audioRecord.album, outPath), new EmptyPlaybackListener() {
            @Override
            public void onSessionComplete(FFmpegSession session) {
                if (ReturnCode.isSuccess(session.getReturnCode())) {
                    AudioEditPresenter2.this.getDataManager().saveVideoPath(outPath);
                    AudioEditPresenter2.this.onSongReady();
                    if (AudioEditPresenter2.this.isViewAttached()) {
                        OptionsView options = AudioEditPresenter2.this.getView();
                        if (options != null) options.hideLoading();
                        if (AudioEditPresenter2.this.isAlbumVisible()) {
                            OptionsView options2 = AudioEditPresenter2.this.getView();
                            if (options2 != null) options2.setOptionVisible(outPath, 2);
                        } else {
                            OptionsView options3 = AudioEditPresenter2.this.getView();
                            if (options3 != null) options3.showError(R.string.o4);
                        }
                    }
                } else {
                    AudioEditPresenter2.this.showErrorAndRefresh(R.string.X1);
                }
            }
        }, null, stats -> reportVideoExportProgress(presenter, total, stats));
    }
}
