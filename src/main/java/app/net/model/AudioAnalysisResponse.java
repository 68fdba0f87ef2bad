/*
 * Envelope payload of an audio analysis result: pitch, bpm and keyStrength as floats, key and
 * scale as strings, each matched by its JSON key.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

public class AudioAnalysisResponse extends ApiResponse<AudioAnalysisResponse.AudioAnalysis> {
    public static class AudioAnalysis {
        @SerializedName("pitch")
        public float pitch;
        @SerializedName("key")
        public String key;
        @SerializedName("scale")
        public String scale;
        @SerializedName("bpm")
        public float bpm;
        @SerializedName("keyStrength")
        public float keyStrength;
    }
}
