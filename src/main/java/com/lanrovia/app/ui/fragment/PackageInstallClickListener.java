/*
 * Install-button handler that passes the fragment's package id to its PackageInstallListener and
 * does nothing while no listener is set.
 */
package com.lanrovia.app.ui.fragment;

import android.view.View;

class PackageInstallClickListener implements View.OnClickListener {
    final PackageFragment fragment;

    PackageInstallClickListener(PackageFragment packageFragment) {
        this.fragment = packageFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.listener != null) {
            fragment.listener.onInstall(fragment.packageId);
        }
    }
}
