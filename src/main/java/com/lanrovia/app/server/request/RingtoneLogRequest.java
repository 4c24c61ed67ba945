package com.lanrovia.app.server.request;

public class RingtoneLogRequest {
    Integer ringtoneId;
    int userId;
    String clientVersion;
    String imei;
    String imsi;
    String deviceModel;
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

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
