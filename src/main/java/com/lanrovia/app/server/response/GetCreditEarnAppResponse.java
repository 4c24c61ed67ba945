/*
 * Wraps a list of credit-earning app records under logs, which is null when the answer omits it.
 */
package com.lanrovia.app.server.response;

import java.util.List;

public class GetCreditEarnAppResponse {
    boolean success;
    List<CreditEarnAppResponse> logs;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<CreditEarnAppResponse> getLogs() {
        return logs;
    }

    public void setLogs(List<CreditEarnAppResponse> logs) {
        this.logs = logs;
    }
}
