/*
 * Opens the phone screen with extra_action set to register. Neither the tapped view nor the
 * current info item is consulted.
 */
package com.lanrovia.app.ui.activity;

import android.content.Intent;
import android.view.View;

class InfoDetailPhoneClickListener implements View.OnClickListener {
    final InfoDetailActivity activity;

    InfoDetailPhoneClickListener(InfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, PhoneActivity.class);
        i.putExtra("extra_action", "register");
        activity.startActivity(i);
    }
}
