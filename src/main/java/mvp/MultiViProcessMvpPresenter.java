/*
 * Drives the batch video screen. Audio extraction and joining set AudioConfig.operationType and
 * pass the paths to the held MediaFilePresenter, which shares the view. applyMosaic runs FFmpeg
 * over each path on an io thread and writes an H.264 .mp4 per video into the movies output folder.
 * It records each success through insertVideoRecord, reports progress, and on the main thread
 * closes the screen if anything was written. Attach before calling any job; detach releases the
 * delegate first.
 */
package mvp;

import com.arthenica.ffmpegkit.ReturnCode;
import com.elnelin.R;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;

import java.util.ArrayList;
import java.util.List;

import app.config.AppPaths;
import app.config.AudioConfig;
import app.draft.FunctionType;
import app.model.DataStore;
import app.presenter.AudioBasePresenter;
import app.presenter.MediaFilePresenter;
import app.process.AudioConverter;
import app.quota.QuotaManager;
import app.rx.observer.SimpleObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The older batch video screen's presenter (ui.multipro.MultiViProcessActivity). Taking the audio
 * of each video and joining the videos are the program's batch video jobs, handed on to its
 * presenter (MediaFilePresenter) with the membership check on opening. The mosaic pixelates each
 * whole video through FFmpeg into the movies output folder, kept in the media library. The screen
 * closes when a job is done.
 */
public class MultiViProcessMvpPresenter<V extends MultiViProcessMvpView> extends AudioBasePresenter<V> {
    /**
     * The mosaic's cells, in pixels.
     */
    private static final String MOSAIC = "pixelize=w=16:h=16";

    /**
     * Delegate for extraction and joining; it is attached and detached together with this
     * presenter.
     */
    private final MediaFilePresenter<V> media;

    public MultiViProcessMvpPresenter(DataStore dataManager) {
        super(dataManager);
        media = new MediaFilePresenter<>(dataManager);
    }

    @Override
    public void attachView(V view) {
        super.attachView(view);
        media.attachView(view);
    }

    @Override
    public void detachView() {
        media.detachView();
        super.detachView();
    }

    /**
     * The program's check, a moment after the screen opens, that closes the app when a
     * membership has lapsed.
     */
    public void start() {
        media.onFavoritesRefresh();
    }

    public void applyAudio(List<String> paths) {
        AudioConfig.operationType = FunctionType.MULTI_EXTRACT_AUDIO;
        media.showFavorites(paths);
    }

    public void mixVideos(List<String> paths) {
        AudioConfig.operationType = FunctionType.MULTI_VIDEO_JOIN;
        // A copy is passed, so later changes to the caller's list do not reach the delegate.
        media.updateFavorites(new ArrayList<>(paths));
    }

    /**
     * Each video gets a copy under a mosaic, in turn off the main thread.
     */
    public void applyMosaic(List<String> paths) {
        AudioConfig.operationType = FunctionType.NON;
        // Use is recorded once for the whole batch, before any video runs.
        QuotaManager.recordUseAsync();
        V view = getView();
        if (view != null) {
            view.showLoading(R.string.video_processing);
        }
        Observable.fromCallable(() -> {
            int written = 0;
            for (int i = 0; i < paths.size(); i++) {
                String input = paths.get(i);
                // Every output is .mp4 whatever the input's container, named from the sanitized
                // input title inside the movies output folder.
                String output = FileUtils.generateUniquePath(AppPaths.getMoviesOutputDir(),
                        MediaFileUtils.sanitizeWithPrefix(FileUtils.getFileNameTitle(input)), ".mp4");
                // -y overwrites an existing output, -vf applies the pixelize filter to the whole
                // frame, and libx264 with the ultrafast preset re-encodes the video.
                String[] arguments = {"-y", "-i", input, "-vf", MOSAIC, "-c:v", "libx264", "-preset", "ultrafast", output};
                // Only a success code stores the record and counts it; failures still advance the
                // progress.
                if (ReturnCode.isSuccess(AudioConverter.execute(arguments).getReturnCode())) {
                    getDataManager().insertVideoRecord(output);
                    written++;
                }
                V progressView = getView();
                if (progressView != null) {
                    // Whole-percent progress after each video: with 4 videos it reports 25, 50, 75
                    // and 100.
                    progressView.updateProgress((i + 1) * 100 / paths.size());
                }
            }
            return written;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Integer>() {
                    @Override
                    public void onNext(Integer written) {
                        V doneView = getView();
                        // A detached screen gets nothing, and the result is dropped.
                        if (doneView == null) {
                            return;
                        }
                        doneView.hideLoading();
                        // Nothing written, including an empty list, shows the failure message and
                        // keeps the screen open; otherwise completion is shown and onCancel closes
                        // it.
                        if (written == 0) {
                            doneView.showMessage(R.string.process_failed);
                        } else {
                            doneView.showMessage(R.string.process_complete);
                            doneView.onCancel();
                        }
                    }
                });
    }
}
