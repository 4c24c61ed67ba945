package com.lanrovia.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.lanrovia.app.cache.AppDao;
import com.lanrovia.app.cache.AppLogDao;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.server.request.AppLogRequest;
import com.lanrovia.app.server.response.AppResponse;

public class APKReceiver extends BroadcastReceiver {
	public static final String TAG = APKReceiver.class.getName();

	@Override
	public void onReceive(Context context, Intent intent) {
		// An update removes the old package with EXTRA_REPLACING set; the app stays installed.
		if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
			String packageName = intent.getData().getEncodedSchemeSpecificPart();
			Logger.debug(TAG, "Apk " + packageName + " is removed");
			DatabaseSession dbHelper = new DatabaseSession(context);
			AppDao appDao = new AppDao(dbHelper.getReadable());

			AppResponse appResponse = appDao.getByPackageName(packageName);
			dbHelper.closeAll();

			if (appResponse != null) {
				AppLogRequest mAppLogRequest = new AppLogRequest();
				mAppLogRequest.setUsageType("U");
				SharedPreferences mSharedPref = context.getSharedPreferences("lanrovia_pref", Context.MODE_PRIVATE);
				mAppLogRequest.setClientVersion(mSharedPref.getString("lanrovia_version", "1.0"));
				mAppLogRequest.setImei(mSharedPref.getString("imei", ""));
				mAppLogRequest.setImsi(mSharedPref.getString("imsi", ""));
				mAppLogRequest.setDeviceModel(Build.BRAND + " " + Build.MODEL);
				mAppLogRequest.setAppId(appResponse.getAppId());
				if (SessionManager.getInstance() != null) {
					mAppLogRequest.setUserId(SessionManager.getInstance().getSession().getUser().getUserId());
				} else {
					mAppLogRequest.setUserId(-1);
				}

				AppLogDao appLogDao = new AppLogDao(dbHelper.getWritable());
				appLogDao.insert(mAppLogRequest);

				appResponse.setInstalled(0);
				appDao = new AppDao(dbHelper.getWritable());
				appDao.update(appResponse);

				dbHelper.closeAll();
			}
		}
	}
}
