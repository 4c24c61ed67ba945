/*
 * Search screen that runs app searches, shows the results with a loading footer for paging, and
 * downloads chosen apps one at a time. Action taps queue entries in pendingDownloads.
 * startNextDownload takes the next entry only while currentDownload is empty, so currentDownload
 * must be cleared before another queued app can start. Back navigation asks for confirmation while
 * any download is running or queued.
 */
package com.lanrovia.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrovia.app.R;
import com.lanrovia.app.download.AppDownloader;
import com.lanrovia.app.ui.adapter.AppActionListener;
import com.lanrovia.app.ui.adapter.AppDownloadAdapter;
import com.lanrovia.app.ui.adapter.item.AppEntry;
import com.lanrovia.app.ui.dialog.ConfirmDialog;
import com.lanrovia.app.util.InstallListener;
import com.lanrovia.app.util.PackageInstallMonitor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class SearchAppActivity extends Activity {
    public static final String TAG = SearchAppActivity.class.getName();
    ProgressBar progressBar;
    EditText searchInput;
    AppDownloader downloadTask;
    PackageInstallMonitor installMonitor;
    Queue<AppEntry> pendingDownloads;
    AppEntry currentDownload;
    ListView resultList;
    AppDownloadAdapter adapter;
    TextView statusText;
    View footerView;
    boolean endReached = false;
    boolean loading = false;
    private AppActionListener itemActionListener = new SearchItemClickListener(this);
    private Handler downloadHandler = new SearchDownloadHandler(this);
    private InstallListener installListener = new SearchAppListener(this);
    /**
     * This list is the adapter's backing list. The shown code only clears it and never reassigns
     * it, so the adapter keeps the same reference.
     */
    List<AppEntry> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);

        super.onCreate(savedInstanceState);
        searchInput = (EditText) findViewById(R.id.editSearch);
        // The keyboard is forced open so the user can type right away.
        showKeyboard();

        progressBar = (ProgressBar) findViewById(R.id.progressSearch);
        statusText = (TextView) findViewById(R.id.txtSearchStatus);

        resultList = (ListView) findViewById(R.id.listSearch);
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_loading, resultList, false);
        // The footer is added before setAdapter and removed right after. On older Android versions
        // a footer can only be added before the adapter is set, and adding it wraps the adapter so
        // the footer can be shown and hidden later.
        resultList.addFooterView(footerView);

        adapter = new AppDownloadAdapter(results);
        adapter.setListener(itemActionListener);
        resultList.setAdapter(adapter);
        resultList.removeFooterView(footerView);

        resultList.setOnItemClickListener(new SearchAppItemClickListener(this));
        resultList.setOnScrollListener(new SearchScrollListener(this));

        findViewById(R.id.buttonSearch).setOnClickListener(new SearchClickListener(this));

        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        // The queue is created here, and startNextDownload polls it, so downloads cannot start
        // before onCreate has run.
        pendingDownloads = new LinkedList<>();
        installMonitor = new PackageInstallMonitor(this);
        installMonitor.setListener(installListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Any view's window token identifies the window, so the list's token is used to close the
        // keyboard.
        imm.hideSoftInputFromWindow(findViewById(R.id.listSearch).getWindowToken(), 0);
    }

    /**
     * Starts a fresh search. Old results are cleared and redrawn first, then the task gets the
     * typed text, offset "0" and page size 10, all as strings.
     */
    final void search() {
        // get key word from edit text
        results.clear();
        adapter.notifyDataSetChanged();
        new SearchAppTask(this, 0).execute(searchInput.getText().toString(), "0", String.valueOf(10));
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is closed explicitly, as hideKeyboard does on
        // the on-screen back button.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    final void startNextDownload() {
        // Only one download runs at a time: nothing starts while currentDownload is set, and an
        // empty queue does nothing.
        if (pendingDownloads.size() > 0 && currentDownload == null) {
            currentDownload = pendingDownloads.poll();
            downloadTask = new AppDownloader(this, installMonitor, currentDownload.getApp());
            // Progress and completion messages from the downloader are delivered to
            // downloadHandler.
            downloadTask.setUiHandler(downloadHandler);
            downloadTask.startDownloads(false);
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * The on-screen back button also hides the keyboard, which the hardware back path does not.
     */
    public void onBackClick(View view) {
        confirmExit();
        hideKeyboard();
    }

    private void confirmExit() {
        // Leaving is confirmed first while a download is running or queued; otherwise the screen
        // finishes at once.
        if (currentDownload != null || pendingDownloads.size() > 0) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.show();
            dialog.setMessage(R.string.prompt_cancel_download);
            dialog.setOkText(R.string.ok_space);
            dialog.setCancelText(R.string.cancel_space);
            dialog.setListener(new ConfirmExitListener(this, dialog));
        } else {
            this.finish();
        }
    }
}
