/*
 * Holds a success flag and a list of RankAppResponse items in the order given; nothing here sorts
 * or checks them.
 */
package com.lanrovia.app.server.response;

import java.util.List;

public class RankAppListResponse {
    boolean success;
    List<RankAppResponse> rank;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<RankAppResponse> getRank() {
        return rank;
    }

    public void setRank(List<RankAppResponse> rank) {
        this.rank = rank;
    }
}
