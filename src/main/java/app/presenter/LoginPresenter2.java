/*
 * Runs a delayed membership-expiry check that ends the process when it fails, and submits
 * credentials for login. resetPitch calls into AudioMixJni, runs checkExpiry on a new thread and,
 * 2.5 seconds after an emission, hides loading, calls AudioMixJni again and kills the process on
 * the main thread. showPitch sends the key, secret and stored auth id through submitFeedback and
 * reports the response to the view.
 */
package app.presenter;

import android.text.TextUtils;

import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import app.contract.LoadingView;
import app.contract.PitchView;
import app.model.DataStore;
import app.net.model.ApiResponse;
import app.rx.BaseObserver;
import app.rx.RxTransformers;
import app.rx.observer.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LoginPresenter2<V extends LoadingView> extends AudioBasePresenter<V>
        implements PitchView<V> {

    public LoginPresenter2(DataStore dataManager) {
        super(dataManager);
    }

    @Override
    public void resetPitch() {

        AudioMixJni.getInstance().cv();

        // delay shifts only the emission, so the check itself runs at once on the new thread; the
        // emitter never completes, and with no emission onNext never runs and the app keeps going.
        Observable.create(emitter -> checkExpiry(emitter))
                .delay(2500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object obj) {
                        hideLoading();

                        AudioMixJni.getInstance().jte();

                        // The process is killed and the VM exited right after jte, so nothing
                        // after this onNext runs.
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                });
    }

    // Emits when the stored times are missing, unreadable or the expiry lies before the reference time.
    private void checkExpiry(ObservableEmitter emitter) throws Exception {

        // Both stored strings are RSA-decrypted with the key from arpkn(); an empty stored value
        // stays empty instead of being decrypted.
        try {
            String s0 = getDataManager().getServerTime();
            String k0 = getDataManager().getExpireTime();
            String s1 = TextUtils.isEmpty(s0) ? "" : RsaUtils.rsaDecrypt(s0, AudioMixJni.getInstance().arpkn());
            String k1 = TextUtils.isEmpty(k0) ? "" : RsaUtils.rsaDecrypt(k0, AudioMixJni.getInstance().arpkn());

            // The times are judged only while isMemberValid() holds; e.g. expiry 100 against
            // reference 200 emits, while expiry 300 emits nothing.
            if (isMemberValid()) {
                if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(k1) ||
                        (!TextUtils.isEmpty(k1)
                                && Long.parseLong(k1) < Long.parseLong(s1))) {
                    showError();
                    emitter.onNext("");
                }
            }

        } catch (Exception e) {
            // Any failure in reading, decrypting or parsing, such as a non-numeric time, also
            // emits, even without the isMemberValid() check.
            showError();
            emitter.onNext("");
        }
    }

    @Override
    public void showPitch(String key, String secret) {

        // Loading is shown without an attach check, so the view must be attached when this is
        // called.
        getView().showLoading();

        String authId = getDataManager().getAuthIdSc();

        Disposable disposable = getDataManager()
                .submitFeedback(key, secret, authId)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new BaseObserver<ApiResponse>(getView()) {
                    @Override
                    public void onNext(ApiResponse loginRes) {
                        // A code of 0 counts as success; both branches show the server message and
                        // dismiss loading, and only success calls onLoginSuccess.
                        if (loginRes.getCode() == 0) {
                            if (isViewAttached()) {

                                getView().showMessage(loginRes.getMsg());
                                getView().dismissLoading();
                                getView().onLoginSuccess();
                            }

                        } else {
                            if (isViewAttached()) {
                                getView().showMessage(loginRes.getMsg());
                                getView().dismissLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The base observer's handling runs first, then handleError; loading is
                        // dismissed only if the view is still attached.
                        super.onError(throwable);
                        handleError(throwable);
                        if (isViewAttached()) {
                            getView().dismissLoading();
                        }
                    }

                });

        // The subscription is handed to addDisposable rather than dropped.
        addDisposable(disposable);
    }
}
