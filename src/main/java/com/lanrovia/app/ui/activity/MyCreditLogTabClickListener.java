/*
 * Switches the credit log pager when a tab label is tapped: the transaction label selects page 0
 * and the gift label page 1. Other views are ignored.
 */
package com.lanrovia.app.ui.activity;

import android.view.View;

import com.lanrovia.app.R;

class MyCreditLogTabClickListener implements View.OnClickListener {
    final MyCreditLogActivity activity;

    MyCreditLogTabClickListener(MyCreditLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtTransaction:
                activity.viewPager.setCurrentItem(0);
                break;
            case R.id.txtGift:
                activity.viewPager.setCurrentItem(1);
                break;
        }
    }
}
