/*
 * CountDownTimer calls onFinish once, after millisInFuture, on the thread that created the timer.
 * onTick does nothing, so the rows change only at the end.
 */
package com.lanrovia.app.ui.activity;

import android.os.CountDownTimer;
import android.view.View;

import com.lanrovia.app.R;

/**
 * The wait before a new code may be asked for: the countdown row shows until it ends, then the
 * resend row.
 */
class CaptchaCountDownTimer extends CountDownTimer {
    final CaptchaActivity activity;

    CaptchaCountDownTimer(CaptchaActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Looks both views up on the held activity each time; this class never shows the countdown
        // row itself.
        activity.findViewById(R.id.linearCountDown).setVisibility(View.GONE);
        activity.findViewById(R.id.linearResend).setVisibility(View.VISIBLE);
    }
}
