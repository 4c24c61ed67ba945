/*
 * Holds one ad entry: an id from ads_id, a title, a tag, content, an image string and a nested
 * AppResponse, with plain getters and setters.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

public class OfficeAdsResponse {
    /**
     * The field name differs from the JSON key ads_id. Renaming the field does no harm, but
     * changing the annotation value leaves the id null.
     */
    @SerializedName("ads_id")
    Integer officeAdsId;

    @SerializedName("title")
    String title;

    @SerializedName("tag")
    String tag;

    @SerializedName("content")
    String content;

    @SerializedName("image")
    String image;

    /**
     * Null when the JSON has no app object.
     */
    @SerializedName("app")
    AppResponse app;

    public Integer getOfficeAdsId() {
        return officeAdsId;
    }

    public void setOfficeAdsId(Integer officeAdsId) {
        this.officeAdsId = officeAdsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public AppResponse getApp() {
        return app;
    }

    public void setApp(AppResponse app) {
        this.app = app;
    }
}
