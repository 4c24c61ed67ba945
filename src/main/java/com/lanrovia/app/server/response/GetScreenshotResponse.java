/*
 * Screenshots as an array, which is null when the answer lacks the key; success is false by
 * default.
 */
package com.lanrovia.app.server.response;

public class GetScreenshotResponse {
    boolean success;
    ScreenshotResponse[] screenshots;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ScreenshotResponse[] getScreenshots() {
        return screenshots;
    }

    public void setScreenshots(ScreenshotResponse[] screenshots) {
        this.screenshots = screenshots;
    }
}
