/*
 * Gson-mapped recommendation entry linking an image and an AppResponse to a recommend ID and a
 * display position.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

public class MarketRecommendResponse {
    @SerializedName("recommend_id")
    Integer recommendId;

    /**
     * The JSON key is order, not dispOrder. Renaming the field keeps parsing intact, but changing
     * this annotation changes which key is read.
     */
    @SerializedName("order")
    Integer dispOrder;

    String image;

    AppResponse app;

    public Integer getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(Integer recommendId) {
        this.recommendId = recommendId;
    }

    public Integer getDispOrder() {
        return dispOrder;
    }

    public void setDispOrder(Integer dispOrder) {
        this.dispOrder = dispOrder;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public AppResponse getApp() {
        return app;
    }

    public void setApp(AppResponse app) {
        this.app = app;
    }
}
