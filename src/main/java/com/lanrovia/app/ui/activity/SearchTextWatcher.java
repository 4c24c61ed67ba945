/*
 * Watches SearchAppActivity's keyword box. Only afterTextChanged acts, and it hides the status
 * text on every edit.
 */
package com.lanrovia.app.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * A changed keyword clears the status of the last search, and an emptied one its results.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchAppActivity activity;

    SearchTextWatcher(SearchAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.statusText.setVisibility(View.GONE);
        // Results are kept while a download is running or queued, because currentDownload and
        // pendingDownloads hold entries of that same list. For example, emptying the box
        // mid-download leaves the old results on screen.
        if (s.length() == 0 && activity.currentDownload == null && activity.pendingDownloads.isEmpty()) {
            activity.results.clear();
            activity.adapter.notifyDataSetChanged();
        }
    }
}
