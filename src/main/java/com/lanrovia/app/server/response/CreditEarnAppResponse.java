/*
 * Gson-mapped record of credit earned from an app, with a step type code, run count and timestamp
 * read from JSON, plus showDetail and percent, which have no annotation. The four TYPE_CODE_STEP
 * constants hold the ST0 to ST3 codes that callers can compare against typeCode.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

public class CreditEarnAppResponse {
    public final static String TYPE_CODE_STEP0 = "ST0";
    public final static String TYPE_CODE_STEP1 = "ST1";
    public final static String TYPE_CODE_STEP2 = "ST2";
    public final static String TYPE_CODE_STEP3 = "ST3";
    @SerializedName("log_timestamp")
    String logTimestamp;
    Integer credit;
    @SerializedName("type_cd")
    String typeCode;
    AppResponse app;
    @SerializedName("run_count")
    Integer runCount;
    boolean showDetail;
    /**
     * Starts at -1. Gson builds this class through its implicit no-argument constructor, so the
     * value stays -1 when the JSON has no percent key.
     */
    int percent = -1;

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getLogTimestamp() {
        return logTimestamp;
    }

    public void setLogTimestamp(String logTimestamp) {
        this.logTimestamp = logTimestamp;
    }

    public Integer getCredit() {
        return credit;
    }

    public void setCredit(Integer credit) {
        this.credit = credit;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public AppResponse getApp() {
        return app;
    }

    public void setApp(AppResponse app) {
        this.app = app;
    }

    public Integer getRunCount() {
        return runCount;
    }

    public void setRunCount(Integer runCount) {
        this.runCount = runCount;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }
}
