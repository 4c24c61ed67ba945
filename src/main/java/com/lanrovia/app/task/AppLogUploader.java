/*
 * Stores one app usage record in the local database on a background thread. The record is built
 * from the app id and usage type given to the constructor, with user and device details added. It
 * is inserted through AppLogDao, and the session is closed straight after.
 */
package com.lanrovia.app.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.lanrovia.app.SessionManager;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.AppLogDao;
import com.lanrovia.app.server.request.AppLogRequest;

public class AppLogUploader extends Thread{
    Context context;
    int appId;
    String usageType;

    public AppLogUploader(Context context,int appId,String usageType){
        this.context=context;
        this.appId=appId;
        this.usageType=usageType;
    }
    @Override
    public void run() {

        AppLogRequest request=new AppLogRequest();
        request.setUsageType(this.usageType);

            // Client version falls back to 1.0, and imei and imsi to empty strings, when the
            // preferences lack them; the model is the brand and the model joined by a space.
            SharedPreferences settings = context.getSharedPreferences("lanrovia_pref", Context.MODE_PRIVATE);
            request.setClientVersion(settings.getString("lanrovia_version", "1.0"));

            request.setImei(settings.getString("imei", ""));

            request.setImsi(settings.getString("imsi", ""));

            request.setDeviceModel(Build.BRAND + " " + Build.MODEL);

        request.setAppId(appId);
        // User id -1 marks a record made when no session exists.
        if(SessionManager.getInstance()!=null){
        	request.setUserId(SessionManager.getInstance().getSession().getUser().getUserId());
        }else{
        	request.setUserId(-1);
        }
        // A fresh session is opened for each record and closed after its single insert.
        DatabaseSession session=new DatabaseSession(context);
        new AppLogDao(session.getWritable()).insert(request);
        session.closeAll();
        super.run();
    }
}
