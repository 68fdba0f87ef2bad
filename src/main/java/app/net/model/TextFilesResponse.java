/*
 * Envelope payload locating a text file: its folder and the file name inside that folder.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

public class TextFilesResponse extends ApiResponse<TextFilesResponse.TextFiles> {
    public static class TextFiles {
        @SerializedName("audioTextFolder")
        public String audioTextFolder;
        @SerializedName("textFileName")
        public String textFileName;
    }
}
