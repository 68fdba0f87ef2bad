/*
 * Reads an audio file's tags and embedded cover for an editor view, and writes edited tags into a
 * new file in the music output folder. showFormError reads the file with MediaMetadataRetriever on
 * a new thread and saves any embedded cover under a generated .jpg path. It remembers that path in
 * extractedCoverPath and passes six strings to showCounterDetails on the main thread. fillForm
 * builds FFmpeg metadata arguments, runs them with AudioConverter.convert and forwards statistics
 * to reportProgress. On completion it deletes the cover only when it equals the remembered path.
 * The field is volatile; it is written on the reading thread and read in the completion callback.
 */
package app.presenter;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import app.contract.CounterView;
import app.contract.FormView;
import app.model.DataStore;
import app.process.AudioConverter;
import app.process.FFmpegSession;
import app.process.Statistics;
import app.process.TaskId;
import app.rx.observer.EmptyPlaybackListener;

import app.base.BaseView;

import com.elnelin.R;
import com.elnelin.framework.utils.ArrayUtils;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.config.AppPaths;

import java.io.File;
import java.util.UUID;

public final class MetadataPresenter<V extends CounterView> extends AudioBasePresenter<V> implements FormView<V> {
    // The cache copy of the song's embedded cover that showFormError wrote, if any.
    private volatile String extractedCoverPath;

    public MetadataPresenter(DataStore dataManager) {
        super(dataManager);
    }

    /* ---------- 读取媒体元数据（ID3 标签和封面） ---------- */
    @Override
    public void showFormError(String filePath) {
        // Emits the tag fields once on the new thread; the view call runs in onNext on the main
        // thread, and a read failure goes to the error handler.
        Observable.<String[]>create(emitter -> {
                    // Any exception from setDataSource or a later read skips the remaining steps
                    // and reaches the error handler below, which shows process_failed.
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    // Every field starts as an empty string and is replaced only by a non-null
                    // tag, so the view always receives six non-null strings.
                    String audioTitle = "";
                    String audioArtist = "";
                    String audioAlbum = "";
                    String audioYear = "";
                    String audioGenre = "";
                    String coverImagePath = "";

                    // 设置音频数据源
                    retriever.setDataSource(filePath);
                    // 提取音频元数据中的标题
                    String title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                    if (title != null) {
                        audioTitle = title;
                    }

                    // 提取音频元数据中的艺术家
                    String artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                    if (artist != null) {
                        audioArtist = artist;
                    }

                    // 提取音频元数据中的专辑名称
                    String album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
                    if (album != null) {
                        audioAlbum = album;
                    }

                    // 提取音频元数据中的年代信息
                    String year = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_YEAR);
                    if (year != null) {
                        audioYear = year;
                    }

                    // 如果年代信息为空，则尝试提取日期作为年代参考
                    if (TextUtils.isEmpty(audioYear)) {
                        String date = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE);
                        if (date != null) {
                            audioYear = date;
                        }
                    }

                    // 提取音频元数据中的流派信息
                    String genre = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE);
                    if (genre != null) {
                        audioGenre = genre;
                    }

