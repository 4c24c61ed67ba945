/*
 * Links apps to a special in app_to_special with a display order, and stores the apps themselves
 * through AppDao. saveSpecialApps appends a batch, deleteSpecialApps drops every link of one
 * special, and getSpecialApps pages through the links by display order.
 */
package com.lanrovia.app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.server.response.AppResponse;

import java.util.ArrayList;
import java.util.List;

public class SpecialAppCache {
	private SQLiteDatabase database;
	private AppDao appCache;

	public SpecialAppCache(SQLiteDatabase database) {
		this.database = database;
		this.appCache = new AppDao(database);
	}

	/**
	 * The orders run on from displayOrder, so displayOrder 10 with three apps gives disp_order 10,
	 * 11 and 12. A plain insert adds rows rather than replacing existing links.
	 */
	public void saveSpecialApps(List<AppResponse> apps, int specialId,
			int displayOrder) {
		for (int i=0; i<apps.size(); i++) {
			appCache.save(apps.get(i));

			ContentValues values = new ContentValues();
			values.put("app_id", apps.get(i).getAppId());
			values.put("special_id", specialId);
			values.put("disp_order", displayOrder + i);
			database.insert("app_to_special", null, values);
		}
	}

	public void deleteSpecialApps(int specialId) {
		String sql = "DELETE FROM app_to_special WHERE special_id = "
				+ String.valueOf(specialId);
		database.execSQL(sql);
	}

	/**
	 * LIMIT offset,count skips offset links first. Each app_id is then loaded through
	 * AppDao.getById, since this query doesn't join the app table.
	 */
	public List<AppResponse> getSpecialApps(int offset, int count,
			int specialId) {
		List<AppResponse> apps = new ArrayList<AppResponse>();
		String pickSql = " SELECT * " + " FROM app_to_special "
				+ " WHERE special_id = " + String.valueOf(specialId)
				+ " ORDER BY disp_order LIMIT " + offset + "," + count;

		Cursor cursor = database.rawQuery(pickSql, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				apps.add(appCache.getById(cursor.getInt(cursor
						.getColumnIndex("app_id"))));
			}
			
			cursor.close();
		}
		return apps;
	}
}
