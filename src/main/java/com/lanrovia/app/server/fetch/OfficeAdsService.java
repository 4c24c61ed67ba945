/*
 * Supplies the ads list local-first: getOfficeAds returns the stored ads and calls syncOfficeAds
 * only when there are none. syncOfficeAds makes a request only in test mode, to a JSON file on the
 * router. With productionMode alone it fetches nothing and returns null. On success it sets the
 * install state of each ad's app, clears the ads table and saves the new list.
 */
package com.lanrovia.app.server.fetch;

import android.content.Context;

import com.google.gson.Gson;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.OfficeAdsDao;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.server.response.OfficeAdsResponse;
import com.lanrovia.app.server.response.RouterAdsListResponse;
import com.lanrovia.app.util.InstalledAppScanner;
import com.lanrovia.app.util.ServerConfig;

import java.util.HashMap;
import java.util.List;

public class OfficeAdsService {
	public static final String TAG = OfficeAdsService.class.getName();
	Context context;
	DatabaseSession dbSession;

	public OfficeAdsService(Context context){
		this.context = context;
		dbSession = new DatabaseSession(this.context);
	}

	public List<OfficeAdsResponse> getOfficeAds() {
		List<OfficeAdsResponse> offAdsResponseList;

		OfficeAdsDao officeAdsDao = new OfficeAdsDao(dbSession.getReadable());
		offAdsResponseList = officeAdsDao.getAll();
		dbSession.closeAll();

		// The fallback runs when the stored list is either null or empty.
		if(offAdsResponseList == null || offAdsResponseList.size() < 1) {
			offAdsResponseList = syncOfficeAds();
		}

		return offAdsResponseList;
	}

	public List<OfficeAdsResponse> syncOfficeAds() {
		List<OfficeAdsResponse> offAdsResponseList = null;
		if (ServerConfig.getInstance().productionMode || ServerConfig.getInstance().testMode) {
			String response = null;
			HashMap<String, String> params = new HashMap<>();
			// the ads list is only served by the router in test mode
			if (ServerConfig.getInstance().testMode) {
				response = HttpClient.request("http://192.168.8.8:8080/mb/lanrovia/source/app/ads_list.json", params);
				Gson gson = new Gson();
	            try {
	                RouterAdsListResponse retValue = gson.fromJson(response, RouterAdsListResponse.class);
	                if (retValue.isSuccess()) {
	                    OfficeAdsDao officeAdsDao = new OfficeAdsDao(dbSession.getWritable());

						offAdsResponseList = retValue.getAds();

						for (OfficeAdsResponse offAdsResponse : offAdsResponseList) {
							InstalledAppScanner scanner = new InstalledAppScanner(context);
							scanner.updateInstallState(offAdsResponse.getApp());
						}

						// A successful reply with an empty list still clears the table, leaving no
						// stored ads.
						officeAdsDao.clear();

						officeAdsDao.saveAll(offAdsResponseList);
						dbSession.closeAll();
					}
	            } catch (Exception e) {
	                Logger.error(TAG, e);
	            }
			}
			// Logged whenever production or test mode is set, whatever the outcome of the request.
			Logger.debug(TAG, "Get Ads list ");
        }
		return offAdsResponseList;
	}
}
