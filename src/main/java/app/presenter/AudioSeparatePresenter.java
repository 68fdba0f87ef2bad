/*
 * Rewrites an audio file through FFmpeg with the configured WAV settings, showing a progress
 * dialog with a percentage while it runs, and runs a membership check that can end the process.
 * showSpeed starts the command asynchronously. Its completion and statistics callbacks go to
 * onSeparateComplete and onSeparateProgress, and both do nothing once the view is detached.
 * resetSpeed reads two encrypted values from the DataStore on a new thread. If the check fails, it
 * delivers one item to the main thread 2500 ms later, and that item kills the app.
 */
package app.presenter;

import android.os.Process;
import android.text.TextUtils;

import app.config.AudioConfig;
import app.contract.SpeedView;
import app.contract.ToastView;
import app.model.DataStore;
import app.process.AudioConverter;
import app.process.FFmpegSession;
import app.process.Statistics;
import app.process.TaskId;
import app.rx.observer.SimpleObserver;

import com.elnelin.R;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public class AudioSeparatePresenter<V extends ToastView> extends AudioBasePresenter<V> implements SpeedView<V> {
    public AudioSeparatePresenter(DataStore dataManager) {
        super(dataManager);
    }

    @Override
    public void showSpeed(final String audioPath, final String audioOutPath) {
        ((ToastView) getView()).showProgressDialog(R.string.processing);
        // Bitrate, sample rate and channel count come from AudioConfig, converted to strings
        // because the command is a string array.
        String[] command =  FfmpegCommands.buildAudioMapArgs(String.valueOf(AudioConfig.defaultWavBitrate), String.valueOf(AudioConfig.recordSampleRate), String.valueOf(AudioConfig.recordChannels), audioPath, audioOutPath);
        // The duration is read before launch so that the progress callback has a total to divide
        // by.
        final long duration =  MediaFileUtils.parseDurationMillis(audioPath);
        // The third argument is null. Only the completion and statistics callbacks are used.
        AudioConverter.executeAsync(command, session -> onSeparateComplete(audioOutPath, session), null, statistics -> onSeparateProgress(duration, statistics));
    }

    public final void onSeparateComplete(String output, FFmpegSession session) {
        if (isViewAttached()) {
            ((ToastView) getView()).hideProgress();
            // A finished session counts as a success when TaskId.isCurrent holds for its task id.
            // The output path is then shown; otherwise the toast is hidden.
            if (TaskId.isCurrent(session.getTaskId())) {
                ((ToastView) getView()).showToast(output);
            } else {
                ((ToastView) getView()).hideToast();
            }
        }
    }

    /**
     * totalMs must be nonzero, since BigDecimal division by zero throws ArithmeticException.
     * Example: time 30000 of 120000 gives 3000000 / 120000 = 25, and time 1005 of 2000 gives
     * 50.25, which becomes 50.
     */
    public final void onSeparateProgress(long totalMs, Statistics statistics) {
        // Statistics that report no elapsed time yet are skipped.
        if (isViewAttached() && statistics.getTime() > 0) {
            // Percentage of the total duration, rounded half up.
            int percent = new BigDecimal(statistics.getTime()).multiply(new BigDecimal(100)).divide(new BigDecimal(totalMs), 0, 4).intValue();
            ((ToastView) getView()).setLoadingProgress(percent);
        }
    }

    @Override
    public void resetSpeed() {
        // AudioMixJni's cv() runs on the calling thread before the check is scheduled.
        AudioMixJni.getInstance().cv();
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@org.jetbrains.annotations.NotNull ObservableEmitter emitter) throws Exception {
                try {
                    // The empty string is only a marker item. The observer ignores its value.
                    String str = "";
                    String curServerTimeStrDec = "";
                    String memEndTimeStrDec = "";

                    String curServerTimeStr =
                             getDataManager().getCurrentServerTimeSc();
                    String memEndTimeStr = getDataManager().getMemEndTime();
                    // An empty stored value is not decrypted and leaves its decrypted string
                    // empty, which the condition below treats as a failed check.
                    if (!TextUtils.isEmpty(curServerTimeStr)) {
                        curServerTimeStrDec = RsaUtils.rsaDecrypt(curServerTimeStr, AudioMixJni.getInstance().arpkn());
                    }
                    if (!TextUtils.isEmpty(memEndTimeStr)) {
                        memEndTimeStrDec = RsaUtils.rsaDecrypt(memEndTimeStr, AudioMixJni.getInstance().arpkn());
                    }
                    // Emits when the membership has expired or its dates are missing.
                    if (isMemberValid() && (TextUtils.isEmpty(curServerTimeStrDec) || TextUtils.isEmpty(memEndTimeStrDec) || Long.parseLong(memEndTimeStrDec) < Long.parseLong(curServerTimeStrDec))) {
                        showError();
                        emitter.onNext(str);
                    }
                } catch (Exception e) {
                    showError();
                    emitter.onNext("");
                }
            }
        }).delay(2500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onNext(@org.jetbrains.annotations.NotNull Object object) {
                // Loading is hidden, then AudioMixJni's jte() runs, then the process is killed.
                // System.exit follows as a second exit path.
                AudioSeparatePresenter.this.hideLoading();
                AudioMixJni.getInstance().jte();
                Process.killProcess(Process.myPid());
                System.exit(0);

            }
        });
    }
}
