/*
 * Adds login and membership checks on top of BasePresenter by reading encrypted values from the
 * DataStore and decrypting them with RsaUtils and a key from AudioMixJni. hasUserToken only asks
 * whether the stored auth id decrypts to a non-empty string. isMemberValid also requires that the
 * decryption of AppPaths.getNativeKey() equals AudioMixJni's strT(). hideLoading wipes the stored
 * user fields and refreshes the native key, and showError shows a decrypted string resource on the
 * attached view.
 */
package app.presenter;

import android.text.TextUtils;

import app.base.BaseView;
import app.config.AppPaths;
import app.model.DataStore;

import com.elnelin.R;
import com.elnelin.framework.AudioApplication;
import com.elnelin.framework.ui.base.BasePresenter;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import kotlin.jvm.internal.Intrinsics;

public class AudioBasePresenter<V> extends BasePresenter<V> {

    public AudioBasePresenter(DataStore dataManager) {
        super(dataManager);
    }

    /**
     * 是否是会员
     */
    @Override
    public boolean isMemberValid() {
        // The && short-circuits, so when no token is stored the native key is never decrypted.
        return hasUserToken() && Intrinsics.areEqual(RsaUtils.rsaDecrypt(AppPaths.getNativeKey(), AudioMixJni.getInstance().arpkn()), AudioMixJni.getInstance().strT());
    }

    /**
     * 判断用户是否登录
     */
    @Override
    public boolean hasUserToken() {
        String authId = getDataManager().getAuthIdSc();
        // An empty stored id skips decryption and counts as logged out.
        String token = TextUtils.isEmpty(authId) ? "" : RsaUtils.rsaDecrypt(authId, AudioMixJni.getInstance().arpkn());
        return !TextUtils.isEmpty(token);
    }

    /**
     * 清除本地保存的用户信息
     */
    public final void hideLoading() {
        getDataManager().setAuthIdSc("");
        getDataManager().setUserIdSc("");
        getDataManager().setUserName("");
        getDataManager().setUserPortrait("");
        getDataManager().setMemType("");
        getDataManager().setMemStartTime("");
        getDataManager().setMemEndTime("");
        AppPaths.refreshNativeKey();
    }

    /**
     * 显示解密后的提示信息
     */
    public final void showError() {
        BaseView view = (BaseView) getView();
        if (view != null) {
            view.showMessage(RsaUtils.rsaDecrypt(AudioApplication.appContext.getResources().getString(R.string.member_expired_tip),
                    AudioMixJni.getInstance().arpkn()));
        }
    }

}
