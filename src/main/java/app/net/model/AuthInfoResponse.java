/*
 * Envelope payload holding a single authInfo string, passed through unparsed.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

public class AuthInfoResponse extends ApiResponse<AuthInfoResponse.AuthInfo> {
    public static class AuthInfo {
        @SerializedName("authInfo")
        public String authInfo;
    }
}
