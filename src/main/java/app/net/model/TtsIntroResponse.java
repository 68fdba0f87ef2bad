/*
 * Envelope payload for text-to-speech setup: a text length limit, two intro texts and a list of
 * speakers.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TtsIntroResponse extends ApiResponse<TtsIntroResponse.TtsIntro> {
    public static class TtsIntro {
        @SerializedName("textLongest")
        public int textLongest;
        @SerializedName("ttsIntro")
        public String ttsIntro;
        @SerializedName("ttsIntroEn")
        public String ttsIntroEn;
        @SerializedName("speakerList")
        public List<Speaker> speakerList;
    }

    /**
     * Declared on the outer class rather than inside TtsIntro, so speakerList elements are
     * TtsIntroResponse.Speaker.
     */
    public static class Speaker {
        @SerializedName("gender")
        public int gender;
        @SerializedName("listenUrl")
        public String listenUrl;
        @SerializedName("listenUrlEn")
        public String listenUrlEn;
        @SerializedName("speakerId")
        public String speakerId;
    }
}
