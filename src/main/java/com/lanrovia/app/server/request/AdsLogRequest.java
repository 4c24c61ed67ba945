/*
 * One ad-usage log entry. It extends DeviceLogRequest, so the device fields travel with it. adsId
 * and userId are ints and read 0 until set, and timestamp is a plain String whose format this
 * class does not fix.
 */
package com.lanrovia.app.server.request;

public class AdsLogRequest extends DeviceLogRequest {
    int adsId;
    String adsTypeCd;
    int userId;
    String timestamp;

    public int getAdsId() {
        return adsId;
    }

    public void setAdsId(int adsId) {
        this.adsId = adsId;
    }

    public String getAdsTypeCd() {
        return adsTypeCd;
    }

    public void setAdsTypeCd(String adsTypeCd) {
        this.adsTypeCd = adsTypeCd;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
