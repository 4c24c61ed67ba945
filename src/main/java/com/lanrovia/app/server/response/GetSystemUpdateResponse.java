/*
 * Gson-mapped reply to a system update check, carrying a success flag, the APK file reference, the
 * update description, publish and develop dates as strings, and a version string. success and
 * version have no @SerializedName, so they bind to keys with the same names, and success stays
 * false when its key is missing.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

public class GetSystemUpdateResponse {
    boolean success;

    @SerializedName("apk_file")
    String apkFile;

    @SerializedName("update_descp")
    String updateDescription;

    @SerializedName("publish_dt")
    String publishDate;

    @SerializedName("develop_dt")
    String developDate;

    /**
     * Kept as a plain String, so any ordering against another version has to be done by the
     * caller.
     */
    String version;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getApkFile() {
        return apkFile;
    }

    public void setApkFile(String apkFile) {
        this.apkFile = apkFile;
    }

    public String getUpdateDescription() {
        return updateDescription;
    }

    public void setUpdateDescription(String updateDescription) {
        this.updateDescription = updateDescription;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getDevelopDate() {
        return developDate;
    }

    public void setDevelopDate(String developDate) {
        this.developDate = developDate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
