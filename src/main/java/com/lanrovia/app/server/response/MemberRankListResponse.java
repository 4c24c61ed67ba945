/*
 * Holds a success flag and a ranking list. Only memberRank needs @SerializedName, because its JSON
 * key member_rank differs from the field name.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MemberRankListResponse {
    boolean success;
    @SerializedName("member_rank")
    List<MemberRankResponse> memberRank;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<MemberRankResponse> getMemberRank() {
        return memberRank;
    }

    public void setMemberRank(List<MemberRankResponse> memberRank) {
        this.memberRank = memberRank;
    }
}
