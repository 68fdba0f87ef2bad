/*
 * Presenter for an audio editing screen that turns view requests into file processing and shows
 * the results. The single-file effect methods start an RxJava Observable on an io thread, pass an
 * input and an output path to one of the static run* workers, and give the emitted path to the
 * view on the main thread. The workers use FFmpegKit, native AudioMixJni calls or SoundTouch.
 * scheduleSend builds one FFmpeg filter graph that mixes a track list and reports progress through
 * reportProgress. Drafts are stored as a MaterialItem holding the tracks and effect settings as
 * JSON, with track files copied into AppPaths.cydeZoDir.
 */
package app.presenter;

import app.process.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.elnelin.R;
import com.elnelin.framework.AudioApplication;
import com.elnelin.framework.utils.ArrayUtils;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.GsonUtils;
import com.elnelin.framework.utils.MainThreadPoster;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;
import com.soundtouch.SoundTouch;

import app.config.AppPaths;
import app.config.AudioConfig;
import app.contract.ComposerView;
import app.contract.ProfileView;
import app.db.MaterialItem;
import app.draft.MediaItem;
import app.model.DataStore;
import app.net.model.ApiResponse;
import app.quota.QuotaManager;
import app.rx.BaseObserver;
import app.rx.RxTransformers;
import app.rx.observer.EmptyPlaybackListener;
import app.rx.observer.SimpleObserver;
import app.track.AudioTrack2;
import app.track.EffectSettings;

import app.process.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * V must be a ProfileView. Most results arrive after background work, so the view calls are
 * guarded by isViewAttached().
 */
public class MixPresenter2<V extends ProfileView> extends AudioBasePresenter<V> implements ComposerView<V> {

    public MixPresenter2(DataStore dataStore) {
        super(dataStore);
    }

    /**
     * Passes AudioConfig.panValue to c and both paths to b, then calls a. After that it emits the
     * output path and completes. setDraftFields calls it on an io thread.
     */
    public static void runPitchShift(String inputPath, String outputPath, ObservableEmitter observableEmitter) throws Exception {
        SoundTouch soundTouch = new SoundTouch();
        soundTouch.c(AudioConfig.panValue);
        soundTouch.b(inputPath,outputPath);
        soundTouch.a();
        observableEmitter.onNext(outputPath);
        observableEmitter.onComplete();
    }

    /**
     * Passes both paths to the native adoFade, along with AudioConfig.encodingHint and with
     * bandCount and bandResolution as strings. It then emits the output path. setSender calls it.
     */
    public static void runFade(String inputPath, String outputPath, ObservableEmitter observableEmitter) throws Exception {
        AudioMixJni.getInstance().adoFade(inputPath, outputPath, AudioConfig.encodingHint, AudioConfig.bandCount+"", AudioConfig.bandResolution+"");
        observableEmitter.onNext(outputPath);
    }

    /**
     * Passes both paths and AudioConfig.getVolumeParamString() to the native adoPad, then emits
     * the output path and completes. showAttachment calls it.
     */
    public static void runPad(String inputPath, String outputPath, ObservableEmitter observableEmitter) throws Exception {
        AudioMixJni.getInstance().adoPad(inputPath, outputPath, AudioConfig.getVolumeParamString());
        observableEmitter.onNext(outputPath);
        observableEmitter.onComplete();
    }

    /**
     * Builds FFmpeg arguments from the paths and AudioConfig.fadeOutIndex. executeWithArguments
     * blocks until FFmpeg finishes, so the path is emitted only after the run. showPreview calls
     * it.
     */
    public static void runSilenceTrim(String inputPath, String outputPath, ObservableEmitter observableEmitter) throws Exception {
        String[] commands = FfmpegCommands.buildSilenceTrimArgs(inputPath, outputPath, AudioConfig.fadeOutIndex);
        FFmpegKit.executeWithArguments(commands);
        observableEmitter.onNext(outputPath);
    }

