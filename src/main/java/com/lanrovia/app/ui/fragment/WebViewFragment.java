/*
 * Shows a web page whose address is passed through newInstance, with JavaScript on and with
 * back-key navigation through the page history.
 */
package com.lanrovia.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lanrovia.app.R;

public class WebViewFragment extends Fragment {
    private String url;
    WebView webView;
    ProgressBar progressBar;
    private WebViewClient webClient;

    /**
     * The address is stored in the argument bundle, which the framework keeps when it recreates
     * the fragment; onCreate reads it back.
     */
    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("arg_url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("arg_url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        webView = (WebView) view.findViewById(R.id.webView);
        // The client is attached before loadUrl, so the first load already goes through it.
        webClient = new WebViewClientImpl(this);
        webView.setWebViewClient(webClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        // The key listener reads webView on the fragment, so it is attached only after that field
        // is set.
        webView.setOnKeyListener(new WebViewBackKeyListener(this));
        return view;
    }
}
