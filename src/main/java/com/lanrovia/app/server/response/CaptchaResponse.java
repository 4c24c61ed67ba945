/*
 * A captcha request's answer. success reads false when missing, and captcha or error is null when
 * the answer leaves it out, so check success before using captcha.
 */
package com.lanrovia.app.server.response;

public class CaptchaResponse {
    boolean success;
    String captcha;
    String error;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
