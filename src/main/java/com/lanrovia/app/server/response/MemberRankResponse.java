/*
 * One entry of the member ranking: a user id and a count read from down_cnt. Both are boxed
 * Integers that stay null when their keys are absent.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

public class MemberRankResponse {
    @SerializedName("user_id")
    Integer userId;

    @SerializedName("down_cnt")
    Integer downCount;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getDownCount() {
        return downCount;
    }

    public void setDownCount(Integer downCount) {
        this.downCount = downCount;
    }
}
