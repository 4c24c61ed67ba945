/*
 * WebView client for the special-action screen that loads every link inside the same WebView.
 * Returning true tells WebView the app has handled the URL itself.
 */
package com.lanrovia.app.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SpecialActionWebClient extends WebViewClient {
   final DiscoverSpecialActionActivity activity;

   SpecialActionWebClient (DiscoverSpecialActionActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean shouldOverrideUrlLoading (WebView view, String url) {
      view.loadUrl (url);
      return true;
   }
}
