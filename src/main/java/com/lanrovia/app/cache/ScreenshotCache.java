/*
 * Stores screenshot rows for apps in app_screenshot and lists them per app. Saving replaces on a
 * key conflict, and reading filters by app_id.
 */
package com.lanrovia.app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.server.response.ScreenshotResponse;

import java.util.ArrayList;
import java.util.List;

public class ScreenshotCache {

	private SQLiteDatabase database;
	public static final String TAG = ScreenshotCache.class.getName();
	
	public ScreenshotCache(SQLiteDatabase database) {
		this.database = database;
	}
	
	/**
	 * replace inserts the row, or swaps out an existing row whose key it clashes with.
	 */
	public void saveScreenshot(ScreenshotResponse shot) {
		ContentValues values = new ContentValues();
		values.put("screenshot_id", shot.getScreenshotId());
		values.put("app_id", shot.getAppId());
		values.put("file_path", shot.getFilePath());
		database.replace("app_screenshot", null, values);
	}
	
	/**
	 * The app id is copied from the argument rather than read from the cursor. An app with no
	 * screenshots gives an empty list.
	 */
	public List<ScreenshotResponse> getScreenshots(int appId) {
		List<ScreenshotResponse> shots = new ArrayList<ScreenshotResponse>();
		Cursor cursor = database.query("app_screenshot", null, "app_id=?", new String[] { String.valueOf(appId) }, null, null, null);
		if (cursor != null) {
			while(cursor.moveToNext()) {
				ScreenshotResponse shot = new ScreenshotResponse();
				shot.setAppId(appId);
				shot.setScreenshotId(cursor.getInt(cursor.getColumnIndex("screenshot_id")));
				shot.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
				shots.add(shot);
			}
			cursor.close();
		}
		return shots;
	}
}
