/*
 * Standalone token body, not a BaseHttpResponse: access and refresh tokens, expiry seconds,
 * openid, scope and unionid.
 */
package com.elnelin.framework.data.network.model;

public class WxTokenResponse {

    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
}
