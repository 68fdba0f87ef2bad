/*
 * Starts the audio tools of a conversion screen. Each open or process method checks that an item
 * was chosen, records one quota use, and runs an FFmpeg job from the item's path to a fresh .wav
 * file. When the job still holds the current task id, the method hands the output path to a
 * different view method. Progress comes back through static helpers that turn elapsed time into a
 * percentage of the source duration. The score/MIDI flow instead uploads the file, lets
 * MidiResponseSubscriber read the reply, and then calls downloadMidiFile to stream the result to
 * disk.
 */
package app.presenter;

import com.elnelin.R;
import com.elnelin.framework.AudioApplication;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.ArrayUtils;
import com.google.gson.Gson;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import app.config.AppPaths;
import app.config.AudioConfig;
import app.contract.ScreenView;
import app.contract.TrackListView;
import app.draft.FunctionType;
import app.draft.MediaItem;
import kotlin.text.StringsKt;
import app.model.DataStore;
import app.net.model.ApiResponse;
import app.net.model.MidiFileResponse;
import app.rx.observer.EmptyPlaybackListener;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import app.process.AudioConverter;
import app.process.FFmpegSession;
import app.process.Statistics;
import app.process.TaskId;
import app.quota.QuotaManager;
import app.rx.BaseObserver;
import app.rx.RxTransformers;

/**
 * 音频格式转换页面的架构层
 */
public class AudioConvertPresenter<V extends ScreenView> extends AudioBasePresenter<V> implements TrackListView<V> {

    /**
     * Keeps the data store in the base presenter; getDataManager() later returns it for uploads,
     * downloads, the auth id lookup and file deletion.
     */
    public AudioConvertPresenter(DataStore dataManager) {
        super(dataManager);
    }

    /**
     * Shared fallback for every FFmpeg completion whose task id is not current: it routes to
     * finishProcessing, so the cache directory is wiped and the progress UI closes.
     */
    public static final void onSessionFailed(AudioConvertPresenter presenter) {
        presenter.finishProcessing();
    }

    /**
     * All eight report helpers have the same body, so which one a method passes changes nothing. A
     * sample with a time of zero or less is dropped, as is any sample after the view detaches.
     * Otherwise the elapsed time and the duration read before the job started go to
     * ArrayUtils.calculatePercent, and the result goes to updateProgress.
     */
    public static final void reportTypeProgress(AudioConvertPresenter presenter, long duration, Statistics statistics) {
        if (presenter.isViewAttached() && statistics.getTime() > 0) {
            int progress = ArrayUtils.calculatePercent(statistics.getTime(), duration);
            ScreenView view = (ScreenView) presenter.getView();
            if (view != null) {
                view.updateProgress(progress);
            }
        }
    }

    public static final void reportSplitProgress(AudioConvertPresenter presenter, long duration, Statistics statistics) {
        if (presenter.isViewAttached() && statistics.getTime() > 0) {
            int progress = ArrayUtils.calculatePercent(statistics.getTime(), duration);
            ScreenView view = (ScreenView) presenter.getView();
            if (view != null) {
                view.updateProgress(progress);
            }
        }
    }

    public static final void reportDecodeProgress(AudioConvertPresenter presenter, long duration, Statistics statistics) {
        if (presenter.isViewAttached() && statistics.getTime() > 0) {
            int progress = ArrayUtils.calculatePercent(statistics.getTime(), duration);
            ScreenView view = (ScreenView) presenter.getView();
            if (view != null) {
                view.updateProgress(progress);
            }
        }
    }

    public static final void reportExportProgress(AudioConvertPresenter presenter, long duration, Statistics statistics) {
        if (presenter.isViewAttached() && statistics.getTime() > 0) {
            int progress = ArrayUtils.calculatePercent(statistics.getTime(), duration);
            ScreenView view = (ScreenView) presenter.getView();
            if (view != null) {
                view.updateProgress(progress);
            }
        }
    }

    public static final void reportMidiProgress(AudioConvertPresenter presenter, long duration, Statistics statistics) {
        if (presenter.isViewAttached() && statistics.getTime() > 0) {
            int progress = ArrayUtils.calculatePercent(statistics.getTime(), duration);
            ScreenView view = (ScreenView) presenter.getView();
            if (view != null) {
                view.updateProgress(progress);
            }
        }
    }

