/*
 * Wraps a single AppResponse, null until set, with one getter and one setter.
 */
package com.lanrovia.app.server.response;

public class RecommendResponse {
    AppResponse app;

    public AppResponse getApp() {
        return app;
    }

    public void setApp(AppResponse app) {
        this.app = app;
    }
}
