/*
 * Holds a success flag and a list of TrendResponse entries as given, null until set, with no
 * sorting or filtering here.
 */
package com.lanrovia.app.server.response;

import java.util.List;

public class TrendListResponse {
    boolean success;
    List<TrendResponse> trends;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<TrendResponse> getTrends() {
        return trends;
    }

    public void setTrends(List<TrendResponse> trends) {
        this.trends = trends;
    }
}
