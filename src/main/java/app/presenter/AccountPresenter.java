/*
 * Sends account and membership requests for a PianoView and turns the replies into view calls.
 * Each public method shows loading, calls a DataStore request with the stored auth id, applies
 * RxTransformers.applySchedulers and registers the subscription through addDisposable. showTune
 * and showTuneDetail share one reply handler. It stores the returned user and membership fields,
 * decrypts server time and membership end with RsaUtils and a key from AudioMixJni, and passes
 * est() or esf() to QuotaManager.applyEstimate. showTuneName and showTuneInfo hand the whole reply
 * to showNotes or showKeyboard. A code of 0 counts as success in every handler.
 */
package app.presenter;

import android.text.TextUtils;

import app.contract.PianoView;
import app.contract.TuneView;
import app.model.DataStore;
import app.net.model.WxPayResponse;
import app.net.model.OrderResponse;
import app.net.model.UserAuthResponse;

import com.elnelin.R;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import app.quota.QuotaManager;

import app.rx.BaseObserver;
import app.rx.RxTransformers;

public class AccountPresenter<V extends PianoView> extends AudioBasePresenter<V> implements TuneView<V> {
    public AccountPresenter(DataStore dataManager) {
        super(dataManager);
    }

    @Override
    public void showTune(String packageName, String name, String versionCode, String deviceId, String id) {
        // Loading is shown before subscribing. Each outcome below (code 0, any other code,
        // onError) hides it again while the view is still attached.
        getView().showLoading();
        // The auth id is read once here, so the request carries whatever DataStore held at call
        // time, even if a reply later replaces it.
        addDisposable(getDataManager().payOrder(getDataManager().getAuthIdSc(), packageName, name, versionCode, deviceId, id)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new BaseObserver<UserAuthResponse>(getView()) {
                    @Override
                    public void onNext(UserAuthResponse userAuthResponse) {
                        if (userAuthResponse.getCode() == 0) {
                            // Every field is stored before the check below, and the order matters.
                            // The membership end is read back from DataStore through getMemEndTime
                            // rather than taken from the reply, so DataStore must already hold the
                            // new value.
                            getDataManager().setAuthIdSc(userAuthResponse.data.authIdSc);
                            getDataManager().setUserIdSc(userAuthResponse.data.uIdSc);
                            getDataManager().setUserName(userAuthResponse.data.uName);
                            getDataManager().setUserPortrait(userAuthResponse.data.uPortraitUrl);
                            getDataManager().setMemStartTime(userAuthResponse.data.memStartDateStr);
                            getDataManager().setMemEndTime(userAuthResponse.data.memEndDateStr);
                            getDataManager().setCurrentServerTimeSc(userAuthResponse.data.curServerTimeSc);
                            // Only the stored copy stays encrypted; the decrypted time is kept
                            // local. A decrypted string that is not a decimal long makes
                            // Long.parseLong throw NumberFormatException.
                            long currentServerTime = Long.parseLong(RsaUtils.rsaDecrypt(userAuthResponse.data.curServerTimeSc, AudioMixJni.getInstance().arpkn()));
                            String memEndTimeSc = getDataManager().getMemEndTime();
                            long memEndTime;
                            // A null or empty end time counts as 0, so the comparison below takes
                            // the expired branch for any non-negative server time.
                            if (TextUtils.isEmpty(memEndTimeSc)) {
                                memEndTime = 0L;
                            } else {
                                memEndTime = Long.parseLong(RsaUtils.rsaDecrypt(memEndTimeSc, AudioMixJni.getInstance().arpkn()));
                            }
                            // The test is strictly less than. With server time 1000 and end 1000
                            // the member counts as expired; with end 1001 the member counts as
                            // active.
                            if (currentServerTime < memEndTime) {
                                // est() is applied when active and esf() when expired, both
                                // through QuotaManager.applyEstimate.
                                QuotaManager.applyEstimate(AudioMixJni.getInstance().est(), AccountPresenter.this);
                                getView().showError(userAuthResponse.getMsg());
                            } else {
                                QuotaManager.applyEstimate(AudioMixJni.getInstance().esf(), AccountPresenter.this);
                                getView().showWarning(R.string.member_expired);
                            }
                            // The reply arrives asynchronously, so the view may be gone by now.
                            // onKeyboardReady is only sent after the quota call above has run.
                            if (isViewAttached()) {
                                getView().hideLoading();
                                getView().onKeyboardReady();
                            }
                        } else {
                            // A non-zero code leaves every stored field unchanged and shows the
                            // server's message.
                            if (isViewAttached()) {
                                getView().onKeyboardHidden();
                                getView().showError(userAuthResponse.getMsg());
                                getView().hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // Transport and stream failures arrive here instead of onNext. The
                        // keyboard is hidden just as for a non-zero code, so both failure paths
                        // leave the view in the same state.
                        super.onError(ex);
                        handleError(ex);
                        if (isViewAttached()) {
                            getView().onKeyboardHidden();
                            getView().hideLoading();
                        }
                    }
                }));
    }

    @Override
    public void showTuneDetail(String name, String id, String version, String code, String ex) {
        getView().showLoading();
        // This follows the same flow as showTune, but through purchaseMember with five caller
        // values. The reply handler is a copy of showTune's, so any change to the membership check
        // has to be made in both.
        addDisposable(getDataManager().purchaseMember(getDataManager().getAuthIdSc(), name, id, version, code, ex)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new BaseObserver<UserAuthResponse>(getView()) {
                    @Override
                    public void onNext(UserAuthResponse userAuthResponse) {
                        if (userAuthResponse.getCode() == 0) {
                            getDataManager().setAuthIdSc(userAuthResponse.data.authIdSc);
                            getDataManager().setUserIdSc(userAuthResponse.data.uIdSc);
                            getDataManager().setUserName(userAuthResponse.data.uName);
                            getDataManager().setUserPortrait(userAuthResponse.data.uPortraitUrl);
                            getDataManager().setMemStartTime(userAuthResponse.data.memStartDateStr);
                            getDataManager().setMemEndTime(userAuthResponse.data.memEndDateStr);
                            getDataManager().setCurrentServerTimeSc(userAuthResponse.data.curServerTimeSc);
                            long currentServerTime = Long.parseLong(RsaUtils.rsaDecrypt(userAuthResponse.data.curServerTimeSc, AudioMixJni.getInstance().arpkn()));
                            String memEndTimeSc = getDataManager().getMemEndTime();
                            long memEndTime;
                            if (TextUtils.isEmpty(memEndTimeSc)) {
                                memEndTime = 0L;
                            } else {
                                memEndTime = Long.parseLong(RsaUtils.rsaDecrypt(memEndTimeSc, AudioMixJni.getInstance().arpkn()));
                            }
                            // This uses the same strict comparison as showTune, so equal times
                            // count as expired.
                            if (currentServerTime < memEndTime) {
                                QuotaManager.applyEstimate(AudioMixJni.getInstance().est(), AccountPresenter.this);
                                getView().showError(userAuthResponse.getMsg());
                            } else {
                                QuotaManager.applyEstimate(AudioMixJni.getInstance().esf(), AccountPresenter.this);
                                getView().showWarning(R.string.member_expired);
                            }
                            if (isViewAttached()) {
                                getView().hideLoading();
                                getView().onKeyboardReady();
                            }
                        } else {
                            if (isViewAttached()) {
                                getView().onKeyboardHidden();
                                getView().showError(userAuthResponse.getMsg());
                                getView().hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        handleError(ex);
                        if (isViewAttached()) {
                            getView().onKeyboardHidden();
                            getView().hideLoading();
                        }
                    }
                }));
    }

    @Override
    public void showTuneName(String packageName, String name, String versionCode, String deviceId) {
        getView().showLoading();
        String authIdSc = getDataManager().getAuthIdSc();
        // The reply is a WxPayResponse; on code 0 the whole object goes to showNotes.
        addDisposable(getDataManager().queryMemberPrice(authIdSc, packageName, name, versionCode, deviceId)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new BaseObserver<WxPayResponse>(getView()) {
                    @Override
                    public void onNext(WxPayResponse memberPriceResponse) {
                        if (memberPriceResponse.getCode() == 0) {
                            if (isViewAttached()) {
                                getView().hideLoading();
                                getView().showNotes(memberPriceResponse);
                            }
                        } else {
                            // A non-zero code shows the server message. Nothing is stored and the
                            // keyboard state is left as it was.
                            getView().showError(memberPriceResponse.getMsg());
                            if (isViewAttached()) {
                                getView().hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        handleError(ex);
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                    }
                }));
    }

    @Override
    public void showTuneInfo(String packageName, String name, String versionCode, String deviceId) {
        getView().showLoading();
        String authIdSc = getDataManager().getAuthIdSc();
        // The reply is an OrderResponse, passed whole to showKeyboard on code 0.
        addDisposable(getDataManager().queryMemberInfo(authIdSc, packageName, name, versionCode, deviceId)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new BaseObserver<OrderResponse>(getView()) {
                    @Override
                    public void onNext(OrderResponse orderQueryResponse) {
                        if (orderQueryResponse.getCode() == 0) {
                            if (isViewAttached()) {
                                getView().hideLoading();
                                getView().showKeyboard(orderQueryResponse);
                            }
                        } else {
                            getView().showError(orderQueryResponse.getMsg());
                            if (isViewAttached()) {
                                getView().hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // Unlike showTune's error handler, this one only hides loading and leaves
                        // the keyboard state untouched.
                        super.onError(ex);
                        handleError(ex);
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                    }
                }));
    }

}
