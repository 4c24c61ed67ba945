/*
 * Holds one app in a download list, with a progress percent that starts at -1 and a checked flag
 * that has no accessor here.
 */
package com.lanrovia.app.ui.adapter.item;

import com.lanrovia.app.server.response.AppResponse;

public class AppEntry {
	AppResponse app;
	int percent = -1;
	boolean checked = false;

	public AppResponse getApp() {
		return app;
	}

	public void setApp(AppResponse app) {
		this.app = app;
	}

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}
}
