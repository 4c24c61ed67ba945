/*
 * Caches packages and the ordered list of apps in each, in SQLite. savePackages writes one package
 * row per item and one app_in_package link row per app, storing each app through the shared
 * AppDao. getPackage rebuilds a package by following those links back through AppDao, and
 * getInstallStatsList lists every cached package. Saving only replaces rows with matching keys, so
 * link rows from an earlier save stay until clearPackages empties both tables.
 */
package com.lanrovia.app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.server.response.PackageResponse;
import com.lanrovia.app.server.response.PackageInstallStatsResponse;

import java.util.ArrayList;
import java.util.List;

public class PackageCache {

	private SQLiteDatabase database;
	private AppDao appCache;
	
	public PackageCache(SQLiteDatabase database) {
		this.database = database;
		this.appCache = new AppDao(database);
	}
	
	public void savePackages(List<PackageResponse> list) {
		for (PackageResponse pckg : list) {
			
			ContentValues values = new ContentValues();
			values.put("pckg_id", pckg.getPckgId());
			values.put("pckg_nm", pckg.getPckgNm());
			values.put("description", pckg.getDescription());
			database.replace("package", null, values);
			
			// order restarts at 1 for each package, so apps A, B and C of one package get
			// app_order 1, 2 and 3 in list order.
			int order = 1;
			for (AppResponse app: pckg.getApp()) {
				// The app itself is written through AppDao before its link row, so getPackage can
				// later resolve the app_id to a full app.
				appCache.save(app);
				values = new ContentValues();
				values.put("pckg_id", pckg.getPckgId());
				values.put("app_id", app.getAppId());
				values.put("app_order", order++);
				database.replace("app_in_package", null, values);
			}
		}
	}
	
	public void clearPackages() {
		database.execSQL("DELETE FROM package");
		database.execSQL("DELETE FROM app_in_package");
	}
	
	/**
	 * If no package row matches, the caller gets the fresh PackageResponse with only its default
	 * field values and no app list set.
	 */
	public PackageResponse getPackage(int packageId) {
		PackageResponse pckg = new PackageResponse();
		String pickSql = "SELECT * FROM package WHERE pckg_id = " + String.valueOf(packageId) + " ORDER BY pckg_id";

		Cursor cursor = database.rawQuery(pickSql, null);
		if (cursor != null) {
			while(cursor.moveToNext()) {
				pckg.setPckgId(cursor.getInt(cursor.getColumnIndex("pckg_id")));
				pckg.setPckgNm(cursor.getString(cursor.getColumnIndex("pckg_nm")));
				pckg.setDescription(cursor.getString(cursor.getColumnIndex("description")));
				
				List<AppResponse> apps = new ArrayList<AppResponse>();
				// This inner query runs while the outer cursor is still open, and each linked
				// app_id is turned into a full AppResponse through AppDao.getById.
				String appInPckgSql = "SELECT app_id FROM app_in_package WHERE pckg_id = " + cursor.getInt(cursor.getColumnIndex("pckg_id"));
				Cursor appInPckgCursor = database.rawQuery(appInPckgSql, null);
				if (appInPckgCursor != null) {
					while (appInPckgCursor.moveToNext()) {
						apps.add(appCache.getById(appInPckgCursor.getInt(appInPckgCursor.getColumnIndex("app_id"))));
					}
					appInPckgCursor.close();
				}
				pckg.setApp(apps);
			}
			cursor.close();
		}
		
		return pckg;
	}
	
	public List<PackageInstallStatsResponse> getInstallStatsList(){
		List<PackageInstallStatsResponse> returnList = new ArrayList<PackageInstallStatsResponse>();
		String pickSql = "SELECT pckg_id, pckg_nm FROM package ORDER BY pckg_id ; ";

		Cursor cursor = database.rawQuery(pickSql, null);
		if (cursor != null) {
			while(cursor.moveToNext()) {
				
				PackageInstallStatsResponse installStats = new PackageInstallStatsResponse();
				installStats.setPckgId(cursor.getInt(cursor.getColumnIndex("pckg_id")));
				installStats.setPckgNm(cursor.getString(cursor.getColumnIndex("pckg_nm")));
				
				// Both counts are set to -1 here, because this method reads only id and name from
				// package and does not compute any counts.
				installStats.setSuccessCount(-1);
				installStats.setFailCount(-1);
				
				returnList.add(installStats);
			}
			cursor.close();
		}		

		return returnList;
	}
	
}
