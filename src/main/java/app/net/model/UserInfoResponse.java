/*
 * Envelope payload of a user profile; every field, gender included, is a string, unlike
 * WeChatUserInfo, whose sex field is an int.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

public class UserInfoResponse extends ApiResponse<UserInfoResponse.UserInfo2> {
    public static class UserInfo2 {
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("gender")
        public String gender;
        @SerializedName("province")
        public String province;
        @SerializedName("city")
        public String city;
    }
}
