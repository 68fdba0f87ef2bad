/*
 * Stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), which no registry serves
 * and is a sign-in service. Written for this project from the calls its code makes; see README.md,
 * "Stand-ins (stubs/)". A sign-in never succeeds: every request ends in onError.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

/** The QQ entry point: holds the token and starts sign-ins, which always fail here. */
public class Tencent {
    /** The error code given to every request: QQ is not available. */
    public static final int ERROR_UNAVAILABLE = -6;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    /** Never signed in here. */
    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(unavailable());
        return ERROR_UNAVAILABLE;
    }

    public void logout(Context context) {
        token.setAccessToken(null, null);
        token.setOpenId(null);
    }

    /** No QQ screen is ever started here, so no result is ever handled. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static UiError unavailable() {
        return new UiError(ERROR_UNAVAILABLE, "QQ sign-in is not available", null);
    }
}
