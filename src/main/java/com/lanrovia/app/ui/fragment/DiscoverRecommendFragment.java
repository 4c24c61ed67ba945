/*
 * Shows a grid of recommended apps and installs all of them on one tap. When the view is created
 * and recommendApps is empty, it starts a mode 0 LoadRecommendTask. That task fills recommendApps,
 * rebuilds selectedApps through addRecommendApps, and then chains a mode 1 load. The install-all
 * listener hands selectedApps to a new AppDownloader and sets installing, and
 * InstallFinishedCallback clears it. The adapter is built over recommendApps, which the tasks
 * clear and refill in place rather than replace, so the list must stay the same object.
 */
package com.lanrovia.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.lanrovia.app.R;
import com.lanrovia.app.download.AppDownloader;
import com.lanrovia.app.download.DownloadCallback;
import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.server.response.MarketRecommendResponse;
import com.lanrovia.app.ui.adapter.MarketRecommendAdapter;
import com.lanrovia.app.util.PackageInstallMonitor;

import java.util.ArrayList;
import java.util.List;

public class DiscoverRecommendFragment extends Fragment {
    public static final String TAG = DiscoverRecommendFragment.class.getName();
    GridView gridView;
    ProgressBar progressBar;
    AppDownloader installTask;
    PackageInstallMonitor installMonitor;
    /**
     * True from an install-all tap until the download listener reports that the run finished,
     * whatever its outcome.
     */
    boolean installing = false;

    private View.OnClickListener installAllClickListener = new InstallAllClickListener(this);
    DownloadCallback installListener = new InstallFinishedCallback(this);
    List<MarketRecommendResponse> recommendApps = new ArrayList();
    /**
     * Holds the AppResponse of each recommendation; this is the list install-all downloads.
     */
    List<AppResponse> selectedApps = new ArrayList();
    MarketRecommendAdapter adapter = new MarketRecommendAdapter(recommendApps);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_discover_recommend, container, false);
        gridView = (GridView) v.findViewById(R.id.gridView);
        gridView.setAdapter(adapter);
        v.findViewById(R.id.buttonInstallAll).setOnClickListener(installAllClickListener);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // Fragment fields outlive its view, so a recreated view reuses the list already loaded
        // instead of fetching again.
        if (recommendApps.isEmpty()) {
            new LoadRecommendTask(this, getActivity().getApplicationContext(), 0).execute(new Void[0]);
        }
        // Created on each onCreateView; install-all clicks read this field, so they need the view
        // to have been created first.
        installMonitor = new PackageInstallMonitor(getActivity());
        return v;
    }

    @Override
    public void onDestroy() {
        installMonitor.stopListening();
        super.onDestroy();
    }

    /**
     * The parameter shadows the field of the same name. Rebuilding selectedApps from the given
     * list keeps install-all aimed at the latest recommendations, not at an earlier list.
     */
    void addRecommendApps(List<MarketRecommendResponse> recommendApps) {
        selectedApps.clear();
        for (MarketRecommendResponse app : recommendApps) {
            selectedApps.add(app.getApp());
        }
    }
}
