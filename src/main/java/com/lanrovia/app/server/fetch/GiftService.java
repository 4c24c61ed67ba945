/*
 * Fetches one page of gifts for the signed-in user straight from the server, with no local cache.
 * getGifts sends the session token, mode GET_GIFT_LIST, the user's id, offset, count and category
 * id, all as strings. It returns the gift list only when the reply parses and reports success;
 * without a session, without a reply, on failure or on a parse exception it returns null.
 */
package com.lanrovia.app.server.fetch;

import com.google.gson.Gson;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.server.response.GetGiftResponse;
import com.lanrovia.app.server.response.GiftResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftService {
	public static final String TAG = GiftService.class.getName();

	public List<GiftResponse> getGifts(int offset, int count, int categoryId) {
		List<GiftResponse> giftList = null;
		if (SessionManager.getInstance() != null) {
			Map<String, String> params = new HashMap<>();
			params.put("token", SessionManager.getInstance().getSession().getToken());
			params.put("mode", "GET_GIFT_LIST");
			params.put("user_id", String.valueOf(SessionManager.getInstance().getSession().getUser().getUserId()));
			params.put("offset", String.valueOf(offset));
			params.put("count", String.valueOf(count));
			// categoryId is sent unchanged; no value gets special handling here.
			params.put("cat_id", String.valueOf(categoryId));

			String response = HttpClient.request("http://203.0.113.1/mb/portal/index.php", params);
			if (response != null) {
				Gson gson = new Gson();
				try {
					GetGiftResponse retValue = gson.fromJson(response, GetGiftResponse.class);
					if (retValue.isSuccess()) {
						giftList = retValue.getGift();
					}
				} catch (Exception e) {
					Logger.error(TAG, e);
				}
			}
		}

		return giftList;
	}
}
