/*
 * Carries the fields of one update prompt as built by UpdateChecker. The message is a CharSequence
 * so it can hold styled text. getType boxes the int, so it returns 0, never null, when setType was
 * not called.
 */
package com.lanrovia.app.ui.adapter.item;

public class UpdateInfo {
	private String title;
	private CharSequence message;
	private String iconUrl;
	private String releaseDate;
	private int type;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(CharSequence message) {
		this.message = message;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public CharSequence getMessage() {
		return message;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getReleaseDate() {
		return releaseDate;
	}

	public Integer getType() {
		return type;
	}
}
