/*
 * Asks the user to confirm exchanging credit for a gift. It shows the gift's cost next to the
 * user's current credit from the session. The confirm button runs the exchange task, and the
 * success button opens the credit log.
 */
package com.lanrovia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrovia.app.R;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.server.response.GiftResponse;

public class GiftExchangeConfirmActivity extends Activity {
	public static final String logTag = GiftExchangeConfirmActivity.class.getName() ;
	
	GiftResponse gift;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_exchange_confirm);
		
		// Read under "extra_gift", the key GiftActivity sets.
		gift = getIntent().getParcelableExtra("extra_gift");
		
		((TextView)findViewById(R.id.txtGiftNameTop)).setText(gift.getName());
		((TextView)findViewById(R.id.txtGiftName)).setText(gift.getName());
		((TextView)findViewById(R.id.txtCurrentCredit)).setText(SessionManager.getInstance().getSession().getUser().getCredit().toString());
		((TextView)findViewById(R.id.txtGiftCredit)).setText(gift.getCredit().toString());
	}
	
	public void onBackClick(View v) {
		this.finish();
	}
	
	public void onSuccessClick(View v) {
		Intent intent = new Intent(this, MyCreditLogActivity.class);
		// Opens the credit log with page_id 1 and closes this screen, so back does not return to
		// the confirmation.
		intent.putExtra("page_id", 1);
		startActivity(intent);
		
		finish();
	}
	
	public void onConfirmClick(View v) {
		// The task receives this activity, which gives it access to the gift field and the views.
		GiftExchangeTask task = new GiftExchangeTask(this);
		task.execute();
	}
}
