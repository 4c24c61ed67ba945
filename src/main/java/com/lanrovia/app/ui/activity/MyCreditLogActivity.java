/*
 * Shows a two-page tabbed log in a ViewPager, with two text views acting as tab headers. The
 * starting page comes from the launching intent. updateTabIndicator keeps currentPage and the
 * header backgrounds in step with the shown page, and the tab click and page change helpers are
 * each given this activity.
 */
package com.lanrovia.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanrovia.app.R;
import com.lanrovia.app.ui.adapter.TabPagerAdapter;

public class MyCreditLogActivity extends FragmentActivity {
	ViewPager viewPager;
	TabPagerAdapter pagerAdapter;

	private int currentPage = 0;
	private View.OnClickListener tabClickListener = new MyCreditLogTabClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_credit_log);
		// A missing "page_id" extra means page 0.
		currentPage = getIntent().getIntExtra("page_id", 0);

		findViewById(R.id.txtGift).setOnClickListener(tabClickListener);
		findViewById(R.id.txtTransaction).setOnClickListener(tabClickListener);

		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentPage);
		// Attached after setCurrentItem, so the initial page is marked by the explicit
		// updateTabIndicator call below rather than by a callback to this listener.
		viewPager.setOnPageChangeListener(new MyCreditLogPageListener(this));
		
		updateTabIndicator(currentPage);
	}

	public void onBackClick(View v) {
		finish();
	}

	/**
	 * Position 0 gives txtTransaction the selected left shape and txtGift the plain right shape;
	 * any other position does the reverse, so exactly one header is marked.
	 */
	void updateTabIndicator(int position) {
		currentPage = position;
		if (position == 0) {
			findViewById(R.id.txtTransaction).setBackgroundResource(R.drawable.shape_gift_log_indicator_left_selected);
			findViewById(R.id.txtGift).setBackgroundResource(R.drawable.shape_gift_log_indicator_right);
		} else {
			findViewById(R.id.txtTransaction).setBackgroundResource(R.drawable.shape_gift_log_indicator_left);
			findViewById(R.id.txtGift).setBackgroundResource(R.drawable.shape_gift_log_indicator_right_selected);
		}
	}
}
