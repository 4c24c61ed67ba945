/*
 * Holds one notification as Gson reads it: texts, an image, a push date string, a status and a
 * type code, a link with its label, and nested AppResponse and UserResponse objects for app and
 * writer. Each field maps from a snake_case key through @SerializedName, and the accessors add no
 * logic.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

public class NotificationResponse {
    @SerializedName("notification_id")
    Integer notificationId;

    @SerializedName("title")
    String title;

    @SerializedName("content")
    String content;

    @SerializedName("image")
    String image;

    /**
     * Kept as the raw string; no date parsing happens here.
     */
    @SerializedName("push_dt")
    String pushDate;

    /**
     * Primitive, so an absent status reads as 0 and can't be told apart from a real 0;
     * notificationId, being an Integer, stays null instead.
     */
    @SerializedName("status")
    int status;

    /**
     * Stored as a free string, so any value is accepted.
     */
    @SerializedName("notification_type_cd")
    String typeCode;

    /**
     * Also an int, so a missing user_id gives 0.
     */
    @SerializedName("user_id")
    int userId;

    @SerializedName("link")
    String link;

    @SerializedName("link_label")
    String linkLabel;

    /**
     * Parsed into a nested AppResponse; null when the key is absent or its value is JSON null.
     */
    @SerializedName("app")
    AppResponse app;

    @SerializedName("writer")
    UserResponse writer;

    public Integer getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(Integer notificationId) {
        this.notificationId = notificationId;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPushDate() {
        return pushDate;
    }

    public void setPushDate(String pushDate) {
        this.pushDate = pushDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLinkLabel() {
        return linkLabel;
    }

    public void setLinkLabel(String linkLabel) {
        this.linkLabel = linkLabel;
    }

    public AppResponse getApp() {
        return app;
    }

    public void setApp(AppResponse app) {
        this.app = app;
    }

    public UserResponse getWriter() {
        return writer;
    }

    public void setWriter(UserResponse writer) {
        this.writer = writer;
    }
}
