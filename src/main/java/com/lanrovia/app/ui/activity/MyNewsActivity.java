/*
 * Shows the user's stored messages in a paged list, with an optional update notice at the top, and
 * keeps a no-data hint in step with the list. loadNews reads one page per call from the local
 * database for the session's user and records in noMoreData whether that page came back empty. A
 * local broadcast receiver is registered only between onResume and onStop.
 */
package com.lanrovia.app.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import com.lanrovia.app.R;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.AppDao;
import com.lanrovia.app.cache.MessageDao;
import com.lanrovia.app.download.AppDownloader;
import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.ui.adapter.NewsAdapter;
import com.lanrovia.app.ui.adapter.item.UpdateChecker;
import com.lanrovia.app.ui.adapter.item.UpdateInfo;
import com.lanrovia.app.util.AppUtils;
import com.lanrovia.app.util.PackageInstallMonitor;

import java.util.ArrayList;
import java.util.List;

public class MyNewsActivity extends Activity {
	ListView listView;
	NewsAdapter newsAdapter;
	List<Object> items;
	PackageInstallMonitor installMonitor;
	String currentVersionName;
	AppResponse appResponse;
	AppDownloader downloader;
	/**
	 * Set by loadNews: becomes true when a page returns no messages.
	 */
	boolean noMoreData = false;

	private BroadcastReceiver syncReceiver = new MyNewsReceiver(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_news);

		items = new ArrayList<Object>();
		newsAdapter = new NewsAdapter(items);

		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(newsAdapter);
		listView.setOnItemClickListener(new MyNewsItemClickListener(this));

		loadNews(0, 10);
		updateEmptyView();
		listView.setOnScrollListener(new MyNewsScrollListener(this));
	}

	/**
	 * 获取最新版本信息
	 */
	final AppResponse fetchNewVersion() {
		DatabaseSession dbSession = new DatabaseSession(this);
		AppDao appDao = new AppDao(dbSession.getReadable());
		// Looks up the app record stored under the fixed id -1000 and returns it only when
		// compareVersions gives a negative result for currentVersionName against its version name;
		// a missing record or any other result gives null.
		AppResponse app = appDao.getById(-1000);
		dbSession.closeAll();

		if (app == null) {
			return null;
		} else {
			if (AppUtils.compareVersions(currentVersionName, app.getVersionName()) < 0) {
				return app;
			} else {
				return null;
			}
		}

	}

	@Override
	public void onResume() {
		// Registered here and removed in onStop, so sync broadcasts reach this screen only between
		// those two callbacks.
		LocalBroadcastManager.getInstance(this).registerReceiver(
				syncReceiver,
				new IntentFilter("com.lanrovia.app.broadcast.sync.information"));

		super.onResume();
	}

	@Override
	public void onStop() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(syncReceiver);

		super.onStop();
	}

	public void onBackClick(View v) {
		finish();
	}

	/**
	 * 加载更多信息
	 */
	final void loadNews(int offset, int limit) {
		// Without a session there is no user id, so nothing loads and the list keeps its current
		// contents.
		if (SessionManager.getInstance() == null) {
			return;
		}

		// Offset 0 starts over. A later offset is the number of messages already shown, and the
		// next page is appended after them; the update notice at the top is not a message.
		if (offset == 0) {
			items.clear();
		}
		DatabaseSession dbSession = new DatabaseSession(this);
		MessageDao dao = new MessageDao(dbSession.getReadable());
		List<Object> dbItems = dao.getMessages(
				SessionManager.getInstance().getSession().getUser().getUserId(),
				offset, limit);
		// ArrayList.addAll returns false only for an empty page: offset 10 returning 3 messages
		// leaves noMoreData false, and a later call returning none sets it true.
		noMoreData = !items.addAll(dbItems);
		dbSession.closeAll();

		if (offset == 0) {
			UpdateInfo update = UpdateChecker.checkForUpdate(this);
			if (update != null) {
				// The notice is inserted at index 0 only on a fresh load, ahead of the messages
				// just added.
				items.add(0, update);
			}
		}

		newsAdapter.notifyDataSetChanged();
	}

	/**
	 * 根据列表中数据的数量对"无记录"提示的显示状态进行更新
	 */
	final void updateEmptyView() {
		if (items.size() > 0) {
			findViewById(R.id.textViewNoData).setVisibility(View.GONE);
		} else {
			findViewById(R.id.textViewNoData).setVisibility(View.VISIBLE);
		}
	}
}
