/*
 * Writes the tapped row of the SIM dialog's list into the lanrovia_pref preferences. The list is
 * zero-based and the stored id is one-based, so row 0 stores 1 and row 1 stores 2.
 */
package com.lanrovia.app.ui.activity;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The SIM chosen in the dialog's list is remembered as selected_sim_id (1 or 2).
 */
class SimChoiceListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    SimChoiceListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.getSharedPreferences("lanrovia_pref", Context.MODE_PRIVATE).edit()
                .putInt("selected_sim_id", which + 1).apply();
    }
}
