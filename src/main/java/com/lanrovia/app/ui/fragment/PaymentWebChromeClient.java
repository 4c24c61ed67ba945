/*
 * Forwards the WebView's load progress, from 0 to 100, to the payment fragment's progress bar,
 * which must be looked up before the first page loads.
 */
package com.lanrovia.app.ui.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PaymentWebChromeClient extends WebChromeClient {
	
	final PaymentWebFragment fragment;
	
	PaymentWebChromeClient(PaymentWebFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    	fragment.progressBar.setProgress(newProgress);
    	super.onProgressChanged(view, newProgress);
    }
}
