/*
 * Trims videos in two ways. showTiming removes a range by calling the static trimVideo on an io
 * thread, which runs blocking FFmpeg calls for one of three cases and posts the result to the main
 * thread. showRange keeps a range with one asynchronous cut that reports progress and finishes in
 * onTrimFinished on the main thread. Both write a uniquely named MP4 to the movies output
 * directory and register successful outputs with the media library. resetTiming calls cv and then
 * runs the same delayed license check as the other presenters.
 */
package app.presenter;

import android.text.TextUtils;

import com.elnelin.R;
import com.elnelin.framework.utils.ArrayUtils;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.MediaInfoUtils;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import app.config.AppPaths;
import app.contract.TempoView;
import app.contract.TimingView;
import app.model.DataStore;

import app.process.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;
import app.process.Statistics;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class VideoTrimPresenter<V extends TempoView> extends AudioBasePresenter<V>
        implements TimingView<V> {

    public VideoTrimPresenter(DataStore dataManager) {
        super(dataManager);
    }

    @Override
    public void showTiming(final String inputVideoPath, final long startMs,
            final long endMs, final long totalDuration) {
        // showProcessing here pairs with hideProcessing in trimVideo, while showRange uses the
        // showLoading and hideLoading pair.
        if (getView() != null) {
            getView().showProcessing(R.string.video_trimming);
        }

        String baseName = MediaFileUtils.sanitizeWithPrefix(
                FileUtils.getFileNameWithoutExtension(inputVideoPath));
        final String videoOutPath = FileUtils.generateUniquePath(
                AppPaths.getMoviesOutputDir() + File.separator, baseName, ".mp4");

        // trimVideo does its work inside the subscribe function and emits nothing, so the bare
        // subscribe() only starts it on an io thread. The presenter is passed in because trimVideo
        // is static.
        Observable.create((ObservableOnSubscribe<Object>) emitter ->
                trimVideo(startMs, endMs, inputVideoPath, videoOutPath,
                        totalDuration, VideoTrimPresenter.this, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public void showRange(String inputVideoPath, long startMs, long endMs) {
        if (getView() != null) {
            getView().showLoading(R.string.video_trimming);
        }

        // Integer division drops sub-second parts before formatting. For example, start 1500 and
        // end 4200 pass 1 and 2700 / 1000 = 2 seconds.
        String startTime = MediaInfoUtils.formatDuration(startMs / 1000);
        String duration = MediaInfoUtils.formatDuration((endMs - startMs) / 1000);

        String baseName = MediaFileUtils.sanitizeWithPrefix(
                FileUtils.getFileNameWithoutExtension(inputVideoPath));
        final String videoOutPath = FileUtils.generateUniquePath(
                AppPaths.getMoviesOutputDir() + File.separator, baseName, ".mp4");

        // Duration is read from the input file and used only as the progress denominator.
        long totalDurationMs = MediaFileUtils.parseDurationMillis(inputVideoPath);

        String[] args = FfmpegCommands.buildCutArgs(
                startTime, duration, inputVideoPath, videoOutPath);

        // The completion callback reposts onTrimFinished to the main thread, so the view is
        // touched only there. The null argument is the log callback.
        FFmpegKit.executeWithArgumentsAsync(
                args,
                session -> AndroidSchedulers.mainThread().scheduleDirect(
                        () -> onTrimFinished(videoOutPath, session)),
                null,
                statistics -> reportProgress(totalDurationMs, statistics));
    }

    /**
     * startMs == 0 is tested first, so a range that starts at 0 and reaches the end still takes
     * the first branch. Each FFmpeg call blocks this thread until it finishes. Example with total
     * 60000: start 0, end 20000 cuts from second 20. Start 10000, end 60000 keeps seconds 0 to 10.
     * Start 10000, end 20000 cuts 0 to 10 and from 20, then joins the two parts.
     */
    private static void trimVideo(long startMs, long endMs,
            String inputVideoPath, String videoOutPath, long totalDuration,
            VideoTrimPresenter<? extends TempoView> self, ObservableEmitter<Object> emitter) {
        FFmpegSession result;
        if (startMs == 0) {
            // Trim from start: keep [endMs, total]
            String startTime = MediaInfoUtils.formatDuration(endMs / 1000L);
            String duration = "0";
            String[] args = FfmpegCommands.buildCutArgs(
                    startTime, duration, inputVideoPath, videoOutPath);
            result = FFmpegKit.executeWithArguments(args);
        } else if (endMs >= totalDuration) {
            // Trim from end: keep [0, startMs]
            String startTime = MediaInfoUtils.formatDuration(0);
            String duration = MediaInfoUtils.formatDuration(startMs / 1000L);
            String[] args = FfmpegCommands.buildCutArgs(
                    startTime, duration, inputVideoPath, videoOutPath);
            result = FFmpegKit.executeWithArguments(args);
        } else {
            // Trim from middle: concat [0, startMs] + [endMs, total]
            String cutPath1 = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".mp4");
            String cutPath2 = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".mp4");
            List<String> paths = new ArrayList<>(2);
            paths.add(cutPath1);
            paths.add(cutPath2);

            String[] args1 = FfmpegCommands.buildCutArgs(
                    MediaInfoUtils.formatDuration(0),
                    MediaInfoUtils.formatDuration(startMs / 1000L),
                    inputVideoPath, cutPath1);
            String[] args2 = FfmpegCommands.buildCutArgs(
                    MediaInfoUtils.formatDuration(endMs / 1000L),
                    "0", inputVideoPath, cutPath2);
            String[] concatArgs = FfmpegCommands.buildConcatListArgs(paths, videoOutPath);

            // The two cuts run in sequence and their sessions are discarded, so only the concat
            // session decides success.
            FFmpegKit.executeWithArguments(args1);
            FFmpegKit.executeWithArguments(args2);
            result = FFmpegKit.executeWithArguments(concatArgs);
            // The temporary files are deleted whether or not the concat succeeded, and the results
            // of delete are ignored.
            new File(cutPath1).delete();
            new File(cutPath2).delete();
        }

        // Processing is hidden first on every outcome. Then the last session's return code chooses
        // between registering and showing the output or showing an error.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (self.getView() != null) {
                self.getView().hideProcessing();
            }

            // Check the last session result
            if (result != null && ReturnCode.isSuccess(result.getReturnCode())) {
                self.getDataManager().addToMediaLibrary(videoOutPath);
                if (self.getView() != null) {
                    self.getView().showTempo(videoOutPath);
                }
            } else {
                if (self.getView() != null) {
                    self.getView().showError(R.string.process_failed);
                }
            }
        });
    }

    /**
     * Runs on the main thread. Loading is hidden before the return code is read, and success
     * registers the output before the view shows it.
     */
    private void onTrimFinished(String videoOutPath, FFmpegSession session) {
        if (getView() != null) {
            getView().hideLoading();
        }
        if (ReturnCode.isSuccess(session.getReturnCode())) {
            getDataManager().addToMediaLibrary(videoOutPath);
            if (getView() != null) {
                getView().showTempo(videoOutPath);
            }
        } else {
            if (getView() != null) {
                getView().showError(R.string.process_failed);
            }
        }
    }

    /**
     * Skips updates while detached or before FFmpeg reports a positive elapsed time. The
     * percentage itself comes from percentOf.
     */
    private void reportProgress(long totalDuration,
            Statistics statistics) {
        if (!isViewAttached() || statistics.getTime() <= 0) {
            return;
        }
        int progress = ArrayUtils.percentOf(statistics.getTime(), totalDuration);
        if (getView() != null) {
            getView().updateProgress(progress);
        }
    }

    @Override
    public void resetTiming() {
        AudioMixJni.getInstance().cv();

        // The check starts on a new thread at subscription. Only an emitted item waits 2.5 s
        // before it reaches ExitObserver on the main thread.
        Observable<Object> resetObs = Observable.create(this::checkLicenseExpired);
        resetObs.delay(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ExitObserver());
    }

    /**
     * Emits once for a valid member whose decrypted value is empty or whose end time is below the
     * server time, and also on any exception. Otherwise it emits nothing and never completes.
     */
    private void checkLicenseExpired(ObservableEmitter<Object> emitter) {
        try {
            String curServerTimeStrEnc = getDataManager().getCurrentServerTimeSc();
            String memEndTimeStrEnc = getDataManager().getMemEndTime();

            // A null or empty stored value skips decryption and becomes "", which the condition
            // treats as expired.
            String curServerTimeStrDec = TextUtils.isEmpty(curServerTimeStrEnc)
                    ? ""
                    : RsaUtils.rsaDecrypt(curServerTimeStrEnc,
                            AudioMixJni.getInstance().arpkn());

            String memEndTimeStrDec = TextUtils.isEmpty(memEndTimeStrEnc)
                    ? ""
                    : RsaUtils.rsaDecrypt(memEndTimeStrEnc,
                            AudioMixJni.getInstance().arpkn());

            // Short-circuiting keeps parseLong from running unless the member is valid and both
            // strings are non-empty.
            if (isMemberValid()
                    && (TextUtils.isEmpty(curServerTimeStrDec)
                            || TextUtils.isEmpty(memEndTimeStrDec)
                            || (Long.parseLong(memEndTimeStrDec)
                                    < Long.parseLong(curServerTimeStrDec)))) {
                showError();
                emitter.onNext("");
            }
        } catch (Exception e) {
            // Bad ciphertext or a non-numeric decrypted value ends up here and behaves like an
            // expired end time.
            showError();
            emitter.onNext("");
        }
    }
}
