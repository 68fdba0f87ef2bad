/*
 * Envelope payload locating a noise-reduced output: the folder and the file name within it, both
 * strings.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

public class NoiseReduceResponse extends ApiResponse<NoiseReduceResponse.NoiseReduceFiles> {
    public static class NoiseReduceFiles {
        @SerializedName("noiseReduceFolder")
        public String noiseReduceFolder;
        @SerializedName("noNoiseFileName")
        public String noNoiseFileName;
    }
}
