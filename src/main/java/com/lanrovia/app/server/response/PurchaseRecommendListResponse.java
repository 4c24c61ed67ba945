/*
 * Holds a success flag and a list of PurchaseRecommendResponse entries, each pairing an image with
 * a GiftResponse; the list is null until set.
 */
package com.lanrovia.app.server.response;

import java.util.List;

public class PurchaseRecommendListResponse {
    boolean success;
    List<PurchaseRecommendResponse> recommends;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<PurchaseRecommendResponse> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<PurchaseRecommendResponse> recommends) {
        this.recommends = recommends;
    }
}
