/*
 * Gson-mapped reply to a complaint, holding the replying user as a nested UserResponse, the commit
 * and reply times as unparsed strings, the reply text and a status. content, status and
 * complaintUserId have no @SerializedName, so they bind to JSON keys spelled like the fields.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

public class ComplaintReplyResponse {

    /**
     * 回复用户信息
     */
    @SerializedName("reply_user")
    UserResponse replyUser;

    /**
     * 反馈时间
     */
    @SerializedName("commit_date")
    String commitDate;

    /**
     * 回复时间
     */
    @SerializedName("reply_date")
    String replyDate;

    /**
     * 回复内容
     */
    String content;

    /**
     * 回复状态
     */
    Integer status;

    Integer complaintUserId;

    /**
     * 回复用户信息
     */
    public UserResponse getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(UserResponse replyUser) {
        this.replyUser = replyUser;
    }

    /**
     * 反馈时间
     */
    public String getCommitDate() {
        return commitDate;
    }

    public void setCommitDate(String commitDate) {
        this.commitDate = commitDate;
    }

    /**
     * 回复时间
     */
    public String getReplyDate() {
        return replyDate;
    }

    public void setReplyDate(String replyDate) {
        this.replyDate = replyDate;
    }

    /**
     * 回复内容
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 回复状态
     */
    public int getStatus() {
        // Unboxes the Integer field, so status must be set before this is called; a null value
        // throws NullPointerException here.
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getComplaintUserId() {
        // Unboxes the same way as getStatus, so a null complaintUserId throws
        // NullPointerException.
        return complaintUserId;
    }

    public void setComplaintUserId(int complaintUserId) {
        this.complaintUserId = complaintUserId;
    }

}
