/*
 * Shows one gift passed in the intent as a parcelable: name, credit cost, stock, validity dates,
 * an HTML description and an image. An optional status extra replaces the purchase button's text
 * and disables it. The exchange and share buttons forward the same gift object to their own
 * screens.
 */
package com.lanrovia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrovia.app.R;
import com.lanrovia.app.server.response.GiftResponse;
import com.lanrovia.app.task.HtmlTextLoader;

public class GiftActivity extends Activity {
	public static final String logTag = GiftActivity.class.getName() ;
	
	GiftResponse gift;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift);
	
		// Must be present; every field shown below is read from it without a null check.
		gift = getIntent().getParcelableExtra("extra_gift");
		
		((TextView)findViewById(R.id.txtTitle)).setText(gift.getName());
		((TextView)findViewById(R.id.txtGiftName)).setText(gift.getName());
		((TextView)findViewById(R.id.txtCredit)).setText(gift.getCredit().toString());
		((TextView)findViewById(R.id.txtStock)).setText(gift.getQuantity().toString());
		((TextView)findViewById(R.id.txtExpirationDate)).setText(getString(R.string.expiration_date, gift.getExpireFromDate(), gift.getExpireToDate()));
		
		// Loads the HTML description in the background, using the given progress bar while it
		// works.
		HtmlTextLoader htmlLoader = new HtmlTextLoader((TextView) findViewById(R.id.txtGiftDesc), (ProgressBar) findViewById(R.id.progressBar));
		htmlLoader.execute(gift.getDescription());
		
		// The image name is appended to a fixed files URL, unlike the trend screen, which takes
		// the prefix from ServerConfig.
		com.squareup.picasso.Picasso.with(this).load("http://203.0.113.10/files/" + gift.getImage()).placeholder(R.drawable.placeholder_lanrovia_white_small).into((ImageView)findViewById(R.id.imageViewGift));
		
		Bundle extras = getIntent().getExtras();
		// When a status string is passed, it is shown on the purchase button and the button is
		// disabled.
		if (extras.containsKey("extra_gift_status")) {
			((Button)findViewById(R.id.buttonPurchase)).setText(getIntent().getStringExtra("extra_gift_status"));
			findViewById(R.id.buttonPurchase).setEnabled(false);
		}
	}
	
	public void onBackClick(View v) {
		this.finish();
	}

	public void onExchangeClick(View v) {
		Intent intent = new Intent(this, GiftExchangeConfirmActivity.class);
		// Passed under "extra_gift", the key the confirm screen reads.
		intent.putExtra("extra_gift", gift);
		startActivity(intent);
	}



    public void onShareClick(View v) {
        Intent intent = new Intent(this,ShareGiftActivity.class);
        // The share screen receives the gift under the key "gift", not "extra_gift".
        intent.putExtra("gift",gift);
        startActivity(intent);
    }


}
