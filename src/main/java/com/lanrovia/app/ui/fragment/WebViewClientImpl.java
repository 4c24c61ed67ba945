/*
 * Web client for WebViewFragment's portal page. It keeps navigation inside the view and shows the
 * fragment's progress bar from page start until page finish.
 */
package com.lanrovia.app.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the portal's links inside the fragment's WebView and shows the progress bar while a page
 * loads.
 */
class WebViewClientImpl extends WebViewClient {
    final WebViewFragment fragment;

    WebViewClientImpl(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets this WebView load the URL itself rather than handing it to another
        // app.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Shown again for each new page, because onPageFinished hides it.
        fragment.progressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.progressBar.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }
}
