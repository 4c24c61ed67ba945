/*
 * Hides the soft keyboard and then runs the activity's search, the same two steps
 * SearchEditorActionListener takes for the keyboard's search key.
 */
package com.lanrovia.app.ui.activity;

import android.view.View;

/**
 * The search button: searches for the typed keyword.
 */
class SearchClickListener implements View.OnClickListener {
    final SearchAppActivity activity;

    SearchClickListener(SearchAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        activity.search();
    }
}
