/*
 * Today's recommendations as an array under recommends. It is null when absent, since, unlike
 * AppResponse's categories, it has no empty-array default.
 */
package com.lanrovia.app.server.response;

public class GetTodayRecommendResponse {
    boolean success;
    TodayRecommendResponse[] recommends;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public TodayRecommendResponse[] getRecommends() {
        return recommends;
    }

    public void setRecommends(TodayRecommendResponse[] recommends) {
        this.recommends = recommends;
    }
}
