/*
 * Handles a choice from the photo dialog for MySettingActivity: item 0 starts a camera capture
 * with request code 1 and item 1 a gallery pick with request code 2. The results come back to the
 * activity under those codes.
 */
package com.lanrovia.app.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

class PhotoChooserItemListener
    implements DialogInterface.OnClickListener
{

    PhotoChooserItemListener(PhotoChooserClickListener chooser)
    {
        this.chooser = chooser;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        switch(which)
        {
        case 0:
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // createPhotoUri must run before photoUri is read, so the camera writes into the new
            // URI whose path SaveProfileTask later uploads.
            chooser.activity.createPhotoUri();
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, chooser.activity.photoUri);
            chooser.activity.startActivityForResult(captureIntent, 1);
            break;

        case 1:
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            chooser.activity.startActivityForResult(pickIntent, 2);
            break;

        default:
            break;
        }
    }

    final PhotoChooserClickListener chooser;
}
