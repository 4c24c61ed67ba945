/*
 * Holds one daily recommendation: an id, a title, a tag, content, an image string, a position and
 * a nested AppResponse, mapped from snake_case JSON keys by @SerializedName.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

public class TodayRecommendResponse {
    /**
     * Boxed, so it stays null rather than 0 when recommend_id is missing.
     */
    @SerializedName("recommend_id")
    Integer recommendId;

    @SerializedName("title")
    String title;

    @SerializedName("tag")
    String tag;

    @SerializedName("content")
    String content;

    @SerializedName("image")
    String image;

    /**
     * Primitive int, so a missing position reads as 0, the same as an explicit 0; no range is
     * checked.
     */
    @SerializedName("position")
    int position;

    /**
     * Null when the JSON has no app object, so getApp can return null.
     */
    @SerializedName("app")
    AppResponse app;

    public Integer getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(Integer recommendId) {
        this.recommendId = recommendId;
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public AppResponse getApp() {
        return app;
    }

    public void setApp(AppResponse app) {
        this.app = app;
    }
}
