/*
 * Serves pages of trends, reading from the trend cache and falling back to the server when the
 * cached page is empty. Test mode maps the offset to a page index in the trendListUrl format,
 * while production sends the token, offset and count. A non-empty page from offset 0 clears the
 * cached trends first, and other pages are added to them.
 */
package com.lanrovia.app.server.fetch;

import android.content.Context;

import com.google.gson.Gson;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.TrendDao;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.server.response.TrendListResponse;
import com.lanrovia.app.server.response.TrendResponse;
import com.lanrovia.app.util.ServerConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrendLoader {
    public static final String TAG = TrendLoader.class.getName();
	
	Context context;
	DatabaseSession dbSession;
	
	public TrendLoader(Context context){
		this.context=context;
		this.dbSession=new DatabaseSession(context);
	}
	
	public List<TrendResponse> getTrends(int offset, int count){
		Logger.debug(TAG, "get trend list from local and server offset:"+offset+" count:"+count);
		List<TrendResponse> trends=getLocalTrends(offset, count);
		if(trends==null||trends.isEmpty())
			trends=syncTrends(offset, count);
		return trends;
	}
	/**
	 * Reads only from the cache and does not contact the server.
	 */
	public List<TrendResponse> getLocalTrends(int offset, int count){
		Logger.debug(TAG, "get trend list from local offset:"+offset+" count:"+count);
		TrendDao trendDao=new TrendDao(dbSession.getReadable());
		List<TrendResponse> trends=trendDao.getPage(offset, count);
		dbSession.closeAll();
		return trends;
	}
	public List<TrendResponse> syncTrends(int offset, int count){
		Logger.debug(TAG, "sync trend list from server offset:"+offset+" count:"+count);
		if(!ServerConfig.getInstance().productionMode&&!ServerConfig.getInstance().testMode)
			return null;
		Map<String,String> parameters=new HashMap<String,String>();
		String url=null;
		if(ServerConfig.getInstance().testMode){
			// the test server serves trends in pages of 8
			if(offset%8!=0)
				return null;
			url=String.format(ServerConfig.getInstance().trendListUrl, offset/8);
		}else if(SessionManager.getInstance()!=null){
			parameters.put("token", SessionManager.getInstance().getSession().getToken());
			parameters.put("offset", String.valueOf(offset));
			parameters.put("count", String.valueOf(count));
			url="http://203.0.113.10/mb/store/source/app/trend_list.php";
		}else{
			// Without a SessionManager in production mode there is nothing to authenticate with,
			// so no request is made.
			return null;
		}
		
		String response=HttpClient.get(url,parameters);
		if(response==null)
			return null;
		
		Gson gson=new Gson();
		try{
			TrendListResponse trendListResponse=gson.fromJson(response, TrendListResponse.class);
			if(trendListResponse.isSuccess())
			{
				// An empty page writes nothing and leaves the cache alone, but the empty list is
				// still returned below.
				if(!trendListResponse.getTrends().isEmpty()){
					TrendDao trendDao=new TrendDao(dbSession.getWritable());
					// Only a fresh first page clears the cache, so later pages are added after the
					// ones already stored.
					if(offset==0)
						trendDao.clear();
					trendDao.saveAll(trendListResponse.getTrends());
					
					dbSession.closeAll();
				}
				return trendListResponse.getTrends();
			}
		}catch(Exception e){
			dbSession.closeAll();
			Logger.error(TAG, e);
		}
		// Reached on an unsuccessful response or any parse or database error.
		return null;
	}
}
