/*
 * Request holder pairing an app ID and a log ID with a usage type code; all three are boxed types,
 * so any field left unset stays null rather than zero.
 */
package com.lanrovia.app.server.request;

public class PackageLogDetailUploadRequest {
    // 应用ID
    Integer appId;

    // 访问类型代码
    String usageTypeCd;

    // 日志ID
    Integer logId;

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public String getUsageTypeCd() {
        return usageTypeCd;
    }

    public void setUsageTypeCd(String usageTypeCd) {
        this.usageTypeCd = usageTypeCd;
    }

    public Integer getLogId() {
        return logId;
    }

    public void setLogId(Integer logId) {
        this.logId = logId;
    }
}
