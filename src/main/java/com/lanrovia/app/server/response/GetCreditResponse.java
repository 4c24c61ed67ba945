/*
 * credit and installs are nullable Integers, unlike the int credit of the check-in answer, so an
 * absent value is null and must be checked before unboxing.
 */
package com.lanrovia.app.server.response;

public class GetCreditResponse {
    boolean success;
    Integer credit;
    Integer installs;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Integer getCredit() {
        return credit;
    }

    public void setCredit(Integer credit) {
        this.credit = credit;
    }

    public Integer getInstalls() {
        return installs;
    }

    public void setInstalls(Integer installs) {
        this.installs = installs;
    }
}
