package com.lanrovia.app.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScreenshotGestureListener extends GestureDetector.SimpleOnGestureListener
{

    ScreenshotGestureListener(ScreenshotActivity screenshotactivity)
    {
        super();
        activity = screenshotactivity;
    }

    public boolean onSingleTapConfirmed(MotionEvent motionevent)
    {
        activity.finish();
        return super.onSingleTapConfirmed(motionevent);
    }

    final ScreenshotActivity activity;
}
