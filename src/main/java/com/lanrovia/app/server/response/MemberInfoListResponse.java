/*
 * Gson-mapped result holding a success flag, the member_info list of MemberInfoResponse entries
 * and a nested UserResponse. userInfo has no annotation, so it binds to the camel-case key
 * userInfo, unlike the snake_case member_info.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MemberInfoListResponse {
    boolean success;

    /**
     * 成员信息列表
     */
    @SerializedName("member_info")
    List<MemberInfoResponse> memberInfo;

    /**
     * 用户信息
     */
    UserResponse userInfo;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * 成员信息列表
     */
    public List<MemberInfoResponse> getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(List<MemberInfoResponse> memberInfo) {
        this.memberInfo = memberInfo;
    }

    /**
     * 用户信息
     */
    public UserResponse getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserResponse userInfo) {
        this.userInfo = userInfo;
    }

}
