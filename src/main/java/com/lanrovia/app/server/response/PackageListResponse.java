/*
 * Holds a success flag and the package list. The field keeps the snake_case name package_app, and
 * its accessors follow it as getPackage_app and setPackage_app.
 */
package com.lanrovia.app.server.response;

import java.util.List;

public class PackageListResponse {
    boolean success;
    List<PackageResponse> package_app;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<PackageResponse> getPackage_app() {
        return package_app;
    }

    public void setPackage_app(List<PackageResponse> package_app) {
        this.package_app = package_app;
    }
}
