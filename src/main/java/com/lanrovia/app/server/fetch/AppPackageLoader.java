/*
 * Fetches the package list from the test server, marks each listed app with its installed state,
 * and replaces the cached package table with the result. Only test mode sends a request; every
 * other mode returns null without network access. Reads and writes go through the one
 * DatabaseSession made in the constructor, whose handles are closed after saving.
 */
package com.lanrovia.app.server.fetch;

import android.content.Context;

import com.google.gson.Gson;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.PackageCache;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.server.response.PackageListResponse;
import com.lanrovia.app.server.response.PackageResponse;
import com.lanrovia.app.util.InstalledAppScanner;
import com.lanrovia.app.util.ServerConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppPackageLoader {
    public static final String TAG = AppPackageLoader.class.getName();

	Context context;
	DatabaseSession dbSession;
	
	public AppPackageLoader(Context context){
		this.context=context;
		this.dbSession=new DatabaseSession(context);
	}
	
	public List<PackageResponse> loadPackages(){
		List<PackageResponse> packages=null;
		
		// Returns null when neither mode is set; the next check also turns away production mode,
		// so only test mode gets past both.
		if(!ServerConfig.getInstance().productionMode&&!ServerConfig.getInstance().testMode)
			return null;
		// package lists are only served by the local test server
		if(!ServerConfig.getInstance().testMode)
			return null;
		
		Map<String,String> parameters=new HashMap<String,String>();
		String url="http://192.168.8.8:8080/mb/store/source/app/package_app_list.json";
		String response=HttpClient.get(url,parameters);
		
		Gson gson=new Gson();
		try{
			PackageListResponse packagesResponse=gson.fromJson(response, PackageListResponse.class);
			
			// An unsuccessful response leaves the cached packages as they were.
			if(!packagesResponse.isSuccess()){
				return null;
			}
			
			PackageCache packageCache=new PackageCache(dbSession.getWritable());
			packages=packagesResponse.getPackage_app();
			
			for(PackageResponse app:packages){
				// Every nested app is passed to refresh before saving, so whatever refresh sets on
				// it is what the cache stores.
				InstalledAppScanner appScanner=new InstalledAppScanner(context);
				for(AppResponse p:app.getApp()){
					appScanner.refresh(p);
				}
			}
			// Clearing first makes the cache hold exactly this response's packages instead of
			// merging them with older ones.
			packageCache.clearPackages();
			packageCache.savePackages(packages);
			
			dbSession.closeAll();
		}catch(Exception e){
			
			// If the failure comes after the list was taken from the response, packages still
			// holds it and is returned even though the cache was not updated.
			Logger.error(TAG, e);
		}
		
		return packages;
	}
	
}
