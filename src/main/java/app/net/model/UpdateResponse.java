/*
 * Envelope payload describing an available update: version, title, info text and download URL.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

public class UpdateResponse extends ApiResponse<UpdateResponse.UpdateInfo> {
    public static class UpdateInfo {
        @SerializedName("updateVersion")
        public String updateVersion;
        /**
         * needUpdate and hasUpdate arrive as ints rather than booleans, so callers compare them as
         * numbers.
         */
        @SerializedName("needUpdate")
        public int needUpdate;
        @SerializedName("hasUpdate")
        public int hasUpdate;
        @SerializedName("title")
        public String title;
        @SerializedName("info")
        public String info;
        @SerializedName("updateUrl")
        public String updateUrl;
    }
}
