/*
 * Holds a role id and a role name from role_id and role_nm; the id is an int, so a missing key
 * gives 0.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

public class UserRoleResponse {
    @SerializedName("role_id")
    int roleId;

    @SerializedName("role_nm")
    String roleName;

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
