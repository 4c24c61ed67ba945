package com.lanrovia.app.server.response;

import com.google.a.a.c;

public class MarketRecommendResponse {
    @c(a = "recommend_id")
    Integer recommendId;

    /**
     * Boxed, so it is null until set; sorting recommendations by it must handle null.
     */
    @c(a = "order")
    Integer dispOrder;

    String image;

    /**
     * Null until set; getApp does not create one.
     */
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
