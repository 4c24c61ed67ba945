/*
 * Holds install counts for one package: a name, an id and the success and fail counts, set and
 * read through plain accessors.
 */
package com.lanrovia.app.server.response;

public class PackageInstallStatsResponse {
    /**
     * The only field without an initializer, so it is null until setPckgNm is called.
     */
    String pckgNm;
    /**
     * The id and both counts start at 0. The setters store any int, negatives included, without
     * checking.
     */
    int pckgId = 0;
    int successCount = 0;
    int failCount = 0;

    public String getPckgNm() {
        return pckgNm;
    }

    public void setPckgNm(String pckgNm) {
        this.pckgNm = pckgNm;
    }

    public int getPckgId() {
        return pckgId;
    }

    public void setPckgId(int pckgId) {
        this.pckgId = pckgId;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }
}
