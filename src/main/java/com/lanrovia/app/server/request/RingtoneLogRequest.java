/*
 * One ringtone-usage log entry over the DeviceLogRequest fields. ringtoneId is an Integer and may
 * be null, while userId is an int. The time field is spelled timeStamp here, not timestamp as in
 * the other logs.
 */
package com.lanrovia.app.server.request;

public class RingtoneLogRequest extends DeviceLogRequest {
    Integer ringtoneId;
    int userId;
    String timeStamp;

    public Integer getRingtoneId() {
        return ringtoneId;
    }

    public void setRingtoneId(Integer ringtoneId) {
        this.ringtoneId = ringtoneId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