    /**
     * Same blocking pattern as runSilenceTrim, with arguments built from the paths and
     * AudioConfig.defaultChannelMode. setBody calls it.
     */
    public static void runConcatAudio(String inputPath, String outputPath, ObservableEmitter observableEmitter) throws Exception {
        String[] commands = FfmpegCommands.buildConcatAudioArgs(inputPath, outputPath, AudioConfig.defaultChannelMode);
        FFmpegKit.executeWithArguments(commands);
        observableEmitter.onNext(outputPath);
    }

    /**
     * Its arguments come from buildReverseAudioArgs. It runs synchronously, then emits the path
     * and completes. setRecipient calls it.
     */
    public static void runConvert(String inputPath, String outputPath, ObservableEmitter observableEmitter) throws Exception {
        String[] commands = FfmpegCommands.buildReverseAudioArgs(inputPath, outputPath);
        FFmpegKit.executeWithArguments(commands);
        observableEmitter.onNext(outputPath);
        observableEmitter.onComplete();
    }

    // Splits the channels, applies opposite periodic volume ramps to each and mixes them back to stereo
    public static void runStereoMix(String inputPath, String outputPath, ObservableEmitter observableEmitter) throws Exception {
        // The four intermediate files have fixed names in the audio cache directory. -y lets each
        // run overwrite them, and each file is deleted once the next step has read it.
        String leftChannelFile = AppPaths.getAudioCacheDir() + "/left.wav";
        String rightChannelFile = AppPaths.getAudioCacheDir() + "/right.wav";
        String wavLeft = AppPaths.getAudioCacheDir() + "/leftVol.wav";
        String wavRight = AppPaths.getAudioCacheDir() + "/rightVol.wav";
        // Building both BigDecimals from decimal strings keeps the subtraction exact. With
        // defaultVolume 0.2f, Float.toString gives "0.2", so lowestVolume becomes 0.4 and the ramp
        // span (1 - lowestVolume) becomes 0.6.
        BigDecimal div=new BigDecimal("0.6");
        BigDecimal div2=new BigDecimal(Float.toString(AudioConfig.defaultVolume));
        float lowestVolume=div.subtract(div2).floatValue();
        // -map_channel -1 writes a silent channel. left.wav therefore holds input channel 0 beside
        // silence, and right.wav holds silence beside input channel 1.
        String[] splitChannels={"-y","-i",inputPath,"-map_channel","0.0.0","-map_channel","-1",leftChannelFile,"-map_channel","-1","-map_channel","0.0.1",rightChannelFile};
        // Let P be AudioConfig.defaultBitsPerSample, used here as the period in seconds. In the
        // first half of each period the volume rises from lowestVolume to 1, and in the second
        // half it falls back. eval=frame re-evaluates the expression every frame. Example with P=4
        // and lowestVolume 0.4: at t=1 the volume is 0.4+0.6*2/4=0.7, and at t=3 it is
        // 1-0.6*1/2=0.7.
        String[] cmdl={"-y","-i",leftChannelFile,"-af","volume='if(lt(mod(t,"+AudioConfig.defaultBitsPerSample+")/"+AudioConfig.defaultBitsPerSample+",0.5),"+lowestVolume+"+"+(1-lowestVolume)+"*mod(2*t,"+AudioConfig.defaultBitsPerSample+")/+"+AudioConfig.defaultBitsPerSample+",1.0-"+(1-lowestVolume)+"*mod(t-("+AudioConfig.defaultBitsPerSample+"/2),"+AudioConfig.defaultBitsPerSample+")/("+AudioConfig.defaultBitsPerSample+"/2))':eval=frame",wavLeft};
        // Mirrors the left expression: this one falls in the first half and rises in the second.
        // The right channel is quiet when the left is loud, so the sound sweeps between sides.
        String[] cmdr={"-y","-i",rightChannelFile,"-af","volume='if(lt(mod(t,"+AudioConfig.defaultBitsPerSample+")/"+AudioConfig.defaultBitsPerSample+",0.5),1.0-"+(1-lowestVolume)+"*mod(2*t,"+AudioConfig.defaultBitsPerSample+")/"+AudioConfig.defaultBitsPerSample+","+lowestVolume+"+"+(1-lowestVolume)+"*mod(t-("+AudioConfig.defaultBitsPerSample+"/2),"+AudioConfig.defaultBitsPerSample+")/("+AudioConfig.defaultBitsPerSample+"/2))':eval=frame",wavRight};
        // Each input already has one silent channel, so mixing the two and forcing -ac 2 puts the
        // left ramp on the left and the right ramp on the right.
        String[] mix={"-y","-i",wavLeft,"-i",wavRight,"-filter_complex"," [0:a][1:a]amix=inputs=2[out]","-map","[out]","-ac","2", outputPath};
        // The steps must run in this order, because each one reads the files written by the one
        // before. If a step fails, executeOrThrow throws and the remaining steps and deletions are
        // skipped.
        executeOrThrow(splitChannels);
        executeOrThrow(cmdl);
        executeOrThrow(cmdr);
        FileUtils.deleteFile(leftChannelFile);
        FileUtils.deleteFile(rightChannelFile);
        executeOrThrow(mix);
        FileUtils.deleteFile(wavLeft);
        FileUtils.deleteFile(wavRight);
        observableEmitter.onNext(outputPath);
    }

