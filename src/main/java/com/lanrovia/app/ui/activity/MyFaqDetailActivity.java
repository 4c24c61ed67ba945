/*
 * Displays one FAQ entry, read from the local database by the id passed in the intent, in a title
 * view and a content view.
 */
package com.lanrovia.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrovia.app.R;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.FaqDao;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.server.response.FaqResponse;

public class MyFaqDetailActivity extends Activity {
	public static final String className = MyFaqDetailActivity.class.getName();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_faq_detail);

		// Defaults to 0 when the extra is absent.
		int faqId = getIntent().getIntExtra("faq_id", 0);
		// Any exception while reading or filling the views is logged, and the views keep whatever
		// the layout set.
		try {
			DatabaseSession dbSession = new DatabaseSession(this);
			FaqDao dao = new FaqDao(dbSession.getWritable());
			FaqResponse response = dao.getById(faqId);
			dbSession.closeAll();

			((TextView) findViewById(R.id.txtTitle)).setText(response.getTitle());
			((TextView) findViewById(R.id.txtContent)).setText(response.getContent());

		} catch (Exception e) {
			Logger.error(className, e);
		}
	}

	public void onBackClick(View view) {
		finish();
	}
}
