/*
 * Pairs a user id and score with a UserResponse; all three are object types that stay null until
 * their setters run.
 */
package com.lanrovia.app.ui.adapter.item;

import com.lanrovia.app.server.response.UserResponse;

public class UserItem {
	Integer userId;
	Integer score;
	UserResponse user;

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public UserResponse getUser() {
		return user;
	}

	public void setUser(UserResponse user) {
		this.user = user;
	}
}
