/*
 * Clears the check on the radio button with id radioMale in the given MySettingActivity whenever
 * the listener fires; the clicked view is ignored.
 */
package com.lanrovia.app.ui.activity;

import android.view.View;
import android.widget.RadioButton;

import com.lanrovia.app.R;

class MaleRadioClickListener
    implements android.view.View.OnClickListener
{

    MaleRadioClickListener(MySettingActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        ((RadioButton)activity.findViewById(R.id.radioMale)).setChecked(false);
    }

    final MySettingActivity activity;
}
