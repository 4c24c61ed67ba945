/*
 * On click, opens a list dialog built from the take_photo array resource. The chosen item goes to
 * a PhotoChooserItemListener, which reaches the activity through this listener's activity field.
 */
package com.lanrovia.app.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import com.lanrovia.app.R;

class PhotoChooserClickListener
    implements android.view.View.OnClickListener
{

    PhotoChooserClickListener(MySettingActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(R.array.take_photo, new PhotoChooserItemListener(this));
        builder.show();
    }

    final MySettingActivity activity;
}
