/*
 * Holds one special entry: an id, a type string, a title, thumbnail and cover images, a URL, a top
 * flag, a display order and a nested AppResponse. Gson maps each field from its snake_case key,
 * and the accessors add no logic.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

public class SpecialResponse {
    @SerializedName("special_id")
    Integer specialId;

    /**
     * A free string; no set of allowed values is enforced here.
     */
    @SerializedName("spec_type")
    String specType;

    @SerializedName("title")
    String title;

    @SerializedName("thumb_image")
    String thumbImage;

    @SerializedName("cover_image")
    String coverImage;

    @SerializedName("url")
    String url;

    /**
     * A boxed Integer here, so a missing is_top gives null, while TrendResponse holds is_top as an
     * int that defaults to 0; code that reads both must allow for the difference.
     */
    @SerializedName("is_top")
    Integer isTop;

    /**
     * Named order but read from disp_order; as an int, an absent value becomes 0.
     */
    @SerializedName("disp_order")
    int order;

    @SerializedName("app")
    AppResponse app;

    public Integer getSpecialId() {
        return specialId;
    }

    public void setSpecialId(Integer specialId) {
        this.specialId = specialId;
    }

    public String getSpecType() {
        return specType;
    }

    public void setSpecType(String specType) {
        this.specType = specType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getIsTop() {
        return isTop;
    }

    public void setIsTop(Integer isTop) {
        this.isTop = isTop;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public AppResponse getApp() {
        return app;
    }

    public void setApp(AppResponse app) {
        this.app = app;
    }
}
