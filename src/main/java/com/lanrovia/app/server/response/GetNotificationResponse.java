/*
 * Notifications arrive as an array under the singular key notification. A missing key leaves the
 * array null, and success reads false.
 */
package com.lanrovia.app.server.response;

public class GetNotificationResponse {
    boolean success;
    NotificationResponse[] notification;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public NotificationResponse[] getNotification() {
        return notification;
    }

    public void setNotification(NotificationResponse[] notification) {
        this.notification = notification;
    }
}