    public static final void reportConvertProgress(AudioConvertPresenter presenter, long duration, Statistics statistics) {
        if (presenter.isViewAttached() && statistics.getTime() > 0) {
            int progress = ArrayUtils.calculatePercent(statistics.getTime(), duration);
            ScreenView view = (ScreenView) presenter.getView();
            if (view != null) {
                view.updateProgress(progress);
            }
        }
    }

    public static final void reportStemProgress(AudioConvertPresenter presenter, long duration, Statistics statistics) {
        if (presenter.isViewAttached() && statistics.getTime() > 0) {
            int progress = ArrayUtils.calculatePercent(statistics.getTime(), duration);
            ScreenView view = (ScreenView) presenter.getView();
            if (view != null) {
                view.updateProgress(progress);
            }
        }
    }

    public static final void reportFormatProgress(AudioConvertPresenter presenter, long duration, Statistics statistics) {
        if (presenter.isViewAttached() && statistics.getTime() > 0) {
            int progress = ArrayUtils.calculatePercent(statistics.getTime(), duration);
            ScreenView view = (ScreenView) presenter.getView();
            if (view != null) {
                view.updateProgress(progress);
            }
        }
    }

    /**
     * Resamples the chosen item to a new .wav file and passes that path to showScreenWarning. A
     * null item only shows the not-selected message and records no quota use.
     */
    @Override
    public void openEqualizer(MediaItem mediaItem) {
        if (mediaItem == null) {
            if (getView() != null) {
                getView().showMessage(R.string.audio_not_selected);
            }
            return;
        }
        // Quota is recorded before the job runs, so a use is counted even if the conversion later
        // fails or is no longer current.
        QuotaManager.recordUseAsync();
        //创建临时文件
        String audioPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        // getView() is checked on each call because the view can detach between steps; the later
        // callbacks use isViewAttached() for the same reason.
        if (getView() != null) {
            getView().showProgress(R.string.processing);
        }

        // The item's mimeType field is what this code treats as the source file path throughout.
        // Its duration is read here so that the progress lambda can capture a fixed total.
        long streamDuration = MediaFileUtils.parseDurationMillis(mediaItem.mimeType);
        // The fourth argument is null and the fifth receives Statistics samples. Only
        // onSessionComplete is overridden, so every other listener event falls back to
        // EmptyPlaybackListener.
        AudioConverter.execute(FfmpegCommands.buildResampleArgs("44100", "2",
                mediaItem.mimeType, audioPath), new EmptyPlaybackListener(){
            @Override
            public void onSessionComplete(FFmpegSession session) {
                // Only a session whose task id is still current may deliver its output; any other
                // session is treated as failed and cleans up instead of opening a screen.
                if (TaskId.isCurrent(session.getTaskId())) {
                    if (isViewAttached()) {
                        getView().hideProgress();
                        getView().showScreenWarning(audioPath);
                    }
                } else {
                    onSessionFailed(AudioConvertPresenter.this);
                }
            }
        }, null, statistics -> reportMidiProgress(AudioConvertPresenter.this, streamDuration, statistics));
    }

    /**
     * Same flow as openEqualizer, but it uses copy arguments instead of resample ones, and the
     * output path goes to showScreenHint.
     */
    @Override
    public void openNoiseReduce(MediaItem mediaItem) {
        if (mediaItem == null) {
            if (getView() != null) {
                getView().showMessage(R.string.audio_not_selected);
            }
            return;
        }
        QuotaManager.recordUseAsync();
        //创建临时文件
        String audioPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        if (getView() != null) {
            getView().showProgress(R.string.processing);
        }
        long audioDuration = MediaFileUtils.parseDurationMillis(mediaItem.mimeType);
        AudioConverter.execute(FfmpegCommands.buildCopyArgs(mediaItem.mimeType, audioPath),
               new EmptyPlaybackListener(){
                   @Override
                   public void onSessionComplete(FFmpegSession session) {
                       if (TaskId.isCurrent(session.getTaskId())) {
                           if (isViewAttached()) {
                               getView().hideProgress();
                               getView().showScreenHint(audioPath);
                           }
                       } else {
                           onSessionFailed(AudioConvertPresenter.this);
                       }
                   }
               },
                null, statistics -> reportTypeProgress(AudioConvertPresenter.this, audioDuration, statistics));
    }

