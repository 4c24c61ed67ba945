/*
 * Returns today's recommended apps from the local cache, fetching the full list from the server
 * when the cache is empty. Unlike the other loaders it checks no server mode and needs only a
 * SessionManager and its token. A successful, non-empty response has each app's installed state
 * refreshed and then fully replaces the cached recommendations.
 */
package com.lanrovia.app.server.fetch;

import android.content.Context;

import com.google.gson.Gson;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.TodayRecommendDao;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.server.response.GetTodayRecommendResponse;
import com.lanrovia.app.server.response.TodayRecommendResponse;
import com.lanrovia.app.util.InstalledAppScanner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TodayRecommendLoader {
    public static String TAG = TodayRecommendLoader.class.getName();
    
    Context context;
    DatabaseSession dbSession;
    
    public TodayRecommendLoader(Context context){
    	this.context=context;
    	this.dbSession=new DatabaseSession(context);
    }
    
    public List<TodayRecommendResponse> getTodayRecommends(){
    	TodayRecommendDao todayRecommendCache=new TodayRecommendDao(dbSession.getReadable());
    	List<TodayRecommendResponse> todayRecommends=todayRecommendCache.getAll();
    	// The read handle is closed before syncTodayRecommends opens a writable one on the same
    	// session.
    	dbSession.closeAll();
    	
    	if(todayRecommends==null||todayRecommends.size()<1){
    		todayRecommends=syncTodayRecommends();
    	}
    	return todayRecommends;
    }
    
    public List<TodayRecommendResponse> syncTodayRecommends(){
    	List<TodayRecommendResponse> todayRecommends=null;
    	
    	if(SessionManager.getInstance()==null)
    		return null;
    	
    	Map<String,String> parameters=new HashMap<String,String>();
    	parameters.put("token", SessionManager.getInstance().getSession().getToken());
    
    	String response=HttpClient.get("http://203.0.113.10/mb/store/source/app/today_recommend_list.php", parameters);
    	if(response==null)
    		return null;
    	Gson gson=new Gson();
    	try{
    		GetTodayRecommendResponse todayRecommendResponse=gson.fromJson(response, GetTodayRecommendResponse.class);
    		// A successful but empty response writes nothing, keeps the old cache, and returns
    		// null.
    		if(todayRecommendResponse.isSuccess()&&todayRecommendResponse.getRecommends().length>0){
    			// One scanner is shared by all recommendations; refresh runs before saving so the
    			// stored apps carry their installed state.
    			InstalledAppScanner appScanner=new InstalledAppScanner(context);
    			for(TodayRecommendResponse todayRecommend:todayRecommendResponse.getRecommends()){
    				appScanner.refresh(todayRecommend.getApp());
    			}
    			
    			// The returned list is a fixed-size view over the parsed array, so add or remove
    			// throws UnsupportedOperationException.
    			todayRecommends=Arrays.asList(todayRecommendResponse.getRecommends());
    			
    			TodayRecommendDao todayRecommendCache=new TodayRecommendDao(dbSession.getWritable());
    			// clear then saveAll replaces the whole table; this endpoint has no paging.
    			todayRecommendCache.clear();
    			todayRecommendCache.saveAll(todayRecommendResponse.getRecommends());
    			
    			dbSession.closeAll();
    		}
    				
    	}catch(Exception e){
    		// Closing here too releases the session if parsing or saving failed after it was
    		// opened.
    		dbSession.closeAll();
    		Logger.error(TAG, e);
    	}
		return todayRecommends;
    }
}
