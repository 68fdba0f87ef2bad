/*
 * Envelope payload whose useTimesSc string getCount turns into an int.
 */
package app.net.model;

import com.elnelin.framework.utils.RsaUtils;
import com.google.gson.annotations.SerializedName;
import com.lormerix.AudioMixJni;

public class UsageResponse extends ApiResponse<UsageResponse.UsageInfo> {
    public static class UsageInfo {
        @SerializedName("appVersion")
        public String appVersion;
        @SerializedName("useTimesSc")
        public String useTimesSc;
        @SerializedName("authIdSc")
        public String authIdSc;

        /**
         * Decrypts useTimesSc with RsaUtils and the arpkn() key, then parses it; text that is not
         * a decimal int makes parseInt throw NumberFormatException to the caller.
         */
        public int getCount() {
            return Integer.parseInt(
                    RsaUtils.rsaDecrypt(
                            useTimesSc,
                            AudioMixJni.getInstance().arpkn()
                    )
            );
        }
    }
}
