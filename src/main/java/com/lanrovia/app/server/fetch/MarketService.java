/*
 * Keeps the market app list and the recommended-app list in the local database and refreshes both
 * from the server. getMarketApps reads a category page locally and falls back to syncMarketApps
 * when that page is empty. The two sync methods run only in production or test mode, and they set
 * each received app's install state on this device before storing. removeInvalidApps rechecks
 * every stored app against this device's install state. All methods share the one DatabaseSession
 * from the constructor, closing it after each use.
 */
package com.lanrovia.app.server.fetch;

import android.content.Context;

import com.google.gson.Gson;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.AppDao;
import com.lanrovia.app.cache.MarketAppDao;
import com.lanrovia.app.cache.MarketRecommendDao;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.server.response.GetMarketRecommendResponse;
import com.lanrovia.app.server.response.MarketAppResponse;
import com.lanrovia.app.server.response.MarketRecommendResponse;
import com.lanrovia.app.util.InstalledAppScanner;
import com.lanrovia.app.util.ServerConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketService {
	public static final String TAG = MarketService.class.getName();
	Context context;
	DatabaseSession dbSession;

	public MarketService(Context context){
		this.context = context;
		dbSession = new DatabaseSession(this.context);
	}

	public List<AppResponse> getMarketApps(int offset, int appCount, int categoryId) {
		List<AppResponse> appResponseList = getLocalMarketApps(offset, appCount, categoryId);
		// size < 1 covers both a null result and an empty page.
		if (appResponseList == null || appResponseList.size() < 1) {
			appResponseList = syncMarketApps(offset, appCount, categoryId);
		}
		return appResponseList;
	}

	public List<AppResponse> getLocalMarketApps(int offset, int appCount, int categoryId) {
		List<AppResponse> appResponseList;

		MarketAppDao marketAppDao = new MarketAppDao(dbSession.getReadable());
		appResponseList = marketAppDao.getByCategory(offset, appCount, categoryId);
		dbSession.closeAll();

		if (appResponseList != null) {
			Logger.info(TAG, "get MarketApp list from local DB offset:"+offset+" count:"+appResponseList.size());
		}

		return appResponseList;
	}

	public List<AppResponse> syncMarketApps(int offset, int appCount, int categoryId) {
		List<AppResponse> appResponseList = null;
		if (ServerConfig.getInstance().productionMode || ServerConfig.getInstance().testMode) {
			String response = null;
			Map<String, String> params = new HashMap<>();
			if (ServerConfig.getInstance().testMode) {
				// In test mode the list URL is a format string that takes the category id and a
				// page index of offset/12. Offset 24 asks for page 2, while offset 30 is not a
				// multiple of 12 and returns null without a request. appCount is not sent.
				if ((offset % 12) != 0) {
					return null;
				}
				// Test mode wins here even when productionMode is also set, and no token is sent.
				response = HttpClient.request(String.format(ServerConfig.getInstance().marketAppListUrl, categoryId, offset/12), params);
			} else {
				if (SessionManager.getInstance() != null) {
					params.put("token", SessionManager.getInstance().getSession().getToken());
					params.put("cat_id", String.valueOf(categoryId));
					params.put("offset", String.valueOf(offset));
					params.put("count", String.valueOf(appCount));
					// Outside test mode the same URL field is used unformatted, and paging goes in
					// the parameters; without a session nothing is requested.
					response = HttpClient.request(ServerConfig.getInstance().marketAppListUrl, params);
				} else {
					return null;
				}
			}

			if (response != null) {
				Gson gson = new Gson();
                try {
                    MarketAppResponse retValue = gson.fromJson(response, MarketAppResponse.class);
                    if (retValue.isSuccess()) {
						InstalledAppScanner scanner = new InstalledAppScanner(context);
						for (AppResponse app : retValue.getApps()) {
							scanner.updateInstallState(app);
						}

                        appResponseList = Arrays.asList(retValue.getApps());
						MarketAppDao marketAppDao = new MarketAppDao(dbSession.getWritable());

						//if successfully retrieve new data, clear the existed data and save the new one.
						if ((offset == 0) && (retValue.getApps().length > 0)) {
							marketAppDao.deleteByCategory(categoryId);
						}

                        marketAppDao.saveAll(retValue.getApps());
                        dbSession.closeAll();
						Logger.info(TAG, "sync MarketApp list from server offset:"+offset+" count:"+appResponseList.size());
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e);
                }
			}
		}
		return appResponseList;
	}

	public void removeInvalidApps() {
		InstalledAppScanner scanner = new InstalledAppScanner(context);
		AppDao appDao = new AppDao(dbSession.getWritable());
		for(AppResponse appResponse : appDao.getAll()) {
			// Only apps for which updateInstallState returns true are written back; the rest stay
			// as stored.
			if(scanner.updateInstallState(appResponse)) {
				appDao.update(appResponse);
			}
		}

		dbSession.closeAll();
	}

	public List<MarketRecommendResponse> getMarketRecommendsLocal() {
		MarketRecommendDao marketRecommendDao = new MarketRecommendDao(dbSession.getReadable());
		List<MarketRecommendResponse> appResponseList = marketRecommendDao.getAll();
		dbSession.closeAll();

		if (appResponseList != null) {
			Logger.info(TAG, "get MarketRecommend list from Local DB count:"+appResponseList.size());
		}

		return appResponseList;
	}

	public List<MarketRecommendResponse> syncMarketRecommends() {
		List<MarketRecommendResponse> appResponseList = null;
		if (ServerConfig.getInstance().productionMode || ServerConfig.getInstance().testMode) {
			String response = null;
			Map<String, String> params = new HashMap<>();
			// Outside test mode the token is required, and a missing session returns null; in test
			// mode the request carries no parameters.
			if (!ServerConfig.getInstance().testMode) {
				if (SessionManager.getInstance() != null) {
					params.put("token", SessionManager.getInstance().getSession().getToken());
				} else {
					return null;
				}
			}

			response = HttpClient.request(ServerConfig.getInstance().marketRecommendListUrl, params);

			if (response != null) {
				Gson gson = new Gson();
				try {
					GetMarketRecommendResponse retValue = gson.fromJson(response, GetMarketRecommendResponse.class);
					// A successful reply with no recommendations leaves the stored rows untouched
					// and returns null.
					if (retValue.isSuccess() && (retValue.getRecommendApps().length > 0)) {
						InstalledAppScanner scanner = new InstalledAppScanner(context);
						for (MarketRecommendResponse recommendation : retValue.getRecommendApps()) {
							// Install state is set on the app inside each recommendation, not on
							// the recommendation itself.
							scanner.updateInstallState(recommendation.getApp());
						}

						appResponseList = Arrays.asList(retValue.getRecommendApps());
						MarketRecommendDao marketRecommendDao = new MarketRecommendDao(dbSession.getWritable());

						//if successfully retrieve new data, clear the existed data and save the new one.
						marketRecommendDao.clear();

						marketRecommendDao.saveAll(retValue.getRecommendApps());
						dbSession.closeAll();
						Logger.info(TAG, "sync MarketRecommend list from server count:"+appResponseList.size());
					}
				} catch (Exception e) {
					Logger.error(TAG, e);
				}
			}
		}
		return appResponseList;
	}
}
