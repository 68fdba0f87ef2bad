/*
 * Presenter that signs a user in through several third-party routes and then binds the result to
 * the backend through the data store. QQ login starts at showDestination, which stores the token
 * and open id. clearBackStack then fetches the union id, and fetchQqUserInfo fetches the nickname
 * and avatar. WeChat login starts at showTabTitle, which exchanges a code for a token, after which
 * fetchWeChatUserInfo loads the profile; navigateTo authenticates with a secret key and the app
 * signature hash. Each of these three routes ends in submitThirdPartyLogin, which writes user,
 * server-time and membership fields back to the data store.
 */
package app.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elnelin.R;
import com.elnelin.framework.AudioApplication;
import com.elnelin.framework.utils.SignatureHelper;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;
import com.tencent.connect.UnionInfo;
import com.tencent.connect.UserInfo;

import app.model.DataStore;

import app.quota.QuotaManager;

import app.contract.NavigationView;
import app.contract.ShareSheetView;

import app.net.model.AccessTokenResponse;
import app.net.model.AuthInfoResponse;
import app.net.model.UserAuthResponse;
import app.net.model.UserInfoResponse;
import app.net.model.WeChatUserInfo;

import app.rx.BaseObserver;
import app.rx.RxTransformers;

import result.ActivityResultHelper;
import app.ui.UiCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter<V extends ShareSheetView> extends AudioBasePresenter<V> implements NavigationView<V> {

    public LoginPresenter(DataStore dataManager) {
        super(dataManager);
    }

    /**
     * Static entry used by clearBackStack once the union id is known. It forwards straight to
     * fetchQqUserInfo.
     */
    public static void loginWithUnionId(LoginPresenter loginPresenter, String unionId) {
        loginPresenter.fetchQqUserInfo(unionId);
    }

    public final void fetchQqUserInfo(String unionId) {
        // Uses the QQ token that showDestination stored on the shared Tencent instance, so it must
        // run after that step.
        UserInfo qqInfo = new UserInfo(AudioApplication.appContext, ActivityResultHelper.getInstance().getTencent().getQQToken());
        qqInfo.getUserInfo(new UiCallback(getView(),"get_simple_userinfo") {
            @Override
            public void onComplete(Object o) {
                super.onComplete(o);
                // Progress is hidden before the result is checked. On success,
                // submitThirdPartyLogin shows it again.
                if (isViewAttached()) {
                    getView().hideProgress();
                }
                if (o != null) {
                    JSONObject jsonResponse = (JSONObject) o;
                    try {
                        // getString throws JSONException when a key is absent, which routes to the
                        // login_failed message below.
                        String userName = jsonResponse.getString("nickname");
                        String userPortrait = jsonResponse.getString("figureurl_qq_2");
                        userPortrait = userPortrait == null ? "" : userPortrait;
                        // Any avatar address without "https" has every "http" replaced, so "http:"
                        // becomes "https:". One that already contains "https" anywhere is kept as
                        // is.
                        userPortrait = userPortrait.contains("https") ? userPortrait : userPortrait.replace("http","https");
                        // Provider value 4 marks this route. WeChat passes 1 and navigateTo passes
                        // 2.
                        submitThirdPartyLogin(unionId, 4, userName, userPortrait);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().showErrorResId(R.string.login_failed);
                        }
                    }
                } else {
                    if (isViewAttached()) {
                        getView().showErrorResId(R.string.login_failed);
                    }
                }
            }
        });
    }



    /**
     * Shared final step of every login route. The id is encrypted and sent to bindDevice together
     * with the provider number, name and portrait. The response then decides which user and
     * membership fields are stored.
     */
    public void submitThirdPartyLogin(String openId,int provider, String userName, String userPortrait) {
        if (isViewAttached()) {
            getView().showProgress();
        }
        // Only the id is encrypted; name and portrait are sent as received.
        String unionId_s = RsaUtils.rsaEncrypt(openId, AudioMixJni.getInstance().arpkn());
        addDisposable(getDataManager().bindDevice(unionId_s, provider, userName, userPortrait)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new BaseObserver<UserAuthResponse>(getView()) {
                    // Stops the native side and terminates the process
                    public static void killApp() {
                        AudioMixJni.getInstance().jte();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }

                    @Override
                    public void onNext(UserAuthResponse response) {

                        // Code 0 is the only success path. Any other code shows the server
                        // message.
                        if (response.getCode() == 0) {
                            getDataManager().setAuthIdSc(response.data.authIdSc);
                            getDataManager().setUserIdSc(response.data.uIdSc);
                            getDataManager().setUserName(response.data.uName);
                            getDataManager().setUserPortrait(response.data.uPortraitUrl);

                            // Stored still encrypted, as received. ExpiryCheckPresenter and
                            // MembershipTimePresenter decrypt it when they read it.
                            getDataManager().setCurrentServerTimeSc(response.data.curServerTimeSc);
                            long currentTime = Long.parseLong(RsaUtils.rsaDecrypt(response.data.curServerTimeSc, AudioMixJni.getInstance().arpkn()));
                            String memInfo = response.data.memEndDateStr;
                            // An empty end date counts as 0, so for any positive server time the
                            // account takes the non-member branch. Example: server time 1000 with
                            // end 2000 is a member; an empty end gives 0 and is a non-member.
                            long endTime = TextUtils.isEmpty(memInfo) ? 0L : Long.parseLong(RsaUtils.rsaDecrypt(memInfo, AudioMixJni.getInstance().arpkn()));
                            // Equal times take the else branch, so membership must end strictly
                            // after the current server time.
                            if (currentTime < endTime) {
                                // The membership start and end dates are stored encrypted only in
                                // this branch. The else branch clears them to empty strings, which
                                // later expiry checks treat as no end time.
                                QuotaManager.applyEstimate(AudioMixJni.getInstance().est(),LoginPresenter.this);
                                getDataManager().setMemStartTime(response.data.memStartDateStr);
                                getDataManager().setMemEndTime(response.data.memEndDateStr);
                            } else {
                                QuotaManager.applyEstimate(AudioMixJni.getInstance().esf(),LoginPresenter.this);
                                getDataManager().setMemStartTime("");
                                getDataManager().setMemEndTime("");
                            }
                            // Message, progress and share sheet are touched only while a view is
                            // attached. The stored data above is written either way.
                            if (isViewAttached()) {
                                getView().showMessage(response.getMsg());
                                getView().hideProgress();
                                getView().closeShareSheet();
                            }

                        } else {
                            if (isViewAttached()) {
                                getView().showMessage(response.getMsg());
                                getView().hideProgress();
                                // This branch is inside the isViewAttached check, so with no view
                                // attached the process is not terminated. A code of 4010 also
                                // hides loading and schedules killApp on the main looper 2500 ms
                                // later.
                                if (response.getCode() == 4010) {
                                    hideLoading();
                                    new Handler(Looper.getMainLooper()).postDelayed(() -> killApp(),2500);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Both the base observer and handleError receive the error before progress
                        // is hidden.
                        handleError(e);
                        if (isViewAttached()) {
                            getView().hideProgress();
                        }
                    }
                })
        );
    }

    public void fetchWeChatUserInfo(String accessToken, String openId) {
        // Token and open id are put into the query without URL encoding.
        String fileUrl = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", accessToken, openId);
        addDisposable(getDataManager().getOrderStatus(fileUrl)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new BaseObserver<WeChatUserInfo>(getView()) {
                    @Override
                    public void onNext(WeChatUserInfo weChatUserInfo) {
                        if (isViewAttached()) {
                            getView().hideProgress();
                        }
                        // Hides progress and then calls submitThirdPartyLogin, which shows it
                        // again at once. unionid is the id sent for this route.
                        submitThirdPartyLogin(weChatUserInfo.unionid, 1, weChatUserInfo.nickname, weChatUserInfo.headimgurl);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().hideProgress();
                        }
                    }
                }));
    }

    @Override
    public void navigateTo(String code, String secretKey) {
        getView().showProgress();
        addDisposable(getDataManager().authenticate(secretKey, SignatureHelper.getSignatureHash())
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new BaseObserver<UserInfoResponse>(getView()) {
                    // Stops the native side and terminates the process
                    private static void killApp() {
                        AudioMixJni.getInstance().jte();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }

                    @Override
                    public void onNext(UserInfoResponse userInfoResponse) {
                        if (userInfoResponse.getCode() == 0) {
                            if (isViewAttached()) {
                                getView().hideProgress();
                            }
                            String userName = userInfoResponse.data.nickName;
                            String userPortrait = userInfoResponse.data.avatar;
                            // The code argument, not a profile field, is the id passed on with
                            // provider value 2.
                            submitThirdPartyLogin(code, 2, userName, userPortrait);
                        } else {
                            if (isViewAttached()) {
                                getView().showMessage(userInfoResponse.getMsg());
                                getView().hideProgress();
                                // As in submitThirdPartyLogin, termination is scheduled only while
                                // a view is attached.
                                if (userInfoResponse.getCode() == 4010) {
                                    hideLoading();
                                    new Handler(Looper.getMainLooper()).postDelayed(() -> killApp(),2500);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().hideProgress();
                        }
                        handleError(e);
                    }
                }));
    }

    @Override
    public void showDestination(Object o) {
        try {
            JSONObject jsonResponse = (JSONObject) o;
            String accessToken = jsonResponse.getString("access_token");
            String expiresIn = jsonResponse.getString("expires_in");
            String openId = jsonResponse.getString("openid");
            // If any of the three values is empty, nothing happens: no error is shown and the
            // progress state is left unchanged.
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn) && !TextUtils.isEmpty(openId)) {
                ActivityResultHelper.getInstance().getTencent().setAccessToken(accessToken, expiresIn);
                ActivityResultHelper.getInstance().getTencent().setOpenId(openId);
                // Continues the QQ route by requesting the union id with the token just stored.
                clearBackStack();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (isViewAttached()) {
                getView().hideProgress();
                getView().showErrorResId(R.string.login_failed);
            }
        }
    }

    @Override
    public void showTabTitle(String code) {
        getView().showProgress();
        // Exchanges the authorization code for an access token. The app id and secret are filled
        // in by String.format in that order before the code.
        String fileUrl = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code", "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code);
        addDisposable(getDataManager().getFileDetail(fileUrl)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new BaseObserver<AccessTokenResponse>(getView()) {
                    @Override
                    public void onNext(AccessTokenResponse accessTokenResponse) {
                        // Progress stays visible here. fetchWeChatUserInfo hides it once the
                        // profile arrives.
                        fetchWeChatUserInfo(accessTokenResponse.access_token, accessTokenResponse.openid);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().hideProgress();
                        }
                    }
                }));
    }

    @Override
    public void goBack() {
        getView().showProgress();
        addDisposable(getDataManager().getPlatformInfo()
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new BaseObserver<AuthInfoResponse>(getView()) {
                    @Override
                    public void onNext(AuthInfoResponse authInfoResponse) {
                        if (authInfoResponse.getCode() == 0) {
                            if (isViewAttached()) {
                                getView().hideProgress();
                                getView().showAuthInfo(authInfoResponse);
                            }
                        } else {
                            if (isViewAttached()) {
                                getView().showMessage(authInfoResponse.getMsg());
                                getView().hideProgress();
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
    public void clearBackStack() {
        getView().showProgress();
        UnionInfo unionInfo = new UnionInfo(AudioApplication.appContext, ActivityResultHelper.getInstance().getTencent().getQQToken());
        unionInfo.getUnionId(new UiCallback(getView()) {
            @Override
            public void onComplete(Object o) {
                super.onComplete(o);
                if (o != null) {
                    try {
                        JSONObject jsonResponse = (JSONObject) o;
                        // The union id is passed on as the openId parameter, and fetchQqUserInfo
                        // later sends it as the login id.
                        String openId = jsonResponse.getString("unionid");
                        LoginPresenter.loginWithUnionId(LoginPresenter.this, openId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().hideProgress();
                            getView().showErrorResId(R.string.login_failed);
                        }
                    }
                } else {
                    if (isViewAttached()) {
                        getView().hideProgress();
                        getView().showErrorResId(R.string.login_failed);
                    }
                }

            }
        });

    }
}
