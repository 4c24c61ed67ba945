/*
 * Holds a success flag and a list of members, each a UserResponse; the list is null until set, and
 * nothing is checked here.
 */
package com.lanrovia.app.server.response;

import java.util.List;

public class MemberListResponse {
    boolean success;
    List<UserResponse> members;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<UserResponse> getMembers() {
        return members;
    }

    public void setMembers(List<UserResponse> members) {
        this.members = members;
    }
}
