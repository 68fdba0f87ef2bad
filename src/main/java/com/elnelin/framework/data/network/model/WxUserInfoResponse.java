/*
 * Standalone user profile body, not a BaseHttpResponse: openid, unionid, nickname, int sex code,
 * location, avatar URL and privilege strings.
 */
package com.elnelin.framework.data.network.model;

import java.util.List;

public class WxUserInfoResponse {

    public String openid;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    public String unionid;
    public List<String> privilege;
}
