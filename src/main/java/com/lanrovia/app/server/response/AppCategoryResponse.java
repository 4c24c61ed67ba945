/*
 * Gson-mapped description of one app category: each field is bound to a snake_case JSON key by
 * @SerializedName, and the getters and setters only read and write those fields.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

public class AppCategoryResponse {

    @SerializedName("app_category_id")
    Integer appCategoryId;

    @SerializedName("category_nm")
    String categoryName;

    @SerializedName("description")
    String description;

    @SerializedName("image_thumb")
    String imageThumb;

    /**
     * The JSON key ord fills the field named order; because it is an Integer, it stays null when
     * the key is absent.
     */
    @SerializedName("ord")
    Integer order;

    public String getImageThumb() {
        return imageThumb;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Integer getAppCategoryId() {
        return appCategoryId;
    }

    public void setAppCategoryId(Integer appCategoryId) {
        this.appCategoryId = appCategoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
