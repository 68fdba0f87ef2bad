/*
 * Runs FFmpeg jobs on a chosen video and reports the outcome to the attached control view. Each
 * perform action given a non-null video records one use with QuotaManager. The six edit actions go
 * through processVideo, which converts files that are not mp4, mov, mkv or webm to a new mp4, then
 * calls dispatchResult with the final path and an operation code that picks one view callback.
 * performAiAction instead writes an mp3 into the audio cache directory and hands back a MediaItem.
 * Both FFmpeg paths report progress from Statistics time against the source duration, and a failed
 * run goes to fileParseError, which clears that cache directory.
 */
package app.presenter;

import app.config.AppPaths;
import app.contract.ControlView;
import app.contract.QueueView;
import app.draft.AudioRecord;
import app.draft.MediaItem;
import app.model.DataStore;
import app.quota.QuotaManager;
import app.rx.observer.EmptyPlaybackListener;

import com.elnelin.R;
import com.elnelin.framework.utils.ArrayUtils;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;

import kotlin.text.StringsKt;

import com.arthenica.ffmpegkit.FFmpegKit;
import app.process.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import app.process.Statistics;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class VideoPresenter<V extends ControlView> extends AudioBasePresenter<V>
        implements QueueView<V> {
    /**
     * Operation codes passed from the perform methods through processVideo to dispatchResult, each
     * selecting one ControlView callback. performEraseAction sends OP_FLIP and performVolumeAction
     * sends OP_AUDIO_REMOVE.
     */
    private static final int OP_CORE_OUTPUT = 1;
    private static final int OP_TRANSCODE = 2;
    private static final int OP_CROP = 3;
    private static final int OP_AUDIO_REMOVE = 4;
    private static final int OP_FLIP = 5;
    private static final int OP_TRIM = 6;

    public VideoPresenter(DataStore dataManager) {
        super(dataManager);
    }

    @Override
    public void performAction(AudioRecord videoModel) {
        processVideo(videoModel, OP_CORE_OUTPUT);
    }

    @Override
    public void performCutAction(AudioRecord videoModel) {
        processVideo(videoModel, OP_TRIM);
    }

    @Override
    public void performSplitAction(AudioRecord videoModel) {
        processVideo(videoModel, OP_TRANSCODE);
    }

    @Override
    public void performCropAction(AudioRecord videoModel) {
        processVideo(videoModel, OP_CROP);
    }

    @Override
    public void performEraseAction(AudioRecord videoModel) {
        processVideo(videoModel, OP_FLIP);
    }

    @Override
    public void performVolumeAction(AudioRecord videoModel) {
        processVideo(videoModel, OP_AUDIO_REMOVE);
    }

    @Override
    public void performAiAction(AudioRecord videoModel) {
        // A null record only shows a message; no quota use is recorded and no FFmpeg run starts.
        if (videoModel == null) {
            ControlView view = getView();
            if (view != null) {
                view.showMessage(R.string.video_unavailable);
            }
            return;
        }

        QuotaManager.recordUseAsync();

        // The random UUID is a base name, and generateUniquePath builds the .mp3 path in the audio
        // cache directory from it.
        String fileName = UUID.randomUUID().toString();
        String sourcePath = videoModel.album;
        String outPath = FileUtils.generateUniquePath(
                AppPaths.getAudioCacheDir() + File.separator, fileName, ".mp3");
        // The result item carries the source file name in album, the name without extension in
        // artist and the new mp3 path in mimeType. It is passed to showControlItem on success.
        MediaItem audioModel = new MediaItem();
        audioModel.album = FileUtils.getFileName(sourcePath);
        audioModel.artist = FileUtils.getFileNameWithoutExtension(sourcePath);
        audioModel.mimeType = outPath;
        ControlView view = getView();
        if (view != null) {
            view.showLoading(R.string.processing);
        }

        // Duration is read before the async run so the statistics callback can turn elapsed time
        // into a percentage.
        long duration = MediaFileUtils.parseDurationMillis(sourcePath);

        FFmpegKit.executeWithArgumentsAsync(FfmpegCommands.buildPassThroughArgs(sourcePath, outPath),
                new EmptyPlaybackListener() {
                    @Override
                    public void apply(FFmpegSession session) {
                        // On success the view is touched only while attached. On failure
                        // fileParseError shows the error and clears the audio cache.
                        if (ReturnCode.isSuccess(session.getReturnCode())) {
                            if (isViewAttached()) {
                                ControlView view = getView();
                                if (view != null) {
                                    view.hideLoading();
                                }
                                ControlView view2 = getView();
                                if (view2 != null) {
                                    view2.showControlItem(audioModel);
                                }
                            }
                        } else {
                            fileParseError(R.string.file_parse_error);
                        }

                    }
                },
                null,
                statistics -> updateProgress(duration, VideoPresenter.this, statistics));
    }

    public void clearCache() {
        // Deletion runs on the io scheduler and this method returns at once, so callers such as
        // fileParseError carry on before the files are gone.
        Observable.create((ObservableOnSubscribe<Void>) emitter -> {
            // 删除目录下的所有文件
            FileUtils.deleteRecursively(new File(AppPaths.audioCacheDir));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    public final void processVideo(AudioRecord videoModel, int videoProcessType) {
        if (videoModel == null) {
            ControlView view = getView();
            if (view != null) {
                view.showMessage(R.string.video_unavailable);
            }
            return;
        }

        // The use is recorded before the format check, so it counts whether or not a conversion
        // runs.
        QuotaManager.recordUseAsync();

        // Only these four extensions, compared in lowercase, skip conversion. For example,
        // "clip.AVI" gives "avi", so it is first converted to a new mp4, and that new path is what
        // dispatchResult receives.
        List<String> supportFormats = new ArrayList<>();
        supportFormats.add("mp4");
        supportFormats.add("mov");
        supportFormats.add("mkv");
        supportFormats.add("webm");
        final String suffix = FileUtils.getFileSuffix(videoModel.album);
        String formatSuffix = suffix.toLowerCase(Locale.getDefault());
        // 不支持的格式，需要转格式
        if (!supportFormats.contains(formatSuffix)) {
            final ControlView view = getView();
            if (view != null) {
                view.showLoading(R.string.processing);
            }
            final String fileName = UUID.randomUUID().toString();
            String videoPath = FileUtils.generateFilePath(fileName, ".mp4");
            // Duration comes from the source file, since the converted file does not exist yet.
            long duration = MediaFileUtils.parseDurationMillis(videoModel.album);

            FFmpegKit.executeWithArgumentsAsync(FfmpegCommands.buildFormatArgs(videoModel.album, videoPath),
                    new EmptyPlaybackListener() {
                        @Override
                        public void apply(FFmpegSession session) {
                            if (ReturnCode.isSuccess(session.getReturnCode())) {
                                if (isViewAttached()) {
                                    ControlView view2 = getView();
                                    if (view2 != null) {
                                        view2.hideLoading();
                                    }
                                    // dispatchResult runs only if the view is still attached when
                                    // conversion ends; otherwise the converted path is not
                                    // reported.
                                    VideoPresenter.this.dispatchResult(videoPath, videoProcessType);
                                }
                            } else {
                                fileParseError(R.string.file_parse_error);
                            }
                        }
                    },
                    null,
                    statistics -> updateProgressPercent(VideoPresenter.this, duration, statistics));
        } else {
            // Supported files go to the view callback with their own path and no FFmpeg run.
            dispatchResult(videoModel.album, videoProcessType);
        }
    }

    /**
     * Uses ArrayUtils.calculatePercent, while performAiAction reports progress through
     * updateProgress with BigDecimal rounding.
     */
    private static void updateProgressPercent(VideoPresenter<?> presenter, long duration, Statistics statistics) {
        // Updates are dropped while the view is detached or while statistics.getTime() is not positive.
        if (presenter.isViewAttached() && statistics.getTime() > 0) {
            int progress = ArrayUtils.calculatePercent(statistics.getTime(), duration);
            ControlView view = presenter.getView();
            if (view != null) {
                view.setLoadingProgress(progress);
            }
        }
    }

    private static void updateProgress(long duration, VideoPresenter<?> presenter, Statistics statistics) {
        if (statistics.getTime() > 0) {
            // This is statistics.getTime() times 100 divided by duration, rounded half up. For example,
            // a()=4499 with duration 9000 gives 49.99, shown as 50.
            int progress = new BigDecimal(statistics.getTime())
                    .multiply(new BigDecimal(100))
                    .divide(new BigDecimal(duration), 0, BigDecimal.ROUND_HALF_UP).intValue();
            // The percentage is computed whenever time is positive but shown only while a view is
            // attached.
            if (presenter.isViewAttached()) {
                ControlView view = presenter.getView();
                if (view != null) {
                    view.setLoadingProgress(progress);
                }
            }
        }
    }

    /**
     * Maps an operation code to one ControlView callback with the given path; an unknown code does
     * nothing. The view is fetched again in each branch and skipped if null.
     */
    public final void dispatchResult(String filePath, int videoProcessType) {
        switch (videoProcessType) {
            case OP_CORE_OUTPUT: {
                ControlView view = getView();
                if (view != null) {
                    view.enableControl(filePath);
                }
            }
            break;
            case OP_TRANSCODE: {
                ControlView view = getView();
                if (view != null) {
                    view.setControlIcon(filePath);
                }
            }
            break;
            case OP_CROP: {
                ControlView view = getView();
                if (view != null) {
                    view.showControlLabel(filePath);
                }
            }
            break;
            case OP_AUDIO_REMOVE: {
                ControlView view = getView();
                if (view != null) {
                    view.disableControl(filePath);
                }
            }
            break;
            case OP_FLIP: {
                ControlView view = getView();
                if (view != null) {
                    view.showControlTooltip(filePath);
                }
            }
            break;
            case OP_TRIM: {
                ControlView view = getView();
                if (view != null) {
                    view.setControlState(filePath);
                }
            }
            break;
            default:
                break;
        }
    }

    public final void fileParseError(int resId) {
        // The cache wipe is queued on the io scheduler before the UI steps, which run at once on
        // the calling thread.
        clearCache();
        if (isViewAttached()) {
            // Order is the error message, then loading hidden, then any progress dialog closed.
            ControlView view = getView();
            if (view != null) {
                view.showError(resId);
            }

            ControlView view2 = getView();
            if (view2 != null) {
                view2.hideLoading();
            }
            ControlView view3 = getView();
            if (view3 != null) {
                view3.dismissProgress();
            }
        }
    }

    @Override
    public int indexOfVideo(ArrayList<AudioRecord> chooseVideoList, AudioRecord videoModel) {
        int index = -1;
        for (int i = 0, size = chooseVideoList.size(); i < size; i++) {
            String path = chooseVideoList.get(i).album;
            if (StringsKt.equals(path, videoModel.album, true)) {
                index = i;
            }
        }
        return index;
    }

    @Override
    public boolean containsVideo(ArrayList<AudioRecord> chooseVideoList, AudioRecord videoModel) {
        for (AudioRecord videoModel1 : chooseVideoList) {
            String path = videoModel1.album;
            if (StringsKt.equals(path, videoModel.album, true)) {
                return true;
            }
        }
        return false;
    }
}
