/*
 * Requests the current user's gift list and purchase recommendations from the store's index
 * endpoint, which tells the two apart by the mode parameter. Both requests send the session's
 * token and user id. Neither result is cached, so every call goes to the network, and every
 * failure path (no SessionManager, no response, an unsuccessful flag, a parse error) yields null.
 */
package com.lanrovia.app.server.fetch;

import com.google.gson.Gson;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.server.response.GetGiftResponse;
import com.lanrovia.app.server.response.GiftResponse;
import com.lanrovia.app.server.response.PurchaseRecommendListResponse;
import com.lanrovia.app.server.response.PurchaseRecommendResponse;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftLoader {
    public static final String TAG = GiftService.class.getName();
	
	public List<GiftResponse> getGifts(){
		// Only the SessionManager instance is checked; the session and user read below are assumed
		// to be present.
		if(SessionManager.getInstance()==null)
			return null;
		String url="http://203.0.113.10/mb/store/index.php";
		Map<String,String> parameters=new HashMap<String,String>();
		parameters.put("token", SessionManager.getInstance().getSession().getToken());
		parameters.put("user_id", SessionManager.getInstance().getSession().getUser().getUserId().toString());
		parameters.put("mode", "GET_PURCHASE_LIST");
		String response=HttpClient.get(url,parameters);
		if(response==null)
			return null;
		
		Gson gson=new Gson();
		try{
			GetGiftResponse giftResponse=gson.fromJson(response, GetGiftResponse.class);
			if(!giftResponse.isSuccess())
				return null;
			// The gift list is returned exactly as parsed, so a successful response with no gift
			// field gives null as well.
			return giftResponse.getGift();
		}catch(Exception e){
			Logger.error(TAG, e);
			return null;
		}
	}
	
	public List<PurchaseRecommendResponse> getPurchaseRecommends(){
		if(SessionManager.getInstance()==null)
			return null;
		
		String url="http://203.0.113.10/mb/store/index.php";
		Map<String,String> parameters=new HashMap<String,String>();
		parameters.put("token", SessionManager.getInstance().getSession().getToken());
		parameters.put("mode", "GET_PURCHASE_RECOMMEND_LIST");
		parameters.put("user_id", SessionManager.getInstance().getSession().getUser().getUserId().toString());
		String response=HttpClient.get(url,parameters);
		if(response==null)
			return null;
		
		Gson gson=new Gson();
		try{
			PurchaseRecommendListResponse recommendResponse
				=gson.fromJson(response, PurchaseRecommendListResponse.class);
			// Only a successful response returns the recommendations; every other outcome falls
			// through to the final null.
			if(recommendResponse.isSuccess())
				return recommendResponse.getRecommends();
		}catch(Exception e){
			Logger.error(TAG, e);
		}
		return null;
	}

}
