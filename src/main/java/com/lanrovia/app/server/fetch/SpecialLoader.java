/*
 * Serves the list of specials, reading a page from the special cache and falling back to the
 * server when that page is empty. Both modes request the configured specialListUrl. Test mode
 * sends no parameters and serves only offset 0, while production sends the token, user id and
 * paging values. A non-empty first page replaces the cached specials, and later pages are added to
 * them.
 */
package com.lanrovia.app.server.fetch;

import android.content.Context;

import com.google.gson.Gson;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.SpecialCache;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.server.response.SpecialListResponse;
import com.lanrovia.app.server.response.SpecialResponse;
import com.lanrovia.app.util.ServerConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialLoader {
    public static String TAG = SpecialLoader.class.getName();

	Context context;
	DatabaseSession dbSession;

	public SpecialLoader(Context context) {
		this.context = context;
		this.dbSession = new DatabaseSession(context);
	}

	public List<SpecialResponse> getSpecials(int offset, int count) {
		List<SpecialResponse> specials = getLocalSpecials(offset, count);
		if (specials == null || specials.isEmpty())
			specials = syncSpecials(offset, count);
		return specials;
	}

	/**
	 * Reads only from the cache and does not contact the server.
	 */
	public List<SpecialResponse> getLocalSpecials(int offset, int count) {
		SpecialCache specialCache = new SpecialCache(dbSession.getReadable());
		List<SpecialResponse> specials = specialCache.getSpecials(offset, count);
		dbSession.closeAll();
		return specials;
	}

	public List<SpecialResponse> syncSpecials(int from, int count) {
		List<SpecialResponse> specials = null;
		if (!ServerConfig.getInstance().productionMode&&!ServerConfig.getInstance().testMode)
			return specials;

		Map<String, String> parameters = new HashMap<String, String>();
		String url = null;
		if(ServerConfig.getInstance().testMode){
			// The test server has only one page, so later offsets return null without a request.
			if(from>0)
				return specials;
			
		}else{
			if (SessionManager.getInstance() == null)
				return specials;

			parameters.put("token", SessionManager.getInstance().getSession().getToken());
			parameters.put("user_id", String.valueOf(SessionManager.getInstance().getSession().getUser().getUserId()));

			parameters.put("from", String.valueOf(from));
			parameters.put("count", String.valueOf(count));
		}
		
		// The URL is the same in both modes; only the parameters differ.
		url = ServerConfig.getInstance().specialListUrl;
		String response = HttpClient.get(url, parameters);

		Gson gson = new Gson();
		try {
			SpecialListResponse specialsResponse = gson.fromJson(response, SpecialListResponse.class);
			if (specialsResponse.isSuccess()) {
				SpecialCache specialCache = new SpecialCache(dbSession.getWritable());
				specials = specialsResponse.getSpecials();
				// Clearing only for a non-empty first page means an empty response never wipes the
				// cache.
				if (from == 0 && specialsResponse.getSpecials().size() > 0) {
					specialCache.clearSpecials();
				}

				for (SpecialResponse special : specialsResponse.getSpecials()) {
					// Specials are saved one at a time, in the order the server sent them.
					specialCache.saveSpecial(special);
				}
				dbSession.closeAll();
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		}

		Logger.info(TAG, "Get Special list offset:" + from + " count:" + count);
		// null on every failure path and on an unsuccessful response.
		return specials;
	}

}
