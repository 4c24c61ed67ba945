/*
 * Shows a FAQ list with a progress bar, hands loading to an asynchronous task and sends item
 * clicks to a listener, both given this activity.
 */
package com.lanrovia.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lanrovia.app.R;
import com.lanrovia.app.server.response.FaqResponse;
import com.lanrovia.app.ui.adapter.FaqAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyFaqMainActivity extends Activity {
	public static final String className = MyFaqMainActivity.class.getName();
	/**
	 * Package-private so the task and listener classes in this package, which receive this
	 * activity, can reach the list, progress bar, adapter and data list.
	 */
	ListView listView;
	ProgressBar progressBar;
	FaqAdapter faqAdapter;
	List<FaqResponse> faqList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_faq_main);

		listView = (ListView) findViewById(R.id.listFaq);
		listView.setOnItemClickListener(new MyFaqItemClickListener(this));
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		faqList = new ArrayList<FaqResponse>();
		new MyFaqLoadTask(this).execute();
	}

	public void onBackClick(View view) {
		finish();
	}
}
