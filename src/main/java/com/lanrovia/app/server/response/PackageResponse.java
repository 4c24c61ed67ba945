/*
 * Gson-mapped app package: pckg_id and pckg_nm fill pckgId and pckgNm, description binds by its
 * field name, and app holds the package's AppResponse entries.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageResponse {

    @SerializedName("pckg_id")
    Integer pckgId;

    @SerializedName("pckg_nm")
    String pckgNm;

    String description;

    /**
     * Read from the singular JSON key app even though it holds a list; it is null when the key is
     * missing.
     */
    List<AppResponse> app;

    public Integer getPckgId() {
        return pckgId;
    }

    public void setPckgId(Integer pckgId) {
        this.pckgId = pckgId;
    }

    public String getPckgNm() {
        return pckgNm;
    }

    public void setPckgNm(String pckgNm) {
        this.pckgNm = pckgNm;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<AppResponse> getApp() {
        return app;
    }

    public void setApp(List<AppResponse> app) {
        this.app = app;
    }
}
