/*
 * Envelope payload for the AI text intro, with the same duration and interval keys as
 * AiIntroResponse but its own intro text keys.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

public class AiTextIntroResponse extends ApiResponse<AiTextIntroResponse.AiTextIntroData> {
    public static class AiTextIntroData {
        @SerializedName("audioLongestDuration")
        public int audioLongestDuration;
        @SerializedName("obtainIntervalsTime")
        public int obtainIntervalsTime;
        @SerializedName("aiTextIntro")
        public String aiTextIntro;
        @SerializedName("aiTextIntroEn")
        public String aiTextIntroEn;
    }
}
