/*
 * Envelope payload with only the duration limit and interval fields, both ints, which the intro
 * responses also carry.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

public class DurationResponse extends ApiResponse<DurationResponse.DurationInfo> {
    public static class DurationInfo {
        @SerializedName("audioLongestDuration")
        public int audioLongestDuration;
        @SerializedName("obtainIntervalsTime")
        public int obtainIntervalsTime;
    }
}
