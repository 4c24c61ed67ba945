/*
 * Lists the gifts of one category, passed as an id and a name in the intent, and loads them in
 * pages of 8 through GiftLoadTask. The scroll and item-click listeners, each built with this
 * activity, share the list, adapter, loading and endReached fields. A missing category closes the
 * screen at once.
 */
package com.lanrovia.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrovia.app.R;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.server.response.GiftResponse;
import com.lanrovia.app.ui.adapter.GiftAdapter;

import java.util.ArrayList;
import java.util.List;

public class GiftListActivity extends Activity {
	public static final String logTag = GiftListActivity.class.getName();
	
	ListView listView;
	List<GiftResponse> gifts;
	GiftAdapter adapter;
	ProgressBar progressBar;
	View footerView;
	int categoryId;
	TextView errorText;
	
	/**
	 * The first page starts at offset 0 and each request asks for pageSize, 8, items.
	 */
	private final int startOffset = 0;
	private final int offsetStep = 1;
    private final int pageSize = 8;
    /**
     * Starts true, matching the first page request issued at the end of onCreate.
     */
    boolean loading = true;
    boolean endReached = false;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_list);
		categoryId = getIntent().getIntExtra("extra_gift_category", -1);

		// -1 is the default for a missing category extra; the screen logs it and closes without
		// building any views.
		if (categoryId == -1) {
			Logger.debug(logTag, "No category extras");
			finish();
		} else {
			((TextView)findViewById(R.id.txtTitle)).setText(getIntent().getStringExtra("extra_gift_category_name"));
			
			listView = (ListView)findViewById(R.id.listViewGift);
			footerView = LayoutInflater.from(this).inflate(R.layout.footer_loading, listView, false);
			// Added before setAdapter and removed after it, so the loading footer can be added
			// again later on older Android versions.
			listView.addFooterView(footerView);
			gifts = new ArrayList<GiftResponse>();
			adapter = new GiftAdapter(gifts);
			
			listView.setAdapter(adapter);
			listView.removeFooterView(footerView);
			
			listView.setOnScrollListener(new GiftListScrollListener(this));
			listView.setOnItemClickListener(new GiftListItemClickListener(this));
			
			progressBar = (ProgressBar) findViewById(R.id.progressBar);
			errorText = (TextView) findViewById(R.id.txtError);
			// The task is built with 0 and then run with startOffset and pageSize.
			new GiftLoadTask(this, 0).execute(startOffset, pageSize);
		}
	}

	public void onBackClick(View v){
		this.finish();
	}
}
