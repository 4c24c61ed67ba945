/*
 * Shows a payment page in a WebView inside the fragment container. newInstance puts the address
 * into the arguments and onCreate reads it back. onCreateView wires the progress bar and the page
 * and chrome clients, then loads the address. The key listener set in onActivityCreated sends the
 * back key to handleBack, which steps back through the web history before leaving the fragment.
 */
package com.lanrovia.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lanrovia.app.R;

public class PaymentWebFragment extends Fragment {
	
	public static final String TAG = PaymentWebFragment.class.getName();
	
	WebView webView;
	PaymentWebViewClient webClient;
    ProgressBar progressBar;
    
    private String url;
    
    public static PaymentWebFragment newInstance(String url) {
    	
    	PaymentWebFragment fragment = new PaymentWebFragment();
    	Bundle args = new Bundle();
    	// The address is kept in the arguments rather than in a field, so it is still there if the
    	// system recreates the fragment.
    	args.putString("arg_url", url);
    	fragment.setArguments(args);
    	return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
        	url = getArguments().getString("arg_url");
        }
        	
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.fragment_my_credit_charge_web_view, container, false);
    	
    	webView = (WebView)view.findViewById(R.id.webView);
    	webClient = new PaymentWebViewClient(this);
    	webView.setWebViewClient(webClient);
    	
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        webView.setWebChromeClient(new PaymentWebChromeClient(this));
    	webView.getSettings().setJavaScriptEnabled(true);
        // Loaded last, after both clients and the progress bar they update are in place, so
        // callbacks for the first page find them.
        webView.loadUrl(url);
    	

        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view needs focus to receive the back key
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
    	getView().setOnKeyListener(new PaymentWebKeyListener(this));
    	
    }
    
    // Hides the keyboard, then goes back in the web history or leaves the fragment
    final void handleBack() {

		((InputMethodManager)getActivity().getApplication()
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    	
    	// When the web history is empty, popping the back stack returns to the fragment that
    	// opened this one.
    	if(webView.canGoBack()) {   		
    		webView.goBack();   	
    	}
    	else
    		getFragmentManager().popBackStack();
    }
}
