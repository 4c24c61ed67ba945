package com.lanrovia.app.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

class PhotoChooserItemListener
    implements DialogInterface.OnClickListener
{

    PhotoChooserItemListener(PhotoChooserClickListener photochooserclicklistener)
    {
        task = photochooserclicklistener;
    }

    public void onClick(DialogInterface dialoginterface, int which)
    {
        switch(which)
        {
        case 0:
            Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            task.activity.createPhotoUri();
            captureIntent.putExtra("output", task.activity.photoUri);
            task.activity.startActivityForResult(captureIntent, 1);
            break;

        case 1:
            Intent pickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            task.activity.startActivityForResult(pickIntent, 2);
            break;

        default:
            break;
        }
    }

    final PhotoChooserClickListener task;
}
