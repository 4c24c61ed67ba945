/*
 * Shows one trend item read from the local cache by the id in the intent, or a toast and a debug
 * log when no item can be found.
 */
package com.lanrovia.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrovia.app.R;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.TrendDao;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.server.response.TrendResponse;
import com.lanrovia.app.ui.fragment.TrendFragment;
import com.lanrovia.app.util.ServerConfig;

public class DiscoverTrendDetailActivity extends Activity {
    /**
     * Uses TrendFragment's class name, so these log lines share that fragment's tag.
     */
    public static final String logTag = TrendFragment.class.getName();

    TrendResponse trend;
    int trendId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_trend_detail);

        // -1 marks a missing extra; in that case the database is not opened and trend stays null.
        trendId = getIntent().getIntExtra("trend_id", -1);
        if (trendId != -1) {
            DatabaseSession ds = new DatabaseSession(this);
            TrendDao dao = new TrendDao(ds.getReadable());
            trend = dao.getById(trendId);
            // Closed right after the single lookup, because the screen does not read the database
            // again.
            ds.closeAll();
        }

        if (trend != null) {
            ((TextView) findViewById(R.id.txtTrendTitle)).setText(trend.getTitle());
            ((TextView) findViewById(R.id.txtTag)).setText(getString(R.string.tag_colon) + trend.getTag());
            ((TextView) findViewById(R.id.txtPublishDateTime)).setText(trend.getPublishDate());
            ((TextView) findViewById(R.id.txtContent)).setText(trend.getContent());
            // The image path from the trend is appended to the files URL held by ServerConfig.
            com.squareup.picasso.Picasso.with(this)
                .load(ServerConfig.getInstance().filesUrl + trend.getImage())
                .noFade().placeholder(R.drawable.placeholder_lanrovia_white).into((ImageView)findViewById(R.id.imageView));
        } else {
            // Reached both for a missing id and for an id with no cached row.
            Toast.makeText(this, R.string.cannot_connect_to_server, Toast.LENGTH_SHORT).show();
            Logger.debug(logTag, "Trend not exists. ID:" + trendId);
        }
    }

    @Override
    public void onBackPressed() {
        // The finish after super.onBackPressed() has the same effect as the default back handling,
        // which already finishes the activity.
        super.onBackPressed();
        this.finish();
    }

    public void onBackClick(View v) {
        this.finish();
    }
}
