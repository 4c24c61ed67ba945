/*
 * Decides whether a newer build of this app is available by reading the cached app row with id
 * -1000. It compares that row's version name with the "lanrovia_version" preference, which
 * defaults to "1.0.0". When the stored version compares lower, it returns an UpdateInfo of type 1
 * with a title, a message made of an old-to-new version line plus the change log, an icon URL and
 * a release date. Otherwise it returns null and deletes downloaded files whose names contain
 * "_-1000".
 */
package com.lanrovia.app.ui.adapter.item;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.AppDao;
import com.lanrovia.app.util.AppUtils;
import com.lanrovia.app.util.ServerConfig;
import com.lanrovia.app.util.StoragePaths;
import com.lanrovia.app.server.response.AppResponse;

import java.io.File;

public class UpdateChecker {
	public static final String TAG = UpdateChecker.class.getName();

	public static UpdateInfo checkForUpdate(Context context) {
		UpdateInfo updateInfo = null;
		DatabaseSession dbSession = new DatabaseSession(context);
		AppDao appDao = new AppDao(dbSession.getReadable());
		AppResponse update = appDao.getById(-1000);
		// The session is closed before the comparison; only the returned row is used after this.
		dbSession.closeAll();

		if (update != null) {
			SharedPreferences preferences = context.getSharedPreferences("lanrovia_pref", Context.MODE_PRIVATE);
			String currentVersion = preferences.getString("lanrovia_version", "1.0.0");
			int comparison = AppUtils.compareVersions(currentVersion, update.getVersionName());

			if (comparison < 0) {
				updateInfo = new UpdateInfo();

				String versionDesc = "原版本" + currentVersion + "->新版本" + update.getVersionName();
				updateInfo.setTitle("系统更新提示");
				updateInfo.setType(1);
				updateInfo.setMessage(versionDesc + "\n" + update.getChangeLog());
				updateInfo.setIconUrl(ServerConfig.getInstance().apkIconUrl + update.getApkFile() + ".png");
				updateInfo.setReleaseDate(update.getDevelopDate());
			}
		}

		// cleanup old Update files, once no newer version waits
		File[] updates = (new File(StoragePaths.downloadDir)).listFiles();
		// listFiles returns null when the download directory is missing or unreadable, so that
		// case skips the loop.
		if (updateInfo == null && updates != null) {
			for (File apk : updates) {
				if (apk.getName().contains("_-1000")) {
					apk.delete();
				}
			}
		}

		return updateInfo;
	}
}
