/*
 * Reads and refreshes the app category list kept in the local database. getLocalAppCategories
 * returns whatever is stored. syncAppCategories runs only in production mode with a session: it
 * posts the session token to the category endpoint, parses the JSON reply with Gson and, on
 * success, stores the server's list in place of the old rows. Both methods share the one
 * DatabaseSession made in the constructor and close it after each use.
 */
package com.lanrovia.app.server.fetch;

import android.content.Context;

import com.google.gson.Gson;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.AppCategoryDao;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.server.response.AppCategoryListResponse;
import com.lanrovia.app.server.response.AppCategoryResponse;
import com.lanrovia.app.util.ServerConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppCategoryService {
	Context context;
	DatabaseSession dbSession;

	public AppCategoryService(Context context){
		this.context = context;
		dbSession = new DatabaseSession(this.context);
	}

	public List<AppCategoryResponse> getLocalAppCategories() {
		List<AppCategoryResponse> appCategoryResponseList;

		AppCategoryDao appCategoryDao = new AppCategoryDao(dbSession.getReadable());
		appCategoryResponseList = appCategoryDao.getAll();
		dbSession.closeAll();

		return appCategoryResponseList;
	}

	public List<AppCategoryResponse> syncAppCategories() {
		if (ServerConfig.getInstance().productionMode) {
			if (SessionManager.getInstance() != null) {
				Map<String, String> params = new HashMap<>();
				params.put("token", SessionManager.getInstance().getSession().getToken());
				String response = HttpClient.request("http://203.0.113.1/mb/portal/source/app/app_category_list.php", params);

				if (response != null) {
                    Gson gson = new Gson();
                    try {
						AppCategoryListResponse retValue = gson.fromJson(response, AppCategoryListResponse.class);
						if (retValue.isSuccess()) {
							AppCategoryDao appCategoryDao = new AppCategoryDao(dbSession.getWritable());
							// An empty category list from the server leaves the stored rows in
							// place; insertAll is then given the empty list.
							if (!retValue.getCategories().isEmpty()) {
								appCategoryDao.deleteAll();
							}

							appCategoryDao.insertAll(retValue.getCategories());
							dbSession.closeAll();

							// Every other path returns null: not in production mode, no session,
							// no reply, an unsuccessful reply, or an exception while parsing or
							// storing.
							return retValue.getCategories();
						}
                    }catch (Exception e) {
                        Logger.error("SyncAppCategory", e);
                    }
				}
			}
		}
		return null;
	}

}
