/*
 * Wraps a success flag and the CreditTransactionResponse entries found under the trans key; trans
 * stays null, not empty, when that key is absent.
 */
package com.lanrovia.app.server.response;

import java.util.List;

public class GetTransactionResponse {
    boolean success;
    List<CreditTransactionResponse> trans;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<CreditTransactionResponse> getTrans() {
        return trans;
    }

    public void setTrans(List<CreditTransactionResponse> trans) {
        this.trans = trans;
    }
}
