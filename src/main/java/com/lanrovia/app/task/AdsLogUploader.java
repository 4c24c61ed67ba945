/*
 * Writes one ad usage record to the local database on its own thread. The record holds the ad id
 * and type code given to the constructor, plus user and device details. Nothing is sent over the
 * network here: the row is stored through AdsLogDao, and the session is closed right after the
 * insert.
 */
package com.lanrovia.app.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.lanrovia.app.SessionManager;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.AdsLogDao;
import com.lanrovia.app.server.request.AdsLogRequest;

public class AdsLogUploader extends Thread{
    int adsId;
    String adsTypeCd;

    Context context;

    public AdsLogUploader(Context context,int adsId, String adsTypeCd) {
        this.context=context;
        this.adsId = adsId;
        this.adsTypeCd = adsTypeCd;
    }

    @Override
    public void run() {

        AdsLogRequest request=new AdsLogRequest();
        request.setAdsId(adsId);
        request.setAdsTypeCd(adsTypeCd);
        // With no session the record carries user id -1 instead of failing.
        if(SessionManager.getInstance()!=null)
            request.setUserId(SessionManager.getInstance().getSession().getUser().getUserId());
        else
            request.setUserId(-1);

            // Absent preferences give client version 1.0 and an empty imei and imsi; the device
            // model is the brand and the model joined by a space.
            SharedPreferences settings = context.getSharedPreferences("lanrovia_pref", Context.MODE_PRIVATE);
            request.setClientVersion(settings.getString("lanrovia_version", "1.0"));

            request.setImei(settings.getString("imei", ""));

            request.setImsi(settings.getString("imsi", ""));

            request.setDeviceModel(Build.BRAND + " " + Build.MODEL);

        // The session is opened only once the request is complete, so it is held just for the
        // single insert.
        DatabaseSession session=new DatabaseSession(context);
        new AdsLogDao(session.getWritable()).insert(request);
        session.closeAll();
        super.run();
    }
}