                    // 获取音频元数据中内嵌的图片数据
                    byte[] coverImage = retriever.getEmbeddedPicture();
                    if (coverImage != null) {
                        // A random UUID name gives each read its own file. The path is remembered
                        // so fillForm can tell this cache copy apart from a picture the user
                        // chose.
                        coverImagePath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".jpg");
                        FileUtils.writeBytes(coverImage, coverImagePath);
                        extractedCoverPath = coverImagePath;
                    }

                    retriever.release();
                    // The order is title, artist, album, year, genre, cover path; the cover path
                    // stays empty when the file has no embedded picture.
                    emitter.onNext(new String[]{audioTitle, audioArtist, audioAlbum, audioYear, audioGenre, coverImagePath});
                    emitter.onComplete();
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(details -> {
                    // 获取音频编辑器视图并更新音频详情显示
                    CounterView editorView = getView();
                    if (editorView != null) {
                        editorView.showCounterDetails(details[0], details[1], details[2], details[3], details[4], details[5]);
                    }
                }, throwable -> {
                    // This handler is reached by any exception thrown in the emitter above.
                    BaseView baseView = getView();
                    if (baseView != null) {
                        baseView.showError(R.string.process_failed);
                    }
                });
    }

    /* ---------- 为音频写入元数据信息 ---------- */
    @Override
    public void fillForm(String audioPath,
                         String coverImagePath,
                         String audioTitle,
                         String audioArtist,
                         String audioAlbum,
                         String audioYear,
                         String audioGenre) {

        // 拼接输出文件的完整路径
        String finalOutputPath = MediaFileUtils.buildFileNameByExt(
                audioPath,
                AppPaths.getMusicOutputDir() + File.separator,
                MediaFileUtils.sanitizeWithPrefix(FileUtils.getFileNameWithoutExtension(audioPath))
        );

        // 显示加载进度条
        CounterView mAudioEditorView = getView();
        if (mAudioEditorView != null) {
            mAudioEditorView.showProgress(R.string.progress_message);
        }

        // 获取音频总时长，用于计算进度
        long totalAudioLength = MediaFileUtils.parseDurationMillis(audioPath);
        // The duration is read from the source file once, before conversion starts, and goes with
        // every statistics update to reportProgress. This reference lets the static reportProgress
        // reach the presenter from the statistics lambda.
        MetadataPresenter<V> mAudioEditorPresenter = this;
        // 构建元数据写入命令
        String[] ffmpegCommand = FfmpegCommands.buildMetadataArgs(audioPath, coverImagePath, audioTitle,
                audioArtist, audioAlbum, audioYear, audioGenre, finalOutputPath);
        // The third argument is null. Statistics updates go to reportProgress and completion goes
        // to onSessionComplete.
        AudioConverter.convert(ffmpegCommand, new EmptyPlaybackListener() {

            @Override
            public void onSessionComplete(FFmpegSession ffSession) {
                // A session whose task id TaskId.isCurrent rejects is reported as process_failed,
                // and its output is neither registered with updateAudio nor shown.
                if (TaskId.isCurrent(ffSession.getTaskId())) {
                    // The output path reaches updateAudio before the view is told, so DataStore
                    // already holds it when showCounterValue runs.
                    getDataManager().updateAudio(finalOutputPath);
                    CounterView editorView = getView();
                    if (editorView != null) {
                        editorView.showCounterValue(finalOutputPath);
                    }
                } else {
                    BaseView baseView = getView();
                    if (baseView != null) {
                        baseView.showError(R.string.process_failed);
                    }
                }

                // After either branch the progress bar is hidden, and the cover file is deleted
                // only when it is this presenter's own cache copy; a picture the user picked stays.
                if (TextUtils.equals(coverImagePath, extractedCoverPath)) {
                    FileUtils.deleteFile(coverImagePath);
                }
                BaseView baseView = getView();
                if (baseView != null) {
                    baseView.hideProgress();
                }
            }

        }, null, ffStats -> reportProgress(mAudioEditorPresenter, totalAudioLength, ffStats));
    }

    /**
     * Sends progress only while the view is attached and the session reports a positive time. The
     * time and totalLength go to ArrayUtils.computePercent, and its result goes to
     * setLoadingProgress. A time of 0 sends nothing, so the bar keeps its last value.
     */
    private static <V extends CounterView> void reportProgress(MetadataPresenter<V> presenter, long totalLength, Statistics ffStatistics) {
        if (!presenter.isViewAttached()) return;

        // 已有执行时间时才更新进度
        if (ffStatistics.getTime() > 0) {
            // 计算操作执行进度比例
            int progressValue = ArrayUtils.computePercent(ffStatistics.getTime(), totalLength);
            BaseView baseView = presenter.getView();
            if (baseView != null) {
                baseView.setLoadingProgress(progressValue);
            }
        }
    }
}
