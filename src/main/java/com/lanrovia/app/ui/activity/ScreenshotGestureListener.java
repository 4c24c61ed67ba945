/*
 * Closes ScreenshotActivity on a confirmed single tap, meaning a tap the detector has ruled out as
 * the start of a double tap. Events reach it through ScreenshotTouchListener.
 */
package com.lanrovia.app.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScreenshotGestureListener extends GestureDetector.SimpleOnGestureListener
{

    ScreenshotGestureListener(ScreenshotActivity activity)
    {
        super();
        this.activity = activity;
    }

    public boolean onSingleTapConfirmed(MotionEvent event)
    {
        activity.finish();
        return super.onSingleTapConfirmed(event);
    }

    final ScreenshotActivity activity;
}
