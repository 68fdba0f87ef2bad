/*
 * Stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), which no registry serves
 * and is a sign-in service. Written for this project from the calls its code makes; see README.md,
 * "Stand-ins (stubs/)". A sign-in never succeeds: every request ends in onError.
 */
package com.tencent.connect.auth;

/** The app id, access token and open id of a QQ session. */
public class QQToken {
    private final String appId;
    private String accessToken;
    private String expiresIn;
    private String openId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    /**
     * Unlike the SDK's QQToken, this one has no getters, so what is set can't be read back.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
