/*
 * Keeps package install logs in package_log, where state 'n' marks rows still to upload and 'y'
 * marks uploaded ones. A log is first created by insertPackageLog, which writes a pending row and
 * reads its generated id and timestamp back into the request. replacePackageLog then rewrites that
 * same row by log_id, setting the success value it is given. getPendingLogs gathers the 'n' rows
 * together with their per-app detail rows from PackageLogDetailCache, and markUploaded or
 * markPending flip the state after an upload attempt. hasSuccessLog checks whether any logged
 * install of a package succeeded.
 */
package com.lanrovia.app.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.server.request.PackageLogUploadRequest;

import java.util.ArrayList;
import java.util.List;

public class PackageLogCache {
	private SQLiteDatabase database;
	/**
	 * Built on this cache's database, so detail rows are read through the same connection.
	 */
	PackageLogDetailCache detailCache;

	public PackageLogCache(SQLiteDatabase database) {
		this.database = database;
		detailCache = new PackageLogDetailCache(this.database);
	}
	
	/**
	 * String fields go in as bound parameters, and String.valueOf turns a null field into the text
	 * "null" rather than SQL NULL. Numeric ids are concatenated into the SQL. Every new row starts
	 * with state 'n' and success 0.
	 */
	public PackageLogUploadRequest insertPackageLog(PackageLogUploadRequest request) {
		String insertSql = "INSERT INTO package_log "
							+ "('log_timestamp', 'device_model', 'imei', 'imsi', 'client_version', 'pckg_id', 'emp_id', 'pckg_app_cnt', 'state', 'success', 'user_id') "
							+ "VALUES ( "
							+ "DATETIME('now','localtime'), "
							+ "?, ?, ?, ?, "
							+ request.getPckgId() + ", "
							+ request.getEmpId() + ", "
							+ request.getPckgAppCnt() + ", "
							+ "'n', 0, "
							+ request.getUserId() + ");";
		database.execSQL(insertSql, new Object[] {
				String.valueOf(request.getDeviceModel()),
				String.valueOf(request.getImei()),
				String.valueOf(request.getImsi()),
				String.valueOf(request.getClientVersion()) });
		
		// The row with the largest log_id is taken as the one just inserted. Its log_id and stored
		// local-time timestamp are copied into the returned request, so that replacePackageLog can
		// target the same row.
		String queryidSql = "SELECT log_id lastid " +
							", " +
							" log_timestamp logtime " +
							"  FROM package_log plt, " +
							"        (SELECT MAX(log_id) lid " +
							"          FROM package_log) t " +
							" WHERE plt.log_id = t.lid;";
		
		Cursor cursor = database.rawQuery(queryidSql, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				request.setLogId(cursor.getInt(cursor.getColumnIndex("lastid")));
				request.setTimestamp(cursor.getString(cursor.getColumnIndex("logtime")));
			}
			cursor.close();
		}
		return request;
	}
	
	/**
	 * REPLACE with the request's log_id overwrites the whole row, so every column comes from the
	 * request. The timestamp saved by insertPackageLog is reused, state goes back to 'n', and
	 * success takes the given value. insertPackageLog must run first so the request holds a log id
	 * and timestamp from the table.
	 */
	public void replacePackageLog(PackageLogUploadRequest request, int success) {
		String replaceSql = "REPLACE INTO package_log "
							+ "('log_id', 'log_timestamp', 'device_model', 'imei', 'imsi', 'client_version', "
							+ "'pckg_id', 'emp_id', 'pckg_app_cnt', 'state', 'success', 'user_id') "
							+ "VALUES ( "
							+ request.getLogId() + ", "
							+ "?, ?, ?, ?, ?, "
							+ request.getPckgId() + ", "
							+ request.getEmpId() + ", "
							+ request.getPckgAppCnt() + ", "
							+ "'n', "
							+ String.valueOf(success) + ", "
							+ request.getUserId() + ");";
		database.execSQL(replaceSql, new Object[] {
				String.valueOf(request.getTimestamp()),
				String.valueOf(request.getDeviceModel()),
				String.valueOf(request.getImei()),
				String.valueOf(request.getImsi()),
				String.valueOf(request.getClientVersion()) });
	}
	
	/**
	 * Runs one UPDATE per request, keyed only by log_id; a request with no matching row changes
	 * nothing.
	 */
	public void markUploaded(List<PackageLogUploadRequest> requests) {
		for (PackageLogUploadRequest request : requests) {
			String sql = "UPDATE package_log SET state = 'y' WHERE log_id = "
							+ request.getLogId() + ";";
			database.execSQL(sql);
		}
	}

	public void markPending(List<PackageLogUploadRequest> requests) {
		for (PackageLogUploadRequest request : requests) {
			String sql = "UPDATE package_log SET state = 'n' WHERE log_id = "
							+ request.getLogId() + ";";
			database.execSQL(sql);
		}
	}

	/**
	 * Each returned log carries its detail rows, fetched with one extra query per log. The row's
	 * success and state columns are not copied into the request.
	 */
	public List<PackageLogUploadRequest> getPendingLogs() {
		List<PackageLogUploadRequest> logs = new ArrayList<PackageLogUploadRequest>();
		String sql = "SELECT * FROM package_log WHERE state = 'n'";
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				PackageLogUploadRequest log = new PackageLogUploadRequest();
				log.setLogId(cursor.getInt(cursor.getColumnIndex("log_id")));
				log.setTimestamp(cursor.getString(cursor.getColumnIndex("log_timestamp")));
				log.setDeviceModel(cursor.getString(cursor.getColumnIndex("device_model")));
				log.setImsi(cursor.getString(cursor.getColumnIndex("imsi")));
				log.setImei(cursor.getString(cursor.getColumnIndex("imei")));
				log.setPckgId(cursor.getInt(cursor.getColumnIndex("pckg_id")));
				log.setEmpId(cursor.getInt(cursor.getColumnIndex("emp_id")));
				log.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
				log.setPckgAppCnt(cursor.getInt(cursor.getColumnIndex("pckg_app_cnt")));
				log.setClientVersion(cursor.getString(cursor.getColumnIndex("client_version")));
				
				log.setPckg_log_details(detailCache.getDetails(cursor.getInt(cursor.getColumnIndex("log_id"))));
				
				logs.add(log);
			}
			cursor.close();
		}
		return logs;
	}
	
	/**
	 * Counts rows for the same pckg_id with success = 1 across all logs, not only this one. Any
	 * count above zero gives true, and a result with no rows leaves false.
	 */
	public boolean hasSuccessLog(PackageLogUploadRequest log) {
		boolean hasLog = false;
		String sql = "SELECT COUNT(1) check_flag " 
							+ " FROM package_log " 
							+ "WHERE pckg_id = " + log.getPckgId()
					+ " AND success = 1;";
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				if (cursor.getInt(cursor.getColumnIndex("check_flag")) > 0) {
					hasLog = true;
				}
			}
			cursor.close();
		}
		return hasLog;
	}
}
