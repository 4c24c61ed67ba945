/*
 * Callback told the package id whose install button was clicked.
 */
package com.lanrovia.app.ui.fragment;

public interface PackageInstallListener {
    void onInstall(int packageId);
}
