/*
 * Maps a user profile JSON object straight onto public fields, without the ApiResponse envelope;
 * sex is an int and privilege a list of strings.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeChatUserInfo {
    @SerializedName("openid")
    public String openid;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("sex")
    public int sex;
    @SerializedName("province")
    public String province;
    @SerializedName("city")
    public String city;
    @SerializedName("country")
    public String country;
    @SerializedName("headimgurl")
    public String headimgurl;
    /**
     * Null when the key is absent, since Gson leaves unmatched fields at their defaults.
     */
    @SerializedName("privilege")
    public List<String> privilege;
    @SerializedName("unionid")
    public String unionid;
}
