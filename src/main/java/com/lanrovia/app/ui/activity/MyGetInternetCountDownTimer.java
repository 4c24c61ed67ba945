/*
 * Shows the remaining time on each tick, read from the shared countdown thread rather than from
 * the timer's own count. Once that thread stops running, the views switch off and the timer
 * cancels itself.
 */
package com.lanrovia.app.ui.activity;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.lanrovia.app.R;
import com.lanrovia.app.service.thread.CountDownThread;

class MyGetInternetCountDownTimer extends CountDownTimer {
    final MyGetInternetActivity activity;

    MyGetInternetCountDownTimer(MyGetInternetActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (CountDownThread.getInstance().isRunning()) {
            // Remaining milliseconds become whole seconds, then minutes and seconds. For example,
            // 125000 ms gives 125 s, shown as 2 and 5.
            int seconds = (int) (CountDownThread.getInstance().getRemainingTime() / 1000);
            TextView textViewTime = (TextView) activity.findViewById(R.id.textViewTime);
            textViewTime.setText(activity.getString(R.string.times_remaining, seconds / 60, seconds % 60));
        } else {
            activity.updateViews(false);
            cancel();
        }
    }

    @Override
    public void onFinish() {
        activity.updateViews(false);
    }
}
