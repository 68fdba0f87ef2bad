/*
 * Presenter for a membership screen that shows the remaining membership time, the user's name and
 * portrait, and can end the process after a background expiry check. showWizardStart fetches
 * membership data by the stored auth id, saves the new encrypted server time and refreshes the
 * remaining-time display from it. showRemainingTime and resetWizard both compare the decrypted
 * membership end time with a current time and either show the formatted end time or hide it; they
 * differ in where that current time comes from. onWizardNext runs the same expiry check as
 * ExpiryCheckPresenter and kills the process on failure.
 */
package app.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.elnelin.framework.utils.RsaUtils;
import com.elnelin.framework.utils.DateFormatter;
import com.lormerix.AudioMixJni;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import app.model.DataStore;

import app.net.model.MembershipResponse;

import app.rx.BaseObserver;
import app.rx.RxTransformers;

import app.rx.observer.SimpleObserver;

import app.contract.ErrorView2;
import app.contract.WizardView;

public class MembershipTimePresenter<V extends ErrorView2> extends AudioBasePresenter<V> implements WizardView<V> {

    public MembershipTimePresenter(DataStore dataManager) {
        super(dataManager);
    }

    /**
     * Emits only when isMemberValid() holds and the decrypted dates are missing or end before the
     * server time, or when decryption or parsing throws. A passing check emits nothing and never
     * completes.
     */
    private void checkExpiryAsync(ObservableEmitter<Object> emitter) throws Exception {
        try {
            String startTimeStr = getDataManager().getCurrentServerTimeSc();
            String endTimeStr = getDataManager().getMemEndTime();
            String startTimeStr_v = TextUtils.isEmpty(startTimeStr) ? "" : RsaUtils.rsaDecrypt(startTimeStr, AudioMixJni.getInstance().arpkn());
            String endTimeStr_v = TextUtils.isEmpty(endTimeStr) ? "" : RsaUtils.rsaDecrypt(endTimeStr, AudioMixJni.getInstance().arpkn());
            if (isMemberValid()) {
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
    public void showWizardStart() {
        getView().showProgress();
        // The stored auth id is sent as is, still in the form setAuthIdSc saved it.
        String authId = getDataManager().getAuthIdSc();
        addDisposable(getDataManager().getTtsConfig(authId)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new BaseObserver<MembershipResponse>(getView()) {

                    // Stops the native side and terminates the process
                    private static void killApp() {
                        AudioMixJni.getInstance().jte();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }

                    @Override
                    public void onNext(MembershipResponse membershipResponse) {
                        if (membershipResponse.getCode() == 0) {
                            // Saved before the view check, so the stored server time updates even
                            // when no view is attached.
                            getDataManager().setCurrentServerTimeSc(membershipResponse.data.curServerTimeSc);
                            if (isViewAttached()) {
                                getView().hideProgress();
                                // Decrypting and parsing happen only while a view is attached. A
                                // value that does not decrypt to a number throws here inside
                                // onNext.
                                long currentTime = Long.parseLong(RsaUtils.rsaDecrypt(membershipResponse.data.curServerTimeSc, AudioMixJni.getInstance().arpkn()));
                                MembershipTimePresenter.refreshRemainingTime(MembershipTimePresenter.this,currentTime);
                                getView().showMembership(membershipResponse.data);
                            }
                        } else {
                            if (isViewAttached()) {
                                getView().hideProgress();
                                getView().showMessage(membershipResponse.getMsg());
                                if (membershipResponse.getCode() == 4010) {
                                    hideLoading();
                                    // Scheduled only while a view is attached, after hiding
                                    // loading, with a delay of 2500 ms.
                                    new Handler().postDelayed(() -> killApp(), 2500);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        handleError(e);
                        if (isViewAttached()) {
                            getView().hideProgress();
                        }
                    }
                }));
    }

    @Override
    public void showWizardFinish() {
        String userPortrait = getDataManager().getUserPortrait();
        if (!TextUtils.isEmpty(userPortrait)) {
            // The stored portrait address is sent through showErrorMessage, and only when it is
            // non-empty.
            getView().showErrorMessage(userPortrait);
        }
    }

    /**
     * Strictly later end times show DateFormatter.formatDuration applied to the end time itself,
     * not to the difference. Example: end 5000 and current 3000 passes 5000. An end of 3000 or an
     * empty end date, which counts as 0, calls hideError.
     */
    public final void showRemainingTime(long currentTime) {
        long endTime = 0;
        String memInfo = getDataManager().getMemEndTime();
        if (!TextUtils.isEmpty(memInfo)) {
            endTime = Long.parseLong(RsaUtils.rsaDecrypt(memInfo, AudioMixJni.getInstance().arpkn()));
        }
        if (endTime > currentTime) {
            // This method has no view check. It is reached from showWizardStart only while a view
            // is attached.
            String timeRemaining = DateFormatter.formatDuration(endTime);
            getView().showErrorDetail(timeRemaining);
        } else {
            getView().hideError();
        }
    }

    /**
     * Static forwarder used by showWizardStart's observer.
     */
    public static void refreshRemainingTime(MembershipTimePresenter membershipTimePresenter, long currentTime) {
        membershipTimePresenter.showRemainingTime(currentTime);
    }


    @Override
    public void onWizardNext() {
        AudioMixJni.getInstance().cv();
        // The check runs at subscription on a new thread. Only a failure item is delayed 2500 ms
        // and then handled on the main thread.
        Observable.create(this::checkExpiryAsync)
                .delay(2500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        hideLoading();
                        AudioMixJni.getInstance().jte();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                });
    }

    @Override
    public void showWizardError() {
        String userName = getDataManager().getUserName();
        if (!TextUtils.isEmpty(userName)) {
            // The stored user name is shown through showErrorCode, and only when it is non-empty.
            getView().showErrorCode(userName);
        }
    }

    @Override
    public void resetWizard() {
        long endTime = 0;
        String startTimeStr = getDataManager().getCurrentServerTimeSc();
        long systemTime = TextUtils.isEmpty(startTimeStr) ? 0 : Long.parseLong(RsaUtils.rsaDecrypt(startTimeStr, AudioMixJni.getInstance().arpkn()));
        // Taking the max means a device clock behind the stored server time cannot make the
        // remaining time look longer.
        systemTime = Math.max(systemTime, System.currentTimeMillis());

        String memInfo = getDataManager().getMemEndTime();
        if (!TextUtils.isEmpty(memInfo)) {
            endTime = Long.parseLong(RsaUtils.rsaDecrypt(memInfo, AudioMixJni.getInstance().arpkn()));
        }
        if (endTime > systemTime) {
            String err = DateFormatter.formatDuration(endTime);
            getView().showErrorDetail(err);
        } else {
            getView().hideError();
        }
    }


}
