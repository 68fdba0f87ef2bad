/*
 * Envelope payload naming stored audio files: a filePath, an audioFolder, and the vocalFileName
 * and accFileName inside it, all plain strings.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

public class AudioFilesResponse extends ApiResponse<AudioFilesResponse.AudioFiles> {
    public static class AudioFiles {
        @SerializedName("filePath")
        public String filePath;
        @SerializedName("audioFolder")
        public String audioFolder;
        @SerializedName("vocalFileName")
        public String vocalFileName;
        @SerializedName("accFileName")
        public String accFileName;
    }
}
