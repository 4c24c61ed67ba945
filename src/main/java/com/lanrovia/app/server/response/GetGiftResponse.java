/*
 * Wraps a list under the singular key gift, which is null when the answer leaves it out.
 */
package com.lanrovia.app.server.response;

import java.util.List;

public class GetGiftResponse {
    boolean success;
    List<GiftResponse> gift;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<GiftResponse> getGift() {
        return gift;
    }

    public void setGift(List<GiftResponse> gift) {
        this.gift = gift;
    }
}
