/*
 * Collects the verification code sent to a phone number, then routes to registration or password
 * reset according to the "extra_action" extra. onCreate requests a code right away through
 * SendCaptchaTask. startCountDown shows the countdown row and restarts a 60-second timer that
 * ticks every second, and onDestroy cancels the timer. onNextStepClick compares the typed text
 * with the captcha field.
 */
package com.lanrovia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrovia.app.R;

public class CaptchaActivity extends Activity {
	public static final String TAG = CaptchaActivity.class.getName();

	String phone;
	String captcha;
	String action;

	/**
	 * Built with the activity at field initialisation: 60000 ms in total, with a tick every 1000
	 * ms.
	 */
	private CountDownTimer countDownTimer = new CaptchaCountDownTimer(this, 60000, 1000);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_register_captcha);

		phone = getIntent().getStringExtra("phone");
		((TextView) findViewById(R.id.textViewPhone)).setText(phone);

		action = getIntent().getStringExtra("extra_action");

		if ("register".equals(action)) {
			((TextView) findViewById(R.id.textViewTitle)).setText(R.string.register_user);
		} else if ("reset_password".equals(action)) {
			((TextView) findViewById(R.id.textViewTitle)).setText(R.string.reset_password);
		}

		// Both rows start hidden; startCountDown later shows the countdown row.
		findViewById(R.id.linearResend).setVisibility(View.GONE);
		findViewById(R.id.linearCountDown).setVisibility(View.GONE);
		(new SendCaptchaTask(this)).execute(phone);
	}

	public void onNextStepClick(View target) {
		String enteredCaptcha = ((EditText) findViewById(R.id.editCaptcha)).getText().toString();
		// While captcha is null, equals on the typed string returns false, so every attempt shows
		// the invalid toast.
		if (enteredCaptcha.equals(captcha)) {
			if ("register".equals(action)) {
				Intent intent = new Intent(this, MyRegisterActivity.class);
				intent.putExtra("phone", phone);
				intent.putExtra("captcha", enteredCaptcha);
				startActivity(intent);
			} else if ("reset_password".equals(action)) {
				Intent intent = new Intent(this, MyResetPasswordActivity.class);
				startActivity(intent);
			}
			// Finishes after any match, even when action matches neither value and no screen is
			// opened.
			finish();
		} else {
			Toast.makeText(this, R.string.captcha_invalid, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		countDownTimer.cancel();
		super.onDestroy();
	}

	public void onBackClick(View target) {
		finish();
	}

	public void onResendClick(View target) {
		(new SendCaptchaTask(this)).execute(phone);
	}

	final void startCountDown() {
		findViewById(R.id.linearCountDown).setVisibility(View.VISIBLE);
		findViewById(R.id.linearResend).setVisibility(View.GONE);
		// Cancelling before starting makes a resend restart the full 60 seconds rather than
		// continue the old count.
		countDownTimer.cancel();
		countDownTimer.start();
	}
}
