/*
 * One package log with its detail entries, on top of the DeviceLogRequest fields. The int ids and
 * counts read 0 until set, and pckg_log_details stays null until a list is given. The setter keeps
 * the caller's list itself, so later changes to that list show here.
 */
package com.lanrovia.app.server.request;

import java.util.List;

public class PackageLogUploadRequest extends DeviceLogRequest {
    int logId;
    String timestamp;
    int pckgId;
    int empId;
    int pckgAppCnt;
    int userId;
    /**
     * Named with underscores, unlike the other fields, so any serializer that works from field
     * names uses this exact name as the key.
     */
    List<PackageLogDetailUploadRequest> pckg_log_details;

    public int getLogId() {
        return logId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getPckgId() {
        return pckgId;
    }

    public void setPckgId(int pckgId) {
        this.pckgId = pckgId;
    }

    public int getEmpId() {
        return empId;
    }

    public void setEmpId(int empId) {
        this.empId = empId;
    }

    public int getPckgAppCnt() {
        return pckgAppCnt;
    }

    public void setPckgAppCnt(int pckgAppCnt) {
        this.pckgAppCnt = pckgAppCnt;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public List<PackageLogDetailUploadRequest> getPckg_log_details() {
        return pckg_log_details;
    }

    public void setPckg_log_details(List<PackageLogDetailUploadRequest> pckg_log_details) {
        this.pckg_log_details = pckg_log_details;
    }
}
