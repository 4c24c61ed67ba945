/*
 * Holds a success flag and a list of ads, using OfficeAdsResponse for each entry; the list is null
 * until set.
 */
package com.lanrovia.app.server.response;

import java.util.List;

public class RouterAdsListResponse {
    boolean success;
    List<OfficeAdsResponse> ads;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<OfficeAdsResponse> getAds() {
        return ads;
    }

    public void setAds(List<OfficeAdsResponse> ads) {
        this.ads = ads;
    }
}
