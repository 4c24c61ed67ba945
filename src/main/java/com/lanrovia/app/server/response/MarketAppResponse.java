/*
 * Holds a success flag and the apps as an AppResponse array rather than a List; the array is null
 * until set.
 */
package com.lanrovia.app.server.response;

public class MarketAppResponse {
    boolean success;
    AppResponse[] apps;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public AppResponse[] getApps() {
        return apps;
    }

    public void setApps(AppResponse[] apps) {
        this.apps = apps;
    }
}
