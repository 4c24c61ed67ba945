/*
 * Fetches gift categories from the server on every call, with no local cache. With a session it
 * posts the token and mode GET_GIFT_CATEGORY_LIST, parses the JSON reply with Gson and returns the
 * categories on success. It returns null without a session, without a reply, on an unsuccessful
 * reply, or when parsing throws.
 */
package com.lanrovia.app.server.fetch;

import com.google.gson.Gson;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.server.response.GiftCategoryListResponse;
import com.lanrovia.app.server.response.GiftCategoryResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftCategoryService {
	public static final String TAG = GiftCategoryService.class.getName();

	public List<GiftCategoryResponse> getGiftCategories() {
		if (SessionManager.getInstance() != null) {
			Map<String, String> params = new HashMap<>();
			params.put("token", SessionManager.getInstance().getSession().getToken());
			params.put("mode", "GET_GIFT_CATEGORY_LIST");

			String response = HttpClient.request("http://203.0.113.1/mb/portal/index.php", params);
			// A null reply skips parsing entirely and falls through to the null return.
			if (response != null) {
				Gson gson = new Gson();
				try {
					GiftCategoryListResponse retValue = gson.fromJson(response, GiftCategoryListResponse.class);
					if (retValue.isSuccess()) {
						return retValue.getCategories();
					}
				} catch (Exception e) {
					Logger.error(TAG, e);
				}
			}
		}

		return null;
	}
}
