/*
 * Runs AppPackageLoader.loadPackages in the background and, when it returns a non-empty list, has
 * the fragment reread packages from PackageCache and rebuild the carousel adapter. The returned
 * list is checked only for size; what is shown comes from the cache.
 */
package com.lanrovia.app.ui.fragment;

import android.os.AsyncTask;

import com.lanrovia.app.server.fetch.AppPackageLoader;
import com.lanrovia.app.server.response.PackageResponse;

import java.util.List;

public class LoadPackagesTask extends AsyncTask<Integer, Integer, List<PackageResponse>> {
    final IntroRouterFragment fragment;

    AppPackageLoader service;

    public LoadPackagesTask(IntroRouterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        // Set before the fetch starts, so onCreate will not start a second task even if this one
        // fails.
        fragment.packagesLoaded = true;
        service = new AppPackageLoader(fragment.getActivity().getApplicationContext());
        super.onPreExecute();
    }

    @Override
    protected List<PackageResponse> doInBackground(Integer... params) {
        return fetchPackages(params);
    }

    @Override
    protected void onPostExecute(List<PackageResponse> packageResponses) {
        onPackagesLoaded(packageResponses);
    }

    protected void onPackagesLoaded(List<PackageResponse> response) {
        super.onPostExecute(response);

        if (response != null && response.size() > 0) {
            // Refills the shared packages list in place and notifies the ranking list adapter.
            fragment.loadPackages();

            fragment.setupPackagePager(); // pager adapter loaded packages
        }
    }

    protected List<PackageResponse> fetchPackages(Integer... params) {
        return service.loadPackages();
    }
}
