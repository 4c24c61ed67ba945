/*
 * Shows one news or notice item whose title, content, date, type and image all come from the
 * intent extras. The type picks a colored label, an id extra cancels the matching system
 * notification, and a non-empty image can open either a registration phone action or an app,
 * depending on the extras.
 */
package com.lanrovia.app.ui.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.lanrovia.app.R;

public class InfoDetailActivity extends Activity {
	
	int appId;

	protected void onCreate(Bundle savedInstanceState) {
		int newsType = 0;
		// The layout is set before super.onCreate, which runs only at the end of this method.
		setContentView(R.layout.activity_info_details);

		String title = getIntent().getExtras().getString("title");
		String imagePath = getIntent().getExtras().getString("image_url");
		String content = getIntent().getExtras().getString("content");
		String date = getIntent().getExtras().getString("date");
		
		newsType = getIntent().getExtras().getInt("news_type", 0);

		// 0 shows an information label, 1 an application label and 2 a system label; any other
		// value leaves the label as the layout defines it.
		switch (newsType) {
			case 0 : 
				findViewById(R.id.textViewType).setBackgroundResource(R.drawable.shape_news_round_rect_information);
				((TextView)findViewById(R.id.textViewType)).setText(R.string.information);
				break;
			case 1: 
				findViewById(R.id.textViewType).setBackgroundResource(R.drawable.shape_news_round_rect_app);
				((TextView)findViewById(R.id.textViewType)).setText(R.string.application);
				break;
			case 2: 
				findViewById(R.id.textViewType).setBackgroundResource(R.drawable.shape_news_round_rect_system);
				((TextView)findViewById(R.id.textViewType)).setText(R.string.system);
				break;
		}

        // Clear the notification
        if (getIntent().getExtras().containsKey("id")) {
            NotificationManager notificationManager =
                    (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            // Cancels the notification that opened this screen, so it is removed once read.
            notificationManager.cancel(getIntent().getExtras().getInt("id")); // ID of notification
        }

		((TextView)findViewById(R.id.textViewTitle)).setText(title);
		((TextView)findViewById(R.id.textViewContent)).setText(content);
		((TextView)findViewById(R.id.textViewDate)).setText(date);

		// imagePath must not be null, because equals is called on it; an empty string hides the
		// image view.
		if (!imagePath.equals("")) {
			com.squareup.picasso.Picasso.with(this).load(imagePath).into((ImageView)findViewById(R.id.imageNews));

            if (getIntent().getExtras().containsKey("action")) {
                // When action is present but is not "register", no tap listener is set and app_id
                // is not consulted.
                if (getIntent().getStringExtra("action").equals("register")) {
                    findViewById(R.id.imageNews).setOnClickListener(new InfoDetailPhoneClickListener(this));
                }
            } else if (getIntent().getExtras().containsKey("app_id")) {
                // Kept in a field so the click listener can read it from this activity.
                appId = getIntent().getIntExtra("app_id", 0);
                findViewById(R.id.imageNews).setOnClickListener(new InfoDetailAppClickListener(this));
            }
		} else {
			findViewById(R.id.imageNews).setVisibility(View.GONE);
		}
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onStart() {
		// Reports the screen start to Google Analytics through EasyTracker.
		EasyTracker.getInstance(this).activityStart(this);
		super.onStart();
	}
	
	public void onBackClick(View v) {
		this.finish();
	}
}
