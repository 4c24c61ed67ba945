/*
 * Serves ranked app lists per type, reading a page from the rank cache and asking the server when
 * that page is empty. A server sync marks each app with its installed state and stores the page
 * under its type. A first page with results replaces the stored ranks for that type, and later
 * pages are added to them. Type "Y" uses the weekly endpoint; all other types use the configured
 * rankAppListUrl.
 */
package com.lanrovia.app.server.fetch;

import android.content.Context;

import com.google.gson.Gson;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.RankCache;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.server.response.RankAppListResponse;
import com.lanrovia.app.server.response.RankAppResponse;
import com.lanrovia.app.util.InstalledAppScanner;
import com.lanrovia.app.util.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankAppLoader {
    public static final String TAG = RankAppLoader.class.getName();

	Context context;
	DatabaseSession dbSession;

	public RankAppLoader(Context context) {
		this.context = context;
		dbSession = new DatabaseSession(this.context);
	}

	public List<AppResponse> getRankApps(int from, int count, String type) {
		// getLocalRankApps already falls back to the server on an empty page, so this check starts
		// a second sync only when the first also came back null or empty.
		List<AppResponse> apps = getLocalRankApps(from, count, type);
		if (apps == null || apps.isEmpty())
			apps = syncRankApps(from, count, type);
		return apps;
	}

	/**
	 * The name suggests a cache-only read, but an empty or null cache page also triggers
	 * syncRankApps.
	 */
	public List<AppResponse> getLocalRankApps(int from, int count, String type) {
		RankCache cache = new RankCache(dbSession.getReadable());
		List<AppResponse> apps = cache.getRankApps(from, count, type);
		dbSession.closeAll();
		if(apps==null||apps.size()<1)
			apps=syncRankApps(from,count,type);
		return apps;
	}

	public List<AppResponse> syncRankApps(int from, int count, String type) {
		if (!ServerConfig.getInstance().productionMode&&!ServerConfig.getInstance().testMode)
			return null;

		// apps starts empty, so a failed request or unsuccessful response returns an empty list;
		// only the early guards return null.
		List<AppResponse> apps = new ArrayList<AppResponse>();

		Map<String, String> parameters = new HashMap<String, String>();
		// the test server only has a single page of "H" ranks
		if(ServerConfig.getInstance().testMode&&type.equalsIgnoreCase("H")){
			if(from>0)
				return null;
		}else{
			if (SessionManager.getInstance() == null)
				return null;
			parameters.put("token", SessionManager.getInstance().getSession().getToken());
			parameters.put("user_id", String.valueOf(SessionManager.getInstance().getSession().getUser().getUserId()));
			
			parameters.put("from", String.valueOf(from));
			parameters.put("count", String.valueOf(count));
		}
		
		String response=null;
		
		if(type.equals("Y")){
			response = HttpClient.get("http://203.0.113.10/mb/store/source/app/week_rank_app_list.php", parameters);
		}else{
			response = HttpClient.get(ServerConfig.getInstance().rankAppListUrl, parameters);
		}
		
		Gson gson = new Gson();
		try {
			RankAppListResponse appsResponse = gson.fromJson(response, RankAppListResponse.class);
			if (appsResponse.isSuccess()) {
				RankCache cache = new RankCache(dbSession.getWritable());
				for (RankAppResponse r : appsResponse.getRank()) {
					
					// Each app is refreshed before it is added and saved, so both the returned
					// list and the cache carry its installed state.
					new InstalledAppScanner(context).refresh(r.getApp());
					apps.add(r.getApp());
				}
				// Old ranks are deleted only for a first page with results. With from=20 the page
				// is added to the existing ranks, and an empty first page keeps the old cache.
				if (from == 0 && appsResponse.getRank().size() > 0) {
					cache.deleteRanks(type);
				}
				cache.saveRanks(appsResponse.getRank(), type);
				dbSession.closeAll();
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		Logger.info(TAG, "Get " + type + " rank app list offset:" + from + " count:" + count);
        return apps;
	}

}
