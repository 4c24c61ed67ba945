/*
 * Opens CreditEarnActivity when the view with id frameActivityDownload is clicked; a click on any
 * other view id falls through the switch and does nothing.
 */
package com.lanrovia.app.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.lanrovia.app.R;
import com.lanrovia.app.ui.activity.CreditEarnActivity;

class CreditEarnClickListener implements View.OnClickListener {
    final ActivityFragment fragment;

    CreditEarnClickListener(ActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frameActivityDownload:
                Intent earnIntent = new Intent(fragment.getActivity(), CreditEarnActivity.class);
                // Started through the fragment rather than its activity, so the launch goes
                // through the fragment's own startActivity.
                fragment.startActivity(earnIntent);
                break;
        }
    }
}
