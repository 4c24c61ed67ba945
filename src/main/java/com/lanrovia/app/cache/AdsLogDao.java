/*
 * Writes ad-view log rows into the ads_log table, reads them all back as AdsLogRequest objects,
 * and clears the table. Every method runs directly on the SQLiteDatabase handed to the
 * constructor. The expected flow is insert, then getAll, then deleteAll, but nothing here ties
 * those calls together.
 */
package com.lanrovia.app.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.server.request.AdsLogRequest;

import java.util.ArrayList;
import java.util.List;

public class AdsLogDao {

    private SQLiteDatabase database;

    public AdsLogDao(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Builds one INSERT with the two ids written straight into the SQL text and the five text
     * fields bound to the ? placeholders in column order. The Object array must therefore list
     * device model, IMEI, IMSI, client version and ads type in that same order.
     */
    public void insert( AdsLogRequest request ) {

        StringBuilder sql;
        sql = new StringBuilder();
        sql.append("INSERT INTO ads_log ");
        sql.append("('ads_id', 'user_id', 'device_model', 'imei', 'imsi', 'client_version', 'ads_type_cd', 'log_timestamp') ");
        sql.append("VALUES(");
        sql.append( request.getAdsId() ).append(", ");
        sql.append( request.getUserId() ).append(", ");
        // text values are bound so quotes in them cannot break the statement
        sql.append("?, ?, ?, ?, ?, ");
        // The timestamp is taken from SQLite in local time at the moment of the insert, not from
        // the request.
        sql.append("DATETIME('now','localtime')");
        sql.append(");");

        database.execSQL( sql.toString(), new Object[]{
                String.valueOf( request.getDeviceModel() ),
                String.valueOf( request.getImei() ),
                String.valueOf( request.getImsi() ),
                String.valueOf( request.getClientVersion() ),
                String.valueOf( request.getAdsTypeCd() ) } );
    }

    /**
     * Returns null only when the query yields no cursor; an empty table gives an empty list,
     * presized to the row count.
     */
    public List<AdsLogRequest> getAll() {
        AdsLogRequest request;
        List<AdsLogRequest> logs = null;
        Cursor cursor;

        cursor = database.query("ads_log", null, null, null, null, null, null);
        if ( null != cursor ) {
            logs = new ArrayList<>( cursor.getCount() );
            while ( cursor.moveToNext() ) {
                request = new AdsLogRequest();
                request.setAdsId( cursor.getInt( cursor.getColumnIndex("ads_id") ) );
                request.setUserId( cursor.getInt( cursor.getColumnIndex("user_id") ) );
                request.setDeviceModel( cursor.getString( cursor.getColumnIndex("device_model") ) );
                request.setImei( cursor.getString( cursor.getColumnIndex("imei") ) );
                request.setImsi( cursor.getString( cursor.getColumnIndex("imsi") ) );
                request.setClientVersion( cursor.getString( cursor.getColumnIndex("client_version") ) );
                request.setAdsTypeCd( cursor.getString( cursor.getColumnIndex("ads_type_cd") ) );
                request.setTimestamp( cursor.getString( cursor.getColumnIndex("log_timestamp") ) );
                logs.add( request );
            }
            cursor.close();
        }
        return logs;
    }

    public void deleteAll() {
        database.execSQL("DELETE FROM ads_log");
    }
}
