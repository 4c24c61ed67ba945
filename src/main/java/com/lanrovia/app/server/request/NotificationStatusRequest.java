/*
 * Pairs a notification with a user. Both ids are Integer, so an id that was never set stays null
 * instead of becoming 0.
 */
package com.lanrovia.app.server.request;

public class NotificationStatusRequest {
    Integer notificationId;
    Integer userId;

    public Integer getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(Integer notificationId) {
        this.notificationId = notificationId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
