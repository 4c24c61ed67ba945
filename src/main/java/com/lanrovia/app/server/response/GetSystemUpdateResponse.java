package com.lanrovia.app.server.response;

import com.google.a.a.c;

public class GetSystemUpdateResponse {
    /**
     * Defaults to false, so an object whose flag was never set reads as unsuccessful.
     */
    boolean success;

    @c(a = "apk_file")
    String apkFile;

    @c(a = "update_descp")
    String updateDescription;

    /**
     * Both dates and version are plain strings. Nothing here parses or compares them, so ordering
     * versions is left to callers.
     */
    @c(a = "publish_dt")
    String publishDate;

    @c(a = "develop_dt")
    String developDate;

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
