/*
 * Holds one package's counts: the pckg_id and the success and fail counts, mapped from JSON keys
 * by @SerializedName.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

public class MemberInfoResponse {
    @SerializedName("pckg_id")
    Integer pckgId;

    /**
     * Primitive int, so a missing count reads as 0, while a missing pckg_id stays null.
     */
    @SerializedName("success_cnt")
    int successCnt;

    @SerializedName("fail_cnt")
    int failCnt;

    public Integer getPckgId() {
        return pckgId;
    }

    public void setPckgId(Integer pckgId) {
        this.pckgId = pckgId;
    }

    public int getSuccessCnt() {
        return successCnt;
    }

    public void setSuccessCnt(int successCnt) {
        this.successCnt = successCnt;
    }

    public int getFailCnt() {
        return failCnt;
    }

    public void setFailCnt(int failCnt) {
        this.failCnt = failCnt;
    }
}
