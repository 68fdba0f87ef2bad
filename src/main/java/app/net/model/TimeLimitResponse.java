/*
 * Envelope payload with two time strings and two flags.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

public class TimeLimitResponse extends ApiResponse<TimeLimitResponse.TimeLimit> {
    public static class TimeLimit {
        @SerializedName("curServerTimeSc")
        public String curServerTimeSc;
        @SerializedName("maxLimitTimeSc")
        public String maxLimitTimeSc;
        /**
         * Gson builds TimeLimit through its no-argument constructor, so a missing key keeps this
         * true and hideSomeOperate false.
         */
        @SerializedName("canUseAd")
        public boolean canUseAd = true;
        @SerializedName("hideSomeOperate")
        public boolean hideSomeOperate = false;
    }
}
