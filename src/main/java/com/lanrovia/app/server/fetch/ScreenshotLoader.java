/*
 * Returns one app's screenshots from the local cache, fetching them from the server and saving
 * each one when the cache has none. Test mode puts the app id into the appScreenshotListUrl format
 * and sends no parameters. Production mode sends the session token and app id to the screenshot
 * list endpoint.
 */
package com.lanrovia.app.server.fetch;

import android.content.Context;

import com.google.gson.Gson;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.ScreenshotCache;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.server.response.GetScreenshotResponse;
import com.lanrovia.app.server.response.ScreenshotResponse;
import com.lanrovia.app.util.ServerConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScreenshotLoader {
    public static final String TAG = ScreenshotLoader.class.getName();
	
	private Context context;
	private DatabaseSession dbSession;
	
	public ScreenshotLoader(Context context){
		this.context=context;
		this.dbSession=new DatabaseSession(context);
	}

	public List<ScreenshotResponse> getScreenshots(int appId){
		ScreenshotCache cache=new ScreenshotCache(dbSession.getReadable());
		List<ScreenshotResponse> screenshots=cache.getScreenshots(appId);
		// The read handle is closed before syncScreenshots opens a writable one on the same
		// session.
		dbSession.closeAll();
		if(screenshots==null||screenshots.size()<1){
			screenshots=syncScreenshots(appId);
		}
		return screenshots;
	}
	public List<ScreenshotResponse> syncScreenshots(int appId){
		if (!ServerConfig.getInstance().productionMode&&!ServerConfig.getInstance().testMode)
			return null;
		List<ScreenshotResponse> screenshots=null;
		
		String url=null;
		
		Map<String,String> parameters=new HashMap<String,String>();
		
		if(ServerConfig.getInstance().testMode){
			// The app id fills the format's placeholder, and the parameter map stays empty.
			url=String.format(ServerConfig.getInstance().appScreenshotListUrl, appId);
			
		}else if(SessionManager.getInstance()!=null){
			parameters.put("token", SessionManager.getInstance().getSession().getToken());
			parameters.put("app_id", String.valueOf(appId));
			url = "http://203.0.113.10/mb/store/source/app/app_screenshot_list.php";
		}
		
		String response=HttpClient.get(url, parameters);
		Gson gson=new Gson();
		try{
			GetScreenshotResponse screenshotResponse=gson.fromJson(response, GetScreenshotResponse.class);
			if(screenshotResponse.isSuccess()){
				ScreenshotCache cache=new ScreenshotCache(dbSession.getWritable());
				for(ScreenshotResponse s:screenshotResponse.getScreenshots()){
					cache.saveScreenshot(s);
				}
				dbSession.closeAll();
				// Arrays.asList wraps the parsed array, so the returned list is fixed-size and add
				// or remove throws UnsupportedOperationException.
				screenshots=Arrays.asList(screenshotResponse.getScreenshots());
			}
			
		}catch(Exception e){
			
			Logger.error(TAG, e);
		}
		
		// null unless the response parsed and reported success.
		return screenshots;
	}
}
