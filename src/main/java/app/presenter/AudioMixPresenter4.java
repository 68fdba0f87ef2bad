/*
 * Mixes audio files with FFmpeg and reports progress and results to a FolderView. showTracks and
 * showDiff build FFmpeg argument lists from each MediaItem's mimeType field, which is used here as
 * the file path, and start them through AudioConverter.executeAsync. Progress comes from the
 * Statistics time measured against an expected output length. On completion, MixResultCallback or
 * an inline listener dismisses loading and, if the session's task id is still current, hands the
 * output .wav path to the view. swapTracks runs FFmpeg on two tracks into temporary .wav files and
 * decodes them into SoundFile objects, and clearTracks checks the stored membership times and ends
 * the process when that check emits.
 */
package app.presenter;

import android.text.TextUtils;
import android.util.Pair;

import com.elnelin.R;
import com.elnelin.framework.utils.ArrayUtils;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import app.process.AudioConverter;
import app.process.FFmpegSession;
import app.process.Statistics;
import app.process.TaskId;

import app.model.DataStore;
import app.quota.QuotaManager;
import app.draft.MediaItem;
import app.config.AudioConfig;
import app.contract.FolderView;
import app.contract.TrackCompareView;
import app.rx.observer.EmptyPlaybackListener;
import app.rx.observer.SimpleObserver;

import app.base.BaseView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import com.elnelin.framework.utils.soundfile.SoundFile;

/**
 * Takes its DataStore through the constructor and passes it to AudioBasePresenter, and
 * checkMembershipExpired reads it back through getDataManager.
 */
