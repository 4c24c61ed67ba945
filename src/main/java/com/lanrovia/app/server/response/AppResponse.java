/*
 * Gson maps each key named in a SerializedName onto its field and builds the object through the
 * no-argument constructor, so field initializers still run. The unannotated state fields use their
 * own names as keys, so they are set only if the JSON has those exact keys; otherwise they stay 0
 * or null until the setters fill them. The numbers are boxed Integers, so a missing key reads
 * null, not 0.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

/**
 * An app as the server sends it. installed, installedVersion, downloaded and downloadedPath are this device's state.
 */
public class AppResponse {
    /**
     * Boxed, so a missing app_id leaves null; code that unboxes it must check it first.
     */
    @SerializedName("app_id")
    Integer appId;

    @SerializedName("app_nm")
    String appName;

    @SerializedName("pckg_nm")
    String packageName;

    @SerializedName("version_nm")
    String versionName;

    /**
     * version_cd arrives and is kept as a String, so comparing versions means converting it first.
     */
    @SerializedName("version_cd")
    String versionCode;

    @SerializedName("apk_file")
    String apkFile;

    /**
     * downloads and like_cnt are counts kept as nullable Integers.
     */
    @SerializedName("downloads")
    Integer downloads;

    @SerializedName("description")
    String description;

    @SerializedName("developer")
    String developer;

    /**
     * Kept as the server's text; nothing here parses it as a date.
     */
    @SerializedName("develop_dt")
    String developDate;

    /**
     * Boxed like the other numbers, so an absent size is null, and unboxing it directly would
     * throw.
     */
    @SerializedName("size")
    Integer size;

    @SerializedName("change_log")
    String changeLog;

    /**
     * credit_rule1 to credit_rule3 are three separate nullable Integers, taken as sent.
     */
    @SerializedName("credit_rule1")
    Integer creditRule1;

    @SerializedName("credit_rule2")
    Integer creditRule2;

    @SerializedName("credit_rule3")
    Integer creditRule3;

    @SerializedName("like_cnt")
    Integer likeCount;

    /**
     * Kept as the server's text and not checked against the device here.
     */
    @SerializedName("os_requirement")
    String osRequirement;

    /**
     * Starts as an empty array, so an answer without categories still gives a non-null array; an
     * explicit JSON null replaces it with null.
     */
    @SerializedName("categories")
    AppCategoryResponse[] categories = new AppCategoryResponse[0];

    @SerializedName("app_order")
    Integer appOrder;

    /**
     * An int flag, not a boolean, read through isInstalled; it stays 0 unless set.
     */
    int installed;
    String installedVersion;
    /**
     * The same int flag form as installed, paired with downloadedPath for the file's location.
     */
    int downloaded;
    String downloadedPath;

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getApkFile() {
        return apkFile;
    }

    public void setApkFile(String apkFile) {
        this.apkFile = apkFile;
    }

    public Integer getDownloads() {
        return downloads;
    }

    public void setDownloads(Integer downloads) {
        this.downloads = downloads;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getDevelopDate() {
        return developDate;
    }

    public void setDevelopDate(String developDate) {
        this.developDate = developDate;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public Integer getCreditRule1() {
        return creditRule1;
    }

    public void setCreditRule1(Integer creditRule1) {
        this.creditRule1 = creditRule1;
    }

    public Integer getCreditRule2() {
        return creditRule2;
    }

    public void setCreditRule2(Integer creditRule2) {
        this.creditRule2 = creditRule2;
    }

    public Integer getCreditRule3() {
        return creditRule3;
    }

    public void setCreditRule3(Integer creditRule3) {
        this.creditRule3 = creditRule3;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public String getOsRequirement() {
        return osRequirement;
    }

    public void setOsRequirement(String osRequirement) {
        this.osRequirement = osRequirement;
    }

    public AppCategoryResponse[] getCategories() {
        return categories;
    }

    public void setCategories(AppCategoryResponse[] categories) {
        this.categories = categories;
    }

    public Integer getAppOrder() {
        return appOrder;
    }

    public void setAppOrder(Integer appOrder) {
        this.appOrder = appOrder;
    }

    /**
     * Returns the int flag as stored, so callers compare it with a number instead of using it as a
     * condition.
     */
    public int isInstalled() {
        return installed;
    }

    public void setInstalled(int installed) {
        this.installed = installed;
    }

    public String getInstalledVersion() {
        return installedVersion;
    }

    public void setInstalledVersion(String installedVersion) {
        this.installedVersion = installedVersion;
    }

    /**
     * Like isInstalled, returns the raw int.
     */
    public int isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(int downloaded) {
        this.downloaded = downloaded;
    }

    public String getDownloadedPath() {
        return downloadedPath;
    }

    public void setDownloadedPath(String downloadedPath) {
        this.downloadedPath = downloadedPath;
    }
}
