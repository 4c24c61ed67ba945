/*
 * Gson-mapped ranking entry pairing an app with its rank order and the top_image picture; order
 * and app bind under their own field names, and order stays null when absent.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

public class RankAppResponse {

    @SerializedName("top_image")
    String topImage;

    Integer order;

    AppResponse app;

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getTopImage() {
        return topImage;
    }

    public void setTopImage(String topImage) {
        this.topImage = topImage;
    }

    public AppResponse getApp() {
        return app;
    }

    public void setApp(AppResponse app) {
        this.app = app;
    }
}
