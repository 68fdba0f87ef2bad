/*
 * Maps a token grant JSON body onto public fields by exact key through Gson, with no code/msg/data
 * envelope, unlike the ApiResponse subclasses.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

public class AccessTokenResponse {
    @SerializedName("access_token")
    public String access_token;
    @SerializedName("expires_in")
    public int expires_in;
    @SerializedName("refresh_token")
    public String refresh_token;
    @SerializedName("openid")
    public String openid;
    @SerializedName("scope")
    public String scope;
    @SerializedName("unionid")
    public String unionid;
}
