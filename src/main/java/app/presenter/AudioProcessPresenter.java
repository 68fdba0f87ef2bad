/*
 * Runs one audio edit, chosen by AudioConfig.operationType, on a background thread and reports
 * through the attached LoginView. showNotes and showNoteDetails each show a loading message, then
 * subscribe on a new thread to a static helper that calls applyOperation. applyOperation
 * dispatches to FFmpegKit argument arrays, AudioMixJni calls or SoundTouch, all writing to
 * funcCacheOutPath. runOperationAndNotify and checkTrialExpired decrypt the stored server time and
 * membership end time with RsaUtils and call showError when isMemberValid is true but a time is
 * empty or the end time is earlier. clearNotes ends the process when checkTrialExpired emits, and
 * isNotesEmpty reports whether the end time is still later than the server time.
 */
package app.presenter;

import app.process.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;
import android.text.TextUtils;

import com.elnelin.R;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;
import com.soundtouch.SoundTouch;

import app.config.AppPaths;
import app.config.AudioConfig;
import app.contract.LoginView;
import app.contract.NoteListView;
import app.draft.FunctionType;
import app.model.DataStore;
import app.rx.observer.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * 音频处理
 */

public final class AudioProcessPresenter<V extends LoginView>
        extends AudioBasePresenter<V> implements NoteListView<V> {

    public AudioProcessPresenter(DataStore dataStore) {
        super(dataStore);
    }

    @Override
    public void showNotes(String filePath, String filePath2, String funcCacheOutPath) {
        // Precondition: a view must be attached, because getView() is dereferenced here without a
        // null check.
        getView().showLoading(R.string.processing);
        // The chain has no observer and the emitter only completes, so it runs purely for its side
        // effects on a fresh thread.
        Observable.create((ObservableOnSubscribe<Object>) emitter
                -> runOperation(this, filePath, filePath2, funcCacheOutPath, emitter))
                .subscribeOn(Schedulers.newThread()).subscribe();
    }

    /**
     * 执行音频操作函数
     * @return 是否执行成功
     */
    public final boolean applyOperation(String inputFilePath, String inputFilePath2,
                                        String funcCacheOutPath, FunctionType operateType) {
        // Clearing the output first keeps a file left by an earlier run from looking like this
        // run's result, since most branches never check their own outcome.
        FileUtils.deleteFile(funcCacheOutPath);//删除功能输出缓存路径下文件

        // Only EARPHONES_DIFF_SOUNDS and STEREO_SURROUND look at an FFmpeg return code and can
        // return false; every other branch, including default, falls through to return true.
        switch (operateType) {
            case PAD://添加静默区
                AudioMixJni.getInstance().adoPad(inputFilePath, funcCacheOutPath, AudioConfig.getVolumeParamString());
                break;
            case MERGE_CHANNELS:
                String[] mergeArgs = FfmpegCommands.buildStereoMergeWithVolumeArgs(inputFilePath, inputFilePath2, funcCacheOutPath);
                // By default both inputs are merged; defaultMixCount 2 merges the first input with
                // itself, 3 merges the second input with itself, and any other value keeps the
                // two-input form.
                switch (AudioConfig.defaultMixCount) {
                    case 2:
                        mergeArgs = FfmpegCommands.buildStereoMergeWithVolumeArgs(inputFilePath, inputFilePath, funcCacheOutPath);
                        break;
                    case 3:
                        mergeArgs = FfmpegCommands.buildStereoMergeWithVolumeArgs(inputFilePath2, inputFilePath2, funcCacheOutPath);
                        break;
                    default:
                        break;
                }

                FFmpegKit.executeWithArguments(mergeArgs);
                break;
            case EARPHONES_DIFF_SOUNDS://耳机左右声道不同音乐
                // Intermediate mono files get UUID-based names from FileUtils.generateFilePath, so
                // each run writes to new paths.
                String outputFilePathLeft = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                //拆分出左声道音频
                String[] leftArgs = FfmpegCommands.buildLeftChannelArgs(inputFilePath, outputFilePathLeft);

                String outputFilePathRight = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
                //拆分出右声道音频
                String[] rightArgs = FfmpegCommands.buildExtractRightChannelArgs(inputFilePath2, outputFilePathRight);
                // By default the left channel comes from the first input and the right from the
                // second; defaultRepeat 2 takes both from the first input, 3 takes both from the
                // second.
                switch (AudioConfig.defaultRepeat) {
                    case 2:
                        rightArgs = FfmpegCommands.buildExtractRightChannelArgs(inputFilePath, outputFilePathRight);
                        break;
                    case 3:
                        leftArgs = FfmpegCommands.buildLeftChannelArgs(inputFilePath2, outputFilePathLeft);
                }

                // The two extractions run in sequence and their results are not checked; only the
                // final merge decides success.
                FFmpegKit.executeWithArguments(leftArgs);
                FFmpegKit.executeWithArguments(rightArgs);

                //混合成立体声
                String[] stereoArgs = FfmpegCommands.buildStereoMergeArgs(
                        outputFilePathLeft,
                        outputFilePathRight,
                        funcCacheOutPath);//输出混合双声道路径

                FFmpegSession runAudioOperationResult = FFmpegKit.executeWithArguments(stereoArgs);
                // On failure the partial output is deleted, and a failure message is shown only if
                // a view is still attached, before returning false.
                if (!ReturnCode.isSuccess(runAudioOperationResult.getReturnCode())) {
                    FileUtils.deleteFile(funcCacheOutPath);
                    V diffSoundsView = getView();
                    if (diffSoundsView != null)
                        diffSoundsView.showMessage(R.string.process_failed);
                    return false;//失败
                }
                break;
            case FADE://淡入淡出
                AudioMixJni.getInstance().adoFade(inputFilePath, funcCacheOutPath,
                        AudioConfig.encodingHint, String.valueOf(AudioConfig.bandCount), String.valueOf(AudioConfig.bandResolution));
                break;
            case STEREO_SURROUND://立体声环绕
                //分离立体声
                String leftPath = AppPaths.getAudioCacheDir() + "/left.wav";
                String rightPath = AppPaths.getAudioCacheDir() + "/right.wav";
                String[] stSplitChannelArgs = {"-y", "-i", inputFilePath, "-map_channel", "0.0.0", "-map_channel", "-1", leftPath, "-map_channel", "-1", "-map_channel", "0.0.1", rightPath};

                //分别为左右声道设置动态音量
                BigDecimal baseFactor = new BigDecimal("0.6");
                // The subtraction is done on decimals built from strings, so it is exact before
                // conversion to float. For example, defaultVolume 0.2 gives volumeGain 0.4 and
                // factor 0.6.
                float volumeGain = baseFactor.subtract(new BigDecimal(String.valueOf(AudioConfig.defaultVolume))).floatValue();
                float factor = 1 - volumeGain;

                String leftVolPath = AppPaths.getAudioCacheDir() + "/leftVol.wav";
                // With period P = defaultBitsPerSample seconds (t is in seconds), the left gain
                // rises from volumeGain toward 1.0 in the first half of each period and falls from
                // 1.0 back toward volumeGain in the second. eval=frame re-evaluates it per frame.
                // With P 4, volumeGain 0.4 and factor 0.6, the gain is 0.4 at t 0, 0.7 at t 1, and
                // 1.0 at t 2.
                String volParam1 = "volume='" + "if(lt(mod(t," + AudioConfig.defaultBitsPerSample + ")/"
                        + AudioConfig.defaultBitsPerSample + ",0.5)," + volumeGain + "+" + factor + "*"
                        + "mod(2*t," + AudioConfig.defaultBitsPerSample + ")/+" + AudioConfig.defaultBitsPerSample
                        + ",1.0-" + factor + "*" + "mod(t-(" + AudioConfig.defaultBitsPerSample + "/2)," + AudioConfig.defaultBitsPerSample + ")"
                        + "/(" + AudioConfig.defaultBitsPerSample + "/2))" + "':eval=frame";
                String[] leftArgs2 = {"-y", "-i", leftPath, "-af", volParam1, leftVolPath};

                String rightVolPath = AppPaths.getAudioCacheDir() + "/rightVol.wav";
                // This is the mirror of the left expression: it starts at 1.0 and falls while the
                // left side rises. With the same numbers it gives 1.0 at t 0, 0.7 at t 1 and 0.4
                // at t 2, so the two sides trade loudness each period.
                String volParam2 = "volume='" + "if(lt(mod(t," + AudioConfig.defaultBitsPerSample + ")/"
                        + AudioConfig.defaultBitsPerSample + ",0.5),1.0-" + factor + "*"
                        + "mod(2*t," + AudioConfig.defaultBitsPerSample + ")"
                        + "/" + AudioConfig.defaultBitsPerSample + "," + volumeGain + "+" + factor + "*"
                        + "mod(t-(" + AudioConfig.defaultBitsPerSample + "/2)," + AudioConfig.defaultBitsPerSample + ")"
                        + "/(" + AudioConfig.defaultBitsPerSample + "/2))" + "':eval=frame";
                String[] rightArgs2 = {"-y", "-i", rightPath, "-af", volParam2, rightVolPath};

                //重新合并为立体声文件
                String[] mergeStArgs = {"-y", "-i", leftVolPath, "-i", rightVolPath, "-filter_complex", "[0:a][1:a]amix=inputs=2[out]", "-map", "[out]", "-ac", "2", funcCacheOutPath};

                // These steps must run in this order because each reads the previous step's
                // output; their return codes are not checked.
                FFmpegKit.executeWithArguments(stSplitChannelArgs);
                FFmpegKit.executeWithArguments(leftArgs2);
                FFmpegKit.executeWithArguments(rightArgs2);

                // The split files are removed once the volume files exist, and the volume files
                // are removed after the merge and before the result check, so cleanup happens on
                // success and on failure.
                FileUtils.deleteFile(leftPath);
                FileUtils.deleteFile(rightPath);

                FFmpegSession stereoCommandResult = FFmpegKit.executeWithArguments(mergeStArgs);

                FileUtils.deleteFile(leftVolPath);
                FileUtils.deleteFile(rightVolPath);

                if (!ReturnCode.isSuccess(stereoCommandResult.getReturnCode())) {
                    FileUtils.deleteFile(funcCacheOutPath);
                    V surroundView = getView();
                    if (surroundView != null)
                        surroundView.showMessage(R.string.process_failed);
                    return false;
                }
                break;
            case CHANGE_TONE://改变音频音调
                // A new SoundTouch instance is created for each call, and its methods are called
                // in the order c, b, a.
                SoundTouch mSoundTouch = new SoundTouch();
                mSoundTouch.c(AudioConfig.panValue);
                mSoundTouch.b(inputFilePath, funcCacheOutPath);
                mSoundTouch.a();
                break;
            // Differs from CHANGE_TONE only in calling e with attackGain instead of c with
            // panValue.
            case TEMPO:
                SoundTouch mSoundTouch2 = new SoundTouch();
                mSoundTouch2.e(AudioConfig.attackGain);
                mSoundTouch2.b(inputFilePath, funcCacheOutPath);
                mSoundTouch2.a();
                break;
            case IMPROVE_QUALITY://提高音频质量
                // The bitrate and sample rate come from AudioConfig and are passed as strings.
                String[] enhanceArgs = FfmpegCommands.buildRawAudioArgs(String.valueOf(AudioConfig.defaultBitrate),
                        String.valueOf(AudioConfig.defaultMp3SampleRate), inputFilePath, funcCacheOutPath);

                FFmpegKit.executeWithArguments(enhanceArgs);
                break;
            case REVERSE://翻转音频
                String[] reverseParams = FfmpegCommands.buildReverseAudioArgs(inputFilePath, funcCacheOutPath);
                FFmpegKit.executeWithArguments(reverseParams);
                break;
            case SAMPLE_RATE_CHANGE://更改输出文件采样率

                String[] sampleRateParams = FfmpegCommands.buildSampleRateArgs(String.valueOf(AudioConfig.defaultSampleRate),
                        inputFilePath, funcCacheOutPath);
                FFmpegKit.executeWithArguments(sampleRateParams);
                break;
            case REMOVE_SILENCE://静音跳过
                String[] filterParams = FfmpegCommands.buildSilenceTrimArgs(inputFilePath, funcCacheOutPath, AudioConfig.fadeOutIndex);
                FFmpegKit.executeWithArguments(filterParams);
                break;
            case REPEAT://重复播放
                String[] repeatParams = FfmpegCommands.buildConcatAudioArgs(inputFilePath, funcCacheOutPath, AudioConfig.defaultChannelMode);
                FFmpegKit.executeWithArguments(repeatParams);
                break;
            case OOPS:
                AudioMixJni.getInstance().adoOops(inputFilePath, funcCacheOutPath);
                break;
            default:
                break;
        }

        return true;//默认成功
    }

    /**
     * 执行音频操作函数
     * @param inputFilePath 输入文件路径
     * @param inputFilePath2 输入文件路径
     * @param funcCacheOutPath 功能输出缓存路径
     */
    public static final void runOperation(AudioProcessPresenter presenter,
                                          String inputFilePath, String inputFilePath2, String funcCacheOutPath,
                                          ObservableEmitter emitter) {
        // Despite its name, isShowLoading holds applyOperation's success flag. Loading is hidden
        // either way, and showLoginForm follows only on success.
        boolean isShowLoading = presenter.applyOperation(inputFilePath, inputFilePath2, funcCacheOutPath, AudioConfig.operationType);
        LoginView view = (LoginView) presenter.getView();
        if (view != null)
            view.hideLoading();
        if (isShowLoading) {
            // The view is fetched again because it may have been detached since the previous
            // check.
            LoginView loginView = (LoginView) presenter.getView();
            if (loginView != null)
                loginView.showLoginForm();
        }
        // Completes the stream without emitting any item.
        emitter.onComplete();
    }

    /**
     * 在后台执行音频操作并检查会员状态
     * @param filePath 输入文件路径
     * @param filePath2 输入文件路径2
     * @param funcCacheOutPath 功能输出缓存路径
     */
    @Override
    public void showNoteDetails(String filePath, String filePath2,
                                String funcCacheOutPath) {
        // Unlike showNotes, this tolerates a detached view and simply skips the loading message.
        V view = getView();
        if (view != null)
            view.showLoading(R.string.applying);
        Observable.create((ObservableOnSubscribe<Object>) emitter
                -> runOperationAndNotify(this, filePath, filePath2, funcCacheOutPath, emitter))
                .subscribeOn(Schedulers.newThread())
                .subscribe();
    }

    /**
     * 执行操作并通知
     */
    public static final void runOperationAndNotify(AudioProcessPresenter presenter,
                                                   String inputFilePath, String inputFilePath2,
                                                   String funcCacheOutPath, ObservableEmitter emitter) {
        // The edit always runs, but the membership check and all view updates happen only while a
        // view is attached.
        boolean isShowLoading = presenter.applyOperation(inputFilePath, inputFilePath2, funcCacheOutPath, AudioConfig.operationType);

        if (presenter.isViewAttached()) {
            // Both stored strings are decrypted with the key returned by arpkn and are later
            // parsed as longs.
            String currentServerTime = RsaUtils.decryptByPublicKey(presenter.getDataManager().getCurrentServerTime(),
                    AudioMixJni.getInstance().arpkn());//当前服务器时间

            String memEndTime = RsaUtils.decryptByPublicKey(presenter.getDataManager().getMemEndTime(),//用户失效时间
                    AudioMixJni.getInstance().arpkn());

            // Only when isMemberValid is true: an empty time calls showError, and an end time
            // strictly earlier than the server time calls showError; equal times pass. A
            // non-numeric value makes Long.parseLong throw here, which skips hideLoading and
            // onComplete.
            if (presenter.isMemberValid()) {
                if (TextUtils.isEmpty(memEndTime) || TextUtils.isEmpty(currentServerTime)) {
                    presenter.showError();
                } else {
                    long memDateTime = Long.parseLong(memEndTime);
                    long currentTime = Long.parseLong(currentServerTime);
                    if (memDateTime < currentTime) {
                        presenter.showError();
                    }
                }
            }

            LoginView view = (LoginView) presenter.getView();
            if (view != null)
                view.hideLoading();
            // On success the output path is handed to showLoginError.
            if (isShowLoading) {
                LoginView loginView = (LoginView) presenter.getView();
                if (loginView != null)
                    loginView.showLoginError(funcCacheOutPath);
            }
        }
        emitter.onComplete();
    }

    /**
     * 延时检查会员是否过期，过期则结束进程
     */
    @Override
    public void clearNotes() {
        // cv is called first. The check starts at once on a new thread; delay only shifts any
        // emission by 2500 ms, and observeOn then delivers it on the main thread.
        AudioMixJni.getInstance().cv();
        Observable.create((ObservableOnSubscribe<Object>) emitter
                -> checkTrialExpired(this, emitter))
                .delay(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object object) {
                        // Runs only if checkTrialExpired emitted. It detaches the view, calls jte,
                        // kills this process, and then calls System.exit(0).
                        AudioProcessPresenter.this.detachView();
                        AudioMixJni.getInstance().jte();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                });
    }

    /**
     * 会员已过期或时间无法解析时发出通知
     */
    public static final void checkTrialExpired(AudioProcessPresenter presenter, ObservableEmitter emitter) {
        try {
            // Empty stored strings become "" without being decrypted, so they reach the
            // empty-value branch instead of RsaUtils.
            String currentClickNumber = presenter.getDataManager().getCurrentServerTime();
            String fingerData = presenter.getDataManager().getMemEndTime();

            String currentServerTime;
            if (TextUtils.isEmpty(currentClickNumber)) {
                currentServerTime = "";
            } else {
                currentServerTime = RsaUtils.decryptByPublicKey(currentClickNumber,
                        AudioMixJni.getInstance().arpkn());//当前服务器时间
            }

            String memEndTimeStr;
            if (TextUtils.isEmpty(fingerData))
                memEndTimeStr = "";
            else
                memEndTimeStr = RsaUtils.decryptByPublicKey(fingerData,//解析用户失效时间
                        AudioMixJni.getInstance().arpkn());

            // Emits only while isMemberValid is true and a time is empty or the end time is
            // earlier. Equal times emit nothing, and the emitter is never completed.
            if (presenter.isMemberValid()) {
                if (TextUtils.isEmpty(currentServerTime) || TextUtils.isEmpty(memEndTimeStr)) {
                    presenter.showError();
                    emitter.onNext("");
                } else {
                    long memDate = Long.parseLong(memEndTimeStr);
                    long currentData = Long.parseLong(currentServerTime);
                    if (memDate < currentData) {
                        presenter.showError();
                        emitter.onNext("");
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from decryption, parsing or the data store is treated as expiry: it
            // calls showError and emits even if isMemberValid would be false.
            presenter.showError();
            emitter.onNext("");
        }
    }

    /**
     * 判断会员是否有效
     */
    @Override
    public boolean isNotesEmpty() {
        // Returns true only if three conditions hold: the decrypted native key equals strT(), both
        // stored strings are non-empty, and the decrypted end time is strictly greater than the
        // server time. For example, end 1000 and server 999 give true, and equal values give
        // false.
        String fingerData = getDataManager().getMemEndTime();
        String currentServerTime = getDataManager().getCurrentServerTime();

        String defaultMcbdk = AppPaths.getNativeKey();
        if (!Objects.equals(
                RsaUtils.decryptByPublicKey(defaultMcbdk, AudioMixJni.getInstance().arpkn()),
                AudioMixJni.getInstance().strT()))
            return false;

        if (!TextUtils.isEmpty(fingerData) && !TextUtils.isEmpty(currentServerTime)) {
            String memEndTime = RsaUtils.decryptByPublicKey(fingerData,//用户失效时间
                    AudioMixJni.getInstance().arpkn());
            // This path has no catch, so a non-numeric decrypted value throws
            // NumberFormatException to the caller.
            long memEndTimeMills = Long.parseLong(memEndTime);
            long currentServerTimeMills = Long.parseLong(
                    RsaUtils.decryptByPublicKey(currentServerTime, AudioMixJni.getInstance().arpkn())
            );

            return memEndTimeMills > currentServerTimeMills;
        }

        return false;
    }
}
