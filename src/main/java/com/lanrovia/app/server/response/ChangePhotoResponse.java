/*
 * A photo-change answer. url is null and success false when they are absent, so test success
 * first.
 */
package com.lanrovia.app.server.response;

public class ChangePhotoResponse {
    boolean success;
    String url;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
