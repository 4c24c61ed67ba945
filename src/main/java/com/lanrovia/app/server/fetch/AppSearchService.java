/*
 * Serves app search results local-first. searchApps asks the local search table for the requested
 * page and calls the server only when that page is null or empty. The server path runs only
 * outside test mode and needs a session. It sends the token, search text, offset and count, and
 * marks each returned app with its install state on this device. When the page is non-empty it
 * clears the search table and saves that page.
 */
package com.lanrovia.app.server.fetch;

import android.content.Context;

import com.google.gson.Gson;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.AppSearchDao;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.server.response.MarketAppResponse;
import com.lanrovia.app.util.InstalledAppScanner;
import com.lanrovia.app.util.ServerConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppSearchService {
	public static final String TAG = AppSearchService.class.getName();
	Context context;
	DatabaseSession dbSession;

	public AppSearchService(Context context){
		this.context = context;
		dbSession = new DatabaseSession(this.context);
	}

	public List<AppResponse> searchApps(
	  String search,
	  int offset,
	  int count) {
		List<AppResponse> appResponses = searchLocalApps(search, offset, count);
		// Example: if the local page for offset 20, count 10 is empty, the server is asked for
		// offset 20, count 10, and its answer is returned as is, including null.
		if (appResponses == null || appResponses.isEmpty()) {
			appResponses = syncSearchApps(search, offset, count);
		}
		return appResponses;
	}

	public List<AppResponse> searchLocalApps(
	  String search,
	  int offset,
	  int count) {
		AppSearchDao appSearchDao = new AppSearchDao(dbSession.getReadable());
		List<AppResponse> appResponses = appSearchDao.search(search, offset, count);
		dbSession.closeAll();
		return appResponses;
	}

	public List<AppResponse> syncSearchApps(
	  String search,
	  int offset,
	  int count) {
		List<AppResponse> appResponses = null;
		// This is gated on testMode being false, not on productionMode being true, so it also runs
		// when neither mode is set.
		if (!ServerConfig.getInstance().testMode) {
			if (SessionManager.getInstance() != null) {
				String response;

				Map<String, String> params = new HashMap<>();
				params.put("token", SessionManager.getInstance().getSession().getToken());
				params.put("search", search);
				params.put("offset", String.valueOf(offset));
				params.put("count", String.valueOf(count));

				response = HttpClient.request(
				  "http://203.0.113.1/mb/portal/source/app/search_edit_list.php",
				  params);

				Gson gson = new Gson();
				try {
					// No null check comes before parsing. A null reply parses to null, and the
					// exception from isSuccess is caught below, so the method returns null.
					MarketAppResponse retValue = gson.fromJson(response, MarketAppResponse.class);
					if (retValue.isSuccess()) {
						for (AppResponse appResponse : retValue.getApps()) {
							// A new scanner is built for each app; updateInstallState sets each
							// app's install state before the apps are returned or cached.
							InstalledAppScanner scanner = new InstalledAppScanner(context);
							scanner.updateInstallState(appResponse);
						}
						// Arrays.asList wraps the array in a fixed-size list, so callers cannot
						// add or remove entries.
						appResponses = Arrays.asList(retValue.getApps());

						// An empty page keeps the previous search rows instead of clearing them.
						if (retValue.getApps().length > 0) {
							AppSearchDao appSearchDao = new AppSearchDao(dbSession.getWritable());
							appSearchDao.clear();
							appSearchDao.saveAll(retValue.getApps());
							dbSession.closeAll();
						}
					}
				} catch (Exception e) {
					Logger.error(TAG, e);
				}
			}
		}

		return appResponses;
	}
}
