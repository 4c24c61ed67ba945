/*
 * Buffers app log records in the app_log table: insert writes one row per request, getAll reads
 * every row back into request objects, and clear empties the table. The timestamp is never taken
 * from the request; SQLite stamps each row when it is written, and getAll hands that stored value
 * back through setTimestamp.
 */
package com.lanrovia.app.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.server.request.AppLogRequest;

import java.util.ArrayList;
import java.util.List;

// stores app log requests in the SQLite database
public class AppLogDao {
    /**
     * Database handle supplied by the caller; this class neither opens nor closes it.
     */
    private SQLiteDatabase database;

    //constructors
    public AppLogDao(SQLiteDatabase database){
        this.database = database;
    }

    //functions
    public void insert(AppLogRequest request){
        String query = "";
        query  = "INSERT INTO app_log ('app_id', 'user_id', 'device_model', 'imei', 'imsi', 'client_version', 'app_usage_type_cd', 'log_timestamp') VALUES(";
        query += "?, ?, ?, ?, ?, ?, ?, ";
        // The seven placeholders bind the request fields in column order, while the eighth value,
        // log_timestamp, is computed by SQLite as the device's local date and time at the moment
        // of insert.
        query += "DATETIME('now','localtime')";
        query += ");";

        this.database.execSQL(query, new Object[]{
                request.getAppId(),
                request.getUserId(),
                request.getDeviceModel(),
                request.getImei(),
                request.getImsi(),
                request.getClientVersion(),
                request.getUsageType()
        });
    }

    public List<AppLogRequest> getAll(){
        Cursor cursor = this.database.query("app_log", null, null, null, null,null, null);
        List<AppLogRequest> list = null;

        // When the query yields no cursor the list stays null, so callers get null rather than an
        // empty list; otherwise the list is sized to the row count before filling.
        if(cursor!=null){
            list = new ArrayList<AppLogRequest>(cursor.getCount());

            while (cursor.moveToNext()) {
                AppLogRequest request = new AppLogRequest();
                request.setAppId(cursor.getInt(cursor.getColumnIndex("app_id")));
                request.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                request.setDeviceModel(cursor.getString(cursor.getColumnIndex("device_model")));
                request.setImei(cursor.getString(cursor.getColumnIndex("imei")));
                request.setImsi(cursor.getString(cursor.getColumnIndex("imsi")));
                request.setClientVersion(cursor.getString(cursor.getColumnIndex("client_version")));
                request.setTimestamp(cursor.getString(cursor.getColumnIndex("log_timestamp")));
                request.setUsageType(cursor.getString(cursor.getColumnIndex("app_usage_type_cd")));
                list.add(request);
            }
            cursor.close();
        }
        return list;
    }

    public void clear(){
        this.database.execSQL("DELETE FROM app_log");
    }
}
