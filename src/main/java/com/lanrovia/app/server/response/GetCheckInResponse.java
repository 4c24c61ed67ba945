/*
 * A check-in answer. credit is a primitive int, so a missing value reads as 0.
 */
package com.lanrovia.app.server.response;

public class GetCheckInResponse {
    boolean success;
    int credit;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }
}
