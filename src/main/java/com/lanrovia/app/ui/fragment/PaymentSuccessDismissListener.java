/*
 * Finishes the activity hosting the payment page when the charge-success notice is dismissed,
 * which closes the whole charge flow.
 */
package com.lanrovia.app.ui.fragment;

import android.content.DialogInterface;

class PaymentSuccessDismissListener implements DialogInterface.OnDismissListener {
	
	final PaymentWebViewClient webClient;
	
	PaymentSuccessDismissListener(PaymentWebViewClient webClient) {
		this.webClient = webClient;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		webClient.fragment.getActivity().finish();
	}

}
