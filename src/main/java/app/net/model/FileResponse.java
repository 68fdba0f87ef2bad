/*
 * Envelope payload giving a stored file's name and the folder holding it.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

public class FileResponse extends ApiResponse<FileResponse.FileInfo2> {
    public static class FileInfo2 {
        @SerializedName("fileName")
        public String fileName;
        @SerializedName("fileFolder")
        public String fileFolder;
    }
}
