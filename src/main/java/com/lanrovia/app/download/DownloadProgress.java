/*
 * Holds one snapshot of a running download's byte counts, filled in by DownloadMonitor and carried
 * in Message.obj to updateProgress.
 */
package com.lanrovia.app.download;

public class DownloadProgress {

	AppDownloader owner;
	long bytesSoFar;
	long totalBytes;
	int reason;
	
	public DownloadProgress(AppDownloader owner) {
		this.owner = owner;
	}

	public long getBytesSoFar() {
		return bytesSoFar;
	}

	public void setBytesSoFar(long bytesSoFar) {
		this.bytesSoFar = bytesSoFar;
	}

	public long getTotalBytes() {
		return totalBytes;
	}

	public void setTotalBytes(long totalBytes) {
		this.totalBytes = totalBytes;
	}

	public void setReason(int reason) {
		this.reason = reason;
	}
}
