/*
 * Queues ringtone usage logs in ringtone_log until they are read and cleared. insertRingtoneLog
 * adds a row stamped with the local time, getRingtoneLogs reads every queued row, and
 * clearRingtoneLogs deletes every row. Logs inserted between a read and the clear are deleted
 * without having been read.
 */
package com.lanrovia.app.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.server.request.RingtoneLogRequest;

import java.util.ArrayList;
import java.util.List;

public class RingtoneLogCache {
	private SQLiteDatabase database;
	
	public RingtoneLogCache(SQLiteDatabase database){
		this.database = database;
	}
	
	/**
	 * The ids are concatenated into the SQL, while the four text fields are bound. A null text
	 * field is stored as "null" through String.valueOf.
	 */
	public void insertRingtoneLog(RingtoneLogRequest log){
		String insertSql = 
				"INSERT INTO ringtone_log ('ringtone_id', 'user_id', 'imsi', 'imei', 'device_model', 'client_version', 'log_timestamp') " +
				"VALUES("+
				log.getRingtoneId() + ", " +
				log.getUserId() + ", " +
				"?, ?, ?, ?, " +
				"DATETIME('now','localtime'));";
		
		database.execSQL(insertSql, new Object[] {
				String.valueOf(log.getImsi()),
				String.valueOf(log.getImei()),
				String.valueOf(log.getDeviceModel()),
				String.valueOf(log.getClientVersion()) });
	}
	
	/**
	 * Returns null, not an empty list, if the query yields no cursor. Otherwise the list is
	 * presized to the row count, and rows come back in the order the unsorted query gives.
	 */
	public List<RingtoneLogRequest> getRingtoneLogs() {
		List<RingtoneLogRequest> ringtoneLogs = null;
		Cursor cursor = database.query("ringtone_log", null, null, null, null, null, null);
		if (cursor != null) {
			ringtoneLogs = new ArrayList<RingtoneLogRequest>(cursor.getCount());
			while (cursor.moveToNext()) {
				RingtoneLogRequest ringtoneLog = new RingtoneLogRequest();
				ringtoneLog.setRingtoneId(cursor.getInt(cursor.getColumnIndex("ringtone_id")));
				ringtoneLog.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
				ringtoneLog.setTimeStamp(cursor.getString(cursor.getColumnIndex("log_timestamp")));
				ringtoneLog.setImei(cursor.getString(cursor.getColumnIndex("imei")));
				ringtoneLog.setImsi(cursor.getString(cursor.getColumnIndex("imsi")));
				ringtoneLog.setDeviceModel(cursor.getString(cursor.getColumnIndex("device_model")));
				ringtoneLog.setClientVersion(cursor.getString(cursor.getColumnIndex("client_version")));
				ringtoneLogs.add(ringtoneLog);
			}
			cursor.close();
		}
		return ringtoneLogs;
	}
	
	public void clearRingtoneLogs() {
		database.execSQL("DELETE FROM ringtone_log");
	}
}
