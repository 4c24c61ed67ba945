/*
 * Base for the usage-log requests, holding plain String device fields with getters and setters.
 * Every subclass inherits these fields, so each log carries them. Nothing here fills them, so each
 * stays null until a caller sets it.
 */
package com.lanrovia.app.server.request;

/**
 * What every usage log says about the device it comes from: the app's version, the IMEI, the
 * IMSI and the device model.
 */
public class DeviceLogRequest {
    String clientVersion;
    String imei;
    String imsi;
    String deviceModel;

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
}
