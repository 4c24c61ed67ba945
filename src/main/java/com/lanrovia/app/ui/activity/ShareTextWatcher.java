/*
 * Calls ShareAppActivity.updateCharacterCount after each edit of the share text has been applied,
 * so the count reflects the final text. The other two TextWatcher callbacks are left empty.
 */
package com.lanrovia.app.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the count of characters left up to date while the share text is edited.
 */
class ShareTextWatcher implements TextWatcher {
    final ShareAppActivity activity;

    ShareTextWatcher(ShareAppActivity activity) {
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
        activity.updateCharacterCount();
    }
}
