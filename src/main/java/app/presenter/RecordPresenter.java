/*
 * Handles recorded vocals: it encodes a recording into the music output directory with FFmpeg,
 * reports encoding progress and then shows a confirm dialog or a notice, mixes playback and
 * recording into a cache file synchronously, and passes deletes and saves to the data store.
 * resetShare runs a membership-expiry check on a new thread and ends the process when it fails.
 * Asynchronous results return to the UI through AndroidSchedulers or the FFmpeg callbacks, with
 * view null checks at each step.
 */
package app.presenter;

import android.os.Process;
import android.text.TextUtils;

import com.elnelin.R;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.ArrayUtils;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import app.config.AppPaths;
import app.contract.ConfirmView;
import app.contract.ShareView;
import app.model.DataStore;
import app.rx.observer.EmptyPlaybackListener;
import app.rx.observer.SimpleObserver;

import com.arthenica.ffmpegkit.FFmpegKit;
import app.process.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 夹唱presenter实现类
 */

public final class RecordPresenter<V extends ConfirmView> extends AudioBasePresenter<V> implements ShareView<V> {


    public RecordPresenter(DataStore dataManager) {
        super(dataManager);
    }


    @Override
    public void resetShare() {
        // The JNI side is initialised before the background task asks it for the decryption key.
        AudioMixJni.getInstance().cv();//初始化jni
        // The emitter fires only when the check fails; otherwise the stream never emits or
        // completes and the app keeps running. The emission is delayed 2.5 s, so the error shown
        // by showError stays visible before the process ends.
        Observable.create(emitter -> {
            try {
                //获取加密数据
                String encryptTime = getDataManager().getCurrentServerTimeSc();
                String memEndTime = getDataManager().getMemEndTime();
                String time = "";
                String memEndTimeStr = "";
                if (!TextUtils.isEmpty(encryptTime)) {
                    //解密获取的数据
                    String rsaKey = AudioMixJni.getInstance().arpkn();
                    time = RsaUtils.rsaDecrypt(encryptTime, rsaKey);
                }
                if (!TextUtils.isEmpty(memEndTime)) {
                    String rsaKey = AudioMixJni.getInstance().arpkn();
                    // 获取会员过期时间并解密
                    memEndTimeStr = RsaUtils.rsaDecrypt(memEndTime, rsaKey);
                }
                // The expiry comparison runs only while isMemberValid() is true. Example: an end
                // time decrypting to "100" and a server time of "200" gives 100 < 200, so the
                // check fails; an empty decrypted value also fails.
                if (isMemberValid()) {
                    //判断当前时间是否在会员过期时间内
                    if (TextUtils.isEmpty(time) || TextUtils.isEmpty(memEndTimeStr)
                            || Long.parseLong(memEndTimeStr) < Long.parseLong(time)) {
                        showError();
                        emitter.onNext("");
                    }
                }
            } catch (Exception e) {
                // Decryption errors and NumberFormatException from parseLong are treated the same
                // as an expired membership.
                showError();
                emitter.onNext("");
            }
        }).delay(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object any) {
                        // Runs on the main thread: it clears loading, releases JNI memory and then
                        // terminates the process.
                        hideLoading();
                        AudioMixJni.getInstance().jte();//释放内存
                        Process.killProcess(Process.myPid());
                        System.exit(0);
                    }
                });
    }


    @Override
    public void showShare(String audioTitle, String recordAudio, String vocalSuffix) {
        if (getView() != null) getView().showProcessing(R.string.saving_audio);
        // The output name is the title plus the suffix, sanitised, and is placed in the music
        // output directory.
        String audioFileName = MediaFileUtils.sanitizeWithPrefix(audioTitle + vocalSuffix);
        final String songVocalsCachePath = MediaFileUtils.buildFileName(AppPaths.getMusicOutputDir() + File.separator, audioFileName);
        // Duration in milliseconds, used as the reference for the progress percentage.
        long duration = MediaFileUtils.parseDurationMillis(recordAudio);
        FFmpegKit.executeWithArgumentsAsync(FfmpegCommands.buildAudioEncodeArgs(recordAudio, songVocalsCachePath),
                new EmptyPlaybackListener() {
                    @Override
                    public void onSessionComplete(FFmpegSession session) {
                        if (getView() != null) getView().hideProgress();
                        // On a failed encode only the progress is hidden; no path is stored and no
                        // message is shown.
                        if (!ReturnCode.isSuccess(session.getReturnCode()))
                            return;
                        //保存生成后的音频文件路径
                        getDataManager().setAudioPath(songVocalsCachePath);
                        if (isViewAttached()) {
                            // The stored setting decides between a confirm dialog that carries the
                            // new path and a simple saved notice.
                            if (getDataManager().isSaveDialogShown()) {
                                if (getView() != null) getView().showConfirm(songVocalsCachePath);
                            } else {
                                if (getView() != null) getView().showWarning(R.string.audio_saved);
                            }
                        }
                    }
                }, null, statistics -> {
                    // Statistics without elapsed time yet are ignored, so progress never starts
                    // from an empty sample.
                    if (statistics.getTime() <= 0) {
                        return;
                    }
                    if (isViewAttached()) {
                        int progress = ArrayUtils.computePercent(statistics.getTime(), duration);
                        if (getView() != null) getView().setLoadingProgress(progress);
                    }
                });
    }


    @Override
    public void showShareTitle(String path) {
        getDataManager().deleteFile(path);
    }


    @Override
    public void showShareUrl(String path) {
        getDataManager().saveFile(path);
    }


    @Override
    public void showShareDetails(String playAudio, String recAudio,
                                 String playRecCacheOutPath, int accompanyVocal, int playerIndex,
                                 float duration, float seekTo) {
        // Any previous mix output is removed before it is regenerated. The FFmpeg call below is
        // synchronous and blocks the caller until the mix finishes.
        FileUtils.deleteFile(playRecCacheOutPath);
        FFmpegKit.executeWithArguments(FfmpegCommands.buildLoopMixArgs(playAudio, recAudio, playRecCacheOutPath,
                String.valueOf(accompanyVocal), String.valueOf(playerIndex), String.valueOf(duration),
                String.valueOf(seekTo), 2));

    }


}
