/*
 * Envelope payload for an authenticated user: ids, display name, portrait URL, membership start
 * and end dates and server time, all kept as strings.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

public class UserAuthResponse extends ApiResponse<UserAuthResponse.UserAuth> {
    public static class UserAuth {
        @SerializedName("uIdSc")
        public String uIdSc;
        @SerializedName("uName")
        public String uName;
        @SerializedName("uPortraitUrl")
        public String uPortraitUrl;
        @SerializedName("authIdSc")
        public String authIdSc;
        /**
         * The membership dates stay strings; nothing in this class parses them.
         */
        @SerializedName("memStartDateStr")
        public String memStartDateStr;
        @SerializedName("memEndDateStr")
        public String memEndDateStr;
        @SerializedName("curServerTimeSc")
        public String curServerTimeSc;
    }
}
