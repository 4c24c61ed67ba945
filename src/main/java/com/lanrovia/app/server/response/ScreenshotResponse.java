/*
 * Holds one screenshot record: its id, the id of the app it belongs to, and a file path string,
 * mapped from snake_case JSON keys.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

public class ScreenshotResponse {
    @SerializedName("screenshot_id")
    Integer screenshotId;

    @SerializedName("app_id")
    Integer appId;

    /**
     * Stored as given; nothing here resolves it against a base path or checks it.
     */
    @SerializedName("file_path")
    String filePath;

    public Integer getScreenshotId() {
        return screenshotId;
    }

    public void setScreenshotId(Integer screenshotId) {
        this.screenshotId = screenshotId;
    }

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
