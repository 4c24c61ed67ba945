/*
 * Serves the apps that belong to one special id, reading a page from the special-app cache first
 * and falling back to the server when it is empty. A sync marks each app with its installed state,
 * then stores the page with its special id and offset. A non-empty first page replaces that
 * special's stored apps, and later pages are added to them.
 */
package com.lanrovia.app.server.fetch;

import android.content.Context;

import com.google.gson.Gson;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.SpecialAppCache;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.server.response.SpecialAppListResponse;
import com.lanrovia.app.util.InstalledAppScanner;
import com.lanrovia.app.util.ServerConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialAppLoader {
    public static final String TAG = SpecialAppLoader.class.getName();
	
	Context context;
	DatabaseSession dbSession;

	public SpecialAppLoader(Context context) {
		this.context = context;
		this.dbSession = new DatabaseSession(this.context);
	}

	public List<AppResponse> getSpecialApps(int offset,	int count, int specialId) {

		List<AppResponse> apps = getLocalSpecialApps(offset, count, specialId);
		if (apps == null || apps.isEmpty())
			apps = syncSpecialApps(offset, count,specialId);
		return apps;
	}

	/**
	 * Reads only from the cache and does not contact the server.
	 */
	public List<AppResponse> getLocalSpecialApps(int offset, int count,int specialId) {
		SpecialAppCache cache = new SpecialAppCache(dbSession.getReadable());
		List<AppResponse> apps = cache.getSpecialApps(offset, count,specialId);
		dbSession.closeAll();
		return apps;
	}

	public List<AppResponse> syncSpecialApps(int from, int count, int specialId) {
		List<AppResponse> apps = null;
		
		if (!ServerConfig.getInstance().productionMode&&!ServerConfig.getInstance().testMode)
			return apps;
		
		Map<String, String> parameters = new HashMap<String, String>();
		String url = null;
		
		// Test mode serves only the first page, from specialAppListUrl with the special id filled
		// in. Production sends the token, user id, paging values and special_id as parameters.
		if(ServerConfig.getInstance().testMode){
			if(from>0)
				return apps;
			url=String.format(ServerConfig.getInstance().specialAppListUrl, specialId);
		}else{
			if (SessionManager.getInstance() == null)
				return apps;
			
			parameters.put("token", SessionManager.getInstance().getSession().getToken());
			parameters.put("user_id", String.valueOf(SessionManager.getInstance().getSession().getUser().getUserId()));
			
			parameters.put("from", String.valueOf(from));
			parameters.put("count", String.valueOf(count));
			
			parameters.put("special_id", String.valueOf(specialId));
			url = "http://203.0.113.10/mb/store/source/app/special_app_list.php";
		}
		
		
		String response = HttpClient.get(url, parameters);

		Gson gson = new Gson();
		try {
			SpecialAppListResponse appsResponse = gson.fromJson(response, SpecialAppListResponse.class);
			if (appsResponse.isSuccess()) {
				apps=appsResponse.getApps();
				// Installed state is refreshed before saving, so the cache stores it along with
				// the list.
				for(AppResponse app:apps){
					InstalledAppScanner appScanner=new InstalledAppScanner(context);
					appScanner.refresh(app);
				}
				SpecialAppCache specialAppCache = new SpecialAppCache(dbSession.getWritable());
				// Clearing only for a non-empty first page keeps earlier pages when the server
				// returns nothing at offset 0.
				if (from == 0 && appsResponse.getApps().size() > 0) {
					specialAppCache.deleteSpecialApps(specialId);
				}
				// Passing from lets the cache know where this page starts among the special's
				// apps.
				specialAppCache.saveSpecialApps(apps, specialId, from);
				dbSession.closeAll();
			}
		} catch (Exception e) {
			// A failure after apps was assigned still returns the server list, uncached.
			Logger.error(TAG, e);
		}
		Logger.info(TAG, "Get Special App list offset:" + from + " count:" + count);
        return apps;
	}

}