    /**
     * Copies the source to a new .wav and, when the session is current, gives that path to
     * showScreenError.
     */
    @Override
    public void openAdjustVolume(MediaItem mediaItem) {
        if (mediaItem == null) {
            if (getView() != null) {
                getView().showMessage(R.string.audio_not_selected);
            }
            return;
        }
        QuotaManager.recordUseAsync();
        String audioPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        if (getView() != null) {
            getView().showProgress(R.string.processing);
        }
        long audioDuration = MediaFileUtils.parseDurationMillis(mediaItem.mimeType);
        AudioConverter.execute(FfmpegCommands.buildCopyArgs(mediaItem.mimeType, audioPath),
                new EmptyPlaybackListener() {
                    @Override
                    public void onSessionComplete(FFmpegSession session) {
                        if (TaskId.isCurrent(session.getTaskId())) {
                            if (isViewAttached()) {
                                getView().hideProgress();
                                getView().showScreenError(audioPath);
                            }
                        } else {
                            onSessionFailed(AudioConvertPresenter.this);
                        }
                    }
                }, null,
                statistics -> reportConvertProgress(AudioConvertPresenter.this, audioDuration, statistics));
    }

    /**
     * Resamples to .wav, then opens navigateScreen with the new path plus the source's suffix in
     * upper case. The next screen therefore gets the original format while working on the .wav.
     */
    @Override
    public void openPlayRecord(MediaItem mediaItem) {
        if (mediaItem == null) {
            if (getView() != null) {
                getView().showMessage(R.string.audio_not_selected);
            }
            return;
        }
        QuotaManager.recordUseAsync();
        //创建临时文件
        String audioPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        if (getView() != null) {
            getView().showProgress(R.string.processing);
        }
        long streamDuration = MediaFileUtils.parseDurationMillis(mediaItem.mimeType);
        AudioConverter.execute(FfmpegCommands.buildResampleArgs("44100", "2",
                mediaItem.mimeType, audioPath),
               new EmptyPlaybackListener() {
                   @Override
                   public void onSessionComplete(FFmpegSession session) {
                       if (TaskId.isCurrent(session.getTaskId())) {
                           if (isViewAttached()) {
                               getView().hideProgress();
                               getView().navigateScreen(audioPath, FileUtils.getFileSuffix(mediaItem.mimeType).toUpperCase(Locale.getDefault()));
                           }
                       } else {
                           onSessionFailed(AudioConvertPresenter.this);
                       }
                   }
               }, null, statistics -> reportStemProgress(AudioConvertPresenter.this, streamDuration, statistics));
    }

