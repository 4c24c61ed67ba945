/*
 * A user-check answer. registered is a nullable Integer taken as sent, so an absent value is null
 * rather than 0.
 */
package com.lanrovia.app.server.response;

public class CheckUserResponse {
    boolean success;
    Integer registered;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Integer getRegistered() {
        return registered;
    }

    public void setRegistered(Integer registered) {
        this.registered = registered;
    }
}
