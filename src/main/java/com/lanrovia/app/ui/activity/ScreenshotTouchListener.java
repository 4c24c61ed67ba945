/*
 * Forwards every touch on its view to the activity's gestureDetector and returns whether the
 * detector consumed it, which lets the single-tap handler fire.
 */
package com.lanrovia.app.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class ScreenshotTouchListener
    implements android.view.View.OnTouchListener
{

    ScreenshotTouchListener(ScreenshotActivity activity)
    {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event)
    {
        return activity.gestureDetector.onTouchEvent(event);
    }

    final ScreenshotActivity activity;
}