    /**
     * Branches on long sources before any conversion. At 360 minutes or more only MP3 is accepted,
     * and it goes to showScreenTitle unconverted; shorter sources are copied to .wav first.
     */
    @Override
    public void openCutEdit(MediaItem mediaItem) {
        if (mediaItem == null) {
            if (getView() != null) {
                getView().showMessage(R.string.audio_not_selected);
            }
            return;
        }
        QuotaManager.recordUseAsync();
        String suffix = FileUtils.getFileSuffix(mediaItem.mimeType);
        String formatSuffix = suffix.toUpperCase(Locale.getDefault());
        long audioDuration = MediaFileUtils.parseDurationMillis(mediaItem.mimeType);
        // Integer division floors to whole minutes: 21 600 000 ms gives 360 and takes the
        // long-audio path, while 21 599 999 ms gives 359 and is converted as usual.
        int audioMinutes = (int) (audioDuration / 1000 / 60);
        // The comparison uses the upper-cased suffix, so .mp3 and .MP3 both match. Quota has
        // already been recorded even when this check rejects the file.
        if (audioMinutes >= 360 && !"MP3".equals(formatSuffix)) {
            if (getView() != null) {
                getView().showMessage(R.string.long_audio_mp3_only);
            }
            return;
        }

        //判断音频时长
        if (audioMinutes >= 360) {
            // Passes the original path rather than a .wav, so long MP3 files skip FFmpeg and the
            // progress UI is never shown.
            if (getView() != null) {
                getView().showScreenTitle(mediaItem.mimeType, formatSuffix);
            }
            return;
        }
        if (getView() != null) {
            getView().showProgress(R.string.processing);
        }
        // The temporary path is created only after both duration checks, so rejected and long
        // files never get one.
        String audioPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        AudioConverter.execute(FfmpegCommands.buildCopyArgs(mediaItem.mimeType, audioPath),
                new EmptyPlaybackListener() {
                    @Override
                    public void onSessionComplete(FFmpegSession session) {
                        if (TaskId.isCurrent(session.getTaskId())) {
                            if (isViewAttached()) {
                                getView().hideProgress();
                                getView().showScreenTitle(audioPath, formatSuffix);
                            }
                        } else {
                            onSessionFailed(AudioConvertPresenter.this);
                        }
                    }
                },
                null, statistics -> reportFormatProgress(AudioConvertPresenter.this, audioDuration, statistics));
    }

    /**
     * Resample flow whose output path goes to setScreenSubtitle once the session is confirmed
     * current.
     */
    @Override
    public void openInsertAudio(MediaItem mediaItem) {
        if (mediaItem == null) {
            if (getView() != null) {
                getView().showMessage(R.string.audio_not_selected);
            }
            return;
        }
        QuotaManager.recordUseAsync();
        String audioPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        if (getView() != null){
            getView().showProgress(R.string.processing);
        }
        long totalDurationMillis = MediaFileUtils.parseDurationMillis(mediaItem.mimeType);
        AudioConverter.execute(FfmpegCommands.buildResampleArgs("44100", "2",
                mediaItem.mimeType, audioPath),
               new EmptyPlaybackListener(){
                   @Override
                   public void onSessionComplete(FFmpegSession session) {
                       if (TaskId.isCurrent(session.getTaskId())) {
                           if (isViewAttached()) {
                               getView().hideProgress();
                               getView().setScreenSubtitle(audioPath);
                           }
                       } else {
                           onSessionFailed(AudioConvertPresenter.this);
                       }
                   }
               }, null, statistics -> reportExportProgress(AudioConvertPresenter.this, totalDurationMillis, statistics));
    }

    /**
     * Resample flow whose output path goes to showScreenNote. The command is built into a local
     * first but uses the same arguments that openEqualizer passes inline.
     */
    @Override
    public void openAddEffect(MediaItem mediaItem) {
        if (mediaItem == null) {
            if (getView() != null) {
                getView().showMessage(R.string.audio_not_selected);
            }
            return;
        }
        QuotaManager.recordUseAsync();
        //创建临时文件
        String audioPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        if (getView() != null) {
            getView().showProgress(R.string.processing);
        }
        String[] audioCommand = FfmpegCommands.buildResampleArgs("44100", "2",
                mediaItem.mimeType, audioPath);
        long audioDuration = MediaFileUtils.parseDurationMillis(mediaItem.mimeType);
        AudioConverter.execute(audioCommand, new EmptyPlaybackListener() {
            @Override
            public void onSessionComplete(FFmpegSession session) {
                if (TaskId.isCurrent(session.getTaskId())) {
                    if (isViewAttached()) {
                        getView().hideProgress();
                        getView().showScreenNote(audioPath);
                    }
                } else {
                    onSessionFailed(AudioConvertPresenter.this);
                }
            }
        }, null, statistics -> reportSplitProgress(AudioConvertPresenter.this, audioDuration, statistics));
    }

