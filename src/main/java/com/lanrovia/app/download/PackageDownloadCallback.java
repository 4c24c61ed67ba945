/*
 * Receives the end of a package download; success tells whether it completed.
 */
package com.lanrovia.app.download;

public interface PackageDownloadCallback {
	public void onFinished(boolean success);
}
