/*
 * Checks and renews the user's membership against times kept by the data store. clearInput runs
 * checkMembership on a new thread; if that check emits, the value arrives on the main thread 2.5
 * seconds later and the process is ended. showInput binds an account with the typed content. On
 * success it stores the returned server time and, while the membership is current, the start and
 * end strings that checkMembership later decrypts. Both paths use the key from
 * AudioMixJni.getInstance().arpkn(), so stored times must be encrypted for it.
 */
package app.presenter;

import android.os.Process;
import android.text.TextUtils;

import com.elnelin.R;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import app.model.DataStore;
import app.quota.QuotaManager;
import app.contract.ProgressBarView;
import app.contract.TextInputView;
import app.net.model.UserAuthResponse;
import app.rx.observer.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import app.rx.BaseObserver;
import app.rx.RxTransformers;

public class MembershipPresenter<V extends ProgressBarView>
      extends AudioBasePresenter<V> implements TextInputView<V>
{

    public MembershipPresenter(DataStore dataStore) {
        super(dataStore);
    }

    @Override
    public void clearInput() {
        AudioMixJni.getInstance().cv();
        final MembershipPresenter presenter = this;
        // checkMembership emits only when the membership fails the check; otherwise the stream
        // never emits and nothing further happens.
        Observable.create((ObservableOnSubscribe<Object>)emitter -> {
            presenter.checkMembership(emitter);
        })
        .delay(2500L, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SimpleObserver<Object>() {
            // The delay shifts the emission by 2500 ms, so this handler runs that long after
            // checkMembership has shown its error. It then hides loading and ends the process with
            // killProcess and System.exit(0).
            @Override
            public void onNext(Object o) {
                hideLoading();
                AudioMixJni.getInstance().jte();
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        });
    }

    /**
     * Decrypts the stored server time and membership end time, treating each as an empty string
     * when it is absent. Only when isMemberValid() holds are the times compared. A missing time,
     * or an end before the server time, fails: for example, end 1000 against server 2000. Equal
     * times pass because the test is strict.
     */
    private void checkMembership(ObservableEmitter<Object> emitter) throws Exception
    {
        try {
            String serverTime = getDataManager().getServerTime();
            String endTime = getDataManager().getMemEndTime();
            if (TextUtils.isEmpty(serverTime)) {
                serverTime = "";
            } else {
                serverTime = RsaUtils.rsaDecrypt(serverTime,
                        AudioMixJni.getInstance().arpkn());
            }
            if (TextUtils.isEmpty(endTime)) {
                endTime = "";
            } else {
                endTime = RsaUtils.rsaDecrypt(endTime,
                        AudioMixJni.getInstance().arpkn());
            }
            if (isMemberValid()) {
                boolean timeValid = true;
                if (TextUtils.isEmpty(serverTime)) {
                    timeValid = false;
                } else if (TextUtils.isEmpty(endTime)) {
                    timeValid = false;
                } else {
                    if (Long.parseLong(endTime)
                            < Long.parseLong(serverTime)) {
                        timeValid = false;
                    }
                }
                if (!timeValid) {
                    showError();
                    emitter.onNext("");
                }
            }
        } catch (Exception e) {
            // Any failure, such as a decrypt error or a time that Long.parseLong rejects, is
            // treated like an invalid membership, so clearInput still ends the process.
            showError();
            emitter.onNext("");
        }
    }

    @Override
    public void showInput(String content) {
        ((ProgressBarView) getView()).showProgress();
        // The stored auth id is sent as the key together with the typed content.
        final String key;
        key = getDataManager().getAuthIdSc();
        addDisposable(
                getDataManager().bindAccount(key, content)
                        .compose(RxTransformers.transformer())
                        .subscribeWith(
                                new BaseObserver<UserAuthResponse>(getView()) {
                                    @Override
                                    public void onNext(
                                            UserAuthResponse reponse) {
                                        // Code 0 means the binding succeeded. The server time is
                                        // stored still encrypted, then decrypted here so it can be
                                        // compared with the end date.
                                        if (0 == reponse.getCode()) {
                                            getDataManager().setCurrentServerTimeSc(((UserAuthResponse.UserAuth) reponse.data).curServerTimeSc);
                                            long curServerTimeSc = Long.parseLong(
                                                    RsaUtils.rsaDecrypt(
                                                            ((UserAuthResponse.UserAuth) reponse.data).curServerTimeSc,
                                                            AudioMixJni.getInstance().arpkn()));
                                            String end = ((UserAuthResponse.UserAuth) reponse.data).memEndDateStr;
                                            // An empty end date counts as 0, which never exceeds
                                            // the server time, so that reply takes the expired
                                            // branch.
                                            long memEndDateLong = TextUtils.isEmpty(end) ? 0 :
                                                    Long.parseLong(RsaUtils.rsaDecrypt(end,
                                                            AudioMixJni.getInstance().arpkn()));
                                            // The start and end strings are stored only while the
                                            // membership is current, in the encrypted form
                                            // checkMembership expects. An expired reply leaves any
                                            // older stored times as they were.
                                            if (curServerTimeSc < memEndDateLong) {
                                                QuotaManager.applyEstimate(AudioMixJni.getInstance().est(),
                                                        MembershipPresenter.this);

                                                getDataManager().setMemStartTime(((UserAuthResponse.UserAuth) reponse.data).memStartDateStr);
                                                getDataManager().setMemEndTime(((UserAuthResponse.UserAuth) reponse.data).memEndDateStr);

                                                if (isViewAttached()) {
                                                    ((ProgressBarView) getView())
                                                            .showMessage(reponse.getMsg());
                                                }
                                            } else {
                                                // The expired branch passes esf() to
                                                // QuotaManager.applyEstimate, where the current
                                                // branch passes est().
                                                QuotaManager.applyEstimate(AudioMixJni.getInstance().esf(),
                                                        MembershipPresenter.this);
                                                if (isViewAttached()) {
                                                    ((ProgressBarView) getView())
                                                            .showMessageRes(R.string.member_expired);
                                                }
                                            }
                                            // After either branch both progress indicators are
                                            // hidden, but only if the view is still attached.
                                            if (isViewAttached()) {
                                                ((ProgressBarView) getView())
                                                        .hideProgress();
                                                ((ProgressBarView) getView())
                                                        .hideProgressBar();
                                            }
                                        } else {
                                            // A non-zero code hides the progress and shows the
                                            // server's message; hideProgressBar is not called on
                                            // this path.
                                            if (isViewAttached()) {
                                                ((ProgressBarView) getView())
                                                        .hideProgress();
                                                ((ProgressBarView) getView())
                                                        .showMessage(reponse.getMsg());
                                            }
                                        }
                                    }

                                    // handleError runs after the base observer's own error
                                    // handling, and the progress is hidden only for an attached
                                    // view.
                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        handleError(e);
                                        if (isViewAttached()) {
                                            ((ProgressBarView) getView()).hideProgress();
                                        }
                                    }
                                }));
    }
}
