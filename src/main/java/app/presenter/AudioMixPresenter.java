/*
 * Builds ffmpeg command lines that either chain several audio files into one stereo WAV or mix two
 * files with an offset, then runs them through AudioConverter and reports loading, progress and
 * results to the attached SettingsView2. The static helpers take the presenter as theReceiver and
 * run inside Observable.create lambdas started by the interface methods, so their work happens off
 * the main thread. Each conversion callback checks TaskId.isCurrent before handing a path to the
 * view. onEditorReady also schedules a membership check, and loadModels decodes two items into
 * SoundFile objects.
 */
package app.presenter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;

import app.config.AudioConfig;
import app.contract.EditorView2;
import app.contract.SettingsView2;
import app.draft.MediaItem;
import app.model.DataStore;
import app.process.AudioConverter;
import app.process.FFmpegSession;
import app.process.Statistics;
import app.process.TaskId;
import app.rx.observer.EmptyPlaybackListener;
import app.rx.observer.SimpleObserver;
import com.elnelin.framework.utils.soundfile.SoundFile;

import com.elnelin.R;
import com.elnelin.framework.AudioApplication;
import com.elnelin.framework.utils.AndroidVersion;
import com.elnelin.framework.utils.ArrayUtils;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class AudioMixPresenter<V extends SettingsView2> extends AudioBasePresenter<V> implements EditorView2<V> {

    public AudioMixPresenter(DataStore dataManager) {
        super(dataManager);
    }

    // Emits when the membership has expired or its end time cannot be verified.
    public static final void checkMemberExpiry(AudioMixPresenter theReceiver, ObservableEmitter emitter) {
        try {
            // Despite the variable names, the first value read is the server time and the second
            // is the membership end time; both are stored encrypted and decrypted with the key
            // from the native instance, and an empty stored value becomes an empty string.
            String memEndTimeStr = theReceiver.getDataManager().getCurrentServerTimeSc();
            String memEndTimeLongStr = theReceiver.getDataManager().getMemEndTime();
            String curServerTimeDec = TextUtils.isEmpty(memEndTimeStr) ? "" : RsaUtils.rsaDecrypt(memEndTimeStr, AudioMixJni.getInstance().arpkn());
            String memEndTimeStrDec = TextUtils.isEmpty(memEndTimeLongStr) ? "" : RsaUtils.rsaDecrypt(memEndTimeLongStr, AudioMixJni.getInstance().arpkn());
            // When isMemberValid is false, nothing is emitted, so the subscriber in onEditorReady
            // never reaches its exit path.
            if (!theReceiver.isMemberValid()) {
                return;
            }
            // Both strings are compared as longs: an end of 1000 against a server time of 1200
            // emits, while equal values do not; non-numeric text throws NumberFormatException,
            // which the catch below also turns into an emission.
            if (TextUtils.isEmpty(curServerTimeDec) || TextUtils.isEmpty(memEndTimeStrDec) || Long.parseLong(memEndTimeStrDec) < Long.parseLong(curServerTimeDec)) {
                theReceiver.showError();
                emitter.onNext("");
            }
        } catch (Exception e) {
            theReceiver.showError();
            emitter.onNext("");
        }
    }

    public static final void updatePreviewProgress(AudioMixPresenter theReceiver, long totalDuration, Statistics statistics) {
        // Statistics with a time of zero or less are ignored, so no progress is pushed before
        // ffmpeg reports elapsed time; the total is the summed duration passed in by previewPair.
        if (theReceiver.isViewAttached() && statistics.getTime() > 0) {
            int progress = ArrayUtils.computeProgress(statistics.getTime(), totalDuration);
            SettingsView2 settingsView = (SettingsView2) theReceiver.getView();
            if (settingsView != null) {
                settingsView.updateProgress(progress);
            }
        }
    }

    public static final void mixAudioFiles(List chooseAudioList, int intervalTime, AudioMixPresenter theReceiver, boolean showPathOnly, ObservableEmitter emitter) {
        String audioPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        ArrayList cmdList = new ArrayList<>();
        cmdList.add("-y");
        int index = 0;
        long plus = 0L;
        String mediaComplex = "";
        String mixAudioStr = "";
        for (Object obj : chooseAudioList) {
            int i = index + 1;
            MediaItem mediaItem = (MediaItem) obj;
            // The item's mimeType field is what the code passes to ffmpeg as the input file path,
            // both here and when reading the duration.
            String filePath = mediaItem.mimeType;
            cmdList.add("-i");
            cmdList.add(filePath);
            // Each input is delayed so that the tracks play one after another.
            String mediaComplexItem = "[" + index + ":a]adelay=" + plus + "|" + plus + "[a" + index + "];";
            mediaComplex += mediaComplexItem;
            mixAudioStr += "[a" + index + "]";
            // Worked example with durations 3000 and 5000 ms and an intervalTime of 1000: input 0
            // gets adelay=0|0 and plus becomes 4000, then input 1 gets adelay=4000|4000 and plus
            // becomes 10000.
            plus += MediaFileUtils.parseDurationMillis(filePath) + intervalTime;
            index = i;
        }
        cmdList.add("-filter_complex");
        // For that example the filter is
        // "[0:a]adelay=0|0[a0];[1:a]adelay=4000|4000[a1];[a0][a1]amix=inputs=2:duration=longest:normalize=0[out]";
        // duration=longest keeps the output as long as the last delayed track, and normalize=0
        // stops amix from scaling down each input's volume.
        cmdList.add(mediaComplex + mixAudioStr + "amix=inputs=" + chooseAudioList.size() + ":duration=longest:normalize=0[out]");
        cmdList.add("-map");
        cmdList.add("[out]");
        cmdList.add("-ac");
        cmdList.add("2");
        // The output path goes last, after -map [out] and -ac 2, so ffmpeg writes only the mixed
        // stereo stream to the new WAV file.
        cmdList.add(audioPath);
        String[] strArr = (String[]) cmdList.toArray(new String[0]);
        // The total used for progress includes the interval added after the last track, so it is
        // intervalTime longer than the mixed audio.
        long totalDuration = plus;
        AudioConverter.executeAsync(strArr, new EmptyPlaybackListener() {
            @Override
            public void onSessionComplete(FFmpegSession session) {
                if (theReceiver.isViewAttached()) {
                    SettingsView2 settingsView = (SettingsView2) theReceiver.getView();
                    if (settingsView != null) {
                        settingsView.onSettingsSaved();
                    }
                    // onSettingsSaved is always called first. Only a session whose task id is still
                    // current delivers a path, and any other session leads to onSettingsSaved.
                    if (TaskId.isCurrent(session.getTaskId())) {
                        if (showPathOnly) {
                            SettingsView2 settingsView2 = (SettingsView2) theReceiver.getView();
                            if (settingsView2 != null) {
                                settingsView2.showSettingError(audioPath);
                            }
                        } else {
                            // The saved name is the label that operationLabels holds for the
                            // current operationType, followed by defaultFormatLabel.
                            String workAudioName = ((String) AudioConfig.operationLabels.get(AudioConfig.operationType)) + AudioConfig.defaultFormatLabel;
                            SettingsView2 settingsView3 = (SettingsView2) theReceiver.getView();
                            if (settingsView3 != null) {
                                settingsView3.setSettingValue(workAudioName, audioPath);
                            }
                        }
                    } else {
                        SettingsView2 settingsView4 = (SettingsView2) theReceiver.getView();
                        if (settingsView4 != null) {
                            settingsView4.onSettingsSaved();
                        }
                    }
                }
            }
        }, null, statistics -> updateMixProgress(theReceiver, totalDuration, statistics));

        // Completes as soon as the session is scheduled. The result arrives later through
        // onSessionComplete, not through this emitter.
        emitter.onComplete();
    }

    /**
     * Same rule as updatePreviewProgress, but with early returns: non-positive times, a detached
     * view or a null view leave the progress unchanged.
     */
    public static final void updateMixProgress(AudioMixPresenter theReceiver, long totalDuration, Statistics statistics) {
        if (statistics.getTime() <= 0) {
            return;
        }
        if (theReceiver.isViewAttached()) {
            int progress = ArrayUtils.computeProgress(statistics.getTime(), totalDuration);
            SettingsView2 settingsView = (SettingsView2) theReceiver.getView();
            if (settingsView == null) {
                return;
            }
            settingsView.updateProgress(progress);
        }
    }

    /**
     * Converts both items to fresh WAV files and decodes them into SoundFile objects, emitting a
     * two-element list in the order one, two.
     */
    public static final void loadCheapSoundFiles(MediaItem audioModelOne, MediaItem audioModelTwo, ObservableEmitter emitter) {
        try {
            String filePath1 = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
            String filePath2 = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
            String[] cmd1 = FfmpegCommands.buildCopyArgs(audioModelOne.mimeType, filePath1);
            String[] cmd2 = FfmpegCommands.buildCopyArgs(audioModelTwo.mimeType, filePath2);
            // The blocking calls run in sequence, so both WAV files have been written before
            // SoundFile.create reads them.
            AudioConverter.executeBlocking(cmd1);
            AudioConverter.executeBlocking(cmd2);
            SoundFile cheapSoundFile1 = SoundFile.create(filePath1, null);
            SoundFile cheapSoundFile2 = SoundFile.create(filePath2, null);
            List cheapSoundFiles = new ArrayList();
            cheapSoundFiles.add(cheapSoundFile1);
            cheapSoundFiles.add(cheapSoundFile2);
            emitter.onNext(cheapSoundFiles);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void previewPair(MediaItem audioModelOne, MediaItem audioModelTwo, boolean showPathOnly) {
        // The loading message is shown on the caller's thread before the mix command is built and
        // run.
        SettingsView2 settingsView = (SettingsView2) getView();
        if (settingsView != null) {
            settingsView.showLoading(R.string.mix_two_audio_loading);
        }
        String cmdTwoOne = audioModelOne.mimeType;
        String cmdTwoTwo = audioModelTwo.mimeType;
        String audioPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        long durationOne = MediaFileUtils.parseDurationMillis(audioModelOne.mimeType);
        // Progress is measured against the sum of both durations, whatever offset is chosen below,
        // so an overlap or gap makes it differ from the mixed length.
        long totalDuration = durationOne + MediaFileUtils.parseDurationMillis(audioModelTwo.mimeType);
        String[] cmdTwo;
            // The fifth argument, an offset in milliseconds, is chosen here, with trimStartMs
            // winning when both trims are set: with durationOne at 8000, a trimStartMs of 2000
            // gives "6000", otherwise a trimEndMs of 1500 gives "9500", and with no trim it is
            // "8000".
            if (AudioConfig.trimStartMs > 0) {
                cmdTwo = FfmpegCommands.buildDelayMixArgs(cmdTwoOne,
                        cmdTwoTwo,
                        audioPath,
                        "0",
                        "" + (durationOne - AudioConfig.trimStartMs),
                        "" + AudioConfig.leftVolume,
                        "" + AudioConfig.rightVolume
                );
            } else if (AudioConfig.trimEndMs > 0) {
                cmdTwo = FfmpegCommands.buildDelayMixArgs(cmdTwoOne,
                        cmdTwoTwo,
                        audioPath,
                        "0",
                        "" + (durationOne + AudioConfig.trimEndMs),
                        "" + AudioConfig.leftVolume,
                        "" + AudioConfig.rightVolume
                );
            } else {
                cmdTwo = FfmpegCommands.buildDelayMixArgs(cmdTwoOne,
                        cmdTwoTwo,
                        audioPath,
                        "0",
                        "" + durationOne,
                        "" + AudioConfig.leftVolume,
                        "" + AudioConfig.rightVolume
                );
            }

        AudioConverter.executeAsync(cmdTwo, new EmptyPlaybackListener() {
            @Override
            public void onSessionComplete(FFmpegSession session) {
                if (AudioMixPresenter.this.isViewAttached()) {
                    SettingsView2 settingsView = (SettingsView2) AudioMixPresenter.this.getView();
                    if (settingsView != null) {
                        settingsView.onSettingsSaved();
                    }
                    // Same rule as in mixAudioFiles: only a current session delivers a path, and
                    // any other session triggers a second onSettingsSaved.
                    if (TaskId.isCurrent(session.getTaskId())) {
                        if (showPathOnly) {
                            SettingsView2 settingsView2 = (SettingsView2) AudioMixPresenter.this.getView();
                            if (settingsView2 != null) {
                                settingsView2.showSettingError(audioPath);
                            }
                        } else {
                            // In the non-path case, the result name is built from the artist
                            // fields of both items.
                            String workAudioName = MediaFileUtils.buildPairName(audioModelOne.artist, audioModelTwo.artist);
                            SettingsView2 settingsView3 = (SettingsView2) AudioMixPresenter.this.getView();
                            if (settingsView3 != null) {
                                settingsView3.setSettingValue(workAudioName, audioPath);
                            }
                        }
                    } else {
                        SettingsView2 settingsView4 = (SettingsView2) AudioMixPresenter.this.getView();
                        if (settingsView4 != null) {
                            settingsView4.onSettingsSaved();
                        }
                    }
                }
            }
        }, null, statistics -> updatePreviewProgress(this, totalDuration, statistics));

    }

    @Override
    public void insertTracks(List<? extends MediaItem> chooseAudioList, int intervalTime, boolean showPathOnly) {
        SettingsView2 settingsView = (SettingsView2) getView();
        if (settingsView != null) {
            settingsView.showLoading(R.string.insert_audio_loading);
        }

        // mixAudioFiles only builds the command and starts the async session; the result and
        // progress reach the view through the listener it registers.
        Observable observable = Observable.create((emitter) -> {
            mixAudioFiles(chooseAudioList, intervalTime, this, showPathOnly, emitter);
        });
        // Subscribed without an observer, so the emitter's completion is ignored, and any
        // exception thrown in the lambda goes to RxJava's global error handler.
        observable.subscribeOn(Schedulers.io()).subscribe();

    }

    // Ends the app when the membership check emits.
    @Override
    public void onEditorReady() {
        // The native call is made first, on the calling thread, before the check is scheduled.
        AudioMixJni.getInstance().cv();
        Observable observable = Observable.create((emitter) -> {
            checkMemberExpiry(this, emitter);
        });
        // delay postpones only the emission: checkMemberExpiry runs as soon as it is subscribed on
        // the new thread, and a resulting onNext reaches the main thread 2500 ms later.
        observable.delay(2500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object object) {
                        AudioMixPresenter.this.hideLoading();
                        AudioMixJni.getInstance().jte();
                        // After the native call, the process kills itself and System.exit follows
                        // as a second way to end it.
                        Process.killProcess(Process.myPid());
                        System.exit(0);
                    }
                });
    }

    @Override
    public void loadModels(MediaItem audioModelOne, MediaItem audioModelTwo) {
        Observable observable = Observable.create((emitter) -> {
            loadCheapSoundFiles(audioModelOne, audioModelTwo, emitter);
        });
        ((Observable<List<SoundFile>>)
                ((Observable<List<SoundFile>>)observable
                        .subscribeOn(Schedulers.io()))
                        .observeOn(AndroidSchedulers.mainThread()))
                        .subscribe(new SimpleObserver<List<? extends SoundFile>>() {
                            @Override
                            public void onNext(List<? extends SoundFile> cheapSoundFiles) {
                                // The view may have been detached while both files were converted
                                // on the io thread, so it is checked again before the SoundFile
                                // list is shown.
                                if (AudioMixPresenter.this.isViewAttached()) {
                                    SettingsView2 settingsView = (SettingsView2) AudioMixPresenter.this.getView();
                                    if (settingsView != null) {
                                        settingsView.showSettingGroups(cheapSoundFiles);
                                    }
                                }
                            }
                        });
    }

    /** All-files access from Android R on; below it, the storage read permission. */
    @Override
    public boolean hasMediaPermission() {
        // The static application context is used, so the check does not depend on an attached view
        // or activity.
        return AndroidVersion.isAtLeastR() ? Environment.isExternalStorageManager()
                : AudioApplication.appContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
