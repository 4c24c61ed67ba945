/*
 * Stores per-app detail rows for a package log, each with a log_id, an app_id and a usage type
 * code. PackageLogCache reads them with getDetails when it assembles pending logs, and
 * deleteDetails removes exactly the rows passed in.
 */
package com.lanrovia.app.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.server.request.PackageLogDetailUploadRequest;

import java.util.ArrayList;
import java.util.List;

public class PackageLogDetailCache {
	private SQLiteDatabase database;
	
	public PackageLogDetailCache(SQLiteDatabase database) {
		this.database = database;
	}
	
	/**
	 * REPLACE lets a row that collides with an existing key overwrite it. The usage type code is
	 * bound as text, so a null code is stored as "null".
	 */
	public void saveDetail(PackageLogDetailUploadRequest log) {
		String sql = "REPLACE INTO package_log_detail "
						+ "('log_id', 'app_id', 'app_usage_type_id') " +
						"VALUES ("
						+ log.getLogId() + ", "
						+ log.getAppId() + ", ?);";
		database.execSQL(sql, new Object[] { String.valueOf(log.getUsageTypeCd()) });
	}
	
	/**
	 * Returns an empty list when the log has no detail rows.
	 */
	public List<PackageLogDetailUploadRequest> getDetails(int logId) {
		List<PackageLogDetailUploadRequest> details = new ArrayList<PackageLogDetailUploadRequest>();
		String sql = "SELECT * FROM package_log_detail WHERE log_id = " + String.valueOf(logId);
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				PackageLogDetailUploadRequest detail = new PackageLogDetailUploadRequest();
				detail.setLogId(cursor.getInt(cursor.getColumnIndex("log_id")));
				detail.setAppId(cursor.getInt(cursor.getColumnIndex("app_id")));
				detail.setUsageTypeCd(cursor.getString(cursor.getColumnIndex("app_usage_type_id")));
				details.add(detail);
			}
			cursor.close();
		}
		return details;
	}
	
	/**
	 * A row is removed only when all three fields match. The usage type is compared as the text
	 * String.valueOf gives, which is how saveDetail stored it.
	 */
	public void deleteDetails(List<PackageLogDetailUploadRequest> details) {
		for (PackageLogDetailUploadRequest detail : details) {
			String sql = "DELETE FROM package_log_detail WHERE log_id = " + detail.getLogId()
							+ " AND app_id = " + detail.getAppId()
							+ " AND app_usage_type_id = ? ;";
			database.execSQL(sql, new Object[] { String.valueOf(detail.getUsageTypeCd()) });
		}
	}
}
