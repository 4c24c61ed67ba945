/*
 * Full-screen pager over one app's screenshots, whose cached file paths become image URLs for a
 * string pager adapter. The pager opens on the screenshot whose id was passed in. Touches on the
 * pager go to a listener given this activity, and a gesture detector is kept in a field.
 */
package com.lanrovia.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;

import com.lanrovia.app.R;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.ScreenshotCache;
import com.lanrovia.app.server.response.ScreenshotResponse;
import com.lanrovia.app.ui.adapter.StringPagerAdapter;
import com.lanrovia.app.util.ServerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * display app screenshot images
 */
public class ScreenshotActivity extends FragmentActivity {
	StringPagerAdapter pagerAdapter;
	GestureDetector gestureDetector;

	int appId;
	int currentPosition;
	int startIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screenshot);

		appId = getIntent().getIntExtra("app_id", 0);
		currentPosition = getIntent().getIntExtra("current_position", 0);

		DatabaseSession dbSession = new DatabaseSession(this);
		ScreenshotCache cache = new ScreenshotCache(dbSession.getReadable());
		List<ScreenshotResponse> screenshots = cache.getScreenshots(appId);
		dbSession.closeAll();
		// When the cache returns null nothing is set up and the pager gets no adapter.
		if (screenshots != null) {
			List<String> imageUris = new ArrayList<String>(screenshots.size());
			for (ScreenshotResponse item : screenshots) {
				imageUris.add(ServerConfig.getInstance().filesUrl + item.getFilePath());
				// current_position is matched against screenshot ids, not indexes: ids 7, 9, 12
				// with current_position 9 give startIndex 1, and with no match it stays 0.
				if (item.getScreenshotId() == currentPosition) {
					startIndex = screenshots.indexOf(item);
				}
			}
			// The pager is then opened at startIndex without a scroll animation.
			pagerAdapter = new StringPagerAdapter(getSupportFragmentManager(),
					imageUris);
			((ViewPager) findViewById(R.id.viewPager)).setAdapter(pagerAdapter);
			((ViewPager) findViewById(R.id.viewPager)).setCurrentItem(startIndex, false);

			gestureDetector = new GestureDetector(this, new ScreenshotGestureListener(this));
			findViewById(R.id.viewPager).setOnTouchListener(new ScreenshotTouchListener(this));
		}
	}
}
