/*
 * A general reply with a success flag and an error string; error is null until set.
 */
package com.lanrovia.app.server.response;

public class SuccessResponse {
    boolean success;
    String error;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
