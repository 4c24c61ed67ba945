/*
 * Gson-mapped list of apps for one special, identified by the special_id key. specId is a
 * primitive int, so a missing key leaves it 0 rather than null, while apps is null when absent.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpecialAppListResponse {

    boolean success;

    /**
     * app列表
     */
    List<AppResponse> apps;

    @SerializedName("special_id")
    int specId;

    public int getSpecId() {
        return specId;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * app列表
     */
    public List<AppResponse> getApps() {
        return apps;
    }

    public void setApps(List<AppResponse> apps) {
        this.apps = apps;
    }
}
