/*
 * Envelope payload listing categories, each with a numeric id and two name strings, categoryNameCn
 * and categoryNameEn; the list stays null if the JSON omits categoryList.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryListResponse extends ApiResponse<CategoryListResponse.CategoryList> {
    public static class CategoryList {
        @SerializedName("categoryList")
        public List<Category> categoryList;

        public static class Category {
            @SerializedName("id")
            public int id;
            @SerializedName("categoryNameCn")
            public String categoryNameCn;
            @SerializedName("categoryNameEn")
            public String categoryNameEn;
        }
    }
}
