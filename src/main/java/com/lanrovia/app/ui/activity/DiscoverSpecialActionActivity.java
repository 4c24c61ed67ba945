/*
 * Opens the page named by the "extra_url" extra in a WebView with JavaScript on and a
 * SpecialActionWebClient attached. It shows "extra_title" as the header, or the special string
 * when the title is null or empty. With no extras, both the page and the title are left untouched.
 */
package com.lanrovia.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanrovia.app.R;

public class DiscoverSpecialActionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_discover_special_action);

		WebView specialText = (WebView) findViewById(R.id.webViewSpecial);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			specialText.loadUrl(extras.getString("extra_url"));
			specialText.getSettings().setJavaScriptEnabled(true);
			specialText.setWebViewClient(new SpecialActionWebClient(this));
			String title = extras.getString("extra_title");
			TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
			if (title == null || title.equals("")) {
				txtTitle.setText(getString(R.string.special));
			} else {
				txtTitle.setText(title);
			}
			// The title view is made visible only in the branch where extras exist.
			txtTitle.setVisibility(View.VISIBLE);
		}

		super.onCreate(savedInstanceState);
	}

	public void onBackClick(View v) {
		finish();
	}
}
