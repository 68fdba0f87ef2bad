/*
 * Splash-screen presenter that reads a toggle and the ad permission from the DataStore and checks
 * the stored membership period. showLoading runs updateMembershipState on a new thread, which
 * applies a QuotaManager estimate and clears any period that is not active. onRefresh runs
 * checkMembershipExpired, delays any emission by 2500 ms, and then on the main thread hides
 * loading and ends the process. Both static helpers take the presenter as a parameter and decrypt
 * stored times with RsaUtils and AudioMixJni's arpkn().
 */
package app.presenter;

import android.text.TextUtils;

import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import app.config.AppPaths;
import app.contract.ToggleView;
import app.model.DataStore;
import app.quota.QuotaManager;
import app.rx.observer.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public final class SplashPresenter<V> extends AudioBasePresenter<V>
        implements ToggleView<V> {
    public SplashPresenter(DataStore dataManager) {
        super(dataManager);
    }

    @Override
    public boolean applyToggle(boolean enabled) {
        // Passes the flag straight to the DataStore and returns its answer.
        return getDataManager().isGreetingOpen(enabled);
    }

    /**
     * No ad is shown when the server's last answer allowed none.
     */
    @Override
    public boolean shouldSkipAd() {
        return !getDataManager().canUseAd();
    }

    @Override
    public void showLoading() {
        // The emitter is never used, so nothing is emitted. The subscription exists only to run
        // updateMembershipState off the calling thread.
        Observable.create(emitter -> updateMembershipState(this, emitter)).subscribeOn(Schedulers.newThread()).subscribe();
    }

    @Override
    public void onRefresh() {

        AudioMixJni.getInstance().cv();
        // Nothing happens unless checkMembershipExpired emits. Its one emission is delayed 2500 ms
        // and then handled on the main thread, where the process is killed.
        Observable.create(emitter -> checkMembershipExpired(this, emitter)).delay(2500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onNext(Object any) {
                SplashPresenter.this.hideLoading();
                AudioMixJni.getInstance().jte();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
    }

    /**
     * Applies the membership estimate and clears the stored membership period when it is no longer active.
     */
    public static final void updateMembershipState(SplashPresenter presenter, ObservableEmitter emitter) {
        // The cache flag in AppPaths follows the ad permission on every call.
        AppPaths.setCacheEnabled(presenter.getDataManager().canUseAd());
        String curServerTimeStr = presenter.getDataManager().getCurrentServerTimeSc();
        long curServerTimeStrDec = TextUtils.isEmpty(curServerTimeStr) ? 0 : Long.parseLong(RsaUtils.rsaDecrypt(curServerTimeStr, AudioMixJni.getInstance().arpkn()));
        // Converting to double is exact for values up to 2^53, far above millisecond clock
        // readings, so the max is the later of the two times. An empty stored time gives 0, and so
        // the device clock wins.
        long curServerTime = (long) Math.max((double) curServerTimeStrDec, (double) System.currentTimeMillis());
        String memStartTimeStr = presenter.getDataManager().getMemStartTime();
        String memEndTimeStr = presenter.getDataManager().getMemEndTime();
        long memStartTimeStrDec = TextUtils.isEmpty(memStartTimeStr) ? 0 : Long.parseLong(RsaUtils.rsaDecrypt(memStartTimeStr, AudioMixJni.getInstance().arpkn()));
        long memEndTimeStrDec = TextUtils.isEmpty(memEndTimeStr) ? 0 : Long.parseLong(RsaUtils.rsaDecrypt(memEndTimeStr, AudioMixJni.getInstance().arpkn()));
        // When the period is active, meaning the current time lies strictly between start and end
        // and a user token exists, the estimate from est() is applied and the stored times are
        // kept. Otherwise the estimate from esf() is applied and start and end are set to empty
        // strings, which later reads turn into 0.
        if (memStartTimeStrDec < curServerTime && curServerTime < memEndTimeStrDec && presenter.hasUserToken()) {
            QuotaManager.applyEstimate(AudioMixJni.getInstance().est(), presenter);
            return;
        }
        QuotaManager.applyEstimate(AudioMixJni.getInstance().esf(), presenter);
        presenter.getDataManager().setMemStartTime("");
        presenter.getDataManager().setMemEndTime("");
    }

    /**
     * Emits when a valid membership has run out, which leads to the process being ended.
     */
    public static final void checkMembershipExpired(SplashPresenter presenter, ObservableEmitter emitter) {
        try {
            String curServerTimeStr = presenter.getDataManager().getCurrentServerTimeSc();
            String memEndTimeStr = presenter.getDataManager().getMemEndTime();

            String curServerTimeStrDec = TextUtils.isEmpty(curServerTimeStr) ? "" : RsaUtils.rsaDecrypt(curServerTimeStr, AudioMixJni.getInstance().arpkn());

            String memEndTimeStrDec = TextUtils.isEmpty(memEndTimeStr) ? "" : RsaUtils.rsaDecrypt(memEndTimeStr, AudioMixJni.getInstance().arpkn());

            // Only a valid member is checked. It emits when either decrypted value is empty or the
            // end is before the current server time: end 500 and now 600 emit, while equal values
            // do not.
            if (presenter.isMemberValid()) {
                if (TextUtils.isEmpty(curServerTimeStrDec) || TextUtils.isEmpty(memEndTimeStrDec) || Long.parseLong(memEndTimeStrDec) < Long.parseLong(curServerTimeStrDec)) {
                    presenter.showError();
                    emitter.onNext("");
                }
            }
        } catch (Exception e) {
            // Any exception, such as a decrypt failure or a non-numeric value, also emits, so
            // unreadable stored data leads to the exit path as well.
            presenter.showError();
            emitter.onNext("");
        }
    }
}
