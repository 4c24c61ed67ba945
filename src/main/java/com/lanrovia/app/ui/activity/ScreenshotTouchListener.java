package com.lanrovia.app.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class ScreenshotTouchListener
    implements android.view.View.OnTouchListener
{

    ScreenshotTouchListener(ScreenshotActivity screenshotactivity)
    {
        activity = screenshotactivity;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return activity.gestureDetector.onTouchEvent(motionevent);
    }

    final ScreenshotActivity activity;
}
