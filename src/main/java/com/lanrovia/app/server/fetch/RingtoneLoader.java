/*
 * Loads the ringtone list from the test server, checks each ringtone against the local files, and
 * saves it to the ringtone cache. Only test mode sends a request; production mode skips it, logs,
 * and returns null.
 */
package com.lanrovia.app.server.fetch;

import android.content.Context;

import com.google.gson.Gson;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.RingtoneCache;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.server.response.RingtoneResponse;
import com.lanrovia.app.server.response.RouterRingtoneListResponse;
import com.lanrovia.app.util.RingtoneFileCache;
import com.lanrovia.app.util.ServerConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RingtoneLoader {
    public static final String TAG = RingtoneLoader.class.getName();
	
	Context context;
	DatabaseSession dbSession;

	public RingtoneLoader(Context context) {
		this.context = context;
		dbSession = new DatabaseSession(context);
	}

	public List<RingtoneResponse> getRingtones(int offset,int count){
		List<RingtoneResponse> ringtones=null;
		if (!ServerConfig.getInstance().productionMode&&!ServerConfig.getInstance().testMode)
			return null;
		
		Map<String,String> parameters=new HashMap<String,String>();
		// ringtone lists are only served by the local test server
		if(ServerConfig.getInstance().testMode){
			// Only the first page exists on the test server, so any later offset gives null. count
			// is logged but never sent.
			if(offset>0)
				return null;
			String url="http://192.168.8.8:8080/mb/store/source/app/ringtone_list.json";
			String response=HttpClient.get(url,parameters);
			
			Gson gson=new Gson();
			try{
				RouterRingtoneListResponse ringtoneListResponse=gson.fromJson(response,RouterRingtoneListResponse.class);
				if(ringtoneListResponse.isSuccess()){
					RingtoneCache ringtoneCache=new RingtoneCache(dbSession.getWritable());
					ringtones=ringtoneListResponse.getRingtones();
					// Later offsets return above, so offset is always 0 here and the cache is
					// cleared whenever the list has entries.
					if(offset==0&&ringtoneListResponse.getRingtones().size()>0){
						ringtoneCache.clearRingtones();
					}
					for(RingtoneResponse ringtone:ringtoneListResponse.getRingtones()){
						RingtoneFileCache ringtoneFileCaluter=new RingtoneFileCache(context);
						// checkDownloaded runs before saveRingtone, so the stored record carries
						// whatever the check set.
						ringtoneFileCaluter.checkDownloaded(ringtone);
						
						ringtoneCache.saveRingtone(ringtone);
					}
					
					dbSession.closeAll();
				}
				
			}catch(Exception e){
				Logger.error(TAG, e);
			}
		}
		
		// Logged on every path past the mode guard, including failed requests, which return null.
		Logger.info(TAG,"Get ringtone list offset:"+offset+" count:"+count);
		return ringtones;
	}
	
}
