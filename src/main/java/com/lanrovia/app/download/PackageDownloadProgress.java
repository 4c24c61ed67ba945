/*
 * Holds one reading of a package download's progress for the downloader that owns it. The fields
 * are package-private, so code in this package can set them directly. reason has a setter but no
 * getter, so only this package reads it.
 */
package com.lanrovia.app.download;

/**
 * One progress report of a PackageDownloader's current download, as its monitor reads it from
 * DownloadManager.
 */
public class PackageDownloadProgress {

    PackageDownloader owner;
    long downloadedSize;
    long totalSize;
    int reason;

    public PackageDownloadProgress(PackageDownloader owner) {
        this.owner = owner;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }
}
