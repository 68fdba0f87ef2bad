/*
 * Runs audio edits on background threads and reports the resulting file path to the attached view.
 * Most edit methods share one shape: show progress, load the input into a SoundFile, cut it at
 * frame indices into head, selection and tail WAV files, process the selection (or the whole input
 * when there is no selection), then join the three parts with buildConcatCommand run through
 * AudioConverter. Work runs on the io scheduler, and results come back on the Android main thread,
 * where the view is read again before progress is hidden and showLaunch receives the output path.
 * A separate path compares decrypted membership end and server times from DataStore, and
 * clearRoute ends the process when checkExpiry emits.
 */
package app.presenter;

import android.text.TextUtils;

import com.elnelin.R;
import com.elnelin.framework.utils.AudioEffectProcessor;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;
import com.soundtouch.SoundTouch;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import com.elnelin.framework.utils.AudioCutUtils;
import app.base.BaseView;
import app.config.AppPaths;
import app.config.AudioConfig;
import app.contract.LaunchView;
import app.contract.MapView;
import app.model.DataStore;
import app.process.AudioConverter;
import app.rx.observer.SimpleObserver;
import com.elnelin.framework.utils.soundfile.SoundFile;

/**
 * Presenter whose edit methods return at once and deliver the output path later through
 * showLaunch; buildConcatCommand is the only public method here that overrides nothing.
 */
public final class AudioEditPresenter<V extends LaunchView> extends AudioBasePresenter<V> implements MapView<V> {

    /**
     * The DataStore goes to the base presenter, and this class reads it only through
     * getDataManager().
     */
    public AudioEditPresenter(DataStore dataManager) {
        super(dataManager);
    }

