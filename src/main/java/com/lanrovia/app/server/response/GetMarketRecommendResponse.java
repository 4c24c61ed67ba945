/*
 * Recommended apps read from the recommend_apps key into an array. The field name differs from the
 * key, so a change of key means changing the annotation, not the field.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

public class GetMarketRecommendResponse {
    boolean success;
    @SerializedName("recommend_apps")
    MarketRecommendResponse[] recommendApps;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public MarketRecommendResponse[] getRecommendApps() {
        return recommendApps;
    }

    public void setRecommendApps(MarketRecommendResponse[] recommendApps) {
        this.recommendApps = recommendApps;
    }
}
