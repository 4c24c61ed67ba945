/*
 * Clears the check on the radio button with id radioFemale in the given MySettingActivity whenever
 * the listener fires; the clicked view is ignored.
 */
package com.lanrovia.app.ui.activity;

import android.view.View;
import android.widget.RadioButton;

import com.lanrovia.app.R;

class FemaleRadioClickListener
    implements android.view.View.OnClickListener
{

    FemaleRadioClickListener(MySettingActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        ((RadioButton)activity.findViewById(R.id.radioFemale)).setChecked(false);
    }

    final MySettingActivity activity;
}
