/*
 * Reports the dialog's cancel to the caller, with whether the queue finished.
 */
package com.lanrovia.app.download;

public interface DownloadCallback {
	abstract public void onFinished(boolean completed);
}
