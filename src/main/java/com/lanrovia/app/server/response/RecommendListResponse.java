/*
 * Holds a success flag and an array of RecommendResponse items taken from the apps key; the array
 * is null when that key is missing.
 */
package com.lanrovia.app.server.response;

public class RecommendListResponse {
    boolean success;
    RecommendResponse[] apps;

    public boolean isSuccess() {
        return success;
    }

    public RecommendResponse[] getApps() {
        return apps;
    }

    public void setApps(RecommendResponse[] apps) {
        this.apps = apps;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
