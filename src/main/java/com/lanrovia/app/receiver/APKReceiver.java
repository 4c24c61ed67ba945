/*
 * Reacts to a package removal that is not part of an update by looking the package up in the local
 * app table. When the table tracks that app, it writes a usage log row and marks the stored app as
 * not installed; unknown packages are ignored. The lookup uses a readable handle from one
 * DatabaseSession and closes it, then takes writable handles from the same session for the log
 * insert and the update, closing them again at the end.
 */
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
			// The intent data is a package: URI, so its scheme-specific part is the bare package
			// name.
			String packageName = intent.getData().getEncodedSchemeSpecificPart();
			Logger.debug(TAG, "Apk " + packageName + " is removed");
			DatabaseSession dbSession = new DatabaseSession(context);
			AppDao appDao = new AppDao(dbSession.getReadable());

			AppResponse appResponse = appDao.getByPackageName(packageName);
			dbSession.closeAll();

			if (appResponse != null) {
				AppLogRequest logRequest = new AppLogRequest();
				logRequest.setUsageType("U");
				SharedPreferences settings = context.getSharedPreferences("lanrovia_pref", Context.MODE_PRIVATE);
				logRequest.setClientVersion(settings.getString("lanrovia_version", "1.0"));
				logRequest.setImei(settings.getString("imei", ""));
				logRequest.setImsi(settings.getString("imsi", ""));
				logRequest.setDeviceModel(Build.BRAND + " " + Build.MODEL);
				logRequest.setAppId(appResponse.getAppId());
				// With no session instance the log row carries user id -1 instead of a signed-in
				// user's id.
				if (SessionManager.getInstance() != null) {
					logRequest.setUserId(SessionManager.getInstance().getSession().getUser().getUserId());
				} else {
					logRequest.setUserId(-1);
				}

				AppLogDao appLogDao = new AppLogDao(dbSession.getWritable());
				appLogDao.insert(logRequest);

				// Persisting installed = 0 makes later reads of this table show the app as not
				// installed.
				appResponse.setInstalled(0);
				appDao = new AppDao(dbSession.getWritable());
				appDao.update(appResponse);

				dbSession.closeAll();
			}
		}
	}
}
