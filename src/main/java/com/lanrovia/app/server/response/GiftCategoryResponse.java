/*
 * Holds one gift category as Gson reads it: an id, a name and a thumbnail image string, each
 * mapped from a snake_case key by @SerializedName.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

public class GiftCategoryResponse {
    /**
     * Integer rather than int, so a missing category_id stays null instead of becoming 0.
     */
    @SerializedName("category_id")
    Integer categoryId;

    @SerializedName("category_nm")
    String categoryName;

    @SerializedName("thumb_image")
    String thumbImage;

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }
}
