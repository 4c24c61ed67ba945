/*
 * Sends back key presses on the payment view to handleBack. Only the key-down is handled; every
 * other key event returns false and is left to the system.
 */
package com.lanrovia.app.ui.fragment;

import android.view.KeyEvent;
import android.view.View;

class PaymentWebKeyListener implements View.OnKeyListener {
	
	final PaymentWebFragment fragment;
	
	PaymentWebKeyListener(PaymentWebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if(event.getAction() == KeyEvent.ACTION_DOWN) {
			if(keyCode == KeyEvent.KEYCODE_BACK) {
				fragment.handleBack();
				return true;
			}
		}
		return false;
	}

}
