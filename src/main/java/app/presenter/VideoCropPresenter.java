/*
 * Covers a region of a video through an asynchronous FFmpeg delogo run. The coordinate lists and
 * the time window go to the command builder unchanged. The output is an MP4 in the movies output
 * directory, named from the sanitized input name. Success registers the file with the media
 * library and shows its path, and failure deletes it and shows an error. Progress is a rounded
 * percentage of elapsed time over the input's duration. resetMixer calls cv and then runs the
 * delayed license check that ends the process when it emits.
 */
package app.presenter;

import android.os.Process;
import android.text.TextUtils;

import com.elnelin.R;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import app.config.AppPaths;
import app.contract.MixerView;
import app.contract.TrackNameView;
import app.model.DataStore;
import app.rx.observer.EmptyPlaybackListener;
import app.rx.observer.SimpleObserver;

import com.arthenica.ffmpegkit.FFmpegKit;
import app.process.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import app.process.Statistics;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class VideoCropPresenter<V extends TrackNameView> extends AudioBasePresenter<V>
        implements MixerView<V> {

    public VideoCropPresenter(DataStore dataManager) {
        super(dataManager);
    }

    @Override
    public void showMixer(String videoInputPath, List<Integer> left,
                                List<Integer> top, List<Integer> width,
                                List<Integer> height, String startTime, String duration) {
        // Loading is shown before the output path and command are built, so it is already visible
        // while FFmpeg starts.
        if (getView() != null) {
            getView().showLoading(R.string.video_processing);
        }

        String baseName = MediaFileUtils.sanitizeWithPrefix(
                FileUtils.getFileNameWithoutExtension(videoInputPath));
        // Output goes to the movies output directory with the sanitized base name and a .mp4
        // extension.
        final String videoOutPath = FileUtils.generateUniquePath(
                AppPaths.getMoviesOutputDir() + File.separator, baseName, ".mp4");

        // Duration comes from the input file and is the denominator in reportProgress.
        long totalDurationMs = MediaFileUtils.parseDurationMillis(videoInputPath);

        String[] cropCmd = FfmpegCommands.buildDelogoArgs(
                videoInputPath, videoOutPath, left, top, width, height, startTime, duration);

        // Returns immediately. The null argument is FFmpegKit's log callback, and the lambda
        // forwards each statistics report with the captured duration.
        FFmpegKit.executeWithArgumentsAsync(
                cropCmd,
                new EmptyPlaybackListener() {
                    @Override
                    public void apply(FFmpegSession session) {
                        // Library registration and the result display happen only while a view is
                        // attached. A detached success leaves the file on disk but unregistered.
                        if (ReturnCode.isSuccess(session.getReturnCode())) {
                            if (isViewAttached()) {
                                if (getView() != null) {
                                    getView().hideLoading();
                                }
                                getDataManager().addToMediaLibrary(videoOutPath);
                                if (getView() != null) {
                                    getView().showTrackName(videoOutPath);
                                }
                            }
                        } else {
                            // A failed run deletes whatever output was written before the error is
                            // shown and loading is hidden.
                            FileUtils.deleteFile(videoOutPath);
                            if (getView() != null) {
                                getView().showError(R.string.process_failed);
                            }
                            if (getView() != null) {
                                getView().hideLoading();
                            }
                        }
                    }
                },
                null,
                statistics -> reportProgress(totalDurationMs, statistics));
    }

    /**
     * The guard skips detached views, runs with no reported time yet, and a zero or negative
     * duration, which would make the division throw. Example: 45000 ms elapsed of 120000 gives
     * 4500000 / 120000 = 37.5, which HALF_UP rounds to 38.
     */
    private void reportProgress(long totalDurationMs, Statistics statistics) {
        if (!isViewAttached() || statistics.getTime() <= 0 || totalDurationMs <= 0) {
            return;
        }
        BigDecimal elapsed = new BigDecimal(statistics.getTime());
        BigDecimal hundred = new BigDecimal(100);
        int progress = elapsed.multiply(hundred)
                .divide(new BigDecimal(totalDurationMs), 0, BigDecimal.ROUND_HALF_UP)
                .intValue();
        if (getView() != null) {
            getView().updateProgress(progress);
        }
    }

    @Override
    public void resetMixer() {
        AudioMixJni.getInstance().cv();

        // The check begins on a new thread as soon as this subscribes. Only an emitted item waits
        // 2.5 s before reaching the main thread.
        Observable<Object> resetObs = Observable.create(this::checkLicenseExpired);
        resetObs.delay(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object obj) {
                        // Runs only after the check emitted. The process is killed and then
                        // exited, so nothing after this executes.
                        hideLoading();
                        AudioMixJni.getInstance().jte();
                        Process.killProcess(Process.myPid());
                        System.exit(0);
                    }
                });
    }

    /**
     * Emits once when a valid member has an empty decrypted value or an end time below the server
     * time, for example end 5 and server 9. Any exception also emits. When neither happens the
     * observable stays silent and never completes.
     */
    private void checkLicenseExpired(ObservableEmitter<Object> emitter) {
        try {
            String curServerTimeStrEnc = getDataManager().getCurrentServerTimeSc();
            String memEndTimeStrEnc = getDataManager().getMemEndTime();

            // Null or empty input skips decryption and yields "", treated as expired below.
            String curServerTimeStrDec = TextUtils.isEmpty(curServerTimeStrEnc)
                    ? ""
                    : RsaUtils.rsaDecrypt(curServerTimeStrEnc,
                            AudioMixJni.getInstance().arpkn());

            String memEndTimeStrDec = TextUtils.isEmpty(memEndTimeStrEnc)
                    ? ""
                    : RsaUtils.rsaDecrypt(memEndTimeStrEnc,
                            AudioMixJni.getInstance().arpkn());

            // Ordering matters: parseLong is reached only for a valid member whose two strings are
            // both non-empty.
            if (isMemberValid()
                    && (TextUtils.isEmpty(curServerTimeStrDec)
                            || TextUtils.isEmpty(memEndTimeStrDec)
                            || (Long.parseLong(memEndTimeStrDec)
                                    < Long.parseLong(curServerTimeStrDec)))) {
                showError();
                emitter.onNext("");
            }
        } catch (Exception e) {
            // Decryption and number-parsing failures lead to the same error and emission as an
            // expired end time.
            showError();
            emitter.onNext("");
        }
    }
}
