package com.lanrovia.app.download;

public interface DownloadCallback2 {
	public void onFinished(boolean success);
}
