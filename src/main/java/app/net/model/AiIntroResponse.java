/*
 * Envelope payload for the AI intro: two intro texts plus a duration limit and an interval value.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

public class AiIntroResponse extends ApiResponse<AiIntroResponse.AiIntroData> {
    public static class AiIntroData {
        @SerializedName("audioLongestDuration")
        public long audioLongestDuration;
        @SerializedName("obtainIntervalsTime")
        public int obtainIntervalsTime;
        @SerializedName("aiIntro")
        public String aiIntro;
        @SerializedName("aiIntroEn")
        public String aiIntroEn;
    }
}