    /**
     * Runs SoundTouch, set up with AudioConfig.panValue, either on the whole input or only on the
     * frames between startSec and endSec. With a selection, the head and tail are copied from the
     * original input. The output path reaches showLaunch, and a failure hides progress and shows
     * process_failed.
     */
    @Override
    public void showMarkerA(String inputAudio, String outputAudio, double startSec, double endSec, boolean hasSelection) {
        // Captured so the observer below can obtain the view typed as V, a LaunchView, which
        // showLaunch needs.
        AudioEditPresenter<V> self = this;
        BaseView view = getView();
        // Progress is shown before the work is subscribed; both onNext and onError hide it again,
        // but only while a view is attached.
        if (view != null) view.showProgress(R.string.processing);

        // The body runs on an io thread because file loading, cutting and command runs block. Any
        // exception thrown inside is delivered to onError instead of onNext.
        Observable.create((ObservableOnSubscribe<String>) e -> {
            // A new instance is made for each run, and panValue is handed to it before either
            // branch uses it.
            SoundTouch soundTouch = new SoundTouch();
            soundTouch.c(AudioConfig.panValue);
            if (hasSelection) {
                SoundFile soundFile = SoundFile.create(inputAudio, null);
                // Random UUID names keep concurrent runs from writing to the same temporary WAV
                // file.
                String midAudio = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                File midFile = new File(midAudio);
                // Seconds are converted to frame indices with this file's own sample rate and
                // samples per frame, so the cut points line up with the loaded file's frames.
                int startFrame = AudioCutUtils.secondsToFrames(startSec, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                int endFrame = AudioCutUtils.secondsToFrames(endSec, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                // Selection length in frames: for startFrame 100 and endFrame 250 it is 150, so
                // the copy covers frames 100 through 249.
                int spanFrames = endFrame - startFrame;
                // writeFile takes a start frame and a frame count, the same convention the head
                // and tail writes below use.
                soundFile.writeFile(midFile, startFrame, spanFrames);

                String segOut = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                // Only the selected copy is processed, into segOut; the head and tail are cut from
                // the original afterwards.
                soundTouch.b(midAudio, segOut);

                String headPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                String tailPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                File headFile = new File(headPath);
                File tailFile = new File(tailPath);
                // The head is everything before the selection: startFrame frames, starting at
                // frame 0.
                soundFile.writeFile(headFile, 0, startFrame);
                // The tail starts at endFrame and runs to the end. With 1000 frames and endFrame
                // 250 it is 750 frames, so head 100 plus selection 150 plus tail 750 adds back up
                // to 1000.
                soundFile.writeFile(tailFile, endFrame, soundFile.getNumFrames() - endFrame);

                // A middle volume of 1.0 keeps the processed segment at its own level, and the
                // segment takes the selection's place between head and tail.
                AudioConverter.execute(buildConcatCommand(headPath, segOut, tailPath, outputAudio, 1.0f));
            } else {
                // Without a selection, the whole input goes straight to outputAudio, with no
                // cutting or concatenation.
                soundTouch.b(inputAudio, outputAudio);
            }
            // Called after whichever branch ran. If processing throws before this point, the call
            // is skipped.
            soundTouch.a();
            // The path is emitted without checking that the file exists; the observer receives it
            // on the main thread.
            e.onNext(outputAudio);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<String>() {
                @Override
                public void onNext(String path) {
                    // Checked again on the main thread, because the view may have detached while
                    // the background work ran.
                    if (isViewAttached()) {
                        BaseView bv = getView();
                        if (bv != null) bv.hideProgress();
                        // Same view, read through self so it is typed as LaunchView for
                        // showLaunch.
                        LaunchView lv = self.getView();
                        if (lv != null) lv.showLaunch(path);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // The base observer's handling runs first; progress is then hidden and
                    // process_failed shown, again only while a view is attached.
                    super.onError(e);
                    if (isViewAttached()) {
                        BaseView bv = getView();
                        if (bv != null) bv.hideProgress();
                        BaseView b = getView();
                        if (b != null) b.showToast(R.string.process_failed);
                    }
                }
            });
    }

    /**
     * Makes the sound swing between the sides. The two channels are separated, each gets a
     * triangle-shaped volume envelope opposite to the other, and they are mixed back into stereo.
     * With a selection, only that span is processed and then rejoined with the original head and
     * tail. This is the only edit that throws when outputAudio is missing, so a failed ffmpeg
     * chain shows surround_failed.
     */
    @Override
    public void showMarkerB(String inputAudio, String outputAudio, double startSec, double endSec, boolean hasSelection) {
        AudioEditPresenter<V> self = this;
        BaseView view = getView();
        if (view != null) view.showProgress(R.string.processing);

        Observable.create((ObservableOnSubscribe<String>) e -> {
            if (hasSelection) {
                SoundFile soundFile = SoundFile.create(inputAudio, null);
                String midAudio = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                File midFile = new File(midAudio);
                int startFrame = AudioCutUtils.secondsToFrames(startSec, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                int endFrame = AudioCutUtils.secondsToFrames(endSec, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                // The selection is copied into midAudio, which feeds the channel split below
                // instead of the full input.
                soundFile.writeFile(midFile, startFrame, endFrame - startFrame);

                String surOut = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                // These four intermediate names are fixed in the audio cache directory, not
                // random, so each run reuses them; the -y flag lets ffmpeg overwrite any that are
                // left over.
                String leftWav = AppPaths.getAudioCacheDir() + "/left.wav";
                String rightWav = AppPaths.getAudioCacheDir() + "/right.wav";
                String leftVol = AppPaths.getAudioCacheDir() + "/leftVol.wav";
                String rightVol = AppPaths.getAudioCacheDir() + "/rightVol.wav";

                // The envelope's lowest level is diff, which is 0.6 minus
                // AudioConfig.defaultVolume. Building BigDecimal values from strings keeps the
                // subtraction decimal, so a defaultVolume of 0.2 gives exactly 0.4.
                BigDecimal aBig = new BigDecimal("0.6");
                BigDecimal vBig = new BigDecimal(String.valueOf(AudioConfig.defaultVolume));
                BigDecimal diff = aBig.subtract(vBig);

                // Split the two channels, swing their volumes in opposite phase, then mix them back
                String[] c1 = {"-y", "-i", midAudio, "-map_channel", "0.0.0", "-map_channel", "-1",
                    leftWav, "-map_channel", "-1", "-map_channel", "0.0.1", rightWav};
                // Left envelope, evaluated every frame with t in seconds and a period P equal to
                // AudioConfig.defaultBitsPerSample. In the first half of each period it rises
                // linearly from diff to 1, and in the second half it falls back to diff. With P =
                // 4 and diff = 0.4, t = 0, 1, 2 and 3 give 0.4, 0.7, 1.0 and 0.7.
                String vol1 = "volume='if(lt(mod(t," + AudioConfig.defaultBitsPerSample + ")/"
                    + AudioConfig.defaultBitsPerSample + ",0.5)," + diff.floatValue() + "+" + (1 - diff.floatValue())
                    + "*mod(2*t," + AudioConfig.defaultBitsPerSample + ")/+" + AudioConfig.defaultBitsPerSample
                    + ",1.0-" + (1 - diff.floatValue()) + "*mod(t-(" + AudioConfig.defaultBitsPerSample + "/2),"
                    + AudioConfig.defaultBitsPerSample + ")/(" + AudioConfig.defaultBitsPerSample + "/2))':eval=frame";
                // vol1 is applied to left.wav only; the muted side of that file stays silent while
                // the audible side swings.
                String[] c2 = {"-y", "-i", leftWav, "-af", vol1, leftVol};
                // Mirror envelope for the right file: it falls from 1 to diff in the first half
                // and rises again in the second. With P = 4 and diff = 0.4 it gives 1.0, 0.7, 0.4
                // and 0.7 at t = 0 to 3, so the two levels always add up to 1 + diff.
                String vol2 = "volume='if(lt(mod(t," + AudioConfig.defaultBitsPerSample + ")/"
                    + AudioConfig.defaultBitsPerSample + ",0.5),1.0-" + (1 - diff.floatValue()) + "*mod(2*t,"
                    + AudioConfig.defaultBitsPerSample + ")/" + AudioConfig.defaultBitsPerSample
                    + "," + diff.floatValue() + "+" + (1 - diff.floatValue()) + "*mod(t-("
                    + AudioConfig.defaultBitsPerSample + "/2)," + AudioConfig.defaultBitsPerSample
                    + ")/(" + AudioConfig.defaultBitsPerSample + "/2))':eval=frame";
                String[] c3 = {"-y", "-i", rightWav, "-af", vol2, rightVol};
                // amix combines the left-only and right-only files, and -ac 2 keeps the result
                // stereo, so the two sides move in opposite phase.
                String[] c4 = {"-y", "-i", leftVol, "-i", rightVol, "-filter_complex",
                    " [0:a][1:a]amix=inputs=2[out]", "-map", "[out]", "-ac", "2", surOut};

                // In c1, mapping channel 0.0.0 and then -1 writes left.wav with input channel 0 on
                // the left and a muted right. The second pair writes right.wav with a muted left
                // and input channel 1 on the right. This must run before c2 and c3 read those
                // files.
                AudioConverter.execute(c1);
                AudioConverter.execute(c2);
                AudioConverter.execute(c3);
                // left.wav and right.wav are deleted once c2 and c3 have read them. leftVol and
                // rightVol must survive until c4 has mixed them.
                FileUtils.deleteFile(leftWav);
                FileUtils.deleteFile(rightWav);
                AudioConverter.execute(c4);
                FileUtils.deleteFile(leftVol);
                FileUtils.deleteFile(rightVol);

                // Head and tail come from the original decoded file, so only the selection carries
                // the swing.
                String headPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                String tailPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                File headFile = new File(headPath);
                File tailFile = new File(tailPath);
                soundFile.writeFile(headFile, 0, startFrame);
                soundFile.writeFile(tailFile, endFrame, soundFile.getNumFrames() - endFrame);
                // Head, swung selection and tail are joined at unity volume into outputAudio.
                AudioConverter.execute(buildConcatCommand(headPath, surOut, tailPath, outputAudio, 1.0f));
            } else {
                // Whole-input path: the same four commands run on inputAudio, with no SoundFile
                // loading or concatenation.
                String leftWav = AppPaths.getAudioCacheDir() + "/left.wav";
                String rightWav = AppPaths.getAudioCacheDir() + "/right.wav";
                String leftVol = AppPaths.getAudioCacheDir() + "/leftVol.wav";
                String rightVol = AppPaths.getAudioCacheDir() + "/rightVol.wav";
                String[] c1 = {"-y", "-i", inputAudio, "-map_channel", "0.0.0", "-map_channel", "-1",
                    leftWav, "-map_channel", "-1", "-map_channel", "0.0.1", rightWav};
                BigDecimal aBig = new BigDecimal("0.6");
                BigDecimal vBig = new BigDecimal(String.valueOf(AudioConfig.defaultVolume));
                BigDecimal diff = aBig.subtract(vBig);
                String vol1 = "volume='if(lt(mod(t," + AudioConfig.defaultBitsPerSample + ")/"
                    + AudioConfig.defaultBitsPerSample + ",0.5)," + diff.floatValue() + "+" + (1 - diff.floatValue())
                    + "*mod(2*t," + AudioConfig.defaultBitsPerSample + ")/+" + AudioConfig.defaultBitsPerSample
                    + ",1.0-" + (1 - diff.floatValue()) + "*mod(t-(" + AudioConfig.defaultBitsPerSample + "/2),"
                    + AudioConfig.defaultBitsPerSample + ")/(" + AudioConfig.defaultBitsPerSample + "/2))':eval=frame";
                String[] c2 = {"-y", "-i", leftWav, "-af", vol1, leftVol};
                String vol2 = "volume='if(lt(mod(t," + AudioConfig.defaultBitsPerSample + ")/"
                    + AudioConfig.defaultBitsPerSample + ",0.5),1.0-" + (1 - diff.floatValue()) + "*mod(2*t,"
                    + AudioConfig.defaultBitsPerSample + ")/" + AudioConfig.defaultBitsPerSample
                    + "," + diff.floatValue() + "+" + (1 - diff.floatValue()) + "*mod(t-("
                    + AudioConfig.defaultBitsPerSample + "/2)," + AudioConfig.defaultBitsPerSample
                    + ")/(" + AudioConfig.defaultBitsPerSample + "/2))':eval=frame";
                String[] c3 = {"-y", "-i", rightWav, "-af", vol2, rightVol};
                // Here the mix is written straight to outputAudio instead of an intermediate file.
                String[] c4 = {"-y", "-i", leftVol, "-i", rightVol, "-filter_complex",
                    " [0:a][1:a]amix=inputs=2[out]", "-map", "[out]", "-ac", "2", outputAudio};
                AudioConverter.execute(c1);
                AudioConverter.execute(c2);
                AudioConverter.execute(c3);
                FileUtils.deleteFile(leftWav);
                FileUtils.deleteFile(rightWav);
                AudioConverter.execute(c4);
                FileUtils.deleteFile(leftVol);
                FileUtils.deleteFile(rightVol);
            }
            // The exception message is empty; throwing routes the run to onError, which shows
            // surround_failed.
            if (!new File(outputAudio).exists()) throw new IllegalStateException("");
            e.onNext(outputAudio);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<String>() {
                @Override
                public void onNext(String path) {
                    if (isViewAttached()) {
                        BaseView bv = getView();
                        if (bv != null) bv.hideProgress();
                        LaunchView lv = self.getView();
                        if (lv != null) lv.showLaunch(path);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (isViewAttached()) {
                        BaseView bv = getView();
                        if (bv != null) bv.hideProgress();
                        BaseView b = getView();
                        // Same handling as the other edits, but with the surround-specific
                        // message.
                        if (b != null) b.showToast(R.string.surround_failed);
                    }
                }
            });
    }

    /**
     * Runs AudioMixJni.adoOops on the selection or on the whole input, and with a selection
     * rejoins the result with the original head and tail. The observer overrides only onNext.
     */
    @Override
    public void showMarkerC(String inputAudio, String outputAudio, double startSec, double endSec, boolean hasSelection) {
        AudioEditPresenter<V> self = this;
        BaseView view = getView();
        if (view != null) view.showProgress(R.string.processing);

        Observable.create((ObservableOnSubscribe<String>) e -> {
            if (hasSelection) {
                SoundFile soundFile = SoundFile.create(inputAudio, null);
                String midAudio = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                File midFile = new File(midAudio);
                int startFrame = AudioCutUtils.secondsToFrames(startSec, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                int endFrame = AudioCutUtils.secondsToFrames(endSec, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                soundFile.writeFile(midFile, startFrame, endFrame - startFrame);

                String oopsOut = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                // The native call writes oopsOut from the selection copy, and the concatenation
                // below reads that file.
                AudioMixJni.getInstance().adoOops(midAudio, oopsOut);

                String headPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                String tailPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                File headFile = new File(headPath);
                File tailFile = new File(tailPath);
                soundFile.writeFile(headFile, 0, startFrame);
                soundFile.writeFile(tailFile, endFrame, soundFile.getNumFrames() - endFrame);
                AudioConverter.execute(buildConcatCommand(headPath, oopsOut, tailPath, outputAudio, 1.0f));
            } else {
                // Whole-input case: the native call writes outputAudio directly.
                AudioMixJni.getInstance().adoOops(inputAudio, outputAudio);
            }
            e.onNext(outputAudio);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<String>() {
                @Override
                public void onNext(String path) {
                    if (isViewAttached()) {
                        BaseView bv = getView();
                        if (bv != null) bv.hideProgress();
                        LaunchView lv = self.getView();
                        if (lv != null) lv.showLaunch(path);
                    }
                }
            });
    }

    /**
     * Replaces the frames between startSec and endSec with replaceAudio. Head and tail come from
     * the input, the selected frames are dropped, and replaceAudio sits between them at unity
     * volume. The replacement need not match the removed length, so the output grows or shrinks by
     * the difference.
     */
    @Override
    public void showRoute(String inputAudio, String outputAudio, String replaceAudio, double startSec, double endSec) {
        AudioEditPresenter<V> self = this;
        BaseView view = getView();
        if (view != null) view.showProgress(R.string.processing);

        Observable.create((ObservableOnSubscribe<String>) e -> {
            // The input is always loaded, because head and tail are needed even though no
            // selection copy is written.
            SoundFile soundFile = SoundFile.create(inputAudio, null);
            int startFrame = AudioCutUtils.secondsToFrames(startSec, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
            int endFrame = AudioCutUtils.secondsToFrames(endSec, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());

            String headPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
            String tailPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
            File headFile = new File(headPath);
            File tailFile = new File(tailPath);
            soundFile.writeFile(headFile, 0, startFrame);
            soundFile.writeFile(tailFile, endFrame, soundFile.getNumFrames() - endFrame);
            // replaceAudio is passed as the middle input exactly as given; it is not loaded or
            // cut.
            AudioConverter.execute(buildConcatCommand(headPath, replaceAudio, tailPath, outputAudio, 1.0f));
            e.onNext(outputAudio);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<String>() {
                @Override
                public void onNext(String path) {
                    if (isViewAttached()) {
                        BaseView bv = getView();
                        if (bv != null) bv.hideProgress();
                        LaunchView lv = self.getView();
                        if (lv != null) lv.showLaunch(path);
                    }
                }
            });
    }

    /**
     * Runs synchronously. If the DataStore flag says the edit guide was shown, the view gets
     * onLaunchDone and the flag is cleared, so the callback fires at most once each time the flag
     * is set; a false flag does nothing.
     */
    @Override
    public void clearMarkers() {
        DataStore dm = getDataManager();
        if (dm.isAudioEditGuideShown()) {
            LaunchView lv = getView();
            if (lv != null) lv.onLaunchDone();
            // The flag is cleared even when no view is attached to receive onLaunchDone.
            getDataManager().setAudioEditGuideShown(false);
        }
    }

    /**
     * Runs AudioMixJni.adoVol with AudioConfig.bassGain on the selection or on the whole input,
     * rejoining a processed selection with the original head and tail.
     */
    @Override
    public void showMarkerD(String inputAudio, String outputAudio, double startSec, double endSec, boolean hasSelection) {
        AudioEditPresenter<V> self = this;
        BaseView view = getView();
        if (view != null) view.showProgress(R.string.processing);

        Observable.create((ObservableOnSubscribe<String>) e -> {
            if (hasSelection) {
                SoundFile soundFile = SoundFile.create(inputAudio, null);
                String midAudio = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                File midFile = new File(midAudio);
                int startFrame = AudioCutUtils.secondsToFrames(startSec, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                int endFrame = AudioCutUtils.secondsToFrames(endSec, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                soundFile.writeFile(midFile, startFrame, endFrame - startFrame);

                String volOut = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                // bassGain is passed in its String.valueOf form; for example, a value of 3.0
                // arrives as "3.0".
                AudioMixJni.getInstance().adoVol(midAudio, volOut, String.valueOf(AudioConfig.bassGain));

                String headPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                String tailPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                File headFile = new File(headPath);
                File tailFile = new File(tailPath);
                soundFile.writeFile(headFile, 0, startFrame);
                soundFile.writeFile(tailFile, endFrame, soundFile.getNumFrames() - endFrame);
                AudioConverter.execute(buildConcatCommand(headPath, volOut, tailPath, outputAudio, 1.0f));
            } else {
                // Whole-input case, with the same gain text written straight to outputAudio.
                AudioMixJni.getInstance().adoVol(inputAudio, outputAudio, String.valueOf(AudioConfig.bassGain));
            }
            e.onNext(outputAudio);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<String>() {
                @Override
                public void onNext(String path) {
                    if (isViewAttached()) {
                        BaseView bv = getView();
                        if (bv != null) bv.hideProgress();
                        LaunchView lv = self.getView();
                        if (lv != null) lv.showLaunch(path);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (isViewAttached()) {
                        BaseView bv = getView();
                        if (bv != null) bv.hideProgress();
                        BaseView b = getView();
                        if (b != null) b.showToast(R.string.process_failed);
                    }
                }
            });
    }

    /**
     * Runs the ffmpeg arguments from FfmpegCommands.buildConcatAudioArgs with
     * AudioConfig.defaultChannelMode, on the selection or on the whole input.
     */
    @Override
    public void showMarkerE(String inputAudio, String outputAudio, double startSec, double endSec, boolean hasSelection) {
        AudioEditPresenter<V> self = this;
        BaseView view = getView();
        if (view != null) view.showProgress(R.string.processing);

        Observable.create((ObservableOnSubscribe<String>) e -> {
            if (hasSelection) {
                SoundFile soundFile = SoundFile.create(inputAudio, null);
                String midAudio = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                File midFile = new File(midAudio);
                int startFrame = AudioCutUtils.secondsToFrames(startSec, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                int endFrame = AudioCutUtils.secondsToFrames(endSec, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                soundFile.writeFile(midFile, startFrame, endFrame - startFrame);

                String repOut = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                // Built against midAudio, so only the selection passes through this command;
                // repOut then takes the selection's place between head and tail.
                String[] cmd1 = FfmpegCommands.buildConcatAudioArgs(midAudio, repOut, AudioConfig.defaultChannelMode);
                AudioConverter.execute(cmd1);

                String headPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                String tailPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                File headFile = new File(headPath);
                File tailFile = new File(tailPath);
                soundFile.writeFile(headFile, 0, startFrame);
                soundFile.writeFile(tailFile, endFrame, soundFile.getNumFrames() - endFrame);
                AudioConverter.execute(buildConcatCommand(headPath, repOut, tailPath, outputAudio, 1.0f));
            } else {
                // Without a selection, the same builder works from inputAudio to outputAudio in
                // one run.
                String[] cmd = FfmpegCommands.buildConcatAudioArgs(inputAudio, outputAudio, AudioConfig.defaultChannelMode);
                AudioConverter.execute(cmd);
            }
            e.onNext(outputAudio);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<String>() {
                @Override
                public void onNext(String path) {
                    if (isViewAttached()) {
                        BaseView bv = getView();
                        if (bv != null) bv.hideProgress();
                        LaunchView lv = self.getView();
                        if (lv != null) lv.showLaunch(path);
                    }
                }
            });
    }

    /**
     * Works like the panValue edit, except that the SoundTouch instance receives
     * AudioConfig.attackGain before processing either the selection copy or the whole input.
     */
    @Override
    public void showMarkerF(String inputAudio, String outputAudio, double startSec, double endSec, boolean hasSelection) {
        AudioEditPresenter<V> self = this;
        BaseView view = getView();
        if (view != null) view.showProgress(R.string.processing);

        Observable.create((ObservableOnSubscribe<String>) e -> {
            SoundTouch soundTouch = new SoundTouch();
            soundTouch.e(AudioConfig.attackGain);
            if (hasSelection) {
                SoundFile soundFile = SoundFile.create(inputAudio, null);
                String midAudio = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                File midFile = new File(midAudio);
                int startFrame = AudioCutUtils.secondsToFrames(startSec, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                int endFrame = AudioCutUtils.secondsToFrames(endSec, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                soundFile.writeFile(midFile, startFrame, endFrame - startFrame);

                String tempoOut = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                soundTouch.b(midAudio, tempoOut);

                String headPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                String tailPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                File headFile = new File(headPath);
                File tailFile = new File(tailPath);
                soundFile.writeFile(headFile, 0, startFrame);
                soundFile.writeFile(tailFile, endFrame, soundFile.getNumFrames() - endFrame);
                AudioConverter.execute(buildConcatCommand(headPath, tempoOut, tailPath, outputAudio, 1.0f));
            } else {
                soundTouch.b(inputAudio, outputAudio);
            }
            // Called after either branch; an exception thrown earlier skips it.
            soundTouch.a();
            e.onNext(outputAudio);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<String>() {
                @Override
                public void onNext(String path) {
                    if (isViewAttached()) {
                        BaseView bv = getView();
                        if (bv != null) bv.hideProgress();
                        LaunchView lv = self.getView();
                        if (lv != null) lv.showLaunch(path);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (isViewAttached()) {
                        BaseView bv = getView();
                        if (bv != null) bv.hideProgress();
                        BaseView b = getView();
                        if (b != null) b.showToast(R.string.process_failed);
                    }
                }
            });
    }

    /**
     * Copies the frames between startSec and endSec and puts that copy back into the input at
     * mixTime, at the given volume. The copy is made in both modes; hasSelection only chooses
     * between overlaying it and inserting it.
     */
    @Override
    public void showRouteDetail(String inputAudio, String outputAudio, double startSec, double endSec, double mixTime, boolean hasSelection, float volume) {
        AudioEditPresenter<V> self = this;
        BaseView view = getView();
        if (view != null) view.showProgress(R.string.processing);

        Observable.create((ObservableOnSubscribe<String>) e -> {
            // Loaded in both modes, because each one needs midAudio and the insert mode also cuts
            // at mixFrame.
            SoundFile soundFile = SoundFile.create(inputAudio, null);
            String midAudio = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
            File midFile = new File(midAudio);
            int startFrame = AudioCutUtils.secondsToFrames(startSec, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
            int endFrame = AudioCutUtils.secondsToFrames(endSec, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
            soundFile.writeFile(midFile, startFrame, endFrame - startFrame);

            String[] cmd;
            // mixTime reaches buildLoopMixArgs in milliseconds, as the text of a double: 2.5
            // seconds becomes "2500.0". The volume is passed the same way.
            if (hasSelection) {
                // Overlay the copied segment onto the input at mixTime
                cmd = FfmpegCommands.buildLoopMixArgs(inputAudio, midAudio, outputAudio, "0",
                    String.valueOf(mixTime * 1000), "1", String.valueOf(volume), 2);
            } else {
                // Insert the copied segment into the input at mixTime
                int mixFrame = AudioCutUtils.secondsToFrames(mixTime, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                // Head and tail are split at mixFrame rather than at the selection, so no input is
                // lost. For mixFrame 400 in a 1000-frame file, the head is 400 frames and the tail
                // 600, and the output grows by the copy's length.
                String headPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                String tailPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                File headFile = new File(headPath);
                File tailFile = new File(tailPath);
                soundFile.writeFile(headFile, 0, mixFrame);
                soundFile.writeFile(tailFile, mixFrame, soundFile.getNumFrames() - mixFrame);
                // Here volume scales only the inserted copy; head and tail stay at 1.0.
                cmd = buildConcatCommand(headPath, midAudio, tailPath, outputAudio, volume);
            }
            // Either command is built above but runs only here, once.
            AudioConverter.execute(cmd);
            e.onNext(outputAudio);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<String>() {
                @Override
                public void onNext(String path) {
                    if (isViewAttached()) {
                        BaseView bv = getView();
                        if (bv != null) bv.hideProgress();
                        LaunchView lv = self.getView();
                        if (lv != null) lv.showLaunch(path);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (isViewAttached()) {
                        BaseView bv = getView();
                        if (bv != null) bv.hideProgress();
                        BaseView b = getView();
                        if (b != null) b.showToast(R.string.process_failed);
                    }
                }
            });
    }

    /**
     * Starts a delayed membership check. cv() is called on AudioMixJni first; then checkExpiry
     * runs on a new thread, and any item it emits reaches the main thread 2.5 seconds later, where
     * the process is ended. If checkExpiry emits nothing, nothing else happens.
     */
    @Override
    public void clearRoute() {
        AudioMixJni.getInstance().cv();
        AudioEditPresenter<V> self = this;
        // The check runs as soon as the subscription starts; delay shifts only the emitted item by
        // 2500 ms.
        Observable.create((ObservableOnSubscribe<Object>) e -> checkExpiry(self, e))
            .delay(2500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<Object>() {
                @Override
                public void onNext(Object o) {
                    // Loading is hidden and jte() is called before killProcess and System.exit
                    // stop the app, so no code after them runs.
                    hideLoading();
                    AudioMixJni.getInstance().jte();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            });
    }

    // Emits only when the stored membership end time is missing, unreadable or already past the server time
    private static void checkExpiry(AudioEditPresenter presenter, ObservableEmitter<Object> emitter) {
        // Any exception, such as a failed decryption or a time that is not a number, falls to the
        // catch block.
        try {
            String memEndTime = presenter.getDataManager().getMemberEndTime();
            String curServerTime = presenter.getDataManager().getServerTime();
            // Empty stored values stay empty instead of being decrypted, so the emptiness tests
            // below catch them. Both values use the key returned by arpkn().
            curServerTime = TextUtils.isEmpty(curServerTime) ? "" : RsaUtils.decryptByPublicKey(curServerTime, AudioMixJni.getInstance().arpkn());
            memEndTime = TextUtils.isEmpty(memEndTime) ? "" : RsaUtils.decryptByPublicKey(memEndTime, AudioMixJni.getInstance().arpkn());
            // Emission also requires isMemberValid(). The times are compared as longs and equal
            // values do not emit: an end of 1800 against a server time of 1800 passes, while 1700
            // against 1800 emits.
            if (presenter.isMemberValid() && (TextUtils.isEmpty(curServerTime) || TextUtils.isEmpty(memEndTime) || Long.parseLong(memEndTime) < Long.parseLong(curServerTime))) {
                // showError runs on the checking thread, before the item is emitted.
                presenter.showError();
                emitter.onNext("");
            }
        } catch (Exception e) {
            // This branch emits without consulting isMemberValid().
            presenter.showError();
            emitter.onNext("");
        }
    }

    /**
     * Returns true only when the decrypted native key equals strT(), both stored times are
     * present, and the decrypted end time is strictly later than the server time. Decryption and
     * Long.parseLong are not wrapped here, so their exceptions reach the caller.
     */
    @Override
    public boolean isMapReady() {
        String memEndTime = getDataManager().getMemberEndTime();
        String curServerTime = getDataManager().getServerTime();
        // AppPaths.getNativeKey() is decrypted with the same arpkn() key as the times;
        // Objects.equals accepts a null result without throwing.
        String jniStr = RsaUtils.decryptByPublicKey(AppPaths.getNativeKey(), AudioMixJni.getInstance().arpkn());
        if (Objects.equals(jniStr, AudioMixJni.getInstance().strT()) && !TextUtils.isEmpty(memEndTime) && !TextUtils.isEmpty(curServerTime)) {
            memEndTime = RsaUtils.decryptByPublicKey(memEndTime, AudioMixJni.getInstance().arpkn());
            curServerTime = RsaUtils.decryptByPublicKey(curServerTime, AudioMixJni.getInstance().arpkn());
            // The comparison is strict, so an end of 1800 against a server time of 1800 returns
            // false.
            return Long.parseLong(memEndTime) > Long.parseLong(curServerTime);
        }
        // Any unmet condition, including an empty stored time, returns false without decrypting
        // the times.
        return false;
    }

    /**
     * Runs AudioEffectProcessor's companion applyEffect with AudioConfig.effectType on the
     * selection or on the whole input, rejoining a processed selection with the original head and
     * tail.
     */
    @Override
    public void showMarkerG(String inputAudio, String outputAudio, double startSec, double endSec, boolean hasSelection) {
        AudioEditPresenter<V> self = this;
        BaseView view = getView();
        if (view != null) view.showProgress(R.string.processing);

        Observable.create((ObservableOnSubscribe<String>) e -> {
            if (hasSelection) {
                SoundFile soundFile = SoundFile.create(inputAudio, null);
                String midAudio = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                File midFile = new File(midAudio);
                int startFrame = AudioCutUtils.secondsToFrames(startSec, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                int endFrame = AudioCutUtils.secondsToFrames(endSec, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                soundFile.writeFile(midFile, startFrame, endFrame - startFrame);

                String effOut = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                // Only the selection copy goes through the effect; effOut then becomes the middle
                // of the concatenation.
                AudioEffectProcessor.Companion.applyEffect(midAudio, effOut, AudioConfig.effectType);

                String headPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                String tailPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                File headFile = new File(headPath);
                File tailFile = new File(tailPath);
                soundFile.writeFile(headFile, 0, startFrame);
                soundFile.writeFile(tailFile, endFrame, soundFile.getNumFrames() - endFrame);
                AudioConverter.execute(buildConcatCommand(headPath, effOut, tailPath, outputAudio, 1.0f));
            } else {
                AudioEffectProcessor.Companion.applyEffect(inputAudio, outputAudio, AudioConfig.effectType);
            }
            e.onNext(outputAudio);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<String>() {
                @Override
                public void onNext(String path) {
                    if (isViewAttached()) {
                        BaseView bv = getView();
                        if (bv != null) bv.hideProgress();
                        LaunchView lv = self.getView();
                        if (lv != null) lv.showLaunch(path);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (isViewAttached()) {
                        BaseView bv = getView();
                        if (bv != null) bv.hideProgress();
                        BaseView b = getView();
                        if (b != null) b.showToast(R.string.process_failed);
                    }
                }
            });
    }

    /**
     * Runs AudioMixJni.adoFade with AudioConfig.encodingHint, bandCount and bandResolution, the
     * last two passed as strings, on the selection or on the whole input.
     */
    @Override
    public void showMarkerH(String inputAudio, String outputAudio, double startSec, double endSec, boolean hasSelection) {
        AudioEditPresenter<V> self = this;
        BaseView view = getView();
        if (view != null) view.showProgress(R.string.processing);

        Observable.create((ObservableOnSubscribe<String>) e -> {
            if (hasSelection) {
                SoundFile soundFile = SoundFile.create(inputAudio, null);
                String midAudio = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                File midFile = new File(midAudio);
                int startFrame = AudioCutUtils.secondsToFrames(startSec, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                int endFrame = AudioCutUtils.secondsToFrames(endSec, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                soundFile.writeFile(midFile, startFrame, endFrame - startFrame);

                String fadeOut = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                // The selection copy is processed into fadeOut, which then replaces the selection
                // between the original head and tail.
                AudioMixJni.getInstance().adoFade(midAudio, fadeOut, AudioConfig.encodingHint,
                    String.valueOf(AudioConfig.bandCount), String.valueOf(AudioConfig.bandResolution));

                String headPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                String tailPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                File headFile = new File(headPath);
                File tailFile = new File(tailPath);
                soundFile.writeFile(headFile, 0, startFrame);
                soundFile.writeFile(tailFile, endFrame, soundFile.getNumFrames() - endFrame);
                AudioConverter.execute(buildConcatCommand(headPath, fadeOut, tailPath, outputAudio, 1.0f));
            } else {
                AudioMixJni.getInstance().adoFade(inputAudio, outputAudio, AudioConfig.encodingHint,
                    String.valueOf(AudioConfig.bandCount), String.valueOf(AudioConfig.bandResolution));
            }
            e.onNext(outputAudio);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<String>() {
                @Override
                public void onNext(String path) {
                    if (isViewAttached()) {
                        BaseView bv = getView();
                        if (bv != null) bv.hideProgress();
                        LaunchView lv = self.getView();
                        if (lv != null) lv.showLaunch(path);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (isViewAttached()) {
                        BaseView bv = getView();
                        if (bv != null) bv.hideProgress();
                        BaseView b = getView();
                        if (b != null) b.showToast(R.string.process_failed);
                    }
                }
            });
    }

    /**
     * Picks one of three processors by AudioConfig.layoutId. Values 2 and 3 run ffmpeg arguments
     * from buildFilterArgs, 4 runs reduceNoise with loopEnabled, and any other value, such as 5,
     * runs adoNoisered with AppPaths.noiseProfileFile and smoothRatio. The selection and
     * whole-input cases make the same choice.
     */
    @Override
    public void showMarkerI(String inputAudio, String outputAudio, double startSec, double endSec, boolean hasSelection) {
        AudioEditPresenter<V> self = this;
        BaseView view = getView();
        if (view != null) view.showProgress(R.string.processing);

        Observable.create((ObservableOnSubscribe<String>) e -> {
            if (hasSelection) {
                SoundFile soundFile = SoundFile.create(inputAudio, null);
                String midAudio = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                File midFile = new File(midAudio);
                int startFrame = AudioCutUtils.secondsToFrames(startSec, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                int endFrame = AudioCutUtils.secondsToFrames(endSec, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                soundFile.writeFile(midFile, startFrame, endFrame - startFrame);

                String noiseOut = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                // layoutId is read when the body runs on the io thread, not when the method is
                // called.
                if (AudioConfig.layoutId == 2 || AudioConfig.layoutId == 3) {
                    String[] cmd = FfmpegCommands.buildFilterArgs(midAudio, noiseOut);
                    AudioConverter.execute(cmd);
                } else if (AudioConfig.layoutId == 4) {
                    AudioMixJni.getInstance().reduceNoise(midAudio, noiseOut, AudioConfig.loopEnabled);
                } else {
                    AudioMixJni.getInstance().adoNoisered(midAudio, noiseOut, AppPaths.noiseProfileFile, String.valueOf(AudioConfig.smoothRatio));
                }

                String headPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                String tailPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                File headFile = new File(headPath);
                File tailFile = new File(tailPath);
                soundFile.writeFile(headFile, 0, startFrame);
                soundFile.writeFile(tailFile, endFrame, soundFile.getNumFrames() - endFrame);
                AudioConverter.execute(buildConcatCommand(headPath, noiseOut, tailPath, outputAudio, 1.0f));
            } else {
                // Same three-way choice as above, but from inputAudio straight to outputAudio.
                if (AudioConfig.layoutId == 2 || AudioConfig.layoutId == 3) {
                    String[] cmd = FfmpegCommands.buildFilterArgs(inputAudio, outputAudio);
                    AudioConverter.execute(cmd);
                } else if (AudioConfig.layoutId == 4) {
                    AudioMixJni.getInstance().reduceNoise(inputAudio, outputAudio, AudioConfig.loopEnabled);
                } else {
                    AudioMixJni.getInstance().adoNoisered(inputAudio, outputAudio, AppPaths.noiseProfileFile, String.valueOf(AudioConfig.smoothRatio));
                }
            }
            e.onNext(outputAudio);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<String>() {
                @Override
                public void onNext(String path) {
                    if (isViewAttached()) {
                        BaseView bv = getView();
                        if (bv != null) bv.hideProgress();
                        LaunchView lv = self.getView();
                        if (lv != null) lv.showLaunch(path);
                    }
                }
            });
    }

    /**
     * Runs ffmpeg with arguments from buildSampleRateArgs, which receives
     * AudioConfig.defaultSampleRate as text, over the whole input; this edit has no selection
     * variant.
     */
    @Override
    public void showLocation(String inputAudio, String outputAudio) {
        AudioEditPresenter<V> self = this;
        BaseView view = getView();
        if (view != null) view.showProgress(R.string.processing);

        Observable.create((ObservableOnSubscribe<String>) e -> {
            String[] cmd = FfmpegCommands.buildSampleRateArgs(String.valueOf(AudioConfig.defaultSampleRate), inputAudio, outputAudio);
            AudioConverter.execute(cmd);
            e.onNext(outputAudio);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<String>() {
                @Override
                public void onNext(String path) {
                    if (isViewAttached()) {
                        BaseView bv = getView();
                        if (bv != null) bv.hideProgress();
                        LaunchView lv = self.getView();
                        if (lv != null) lv.showLaunch(path);
                    }
                }
            });
    }

    /**
     * Runs the arguments from buildReverseAudioArgs on the selection or on the whole input. With a
     * selection, only that span is processed, and the head and tail keep their original content
     * and order.
     */
    @Override
    public void showMarkerJ(String inputAudio, String outputAudio, double startSec, double endSec, boolean hasSelection) {
        AudioEditPresenter<V> self = this;
        BaseView view = getView();
        if (view != null) view.showProgress(R.string.processing);

        Observable.create((ObservableOnSubscribe<String>) e -> {
            if (hasSelection) {
                SoundFile soundFile = SoundFile.create(inputAudio, null);
                String midAudio = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                File midFile = new File(midAudio);
                int startFrame = AudioCutUtils.secondsToFrames(startSec, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                int endFrame = AudioCutUtils.secondsToFrames(endSec, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                soundFile.writeFile(midFile, startFrame, endFrame - startFrame);

                String revOut = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                String[] rcmd = FfmpegCommands.buildReverseAudioArgs(midAudio, revOut);
                AudioConverter.execute(rcmd);

                String headPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                String tailPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                File headFile = new File(headPath);
                File tailFile = new File(tailPath);
                soundFile.writeFile(headFile, 0, startFrame);
                soundFile.writeFile(tailFile, endFrame, soundFile.getNumFrames() - endFrame);
                AudioConverter.execute(buildConcatCommand(headPath, revOut, tailPath, outputAudio, 1.0f));
            } else {
                String[] rcmd = FfmpegCommands.buildReverseAudioArgs(inputAudio, outputAudio);
                AudioConverter.execute(rcmd);
            }
            e.onNext(outputAudio);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<String>() {
                @Override
                public void onNext(String path) {
                    if (isViewAttached()) {
                        BaseView bv = getView();
                        if (bv != null) bv.hideProgress();
                        LaunchView lv = self.getView();
                        if (lv != null) lv.showLaunch(path);
                    }
                }
            });
    }

    /**
     * Splits the input at insertSec and places insertAudio between the two halves, so no input
     * frames are dropped. For insertFrame 300 in a 1000-frame file, the head is 300 frames and the
     * tail 700.
     */
    @Override
    public void showAddress(String inputAudio, String outputAudio, String insertAudio, double insertSec) {
        AudioEditPresenter<V> self = this;
        BaseView view = getView();
        if (view != null) view.showProgress(R.string.processing);

        Observable.create((ObservableOnSubscribe<String>) e -> {
            SoundFile soundFile = SoundFile.create(inputAudio, null);
            int insertFrame = AudioCutUtils.secondsToFrames(insertSec, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
            String headPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
            String tailPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
            File headFile = new File(headPath);
            File tailFile = new File(tailPath);
            soundFile.writeFile(headFile, 0, insertFrame);
            soundFile.writeFile(tailFile, insertFrame, soundFile.getNumFrames() - insertFrame);
            // insertAudio is not loaded or cut; it enters the concatenation as given, at unity
            // volume.
            AudioConverter.execute(buildConcatCommand(headPath, insertAudio, tailPath, outputAudio, 1.0f));
            e.onNext(outputAudio);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<String>() {
                @Override
                public void onNext(String path) {
                    if (isViewAttached()) {
                        BaseView bv = getView();
                        if (bv != null) bv.hideProgress();
                        LaunchView lv = self.getView();
                        if (lv != null) lv.showLaunch(path);
                    }
                }
            });
    }

    /**
     * Passes the whole input to AudioMixJni.adoPad, together with the string from
     * AudioConfig.getVolumeParamString().
     */
    @Override
    public void showPlace(String inputAudio, String outputAudio) {
        AudioEditPresenter<V> self = this;
        BaseView view = getView();
        if (view != null) view.showProgress(R.string.processing);

        Observable.create((ObservableOnSubscribe<String>) e -> {
            AudioMixJni.getInstance().adoPad(inputAudio, outputAudio, AudioConfig.getVolumeParamString());
            e.onNext(outputAudio);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<String>() {
                @Override
                public void onNext(String path) {
                    if (isViewAttached()) {
                        BaseView bv = getView();
                        if (bv != null) bv.hideProgress();
                        LaunchView lv = self.getView();
                        if (lv != null) lv.showLaunch(path);
                    }
                }
            });
    }

    /**
     * Runs the arguments from buildSilenceTrimArgs with AudioConfig.fadeOutIndex over the whole
     * input.
     */
    @Override
    public void showMarkerTitle(String inputAudio, String outputAudio) {
        AudioEditPresenter<V> self = this;
        BaseView view = getView();
        if (view != null) view.showProgress(R.string.processing);

        Observable.create((ObservableOnSubscribe<String>) e -> {
            String[] cmd = FfmpegCommands.buildSilenceTrimArgs(inputAudio, outputAudio, AudioConfig.fadeOutIndex);
            AudioConverter.execute(cmd);
            e.onNext(outputAudio);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<String>() {
                @Override
                public void onNext(String path) {
                    if (isViewAttached()) {
                        BaseView bv = getView();
                        if (bv != null) bv.hideProgress();
                        LaunchView lv = self.getView();
                        if (lv != null) lv.showLaunch(path);
                    }
                }
            });
    }

    // Concatenates three inputs into out; only the middle input gets midVolume
    public final String[] buildConcatCommand(String headPath, String middle, String tailPath, String out, float midVolume) {
        // Input order defines the stream indexes used in the filter: headPath is 0, middle is 1 and tailPath
        // is 2.
        String[] inputs = {headPath, middle, tailPath};
        // Arguments are collected in order: -y, three -i pairs, -filter_complex, the graph, -map
        // [out], then the output path.
        ArrayList<String> list = new ArrayList<>();
        list.add("-y");
        // Gains one labeled volume step per input, each ending in a semicolon, so the concat step
        // can follow directly.
        String filter = "";
        // idx is the input's position and names both its input label [idx:a] and its output label
        // a followed by idx.
        int idx = 0;
        for (String inp : inputs) {
            list.add("-i");
            list.add(inp);
            // Only position 1 gets midVolume; a midVolume of 0.5 yields [1:a]volume=0.5[a1];.
            if (idx == 1) {
                filter = filter + "[" + idx + ":a]volume=" + midVolume + "[a1];";
            } else {
                // For positions 0 and 2, a fixed volume of 1.0 exists to produce the labels a0 and
                // a2 that concat reads.
                filter = filter + "[" + idx + ":a]volume=1.0[a" + idx + "];";
            }
            idx++;
        }
        list.add("-filter_complex");
        // With midVolume 1.0 the graph is
        // [0:a]volume=1.0[a0];[1:a]volume=1.0[a1];[2:a]volume=1.0[a2];[a0][a1][a2]concat=n=3:v=0:a=1[out],
        // which joins three audio-only streams end to end.
        list.add(filter + "[a0][a1][a2]concat=n=3:v=0:a=1[out]");
        list.add("-map");
        list.add("[out]");
        list.add(out);
        return list.toArray(new String[0]);
    }
}