public final class AudioMixPresenter4<V extends FolderView> extends AudioBasePresenter<V>
        implements TrackCompareView<V> {
    public AudioMixPresenter4(DataStore dataManager) {
        super(dataManager);
    }

    // Emits when the decrypted membership end time is missing, unreadable or earlier than the server time
    public static final void checkMembershipExpired(AudioMixPresenter4 presenter, ObservableEmitter emitter) {
        // The normal path emits only while isMemberValid() is true, but any exception from
        // decryption or parsing emits whether or not that flag is set. Either way showError runs
        // first, and the emitted empty string is what makes clearTracks end the process.
        try {
            String curServerTimeStr = presenter.getDataManager().getCurServerTime();
            String memEndTimeStr = presenter.getDataManager().getMemEndTime();
            String curServerTimeDec = "";
            String memEndTimeDec = "";
            // An empty stored string is not decrypted and stays empty, which fails the comparison
            // below and so counts as expired.
            if (!TextUtils.isEmpty(curServerTimeStr)) {
                curServerTimeDec =
                        RsaUtils.rsaDecrypt(curServerTimeStr, AudioMixJni.getInstance().arpkn());
            }
            if (!TextUtils.isEmpty(memEndTimeStr)) {
                memEndTimeDec =
                        RsaUtils.rsaDecrypt(memEndTimeStr, AudioMixJni.getInstance().arpkn());
            }
            // Example: a server time of 1000 and an end time of 1200 pass, so nothing is emitted,
            // while an end time of 900, or either value empty, emits. Long.parseLong throws on
            // non-numeric text, which lands in the catch.
            if (presenter.isMemberValid()
                    && !(!TextUtils.isEmpty(curServerTimeDec)
                    && !TextUtils.isEmpty(memEndTimeDec)
                    && Long.parseLong(memEndTimeDec) >= Long.parseLong(curServerTimeDec))) {
                presenter.showError();
                emitter.onNext("");
            }
        } catch (Exception exception) {
            presenter.showError();
            emitter.onNext("");
        }
    }

    /**
     * Progress callback for showDiff. It skips detached views and times of zero or less, and
     * otherwise scales the elapsed time against the expected output length with
     * ArrayUtils.calculateProgress.
     */
    public static final void updateMixProgress(
            AudioMixPresenter4 presenter, Long totalDurationOutput, Statistics statistics) {
        if (presenter.isViewAttached() && statistics.getTime() > 0) {
            long currentTime = statistics.getTime();
            int progress = ArrayUtils.calculateProgress(currentTime, totalDurationOutput);
            FolderView view = (FolderView) presenter.getView();
            if (view != null) {

                view.updateProgress(progress);
            }
        }
    }

    /**
     * Builds one FFmpeg command that mixes every track in chooseAudioList into a new .wav file,
     * then starts it. A use is recorded with QuotaManager before anything else, and the emitter
     * completes as soon as executeAsync returns, not when mixing ends.
     */
    public static final void runAudioMix(List chooseAudioList, int mode, AudioMixPresenter4 presenter, boolean showDirectly, ObservableEmitter emitter) {
        QuotaManager.recordUseAsync();

        String audioPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");


        List durationList = new ArrayList();
        ArrayList command = new ArrayList();
        command.add("-y");
        // Inputs keep list order, so input 0 is the first item. Each duration is read now so the
        // output length can be chosen below.
        for (MediaItem mediaModel : (List<MediaItem>) chooseAudioList) {

            String filePath = mediaModel.mimeType;

            command.add("-i");
            command.add(filePath);
            durationList.add(Long.valueOf(MediaFileUtils.parseDurationMillis(filePath)));
        }

        long duration = 0;
        command.add("-filter_complex");
        String amixDuration;
        // The mode picks both the expected length and amix's duration option: mode 0 takes the
        // shortest input, mode 1 the first and mode 2 the longest. For durations 3000, 5000 and
        // 4000, mode 2 gives 5000 with longest. Any other mode asks for shortest but leaves
        // duration at 0. An empty list makes modes 0 to 2 throw, and the error reaches showTracks'
        // handler, which hides loading.
        switch (mode) {
            case 0:
                Object objMin = Collections.min(durationList);
                duration = ((Number) objMin).longValue();
                amixDuration = "shortest";
                break;
            case 1:
                duration = ((Number) durationList.get(0)).longValue();
                amixDuration = "first";
                break;
            case 2:
                Object objMax = Collections.max(durationList);
                duration = ((Number) objMax).longValue();
                amixDuration = "longest";
                break;
            default:

                amixDuration = "shortest";
                break;
        }

        // With three inputs in mode 2 this builds "amix=inputs=3:duration=longest", then the mix is
        // made stereo at the output rate, whatever the first input's layout and rate.
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("amix=inputs=");
        stringBuilder.append(chooseAudioList.size());
        stringBuilder.append(":duration=");
        stringBuilder.append(amixDuration);
        stringBuilder.append(",aformat=sample_rates=" + AudioConfig.outputSampleRateIndex + ":channel_layouts=stereo");
        command.add(stringBuilder.toString());

        command.add(audioPath);

        // Copied into a final local so the progress lambda can capture it.
        final long totalDuration = duration;
        // MixResultCallback receives the output path to show when the session completes, and each
        // progress update goes to reportMixProgress with the chosen total.
        AudioConverter.executeAsync((String[]) command.toArray(new String[0]), new MixResultCallback(presenter, showDirectly, audioPath), null, statistics -> reportMixProgress(totalDuration, presenter, statistics));



        emitter.onComplete();
    }

    /**
     * Same scaling as updateMixProgress but with no view-attached check; it relies only on getView
     * returning null.
     */
    public static final void reportMixProgress(long duration, AudioMixPresenter4 presenter, Statistics statistics) {
        if (statistics.getTime() > 0) {
            int progress = ArrayUtils.calculateProgress(statistics.getTime(), duration);
            FolderView view = (FolderView) presenter.getView();
            if (view != null) {
                view.updateProgress(progress);
            }
        }
    }

    /**
     * Runs FFmpeg synchronously on each track into its own temporary .wav, then decodes both into
     * SoundFile objects and emits them as one two-item list in argument order. The second job
     * starts only after the first session's task id passes TaskId.isCurrent. Any exception,
     * including one from SoundFile.create, is sent to onError.
     */
    private static final void decodeSoundFiles(MediaItem audioModelOne, MediaItem audioModelTwo, ObservableEmitter emitter) {
        try {

            String cheapAudioPath1 = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
            String cheapAudioPath2 = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");


            String[] cheapCommand1 = FfmpegCommands.buildCopyArgs(
                    audioModelOne.mimeType, cheapAudioPath1);
            String[] cheapCommand2 = FfmpegCommands.buildCopyArgs(
                    audioModelTwo.mimeType, cheapAudioPath2);

            FFmpegSession parseSession1 = AudioConverter.execute(cheapCommand1);
            // When TaskId.isCurrent rejects the id, the stream fails with a ParseError and no file
            // is decoded.
            if (!TaskId.isCurrent(parseSession1.getTaskId())) {
                emitter.onError(new Exception("FFmpegAudio ParseError"));
                return;
            }

            FFmpegSession parseSession2 = AudioConverter.execute(cheapCommand2);
            if (!TaskId.isCurrent(parseSession2.getTaskId())) {
                emitter.onError(new Exception("FFmpegAudio ParseError"));
                return;
            }


            SoundFile cheapSoundFile1 = SoundFile.create(cheapAudioPath1, null);
            SoundFile cheapSoundFile2 = SoundFile.create(cheapAudioPath2, null);
            List cheapSoundFiles = new ArrayList();
            cheapSoundFiles.add(cheapSoundFile1);
            cheapSoundFiles.add(cheapSoundFile2);

            emitter.onNext(cheapSoundFiles);
            emitter.onComplete();

        } catch (Exception exception) {
            exception.printStackTrace();
            emitter.onError(exception);
        }
    }

    /**
     * Mixes exactly two tracks using the loop-mix command from buildMixCommand. Each call writes
     * to a new path named by a fresh random UUID.
     */
    @Override
    public void showDiff(final MediaItem audioModelOne, final MediaItem audioModelTwo, int mode, final boolean showDirectly) {

        {
            FolderView view = getView();
            if (view != null) {

                view.showLoading(R.string.mix_two_loading);
            }
        }

        final String audioOne = audioModelOne.mimeType;
        final String audioTwo = audioModelTwo.mimeType;
        final String audioPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        // pair.first is the expected output length used for progress, and pair.second is the
        // FFmpeg argument array.
        Pair<Long, String[]> pair = buildMixCommand(audioOne, audioTwo, audioPath, mode);
        final Long duration = pair.first;
        final AudioMixPresenter4 presenter = this;
        AudioConverter.executeAsync(pair.second, new EmptyPlaybackListener() {
            @Override
            public void onSessionComplete(FFmpegSession session) {
                // Does the same as MixResultCallback, except the saved name is built from both
                // items' artist fields instead of the operation label.
                if (AudioMixPresenter4.this.isViewAttached()) {
                    BaseView view1 = (V) AudioMixPresenter4.this.getView();
                    if (view1 != null) {
                        view1.dismissLoading();
                    }
                    if (TaskId.isCurrent(session.getTaskId())) {
                        if (showDirectly) {
                            FolderView folderView = AudioMixPresenter4.this.getView();
                            if (folderView != null) {

                                String path = audioPath;
                                folderView.showFolder(path);
                            }
                        } else {

                            String workAudioName = MediaFileUtils.buildPairName(audioModelOne.artist, audioModelTwo.artist);

                            FolderView folderView = AudioMixPresenter4.this.getView();
                            if (folderView != null) {

                                String path = audioPath;
                                folderView.showFolderPath(workAudioName, path);
                            }
                        }
                    } else {
                        // With a stale task id the result is not shown, and the view is told only
                        // that its folder changed.
                        FolderView folderView = AudioMixPresenter4.this.getView();
                        if (folderView != null) {

                            folderView.onFolderChanged();
                        }
                    }
                }
            }
        }, null, statistics -> updateMixProgress(presenter, duration, statistics));


    }

    /**
     * Reads both durations and picks the expected output length. It then adjusts the mode before
     * passing it to buildLoopMixArgs together with AudioConfig's offset, fade, gain and tempo
     * values as strings.
     */
    public final Pair<Long, String[]> buildMixCommand(String audioPathOne, String audioPathTwo, String outputAudioPath, int mode) {

        long durationOne = MediaFileUtils.parseDurationMillis(audioPathOne);
        long durationTwo = MediaFileUtils.parseDurationMillis(audioPathTwo);
        // mode 0 keeps the shorter length, modes 2 and 3 the longer one, any other mode the first track's
        long outputDuration = durationOne;
        switch (mode) {
            case 0:

                if (durationOne < durationTwo) {
                    outputDuration = durationOne;
                } else {
                    outputDuration = durationTwo;
                }

                break;
            case 1:
            default:

                break;
            case 2:
            case 3:
                if (durationOne <= durationTwo) {
                    outputDuration = durationTwo;
                }

                break;
        }

        // Equal durations force mode 2 whatever was asked, and this runs before the mode 3 check,
        // so mode 3 becomes 2 here. Example: 4000 and 4000 in mode 0 give length 4000 and mode 2.
        // The output length was fixed above and does not change.
        if (durationOne == durationTwo) {
            mode = 2;
        }

        // Mode 3 becomes 4 only when the second track is strictly longer. For example, 3000 and
        // 5000 in mode 3 give length 5000 and mode 4, while 5000 and 3000 keep mode 3 and length
        // 5000.
        if (mode == 3 && durationTwo > durationOne) {
            mode = 4;
        }

        String[] command = FfmpegCommands.buildLoopMixArgs(
                audioPathOne,
                audioPathTwo,
                outputAudioPath, String.valueOf(AudioConfig.startOffset), String.valueOf(AudioConfig.fadeInIndex),
                String.valueOf(AudioConfig.volumeGain),
                String.valueOf(AudioConfig.tempoRate),
                mode);
        // A raw Pair whose first value is outputDuration boxed as a Long.
        Pair pair = Pair.create(outputDuration, command);
        return pair;
    }

    /**
     * Mixes any number of tracks through runAudioMix. The stream only completes and never emits
     * items, so its subscriber hides loading only on error, and on success loading is dismissed by
     * MixResultCallback.
     */
    @Override
    public void showTracks(final List<? extends MediaItem> chooseAudioList, final int mode, final boolean showDirectly) {

        {
            FolderView view = (V) getView();
            if (view != null) {

                view.showLoading(R.string.mix_list_loading);
            }
        }

        final AudioMixPresenter4 presenter = this;
        // runAudioMix runs on an io thread. Its view calls happen there too; only the error
        // handler runs on the main thread.
        Observable.create(emitter -> runAudioMix(chooseAudioList, mode, presenter, showDirectly, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(item -> { }, throwable -> AudioMixPresenter4.this.hideLoading());
    }

    @Override
    public void clearTracks() {

        // Calls cv on the native singleton, then after 2500 ms runs checkMembershipExpired on a
        // new thread. If it emits, onNext on the main thread hides loading, calls jte and kills
        // the app's own process before calling System.exit. If nothing is emitted, the observer
        // does nothing.
        AudioMixJni.getInstance().cv();
        final AudioMixPresenter4 presenter = this;
        Observable.create(emitter -> checkMembershipExpired(presenter, emitter)).delay(2500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onNext(Object object) {
                AudioMixPresenter4.this.hideLoading();
                AudioMixJni.getInstance().jte();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
    }

    @Override
    public void swapTracks(final MediaItem audioModelOne, final MediaItem audioModelTwo) {
        // Decodes both tracks on an io thread and passes the two SoundFiles to showFolders on the
        // main thread, only while the view is attached. No loading indicator is shown or hidden
        // here.
        Observable.<List<? extends SoundFile>>create(emitter -> decodeSoundFiles(audioModelOne, audioModelTwo, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<List<? extends SoundFile>>() {
                    @Override
                    public void onNext(List<? extends SoundFile> cheapSoundFiles) {
                        if (AudioMixPresenter4.this.isViewAttached()) {
                            FolderView view = AudioMixPresenter4.this.getView();
                            if (view != null) {
                                view.showFolders(cheapSoundFiles);
                            }
                        }
                    }
                });
    }
}
