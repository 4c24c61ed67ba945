/*
 * Shows a paged, indexed list of ranked apps and downloads the ones the user picks, one at a time.
 * LoadAppsTask fills apps, and the AppDownloadAdapter built around that same list displays it.
 * AppRankScrollListener asks for more rows when the last row is visible, guarded by loading and
 * endReached. Row actions append to pendingDownloads, and startNextDownload moves the head of that
 * queue into currentDownload. While currentDownload is non-null, item clicks are ignored and
 * onResume skips SaveAppsTask. The install monitor gets ResultCallback as its listener and is
 * stopped in onDestroy.
 */
package com.lanrovia.app.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lanrovia.app.R;
import com.lanrovia.app.download.AppDownloader;
import com.lanrovia.app.ui.adapter.AppActionListener;
import com.lanrovia.app.ui.adapter.AppDownloadAdapter;
import com.lanrovia.app.ui.adapter.item.AppEntry;
import com.lanrovia.app.util.InstallListener;
import com.lanrovia.app.util.PackageInstallMonitor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class AppRankFragment extends Fragment {
    public static final String TAG = AppRankFragment.class.getName();
    ProgressBar progressBar;
    ListView listView;
    View footerView;
    boolean endReached = false;
    boolean loading = false;
    AppDownloadAdapter rankAdapter;
    AppDownloader installer;
    PackageInstallMonitor installMonitor;
    /**
     * Non-null while an AppDownloader is working on this entry; startNextDownload starts nothing
     * new until it is null again.
     */
    AppEntry currentDownload;
    private AppActionListener actionListener = new AppRankActionListener(this);
    private Handler downloadHandler = new DownloadHandler(this);
    private InstallListener installListener = new ResultCallback(this);
    List<AppEntry> apps = new ArrayList<AppEntry>();
    /**
     * First-in, first-out queue of entries waiting to download; entries leave it only through poll
     * in startNextDownload.
     */
    Queue<AppEntry> pendingDownloads = new LinkedList<AppEntry>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rankAdapter = new AppDownloadAdapter(apps);
        rankAdapter.setShowIndex(true);
        rankAdapter.setListener(actionListener);
        // The monitor is created only once per fragment instance, from the application context.
        if (installMonitor == null) {
            installMonitor = new PackageInstallMonitor(getActivity().getApplicationContext());
            installMonitor.setListener(installListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_discover_app_rank, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Rows are fetched only the first time; a recreated view reuses the rows already in apps.
        // The request passes 0 and 8, as the scroll listener later passes apps.size() and 8.
        if (apps.isEmpty()) {
            LoadAppsTask loader = new LoadAppsTask(this, getActivity().getApplicationContext(), 0);
            loader.execute(new Integer[]{0, 8});
        }
        listView = (ListView) view.findViewById(R.id.listView);
        footerView = inflater.inflate(R.layout.footer_loading, listView, false);
        // Adding the footer before setAdapter lets the ListView wrap the adapter so a footer can
        // be added again later. Removing it at once keeps the loading footer hidden at the start.
        listView.addFooterView(footerView);
        listView.setAdapter(rankAdapter);
        listView.removeFooterView(footerView);
        listView.setOnScrollListener(new AppRankScrollListener(this));
        listView.setOnItemClickListener(new AppRankItemClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentDownload == null) {
            SaveAppsTask saver = new SaveAppsTask(this, getActivity().getApplicationContext());
            saver.execute(new Void[0]);
        }
    }

    @Override
    public void onDestroy() {
        installMonitor.stopListening();
        super.onDestroy();
    }

    final void startNextDownload() {
        if (pendingDownloads.size() > 0 && currentDownload == null) {
            currentDownload = pendingDownloads.poll();
            installer = new AppDownloader(getActivity().getApplicationContext(), installMonitor, currentDownload.getApp());
            installer.setUiHandler(downloadHandler);
            installer.startDownloads(false);
        }
    }


}
