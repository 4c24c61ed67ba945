/*
 * One app-usage log entry on top of the DeviceLogRequest fields. usageType and timestamp are free
 * Strings that are not checked here, and the int appId and userId read 0 when never set.
 */
package com.lanrovia.app.server.request;

public class AppLogRequest extends DeviceLogRequest {
    int appId;
    String usageType;
    int userId;
    String timestamp;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getUsageType() {
        return usageType;
    }

    public void setUsageType(String usageType) {
        this.usageType = usageType;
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
