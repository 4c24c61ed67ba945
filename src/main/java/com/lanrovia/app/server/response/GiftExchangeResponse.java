/*
 * Holds the reply to a gift exchange: a success flag, a credit value and an error string, with
 * plain getters and setters.
 */
package com.lanrovia.app.server.response;

public class GiftExchangeResponse {
    boolean success;
    /**
     * Boxed, so it may be null when not set.
     */
    Integer credit;
    String error;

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

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
