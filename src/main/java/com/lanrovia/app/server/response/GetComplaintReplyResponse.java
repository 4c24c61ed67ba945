/*
 * Complaint replies read from the complaint_reply key into an array. A missing key leaves the
 * array null rather than empty, and success defaults to false.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

public class GetComplaintReplyResponse {
    boolean success;
    @SerializedName("complaint_reply")
    ComplaintReplyResponse[] complaintReply;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ComplaintReplyResponse[] getComplaintReply() {
        return complaintReply;
    }

    public void setComplaintReply(ComplaintReplyResponse[] complaintReply) {
        this.complaintReply = complaintReply;
    }
}
