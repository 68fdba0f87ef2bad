/*
 * Envelope payload listing materials, each with a categoryId, two name strings, a downloadUrl and
 * a duration.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MaterialListResponse extends ApiResponse<MaterialListResponse.MaterialList> {
    public static class MaterialList {
        @SerializedName("materialList")
        public List<Material> materialList;

        public static class Material {
            @SerializedName("categoryId")
            public int categoryId;
            @SerializedName("nameCn")
            public String nameCn;
            @SerializedName("nameEn")
            public String nameEn;
            @SerializedName("downloadUrl")
            public String downloadUrl;
            /**
             * Parsed as a long, so values beyond the int range still decode.
             */
            @SerializedName("duration")
            public long duration;
        }
    }
}
