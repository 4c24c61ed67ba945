/*
 * Holds one trend item: an id, a publish date string, full and thumbnail image strings, a tag, a
 * title, content, a top flag and a display order, each mapped from a snake_case key. It has no
 * nested objects and no logic beyond getters and setters.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

public class TrendResponse {
    @SerializedName("trend_id")
    Integer trendId;

    /**
     * A raw string; no date parsing or format check here.
     */
    @SerializedName("publish_dt")
    String publishDate;

    @SerializedName("image")
    String image;

    /**
     * The key is image_thumb, unlike thumb_image in SpecialResponse and GiftCategoryResponse;
     * copying one annotation over the other would leave the field null.
     */
    @SerializedName("image_thumb")
    String imageThumb;

    @SerializedName("tag")
    String tag;

    @SerializedName("title")
    String title;

    @SerializedName("content")
    String content;

    /**
     * An int here, so an absent is_top reads as 0; SpecialResponse holds the same key as a
     * nullable Integer.
     */
    @SerializedName("is_top")
    int isTop;

    @SerializedName("disp_order")
    int order;

    public Integer getTrendId() {
        return trendId;
    }

    public void setTrendId(Integer trendId) {
        this.trendId = trendId;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
