/*
 * Exports a video with new or adjusted audio through FFmpeg, reports progress and results to a
 * HintView, and runs a membership check. showExportOptions mixes the instrument and vocal tracks
 * into a cache file and muxes that file with the video on an io thread, then handles a single
 * Boolean on the main thread. showExportPath and showExportResult each run one command
 * asynchronously, send progress to the view through the two static report methods, and check the
 * session when it completes. When saving, showExportOptions and showExportResult replace the
 * caller's output path with a unique mp4 name in the movies directory and record it in the
 * DataStore; previews keep the given path. resetExport runs checkAuthExpiry on a new thread and
 * hands any item to ExitObserver after 2500 ms.
 */
package app.presenter;

import android.text.TextUtils;

import app.config.AppPaths;
import app.config.AudioConfig;
import app.contract.ExportDialogView;
import app.contract.HintView;
import app.model.DataStore;
import app.process.AudioConverter;
import app.process.FFmpegSession;
import app.process.Statistics;
import app.process.TaskId;
import app.quota.QuotaManager;
import app.rx.observer.EmptyPlaybackListener;
import app.rx.observer.SimpleObserver;

import com.elnelin.R;
import com.elnelin.framework.utils.ArrayUtils;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class VideoMixPresenter<V extends HintView> extends AudioBasePresenter<V> implements ExportDialogView<V> {

    public VideoMixPresenter(DataStore dataManager) {
        super(dataManager);
        Intrinsics.checkNotNullParameter(dataManager, "dataManager");
    }

    // Emits once when the membership has expired or its stored dates cannot be read.
    public static final void checkAuthExpiry(final VideoMixPresenter videoMixPresenter, ObservableEmitter emitter) {
        Intrinsics.checkNotNullParameter(videoMixPresenter, "this$0");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        try {
            // Only an empty-string marker is ever emitted, and its value carries nothing.
            String str = "";
            String curServerTimeStrDec = "";
            String memEndTimeStrDec = "";
            String curServerTimeStr = videoMixPresenter.getDataManager().getCurrentServerTimeSc();
            String memEndTimeStr = videoMixPresenter.getDataManager().getMemEndTime();
            // Each stored value is decrypted only if it is non-empty, using the key from
            // AudioMixJni's arpkn().
            if (!TextUtils.isEmpty(curServerTimeStr)) {
                curServerTimeStrDec = RsaUtils.rsaDecrypt(curServerTimeStr, AudioMixJni.getInstance().arpkn());
            }
            if (!TextUtils.isEmpty(memEndTimeStr)) {
                memEndTimeStrDec = RsaUtils.rsaDecrypt(memEndTimeStr, AudioMixJni.getInstance().arpkn());
            }
            // Non-members never reach the error in this branch.
            if (videoMixPresenter.isMemberValid()) {
                // The method returns silently only when both dates decode and the membership end
                // is at or after the server time. For example, end 2000 against server 1999
                // returns, while end 1998 emits.
                if (!TextUtils.isEmpty(curServerTimeStrDec) && !TextUtils.isEmpty(memEndTimeStrDec) && Long.parseLong(memEndTimeStrDec) >= Long.parseLong(curServerTimeStrDec)) {
                    return;
                }
                videoMixPresenter.showError();
                emitter.onNext(str);
            }
        } catch (Exception e) {
            videoMixPresenter.showError();
            emitter.onNext("");
        }
    }

    @Override
    public void showExportOptions(final String videoPath, final String instrumentPath, final String vocalPath, final String videoVolAudioCachePath, String videoOutPath, final boolean z) {
        Intrinsics.checkNotNullParameter(videoPath, "videoPath");
        Intrinsics.checkNotNullParameter(instrumentPath, "instrumentPath");
        Intrinsics.checkNotNullParameter(vocalPath, "vocalPath");
        Intrinsics.checkNotNullParameter(videoVolAudioCachePath, "videoVolAudioCachePath");
        Intrinsics.checkNotNullParameter(videoOutPath, "videoOutPath");
        // The output path is held in an ObjectRef because the inner classes below can capture only
        // effectively final locals, yet a save replaces the path.
        final ObjectRef<String> objectRef = new ObjectRef<>();
        objectRef.element = videoOutPath;
        HintView hintView = (HintView) getView();
        if (hintView != null) {
            // z selects preview mode: it shows generating_preview and keeps videoOutPath.
            // Otherwise the method shows saving.
            hintView.showLoading(z ? R.string.generating_preview : R.string.saving);
        }
        if (!z) {
            // A save writes to the movies output directory under the sanitized, prefixed source
            // name with a .mp4 extension, made unique by FileUtils.
            String generateUniquePath = FileUtils.generateUniquePath(AppPaths.getMoviesOutputDir() + File.separator, MediaFileUtils.sanitizeWithPrefix(FileUtils.getFileNameWithoutExtension(videoPath)), ".mp4");
            Intrinsics.checkNotNullExpressionValue(generateUniquePath, "makeUniqueFileName(Const… targetAudioName, \".mp4\")");
            objectRef.element = generateUniquePath;
        }
        // Both FFmpeg steps in runVideoExport run to completion on the subscribing thread, so they
        // are put on the io scheduler. The Boolean result comes back on the main thread.
        Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter observableEmitter) {
                VideoMixPresenter.runVideoExport(instrumentPath, vocalPath, videoVolAudioCachePath, videoPath, objectRef, observableEmitter);
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<Object>() {
            @Override
            public void onNext(Object o) {
                Intrinsics.checkNotNullParameter(o, "o");
                // Nothing is shown if the view detached during the export.
                if (VideoMixPresenter.this.isViewAttached()) {
                    HintView hintView = (HintView) VideoMixPresenter.this.getView();
                    if (hintView != null) {
                        hintView.hideLoading();
                    }
                    // A failed step shows process_failed. A preview only shows the path. A save
                    // also adds it to the video library before showing it.
                    if (!(Boolean) o) {
                        HintView hintView4 = (HintView) VideoMixPresenter.this.getView();
                        if (hintView4 != null) {
                            hintView4.showFailureRes(R.string.process_failed);
                        }
                    } else if (z) {
                        HintView hintView2 = (HintView) VideoMixPresenter.this.getView();
                        if (hintView2 != null) {
                            hintView2.showWarning((String) objectRef.element);
                        }
                    } else {
                        // Only saves are recorded with saveVideoPath; previews are not.
                        VideoMixPresenter.this.getDataManager().saveVideoPath((String) objectRef.element);
                        HintView hintView3 = (HintView) VideoMixPresenter.this.getView();
                        if (hintView3 != null) {
                            hintView3.showHint((String) objectRef.element);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void showExportPath(final String videoPath, final String audioCachePath) {
        Intrinsics.checkNotNullParameter(videoPath, "videoPath");
        Intrinsics.checkNotNullParameter(audioCachePath, "audioCachePath");
        HintView hintView = (HintView) getView();
        if (hintView != null) {
            hintView.showProgressDialog(R.string.processing);
        }
        // The video's duration is read up front as the total for progress percentages.
        final long duration = MediaFileUtils.parseDurationMillis(videoPath);
        // buildClampSampleRateArgs builds the command from videoPath and audioCachePath, and the
        // command runs asynchronously. The listener overrides only the completion callback.
        AudioConverter.executeAsync(FfmpegCommands.buildClampSampleRateArgs(videoPath, audioCachePath), new EmptyPlaybackListener() {
            @Override
            public void onSessionComplete(FFmpegSession fFmpegSession) {
                Intrinsics.checkNotNullParameter(fFmpegSession, "session");
                // The completion may arrive after the view detached, in which case nothing is
                // shown.
                if (VideoMixPresenter.this.isViewAttached()) {
                    HintView hintView = (HintView) VideoMixPresenter.this.getView();
                    if (hintView != null) {
                        hintView.hideProgress();
                    }
                    // On success, the cache path is passed to showTip. On failure, process_failed
                    // is shown.
                    if (TaskId.isCurrent(fFmpegSession.getTaskId())) {
                        HintView hintView2 = (HintView) VideoMixPresenter.this.getView();
                        if (hintView2 != null) {
                            hintView2.showTip(audioCachePath);
                            return;
                        }
                        return;
                    }
                    HintView hintView3 = (HintView) VideoMixPresenter.this.getView();
                    if (hintView3 != null) {
                        hintView3.showFailureRes(R.string.process_failed);
                    }
                }
            }
        }, null, statistics -> VideoMixPresenter.reportFfmpegProgress(this, duration, statistics));
    }

    @Override
    public void showExportResult(final String videoPath, final String videoOutPath, final boolean z) {
        Intrinsics.checkNotNullParameter(videoPath, "videoPath");
        Intrinsics.checkNotNullParameter(videoOutPath, "videoOutPath");
        // An empty video path stops here with no_video_selected, before any dialog or command.
        if (TextUtils.isEmpty(videoPath)) {
            HintView hintView = (HintView) getView();
            if (hintView != null) {
                hintView.showErrorRes(R.string.no_video_selected);
                return;
            }
            return;
        }
        final ObjectRef<String> objectRef = new ObjectRef<>();
        objectRef.element = videoOutPath;
        HintView hintView2 = (HintView) getView();
        if (hintView2 != null) {
            // This makes the same preview-or-save choice as showExportOptions, but shows a
            // progress dialog instead of loading.
            hintView2.showProgressDialog(z ? R.string.generating_preview : R.string.saving);
        }
        if (!z) {
            String generateUniquePath = FileUtils.generateUniquePath(AppPaths.getMoviesOutputDir() + File.separator, MediaFileUtils.sanitizeWithPrefix(FileUtils.getFileNameWithoutExtension(videoPath)), ".mp4");
            Intrinsics.checkNotNullExpressionValue(generateUniquePath, "makeUniqueFileName(Const… targetAudioName, \".mp4\")");
            objectRef.element = generateUniquePath;
        }
        final long duration = MediaFileUtils.parseDurationMillis(videoPath);
        // A single command reads the video and writes straight into the chosen output path, with
        // AudioConfig.stereoWidth passed as a parameter.
        AudioConverter.executeAsync(FfmpegCommands.buildVolumeVideoArgs(videoPath, (String) objectRef.element, String.valueOf(AudioConfig.stereoWidth)), new EmptyPlaybackListener() {
            @Override
            public void onSessionComplete(FFmpegSession fFmpegSession) {
                Intrinsics.checkNotNullParameter(fFmpegSession, "session");
                if (VideoMixPresenter.this.isViewAttached()) {
                    HintView hintView = (HintView) VideoMixPresenter.this.getView();
                    if (hintView != null) {
                        hintView.hideProgress();
                    }
                    // On success, a preview shows the path with showWarning, while a save records
                    // it with saveVideoPath and shows it with showHint. On failure, process_failed
                    // is shown.
                    if (TaskId.isCurrent(fFmpegSession.getTaskId())) {
                        if (z) {
                            HintView hintView2 = (HintView) VideoMixPresenter.this.getView();
                            if (hintView2 != null) {
                                hintView2.showWarning((String) objectRef.element);
                                return;
                            }
                            return;
                        }
                        VideoMixPresenter.this.getDataManager().saveVideoPath((String) objectRef.element);
                        HintView hintView3 = (HintView) VideoMixPresenter.this.getView();
                        if (hintView3 != null) {
                            hintView3.showHint((String) objectRef.element);
                            return;
                        }
                        return;
                    }
                    HintView hintView4 = (HintView) VideoMixPresenter.this.getView();
                    if (hintView4 != null) {
                        hintView4.showFailureRes(R.string.process_failed);
                    }
                }
            }
        }, null, statistics -> VideoMixPresenter.reportExportStatistics(this, duration, statistics));
    }

    /**
     * The vocal and music volumes go through AI separation, which takes a free use: a member, or a
     * user with uses left, may start it.
     */
    @Override
    public boolean isAvailable() {
        return QuotaManager.isUnderLimit() || isMemberValid();
    }

    @Override
    public void resetExport() {
        // AudioMixJni's cv() runs on the calling thread before the check is scheduled.
        AudioMixJni.getInstance().cv();
        // checkAuthExpiry runs on a new thread. Any item it emits reaches ExitObserver on the main
        // thread 2500 ms later; with no item, nothing follows.
        Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter observableEmitter) {
                VideoMixPresenter.checkAuthExpiry(VideoMixPresenter.this, observableEmitter);
            }
        })
            .delay(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ExitObserver());
    }

    // Mixes the two audio tracks into the cache file, then muxes it with the video.
    public static final void runVideoExport(String instrumentPath, String vocalPath, String videoVolAudioCachePath, String videoPath, ObjectRef videoOutPath, ObservableEmitter emitter) {
        Intrinsics.checkNotNullParameter(instrumentPath, "$instrumentPath");
        Intrinsics.checkNotNullParameter(vocalPath, "$vocalPath");
        Intrinsics.checkNotNullParameter(videoVolAudioCachePath, "$videoVolAudioCachePath");
        Intrinsics.checkNotNullParameter(videoPath, "$videoPath");
        Intrinsics.checkNotNullParameter(videoOutPath, "$videoOutPath");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        // The mix writes both tracks into videoVolAudioCachePath, passing "0", "0",
        // AudioConfig.surroundLevel, AudioConfig.noiseFloor and 2 to the builder. Each step's
        // success is TaskId.isCurrent on its session's task id.
        boolean mixed = TaskId.isCurrent(AudioConverter.execute(FfmpegCommands.buildLoopMixArgs(instrumentPath, vocalPath, videoVolAudioCachePath, "0", "0", String.valueOf(AudioConfig.surroundLevel), String.valueOf(AudioConfig.noiseFloor), 2)).getTaskId());
        // The mux reads the cache file written by the mix, so it must come after it. It runs
        // whether or not the mix succeeded, and the two results are combined below.
        boolean muxed = TaskId.isCurrent(AudioConverter.execute(FfmpegCommands.buildMuxAudioVideoArgs(videoPath, videoVolAudioCachePath, (String) videoOutPath.element)).getTaskId());
        // This single item, true when both steps succeeded, is what triggers the result handling
        // in showExportOptions.
        emitter.onNext(mixed && muxed);
        // The Observable completes after its single item.
        emitter.onComplete();
    }

    /**
     * Progress handler for showExportResult. ArrayUtils.calcPercent turns the elapsed time and the
     * duration read before launch into the value sent to the view. No update is sent while the
     * view is detached or before any time has elapsed.
     */
    public static final void reportExportStatistics(VideoMixPresenter videoMixPresenter, long duration, Statistics statistics) {
        Intrinsics.checkNotNullParameter(videoMixPresenter, "this$0");
        Intrinsics.checkNotNullParameter(statistics, "statistics");
        if (videoMixPresenter.isViewAttached() && statistics.getTime() > 0) {
            int p = ArrayUtils.calcPercent(statistics.getTime(), duration);
            HintView hintView = (HintView) videoMixPresenter.getView();
            if (hintView != null) {
                hintView.setLoadingProgress(p);
            }
        }
    }

    /**
     * Progress handler for showExportPath. It works like reportExportStatistics, except that it
     * does not null-check statistics first.
     */
    public static final void reportFfmpegProgress(VideoMixPresenter videoMixPresenter, long duration, Statistics statistics) {
        Intrinsics.checkNotNullParameter(videoMixPresenter, "this$0");
        if (videoMixPresenter.isViewAttached() && statistics.getTime() > 0) {
            int p = ArrayUtils.calcPercent(statistics.getTime(), duration);
            HintView hintView = (HintView) videoMixPresenter.getView();
            if (hintView != null) {
                hintView.setLoadingProgress(p);
            }
        }
    }
}