    /**
     * Turns a non-success FFmpeg return code into an exception. Inside Observable.create, that
     * exception reaches the subscriber's onError. Only runStereoMix uses it.
     */
    private static void executeOrThrow(String[] arguments) throws Exception {
        if (!ReturnCode.isSuccess(FFmpegKit.executeWithArguments(arguments).getReturnCode())) {
            throw new Exception("ffmpeg step failed");
        }
    }

    /**
     * Passes AudioConfig.attackGain to e and both paths to b, then calls a, emits the output path
     * and completes. showSendResult calls it.
     */
    public static void runTempoChange(String inputPath, String outputPath, ObservableEmitter observableEmitter) throws Exception {
        SoundTouch soundTouch = new SoundTouch();
        soundTouch.e(AudioConfig.attackGain);
        soundTouch.b(inputPath,outputPath);
        soundTouch.a();
        observableEmitter.onNext(outputPath);
        observableEmitter.onComplete();
    }

    @Override
    public void showComposer() {
        // Requests the feedback list with the stored auth id. Code 0 shows the empty-profile
        // state. Code 4010 shows the server message and ends the process 2500 ms later, which
        // leaves the message on screen until then. Any other code leaves the view unchanged.
        getView().showLoading(R.string.loading);
        String pubKey = getDataManager().getAuthIdSc();
        addDisposable(getDataManager().getFeedbackList(pubKey).compose(RxTransformers.applySchedulers()).subscribeWith(new BaseObserver<ApiResponse>(getView()) {
            @Override
            public void onNext(ApiResponse apiResponse) {
                if (apiResponse.getCode() == 0) {
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showProfileEmpty();
                    }
                } else if (apiResponse.getCode() == 4010) {
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showErrorMessage(apiResponse.getMsg());
                    }
                    MixPresenter2.this.hideLoading();
                    MainThreadPoster.schedule(() -> {
                        exitProcess();
                    }, 2500L);
                }
            }

            // Calls the native jte, then kills the app's own process, so no further lifecycle
            // callbacks run.
            private void exitProcess() {
                AudioMixJni.getInstance().jte();
                Process.killProcess(Process.myPid());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                handleError(e);
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }
        }));
    }

    @Override
    public void setDraftFields(String input1, String output1) {
        // Pitch-shift entry point. On success the spinner is hidden and the new path goes to
        // showUserName.
        getView().showLoading(R.string.processing);
        Observable.<String>create(emitter -> {
            runPitchShift(input1, output1, emitter);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    public void onNext(String path) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().showUserName(path);
                        }
                    }
                });

    }

    @Override
    public void setDraftTitle(String inputPath) {
        // An empty path only shows audio_invalid. No file is created and no FFmpeg run starts.
        if (TextUtils.isEmpty(inputPath)) {
            getView().showMessage(R.string.audio_invalid);
            return;
        }
        // A random UUID file name keeps repeated conversions from overwriting each other.
        String outputPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        getView().showSaving(R.string.converting);
        // The input duration is read before the run so that statistics times can be turned into a
        // percentage.
        long durationMs = MediaFileUtils.parseDurationMillis(inputPath);
        FFmpegKit.executeWithArgumentsAsync(FfmpegCommands.buildCopyArgs(inputPath, outputPath), new EmptyPlaybackListener() {
            @Override
            public void apply(FFmpegSession session) {
                if (isViewAttached()) {
                    getView().dismissProgress();
                }
                // The converted path reaches the view only when the session result passes the
                // ReturnCode.isSuccess check. Otherwise only the progress dialog is dismissed.
                if (ReturnCode.isSuccess(session.getReturnCode())) {
                    if (isViewAttached()) {
                        getView().showUserName(outputPath);
                    }
                }
            }
        }, null, new StatisticsCallback() {
            @Override
            public void apply(Statistics statistics) {
                // Statistics with a time of 0 or less carry no position, so they are skipped
                // rather than shown as progress.
                if (isViewAttached() && statistics.getTime() > 0) {
                    int progress = ArrayUtils.toPercent(statistics.getTime(), durationMs);
                    getView().setLoadingProgress(progress);
                }
            }
        });
    }

    /**
     * Sends an error type and message to the server with the stored auth id. The response is
     * ignored. The subscription is registered through addDisposable.
     */
    public void submitLog(String errorType, String errorMessage) {
        String pubKey = getDataManager().getAuthIdSc();
        addDisposable(getDataManager().submitFeedback(errorType, errorMessage, pubKey).compose(RxTransformers.applySchedulers()).subscribeWith(new BaseObserver<ApiResponse>(getView()) {
            @Override
            public void onNext(ApiResponse apiResponse) {

            }
        }));
    }

    @Override
    public void showSendResult(String input3, String output3) {
        // Tempo entry point, wired like setDraftFields but through runTempoChange.
        getView().showLoading(R.string.processing);
        Observable.<String>create(emitter -> {
            runTempoChange(input3, output3, emitter);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    public void onNext(String path) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().showUserName(path);
                        }
                    }
                });
    }

    @Override
    public void setRecipient(String input8, String output8) {
        // Entry point for runConvert, with the same loading and result handling as the other
        // effect methods.
        getView().showLoading(R.string.processing);
        Observable.<String>create(emitter -> {
            runConvert(input8, output8, emitter);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    public void onNext(String path) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().showUserName(path);
                        }
                    }
                });

    }

    @Override
    public void addSelectedAudio(MediaItem media) {
        // A null media item only shows audio_invalid.
        if (media == null) {
            getView().showMessage(R.string.audio_invalid);
            return;
        }
        String outputPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        getView().showSaving(R.string.converting);
        // media.mimeType is what serves as the source path, both for the duration and for the copy
        // arguments.
        long durationMs = MediaFileUtils.parseDurationMillis(media.mimeType);
        FFmpegKit.executeWithArgumentsAsync(FfmpegCommands.buildCopyArgs(media.mimeType, outputPath), new EmptyPlaybackListener() {
            @Override
            public void apply(FFmpegSession session) {
                if (isViewAttached()) {
                    if (ReturnCode.isSuccess(session.getReturnCode())) {
                        // On success the view receives the artist and the converted path through
                        // showBio. On failure it only dismisses the progress dialog.
                        getView().showBio(media.artist, outputPath);
                    } else {
                        getView().dismissProgress();
                    }
                }
            }
        }, null, new StatisticsCallback() {
            @Override
            public void apply(Statistics statistics) {
                if (isViewAttached() && statistics.getTime() > 0) {
                    int progress = ArrayUtils.toPercent(statistics.getTime(), durationMs);
                    getView().setLoadingProgress(progress);
                }
            }
        });
    }

    @Override
    public void saveDraft(String title, EffectSettings effectSettings, ArrayList<AudioTrack2> audioTrackList) {
        // An empty track list returns at once, without a spinner or a message.
        if (audioTrackList.size() == 0) {
            return;
        }
        getView().showLoading(R.string.loading);
        Observable.<Pair<Boolean, Boolean>>create(emitter -> {
            saveDraft(title, audioTrackList, effectSettings, emitter);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Pair<Boolean, Boolean>>() {
                    @Override
                    public void onNext(Pair<Boolean, Boolean> stateType) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            int toastText;
                            // first reports whether the save worked, and second whether the draft
                            // was new. (true, true) gives draft_saved, (true, false)
                            // draft_updated, (false, true) draft_save_failed and (false, false)
                            // draft_update_failed.
                            if (stateType.first) {
                                if (stateType.second) {
                                    toastText = R.string.draft_saved;
                                } else {
                                    toastText = R.string.draft_updated;
                                }
                            } else {
                                if (stateType.second) {
                                    toastText = R.string.draft_save_failed;
                                } else {
                                    toastText = R.string.draft_update_failed;
                                }
                            }
                            getView().showMessage(toastText);
                        }
                    }
                });
    }

    /**
     * Serves as scheduleSend's statistics callback. It converts FFmpeg's current time into a
     * percentage of durationMs.
     */
    public final void reportProgress(long durationMs, Statistics statistics) {
        if (statistics.getTime() > 0 && isViewAttached()) {
            int progress = ArrayUtils.toPercent(statistics.getTime(), durationMs);
            getView().setLoadingProgress(progress);
        }
    }

    // Verifies the native key and that the membership end time lies after the server time
    @Override
    public boolean isDraftValid() {
        // Both values are stored encrypted. Each is decrypted with the key from arpkn() before the
        // comparison.
        String memEndTime = getDataManager().getMemEndTime();
        String al = getDataManager().getCurrentServerTimeSc();
        String checkData = RsaUtils.rsaDecrypt(AppPaths.getNativeKey(), AudioMixJni.getInstance().arpkn());
        // Because && short-circuits, parseLong runs only after the key check and both empty checks
        // pass. For example, a decrypted end time of 1700 against a server time of 1600 returns
        // true.
        return checkData.equals(AudioMixJni.getInstance().strT()) && !TextUtils.isEmpty(memEndTime) && !TextUtils.isEmpty(al)
                && (Long.parseLong(RsaUtils.rsaDecrypt(memEndTime, AudioMixJni.getInstance().arpkn()))
                > Long.parseLong(RsaUtils.rsaDecrypt(al, AudioMixJni.getInstance().arpkn())));
    }

    /** A member, or a user with free uses left, may run an AI job. */
    @Override
    public boolean canUseAi() {
        // The quota test runs first, so isMemberValid is called only when the free limit is
        // exhausted.
        return QuotaManager.isUnderLimit() || isMemberValid();
    }

    /**
     * Declared to throw Exception so that it fits RxJava's Action in doFinally.
     */
    public final void hideLoadingIfAttached() throws Exception {
        if (isViewAttached()) {
            getView().hideLoading();
        }
    }

    @Override
    public void showDraftError(String draftId) {
        // doFinally hides the spinner after completion, error or disposal, so the failure path
        // also clears it.
        getView().showLoading(R.string.loading_draft);
        Observable.<Pair<MaterialItem, ArrayList<AudioTrack2>>>create(emitter -> {
            loadDraftTracks(draftId, emitter);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally(()->hideLoadingIfAttached())
                .subscribe(new SimpleObserver<Pair<MaterialItem, ArrayList<AudioTrack2>>>() {
                    @Override
                    public void onNext(Pair<MaterialItem, ArrayList<AudioTrack2>> materialItemArrayListPair) {
                        MaterialItem materialItem = materialItemArrayListPair.first;
                        ArrayList<AudioTrack2> eMix = materialItemArrayListPair.second;
                        // The effect settings were saved as JSON in downloadUrl, and here they are
                        // parsed back on the main thread.
                        EffectSettings basicSettings = GsonUtils.fromJson(materialItem.downloadUrl, EffectSettings.class);
                        if (isViewAttached()) {
                            getView().showTracksWithEffects(eMix, basicSettings);
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows draft_load_failed, then reports the deepest cause it can find to
                        // the server under a fixed error-type label.
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showMessage(R.string.draft_load_failed);
                        }
                        // A null throwable has no trace to extract, so a fixed message is sent
                        // instead.
                        if (e == null) {
                            submitLog("加载草稿失败错误日志", "errorMessage===Unknown Error (Throwable is null) No stack trace available");
                            return;
                        }
                        // Walk down to the root cause, at most ten levels deep
                        Throwable cause = e.getCause();
                        Throwable rootCause = e;
                        int depth = 0;
                        final int MAX_DEPTH = 10;
                        // The cause != rootCause test stops at a cause that refers to itself. The
                        // depth cap ends longer cycles.
                        while (cause != null && cause != rootCause && depth < MAX_DEPTH) {
                            rootCause = cause;
                            cause = rootCause.getCause();
                            depth++;
                        }
                        // The type, message and full stack trace are joined and then
                        // Base64-encoded, with Base64.DEFAULT line wrapping. OutOfMemoryError is
                        // caught separately because a deep trace can produce a large string. Any
                        // other failure sends a fixed message.
                        try {
                            StringWriter sw = new StringWriter();
                            PrintWriter pw = new PrintWriter(sw);
                            rootCause.printStackTrace(pw);
                            String errorType = rootCause.getClass().getName();
                            String errorMessage = rootCause.getMessage();
                            String stackTrace = sw.toString();
                            String errMsg = "errorType===" + errorType + "；errorMessage===" + errorMessage + "；stackTrace===" + stackTrace;
                            submitLog("加载草稿失败错误日志", new String(Base64.encode(errMsg.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)));
                        } catch (OutOfMemoryError oom) {
                            submitLog("加载草稿失败错误日志", "errorMessage===OOM during trace extraction,OutOfMemoryError");
                        } catch (Exception ee) {
                            submitLog("加载草稿失败错误日志", "errorMessage===Parse Error,Failed to extract trace");
                        }
                    }
                });
    }

    /**
     * Restores each track's working file from the copy in cydeZoDir. Files are matched by file
     * name only, so tracks sharing a name share one draft copy.
     */
    public final void loadDraftTracks(String draftId, ObservableEmitter observableEmitter) throws Exception {
        // The draft id is looked up with getMaterial, and filePath holds the track list as JSON.
        MaterialItem materialItem = getDataManager().getMaterial(draftId);
        ArrayList<AudioTrack2> eMix = (ArrayList<AudioTrack2>) GsonUtils.fromJsonList(materialItem.filePath, AudioTrack2.class);
        for (AudioTrack2 track : eMix) {
            String newFilePath = AppPaths.cydeZoDir + File.separator + FileUtils.getFileName(track.getFilePath());
            // The working file is deleted before the draft copy is written back, so any edits made
            // since the save are replaced. release() is called after the copy is made.
            FileUtils.deleteFile(track.getFilePath());
            FileUtils.copyFile(newFilePath, track.getFilePath());
            track.release();
        }
        observableEmitter.onNext(new Pair<>(materialItem, eMix));
        observableEmitter.onComplete();
    }

    public final void saveDraft(String title, ArrayList<AudioTrack2> audioTrackList, EffectSettings effectSettings, ObservableEmitter observableEmitter) throws Exception {
        // The draft directory is created first, so the later copies have a target.
        FileUtils.ensureDirectory(AppPaths.cydeZoDir);
        // The draft title doubles as its database key. The same title is stored in nameEn, so a
        // later save with that title counts as an update, not a new draft.
        MaterialItem oldAudioMix = getDataManager().getMaterial(title);
        boolean isNew = oldAudioMix == null;
        // The display name is the localized prefix followed by the first track's title. The
        // caller's empty-list check keeps get(0) in range.
        String audioMixTrackName = AudioApplication.appContext.getString(R.string.draft_name_prefix)
                + audioTrackList.get(0).title;
        MaterialItem eAudioMix = new MaterialItem();
        eAudioMix.nameEn = title;
        eAudioMix.nameCn = audioMixTrackName;
        eAudioMix.downloadUrl = GsonUtils.toJson(effectSettings);
        eAudioMix.filePath = GsonUtils.toJson(audioTrackList);
        // fileSize holds the save time in epoch milliseconds.
        eAudioMix.fileSize = System.currentTimeMillis();

        boolean resultCode = true;
        List<Long> result = getDataManager().insertSongs(eAudioMix);
        // The save counts as successful only when insertSongs returns at least one id and the
        // first id is positive.
        if (!result.isEmpty() && result.get(0) > 0) {
            // The old draft's copies are deleted before the new ones are written. A file present
            // in both drafts is therefore removed and then copied again.
            if (oldAudioMix != null) {
                ArrayList<AudioTrack2> oldTracks = (ArrayList<AudioTrack2>) GsonUtils.fromJsonList(oldAudioMix.filePath, AudioTrack2.class);
                for (AudioTrack2 trackModel : oldTracks) {
                    FileUtils.deleteFile(AppPaths.cydeZoDir + File.separator + FileUtils.getFileName(trackModel.getFilePath()));
                }
            }
            for (AudioTrack2 trackModel : audioTrackList) {
                String newFilePath = AppPaths.cydeZoDir + File.separator + FileUtils.getFileName(trackModel.getFilePath());
                FileUtils.copyFile(trackModel.getFilePath(), newFilePath);
            }
        } else {
            resultCode = false;
        }
        observableEmitter.onNext(new Pair<>(resultCode, isNew));
    }

    /**
     * Clamps negative values to 0 and returns all others unchanged: -5 becomes 0 and 3.5 stays
     * 3.5. scheduleSend uses it on track offsets.
     */
    public final float clampVolume(float volume) {
        if (volume < 0.0f) {
            return 0.0f;
        }
        return volume;
    }

    @Override
    public void setSubject(String input5, String output5) {
        // Stereo-sweep entry point. It is the only effect method with its own onError, which hides
        // the spinner and shows process_failed when an executeOrThrow step fails.
        getView().showLoading(R.string.processing);
        Observable.<String>create(emitter -> {
            runStereoMix(input5, output5, emitter);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    public void onNext(String path) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().showUserName(path);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().showError(R.string.process_failed);
                        }
                    }
                });
    }

    @Override
    public void setBody(String input2, String output2) {
        // Entry point for runConcatAudio, with the same handling as the other effect methods.
        getView().showLoading(R.string.processing);
        Observable.<String>create(emitter -> {
            runConcatAudio(input2, output2, emitter);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    public void onNext(String path) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().showUserName(path);
                        }
                    }
                });
    }

    @Override
    public ArrayList<AudioTrack2> filterTags(ArrayList<AudioTrack2> eMix) {
        // Returns, in list order, the tracks whose files are missing on disk. The result is empty
        // when every file exists.
        ArrayList<AudioTrack2> missing = new ArrayList<>();
        for (int i = 0; i < eMix.size(); i++) {
            AudioTrack2 track = eMix.get(i);
            File sourceFile = new File(track.getFilePath());
            if (!sourceFile.exists()) {
                missing.add(track);
            }
        }
        return missing;
    }

    @Override
    public void showAttachment(String input6, String output6) {
        // Entry point for runPad, with the same handling as the other effect methods.
        getView().showLoading(R.string.processing);
        Observable.<String>create(emitter -> {
            runPad(input6, output6, emitter);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    public void onNext(String path) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().showUserName(path);
                        }
                    }
                });
    }

    @Override
    public void setSender(String input7, String output7) {
        // Entry point for runFade, with the same handling as the other effect methods.
        getView().showLoading(R.string.processing);
        Observable.<String>create(emitter -> {
            runFade(input7, output7, emitter);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    public void onNext(String path) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().showUserName(path);
                        }
                    }
                });
    }

    @Override
    public void showPreview(String input4, String output4) {
        // Entry point for runSilenceTrim, with the same handling as the other effect methods.
        getView().showLoading(R.string.processing);
        Observable.<String>create(emitter -> {
            runSilenceTrim(input4, output4, emitter);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    public void onNext(String path) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().showUserName(path);
                        }
                    }
                });
    }

    @Override
    public void scheduleSend(long durationMs, int holdMs, ArrayList<AudioTrack2> audioTrackList) {
        // durationMs is used only for progress. holdMs scales each track's offset into a delay.
        if (audioTrackList.size() == 0) {
            return;
        }
        getView().showSaving(R.string.loading);
        String input1 = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        List<String> command = new ArrayList<>();
        command.add("-y");
        // The -i flags are added in list order, so FFmpeg input index i matches track i in the
        // filter graph.
        for (AudioTrack2 track : audioTrackList) {
            String filePath = track.getFilePath();
            command.add("-i");
            command.add(filePath);
        }
        command.add("-filter_complex");
        String filterGraph = "";
        for (int i = 0; i < audioTrackList.size(); i++) {
            AudioTrack2 track = audioTrackList.get(i);
            float delaySeconds = track.offset;
            // The track offset (pixels) scales holdMs (ms a pixel): 200 with holdMs 10 gives
            // adelay=2000|2000, one value per channel.
            int delayMs = (int) (clampVolume(delaySeconds) * holdMs);
            String delayFilter = "[" + i + ":a]adelay=" + delayMs + "|" + delayMs;
            // Track volume is a percentage: 80 gives volume=0.8 and 100 gives 1.0.
            String volumeFilter = ",volume=" + track.volume / 100f;
            String outputNode = "[a" + i + "]";
            // With two tracks the chains read
            // "[0:a]adelay=0|0,volume=1.0[a0];[1:a]adelay=2000|2000,volume=0.5[a1];". The trailing
            // semicolon separates them from the amix chain that follows.
            filterGraph += delayFilter + volumeFilter + outputNode + ";";
        }
        // mixing
        for (int i = 0; i < audioTrackList.size(); i++) {
            filterGraph += "[a" + i + "]";
        }
        int trackCount = audioTrackList.size();
        // duration=longest keeps the output until the longest delayed input ends. normalize=0
        // stops amix from scaling the inputs down by the track count, so the per-track volumes
        // apply as set.
        filterGraph += "amix=inputs=" + trackCount + ":duration=longest:normalize=0[out]";
        command.add(filterGraph);
        command.add("-map");
        command.add("[out]");
        // -ac 2 makes the output stereo whatever the channel counts of the inputs.
        command.add("-ac");
        command.add("2");
        command.add(input1);

        String[] array = new String[command.size()];
        command.toArray(array);
        FFmpegKit.executeWithArgumentsAsync(array, new EmptyPlaybackListener() {
            @Override
            public void apply(FFmpegSession session) {
                // The progress dialog is dismissed in both outcomes. Only success passes the mixed
                // file path to showAvatar.
                if (isViewAttached()) {
                    getView().dismissProgress();
                }
                if (ReturnCode.isSuccess(session.getReturnCode())) {
                    if (isViewAttached()) {
                        getView().showAvatar(input1);
                    }
                } else {
                    // The FFmpegKit argument is a wait timeout: the call waits up to 1000 ms for
                    // pending log entries.
                    String lastLogs = session.getAllLogsAsString(1000);
                    // The logs and the failure stack trace are reported Base64-encoded, like the
                    // draft-load errors.
                    submitLog("MTEP错误日志",new String(Base64.encode((lastLogs + session.getFailStackTrace()).getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)));
                    if (isViewAttached()) {
                        // The log text is checked in order. A full disk shows the storage dialog,
                        // and a missing file lists the tracks whose files are gone. Invalid input
                        // data and every other error show the same mix-failed dialog.
                        if (lastLogs.contains("No space left on device")) {
                            getView().showStats(R.string.storage_full_title, R.string.storage_full_message);
                        } else if (lastLogs.contains("No such file or directory")) {
                            ArrayList<AudioTrack2> results = filterTags(audioTrackList);
                            getView().showFollowers(results);
                        } else if (lastLogs.contains("Invalid data found when processing input")) {
                            getView().showStats(R.string.mix_failed_title, R.string.mix_failed_message);
                        } else {
                            getView().showStats(R.string.mix_failed_title, R.string.mix_failed_message);
                        }
                    }
                }
            }
        }, null, statistics -> reportProgress(durationMs, statistics));
    }
}
