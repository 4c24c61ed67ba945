/*
 * Treats the IME search or done action, or an enter key event, as a search request on
 * SearchAppActivity.
 */
package com.lanrovia.app.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search or enter key searches, as the button does.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchAppActivity activity;

    SearchEditorActionListener(SearchAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for plain IME actions, so it is checked before its key code is read.
        // Returning true consumes the action; any other action returns false and the editor's
        // default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            activity.hideKeyboard();
            activity.search();
            return true;
        }
        return false;
    }
}
