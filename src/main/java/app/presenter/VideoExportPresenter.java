/*
 * Crops a video with FFmpegKit into a new mp4 in the movies output folder and reports progress and
 * the result to a HintView2. showStats names the output, reads the input duration once, and starts
 * the command asynchronously with a completion callback and a statistics callback. onStatsRefresh
 * runs the same delayed membership-expiry check as the splash presenter and ends the process
 * through ExitObserver when that check emits.
 */
package app.presenter;

import app.process.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;
import android.text.TextUtils;

import com.elnelin.R;
import com.elnelin.framework.utils.ArrayUtils;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import app.config.AppPaths;
import app.contract.HintView2;
import app.contract.StatsView;
import app.model.DataStore;
import app.rx.observer.EmptyPlaybackListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Exports a cropped clip of a video and reports the export progress.
 */
public final class VideoExportPresenter<V extends HintView2> extends AudioBasePresenter<V>
        implements StatsView<V> {
    public VideoExportPresenter(DataStore dataManager) {
        super(dataManager);
    }

    @Override
    public void onStatsRefresh() {

        AudioMixJni.getInstance().cv();
        // ExitObserver ends the process once checkMembershipExpired emits, and without an emission
        // nothing happens.
        Observable.create(emitter -> checkMembershipExpired(this, emitter)).delay(2500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ExitObserver());
    }

    @Override
    public void showStats(String videoInputPath, int cropX, int cropY, int cropWidth, int cropHeight, String startTime, String duration) {
        HintView2 view = (HintView2) getView();
        if (view != null) {
            // Progress is shown before the output path is chosen. Each later view call re-reads
            // getView and checks it for null.
            view.showProgress(R.string.exporting_video);
        }
        String baseName = MediaFileUtils.sanitizeWithPrefix(FileUtils.getFileNameWithoutExtension(videoInputPath));
        // The output name comes from the input name without its extension, sanitized by
        // MediaFileUtils. generateUniquePath receives the folder with a trailing separator and the
        // ".mp4" suffix.
        String videoOutPath = FileUtils.generateUniquePath(AppPaths.getMoviesOutputDir() + File.separator, baseName, ".mp4");
        // Read once before the run and used as the denominator for every progress update.
        long totalDurationMillis = MediaFileUtils.parseDurationMillis(videoInputPath);
        FFmpegKit.executeWithArgumentsAsync(
                com.elnelin.framework.utils.FfmpegCommands.buildCropVideoArgs(
                        videoInputPath, videoOutPath,
                        cropX, cropY, cropWidth, cropHeight,
                        startTime, duration
                ),
                new EmptyPlaybackListener() {

                    @Override
                    public void onSessionComplete(FFmpegSession session) {
                        // On success every step, including adding the output to the library,
                        // happens only while the view is attached, so an export that finishes
                        // after detach is written but not added to the library. On failure the
                        // view is only null-checked.
                        if (ReturnCode.isSuccess(session.getReturnCode())) {
                            if (isViewAttached()) {
                                HintView2 view = (HintView2) getView();
                                if (view != null) {
                                    view.hideProgress();
                                }
                                getDataManager().addVideoToLibrary(videoOutPath);
                                HintView2 hintView2 = (HintView2) getView();
                                if (hintView2 != null) {
                                    hintView2.showHint(videoOutPath);
                                }
                            }
                        } else {
                            HintView2 view2 = (HintView2) getView();
                            if (view2 != null) {
                                view2.hideProgress();
                            }
                            HintView2 hintView22 = (HintView2) getView();
                            if (hintView22 != null) {
                                hintView22.showMessage(R.string.export_failed);
                            }
                        }
                    }
                },
                null,
                stats -> {
                    // Updates with a non-positive stats.getTime() are dropped. The view is re-read on
                    // every call because it can detach mid-export.
                    if (this.isViewAttached() && stats.getTime() > 0) {
                        // The percent comes from ArrayUtils.progressPercent, given the elapsed
                        // stats time and the total duration read before the run.
                        int progress = ArrayUtils.progressPercent(stats.getTime(), totalDurationMillis);
                        HintView2 view3 = (HintView2) this.getView();
                        if (view3 != null) {
                            view3.updateProgress(progress);
                        }
                    }
                }
        );
    }

    /**
     * Emits when a valid membership has run out, which leads to the process being ended.
     */
    public static final void checkMembershipExpired(VideoExportPresenter presenter, ObservableEmitter emitter) {
        try {
            String curServerTimeStr = presenter.getDataManager().getCurrentServerTimeSc();
            String memEndTimeStr = presenter.getDataManager().getMemEndTime();

            String curServerTimeStrDec = TextUtils.isEmpty(curServerTimeStr) ? "" : RsaUtils.rsaDecrypt(curServerTimeStr, AudioMixJni.getInstance().arpkn());

            String memEndTimeStrDec = TextUtils.isEmpty(memEndTimeStr) ? "" : RsaUtils.rsaDecrypt(memEndTimeStr, AudioMixJni.getInstance().arpkn());

            // Only a valid member is checked. An empty decrypted value, or an end before the
            // current server time, emits one value: end 500 and now 600 emit, while equal times do
            // not.
            if (presenter.isMemberValid()) {
                if (TextUtils.isEmpty(curServerTimeStrDec) || TextUtils.isEmpty(memEndTimeStrDec) || Long.parseLong(memEndTimeStrDec) < Long.parseLong(curServerTimeStrDec)) {
                    presenter.showError();
                    emitter.onNext("");
                }
            }
        } catch (Exception e) {
            // Any exception while decrypting or parsing also emits, so a stored value that cannot
            // be read leads to the exit path too.
            presenter.showError();
            emitter.onNext("");
        }
    }

}
