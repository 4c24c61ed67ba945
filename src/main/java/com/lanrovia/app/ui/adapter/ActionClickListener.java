/*
 * Forwards a tap on a row's action button to the adapter's listener, passing the row position
 * fixed when this listener was built.
 */
package com.lanrovia.app.ui.adapter;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final CreditEarnAppAdapter adapter;
    final int position;

    ActionClickListener(CreditEarnAppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onActionClick(position);
    }
}
