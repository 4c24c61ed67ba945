/*
 * Holds one user as read from JSON: an id, a name, contact fields, device identifiers, status
 * flags, credit and install counts, a photo string and a nested UserRoleResponse. Each field maps
 * from a snake_case key through @SerializedName, and the accessors store and return values
 * unchanged. LoginResponse, MemberListResponse and NotificationResponse all use this type.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

public class UserResponse {
    /**
     * An Integer, so an absent user_id gives null rather than 0.
     */
    @SerializedName("user_id")
    Integer userId;

    @SerializedName("user_nm")
    String userName;

    @SerializedName("phone")
    String phone;

    /**
     * imsi and imei are kept as plain strings, with no format check.
     */
    @SerializedName("imsi")
    String imsi;

    @SerializedName("imei")
    String imei;

    /**
     * registered, loggedin and checkedin are ints, so an absent key reads as 0; nothing here
     * limits them to 0 and 1.
     */
    @SerializedName("registered")
    int registered;

    @SerializedName("loggedin")
    int loggedin;

    @SerializedName("gender")
    String gender;

    @SerializedName("address")
    String address;

    @SerializedName("email")
    String email;

    /**
     * credit and installs are boxed, so they can be null when absent; unboxing either into an int
     * without a null check throws a NullPointerException.
     */
    @SerializedName("credit")
    Integer credit;

    @SerializedName("installs")
    Integer installs;

    @SerializedName("photo")
    String photo;

    /**
     * A nested role object, null when user_role is missing, so getUserRole().getRoleId() needs a
     * null check first.
     */
    @SerializedName("user_role")
    UserRoleResponse userRole;

    @SerializedName("checkedin")
    int checkedin;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getRegistered() {
        return registered;
    }

    public void setRegistered(int registered) {
        this.registered = registered;
    }

    public int getLoggedin() {
        return loggedin;
    }

    public void setLoggedin(int loggedin) {
        this.loggedin = loggedin;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getCredit() {
        return credit;
    }

    public void setCredit(Integer credit) {
        this.credit = credit;
    }

    public Integer getInstalls() {
        return installs;
    }

    public void setInstalls(Integer installs) {
        this.installs = installs;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public UserRoleResponse getUserRole() {
        return userRole;
    }

    public void setUserRole(UserRoleResponse userRole) {
        this.userRole = userRole;
    }

    public int getCheckedin() {
        return checkedin;
    }

    public void setCheckedin(int checkedin) {
        this.checkedin = checkedin;
    }
}
