/*
 * Watches page loads in the payment WebView. It shows the fragment's progress bar while a page
 * loads and shows a success notice when navigation reaches the success page. When a load fails, it
 * shows a toast and leaves the payment screen.
 */
package com.lanrovia.app.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.lanrovia.app.R;
import com.lanrovia.app.ui.dialog.NoticeDialog;

class PaymentWebViewClient extends WebViewClient {
	
	final PaymentWebFragment fragment;
	
	PaymentWebViewClient(PaymentWebFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if(url.equals("http://203.0.113.10/mb/lanrovia/payment/yeepay/success.html")) {
			
    		NoticeDialog dialog = new NoticeDialog(fragment.getActivity(),
                        R.string.charge_success);
    		dialog.show();
    		// The dismiss listener finishes the host activity once the user closes the notice.
    		dialog.setOnDismissListener(new PaymentSuccessDismissListener(this));
		}
		
		// Always false, so the WebView loads every address itself, the success page included.
		return false;
	}
	
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    	fragment.progressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
    	
    	fragment.progressBar.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    	Toast.makeText(fragment.getActivity(), fragment.getString(R.string.network_error)
                + " " + description, Toast.LENGTH_SHORT).show();
    	// Popping the back stack returns to the screen that opened the payment page.
    	fragment.getFragmentManager().popBackStack();
       
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
