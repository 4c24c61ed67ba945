/*
 * Wraps a list of charge items. items is null, not empty, when the key is missing, and success
 * reads false.
 */
package com.lanrovia.app.server.response;

import java.util.List;

public class GetChargeItemResponse {
    boolean success;
    List<ChargeItemResponse> items;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ChargeItemResponse> getItems() {
        return items;
    }

    public void setItems(List<ChargeItemResponse> items) {
        this.items = items;
    }
}
