/*
 * Holds a login reply: a success flag, a token string, and two UserResponse objects, one under
 * user and one under manager, all plain fields with getters and setters.
 */
package com.lanrovia.app.server.response;

public class LoginResponse {
    boolean success;
    String token;
    UserResponse user;
    /**
     * Same type as user; either may be null if not set.
     */
    UserResponse manager;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserResponse getUser() {
        return user;
    }

    public void setUser(UserResponse user) {
        this.user = user;
    }

    public UserResponse getManager() {
        return manager;
    }

    public void setManager(UserResponse manager) {
        this.manager = manager;
    }
}