    /**
     * Copy flow whose output path goes to setScreenTag when the session is current.
     */
    @Override
    public void processAudio(MediaItem mediaItem) {
        if (mediaItem == null) {
            if (getView() != null) {
                getView().showMessage(R.string.audio_not_selected);
            }
            return;
        }
        QuotaManager.recordUseAsync();
        //创建临时文件
        String audioPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        if (getView() != null) {
            getView().showProgress(R.string.processing);
        }
        long audioDuration = MediaFileUtils.parseDurationMillis(mediaItem.mimeType);
        AudioConverter.execute(FfmpegCommands.buildCopyArgs(mediaItem.mimeType, audioPath),
                new EmptyPlaybackListener() {
                    @Override
                    public void onSessionComplete(FFmpegSession session) {
                        if (TaskId.isCurrent(session.getTaskId())) {
                            if (isViewAttached()) {
                                getView().hideProgress();
                                getView().setScreenTag(audioPath);
                            }
                        } else {
                            onSessionFailed(AudioConvertPresenter.this);
                        }
                    }
                }, null,
                statistics -> reportDecodeProgress(AudioConvertPresenter.this, audioDuration, statistics));
    }

    /**
     * 开启下载线程将转换到的midi文件下载到本地
     */
    public final void downloadMidiFile(String downloadPath, String fileName) {
        // Fetches the file name from the upload reply through downloadTts and composes
        // applySchedulers before subscribing. The resulting disposable is handed to addDisposable.
        Flowable<ResponseBody> downloadTtsFlow = getDataManager().downloadTts(fileName).compose(RxTransformers.applySchedulers());
        addDisposable((Disposable) downloadTtsFlow.subscribeWith(new BaseObserver<ResponseBody>(getView()) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // A body typed text/html;charset=utf-8, compared ignoring case, is read as a JSON
                // ApiResponse failure rather than a MIDI file. A missing content type becomes the
                // text "null" through String.valueOf, so it is treated as a file.
                if (StringsKt.equals("text/html;charset=utf-8", String.valueOf(responseBody.contentType()), true)) {
                    try {
                        //表示下载失败
                        String jsonString = new String(responseBody.bytes(), StandardCharsets.UTF_8);
                        // Reading or parsing errors are only logged, but the finally block still
                        // dismisses the progress dialog.
                        ApiResponse apiResponse = new Gson().fromJson(jsonString, ApiResponse.class);
                        if (AudioConvertPresenter.this.isViewAttached()){
                            ScreenView view = AudioConvertPresenter.this.getView();
                            if (view != null) {
                                view.showMessage(apiResponse.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (AudioConvertPresenter.this.isViewAttached()){
                            ScreenView view = AudioConvertPresenter.this.getView();
                            if (view != null) {
                                view.dismissProgress();
                            }
                        }
                    }
                    // Leaves before the copy, so an error body is never written to downloadPath.
                    return;
                }
                // The copy runs on the io scheduler, and its single emission, the path, reaches
                // DownloadSubscriber.Midi on the main thread. On an exception nothing is emitted;
                // the failure UI is posted separately.
                Observable.create((ObservableOnSubscribe<String>) emitter -> {
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        inputStream = responseBody.byteStream();
                        fileOutputStream = new FileOutputStream(downloadPath);
                        // Copies in 1024-byte chunks until read returns -1. flush runs before the
                        // path is emitted, so the subscriber is notified only after every byte has
                        // been written.
                        byte[] buffer = new byte[1024];
                        int len = inputStream.read(buffer);
                        while (len != -1) {
                            fileOutputStream.write(buffer, 0, len);
                            len = inputStream.read(buffer);
                        }
                        fileOutputStream.flush();
                        emitter.onNext(downloadPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // scheduleDirect is needed because this catch runs on an io thread, while
                        // the dismissal and error message must run on the main thread.
                        AndroidSchedulers.mainThread().scheduleDirect(() -> {
                            if (AudioConvertPresenter.this.isViewAttached()){
                                ScreenView view = AudioConvertPresenter.this.getView();
                                if (view != null) {
                                    view.dismissProgress();
                                    view.showError(R.string.download_failed);
                                }
                            }
                        });
                    } finally {
                        // Both streams are closed whether the copy succeeded or not, the output
                        // first; close failures are only logged.
                        try {
                            if (fileOutputStream != null) {
                                fileOutputStream.close();
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DownloadSubscriber.Midi(AudioConvertPresenter.this));
            }

            // Transport errors first go through BaseObserver's handling. Then, only while the view
            // is attached, the dialog is dismissed and the presenter's handleError runs.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (AudioConvertPresenter.this.isViewAttached()){
                    ScreenView view = AudioConvertPresenter.this.getView();
                    if (view != null) {
                        view.dismissProgress();
                    }
                    AudioConvertPresenter.this.handleError(e);
                }
            }
        }));
    }

    /**
     * Deletes the file at path through the data store; nothing on the view changes.
     */
    @Override
    public void showTrackListTitle(String path) {
        getDataManager().deleteFile(path);
    }

    /**
     * Matches by path text ignoring case, so two items naming the same path in different case
     * count as equal; an empty list gives false.
     */
    @Override
    public boolean containsItem(ArrayList<MediaItem> chooseAudioList, MediaItem audioModel) {
        for (MediaItem item : chooseAudioList) {
            if (StringsKt.equals(item.mimeType, audioModel.mimeType, true)) return true;
        }
        return false;
    }

    /**
     * The loop never breaks, so the last matching index wins: matches at 1 and 3 return 3. No
     * match, or an empty list, returns -1.
     */
    @Override
    public int indexOfItem(ArrayList<MediaItem> chooseAudioList, MediaItem audioModel) {
        int index = -1;
        for (int i = 0; i < chooseAudioList.size(); i++) {
            MediaItem item = chooseAudioList.get(i);
            if (StringsKt.equals(item.mimeType, audioModel.mimeType, true)) index = i;
        }
        return index;
    }

    /**
     * Looks for a .lrc file built from the item's parent directory, a slash and its base name.
     * Only when that file exists is quota recorded, showScreenLoading called and true returned; a
     * missing file or a null item returns false.
     */
    @Override
    public boolean openLyricPlay(MediaItem audioModel) {
        if (audioModel == null) {
            if (getView() != null) {
                getView().showMessage(R.string.audio_not_selected);
            }
            return false;
        }
        // 获取音频文件的名称
        String audioName = FileUtils.getFileNameWithoutExtension(audioModel.mimeType);
        // 获取音频文件所在的路径
        String audioPath = FileUtils.getParentDirectory(audioModel.mimeType) + "/";
        // 构造 LRC 文件路径
        String lrcPath = audioPath + audioName + ".lrc";
        // 创建 File 实例
        File lrcFile = new File(lrcPath);
        // 检查 LRC 文件是否存在
        if (!lrcFile.exists()) {
            if (isViewAttached()) {
                getView().showMessage(R.string.lrc_file_not_found);
            }
            return false;
        } else {
            QuotaManager.recordUseAsync();
            if (getView() != null) {
                getView().showScreenLoading();
            }
            return true;
        }
    }

    /**
     * Runs the upload path for audio-to-MIDI or music staff. It validates duration and membership,
     * shows progress and an estimate, then posts the file and lets MidiResponseSubscriber handle
     * the reply.
     */
    @Override
    public void openScoreOrMidi(MediaItem audioModel) {
        if (audioModel == null) {
            if (getView() != null) {
                getView().showMessage(R.string.audio_not_selected);
            }
            return;
        }

        long audioDuration = MediaFileUtils.parseDurationMillis(audioModel.mimeType);
        // A duration of zero or less cleans up through finishProcessing, with no quota use and no
        // upload.
        if (audioDuration <= 0) {
            finishProcessing();
            return;
        }
        int currentAudioLowerBound = 50;
        // Non-members are capped by whole seconds: 51 000 ms gives 51 and is refused, while 50 999
        // ms gives 50 and passes. The limit is also formatted into the error text.
        if (!isMemberValid() && (audioDuration / 1000 > currentAudioLowerBound)) {
            if (getView() != null) {
                getView().showError(AudioApplication.appContext.getString(R.string.audio_duration_limit, String.valueOf(currentAudioLowerBound)));
            }
            return;
        }
        // MUSIC_STAFF changes only the progress title; any other operation type keeps the
        // audio-to-MIDI title.
        int titleStringRes = R.string.audio_to_midi_title;
        if (AudioConfig.operationType == FunctionType.MUSIC_STAFF) {
            titleStringRes = R.string.music_staff_title;
        }
        if (getView() != null) {
            getView().showProgress(titleStringRes);
        }
        // The estimate reads the duration again from the path rather than reusing audioDuration.
        showEstimatedDuration(audioModel.mimeType);
        // Unlike the conversion methods, quota here is counted only after every check has passed.
        QuotaManager.recordUseAsync();
        File audioFile = new File(audioModel.mimeType);
        // The file is sent as the form part named file under its own name; the auth id read from
        // the data store travels as a text/plain part named authIdSc.
        RequestBody requestBody = RequestBody.Companion.create(audioFile, MediaType.Companion.get("multipart/form-data"));
        MultipartBody.Part body = MultipartBody.Part.Companion.createFormData("file", audioFile.getName(), requestBody);
        Map<String, RequestBody> recordParams = new HashMap<>();
        recordParams.put("authIdSc", RequestBody.Companion.create(getDataManager().readAuthIdSc(), MediaType.Companion.get("text/plain")));
        Flowable<MidiFileResponse> midiAudioConvert = getDataManager().uploadMidiConvert(body, recordParams).compose(RxTransformers.applySchedulers());
        // The reply subscriber holds the item and this presenter, so it can choose the download
        // path and call downloadMidiFile.
        addDisposable((Disposable) midiAudioConvert.subscribeWith(new MidiResponseSubscriber(audioModel, AudioConvertPresenter.this, getView())));
    }

    /**
     * Shows a wait time of the audio seconds divided by 22.7, plus ten. For 3 000 000 ms: 3000 /
     * 22.7 is 132.16, truncated to 132, plus 10 gives 142, shown as 2 minutes and 22 seconds.
     */
    private void showEstimatedDuration(String filePath) {
        long totalDuration = MediaFileUtils.parseDurationMillis(filePath);
        // totalDuration / 1000 is long division done first, so sub-second parts are dropped before
        // the division by the double.
        int estimatedTime = (int) (totalDuration / 1000 / 22.7) + 10;
        int minutes = estimatedTime / 60;
        int seconds = estimatedTime % 60;
        String strMin = String.valueOf(minutes);
        String strSec = String.valueOf(seconds);
        if (isViewAttached()) {
            getView().showText(AudioApplication.appContext.getResources().getString(R.string.estimated_processing_time, strMin, strSec));
        }
    }

    /**
     * 清空作业生成的文件
     */
    public void clearCacheAsync() {
        // Deletion runs on the io scheduler and this call returns at once; no result is observed.
        Observable.<String>create(AudioConvertPresenter::clearTempFiles).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Accepts only paths ending in .mp3, .m4a or .flac; any other path shows a message and returns
     * false. No quota is recorded here.
     */
    @Override
    public boolean isCoverAllowed(MediaItem mediaItem) {
        if (mediaItem == null) {
            if (getView() != null) {
                getView().showMessage(R.string.audio_not_selected);
            }
            return false;
        }
        // Lower-casing with the default locale lets names such as .MP3 and .Flac pass as well.
        String lowercasePath = mediaItem.mimeType.toLowerCase(Locale.getDefault());
        boolean isConvertible = lowercasePath.endsWith(".mp3") ||
                lowercasePath.endsWith(".m4a") ||
                lowercasePath.endsWith(".flac");

        if (!isConvertible) {
            if (getView() != null) {
                getView().showMessage(R.string.unsupported_audio_format);
            }
        }
        return isConvertible;
    }

    /**
     * Deletes the audio cache directory recursively, then completes the emitter so the
     * subscription ends.
     */
    public static final void clearTempFiles(ObservableEmitter<String> emitter) {
        File tempDir = new File(AppPaths.getAudioCacheDir());
        FileUtils.deleteRecursively(tempDir);
        emitter.onComplete();
    }

    /**
     * Reached after stale jobs and zero durations. It clears the cache in the background and, if
     * the view is attached, hides the screen, the progress and the progress dialog.
     */
    public final void finishProcessing() {
        clearCacheAsync();
        if (isViewAttached()) {
            getView().hideScreen();
            getView().hideProgress();
            getView().dismissProgress();
        }
    }
}
