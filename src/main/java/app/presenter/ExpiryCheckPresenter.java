/*
 * Presenter whose title and subtitle are the data store's save paths, and whose clearTitle runs a
 * background membership check that can end the process. checkExpiry reads the stored server time
 * and membership end time, decrypts both with RsaUtils, and emits an item when a member's end time
 * is missing or earlier than the server time, or when any step throws. clearTitle subscribes to
 * that check and reacts to an emitted item on the main thread by hiding loading and killing the
 * process. When the check passes, nothing is emitted and nothing follows.
 */
package app.presenter;

import android.text.TextUtils;

import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import app.model.DataStore;

import app.rx.observer.SimpleObserver;

import app.contract.TitleView;

public class ExpiryCheckPresenter<V> extends AudioBasePresenter<V> implements TitleView<V> {

    public ExpiryCheckPresenter(DataStore dataManager) {
        super(dataManager);
    }


    /**
     * Emits only on failure and never calls onComplete. An empty stored string becomes an empty
     * result without being passed to RsaUtils.
     */
    private void checkExpiry(ObservableEmitter<Object> emitter) throws Exception {
        try {
            String startTimeStr = getDataManager().getCurrentServerTimeSc();
            String endTimeStr = getDataManager().getMemEndTime();
            String startTimeStr_v = TextUtils.isEmpty(startTimeStr) ? "" : RsaUtils.rsaDecrypt(startTimeStr, AudioMixJni.getInstance().arpkn());
            String endTimeStr_v = TextUtils.isEmpty(endTimeStr) ? "" : RsaUtils.rsaDecrypt(endTimeStr, AudioMixJni.getInstance().arpkn());
            if (isMemberValid()) {
                // Example: decrypted start 1000 and end 900 fails because 900 < 1000, while equal
                // values pass. Either value empty also fails. A non-numeric value throws
                // NumberFormatException and lands in the catch below.
                if (TextUtils.isEmpty(startTimeStr_v) || TextUtils.isEmpty(endTimeStr_v) || Long.parseLong(endTimeStr_v) < Long.parseLong(startTimeStr_v)) {
                    showError();
                    emitter.onNext("");
                }
            }
        } catch (Exception e) {
            showError();
            emitter.onNext("");
        }
    }



    @Override
    public String getTitle() {
        return getDataManager().getSavePath();
    }

    @Override
    public void clearTitle() {
        AudioMixJni.getInstance().cv();
        // The check runs as soon as the subscription starts on a new thread. delay only holds an
        // emitted item for 2500 ms, and observeOn then delivers it to the main thread for the UI
        // calls.
        Observable.create(this::checkExpiry)
                .delay(2500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Reached only when checkExpiry emitted. System.exit follows killProcess
                        // as a second stop.
                        hideLoading();
                        AudioMixJni.getInstance().jte();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                });
    }

    @Override
    public String getSubtitle() {
        return getDataManager().getVideoSavePath();
    }
}
