/*
 * Keeps one helper and lazily opens and caches a writable and a readable database handle,
 * reopening either one if it was closed.
 */
package com.lanrovia.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DatabaseSession {

    private DatabaseHelper helper;
    private SQLiteDatabase writableDb;
    private SQLiteDatabase readableDb;

    public DatabaseSession(Context context ) {
        helper = new DatabaseHelper( context);
    }

    public SQLiteDatabase getWritable() {
        if ( null == writableDb || !writableDb.isOpen() ) {
            writableDb = helper.getWritableDatabase();
        }
        return writableDb;
    }

    public SQLiteDatabase getReadable() {
        if ( null == readableDb || !readableDb.isOpen() ) {
            readableDb = helper.getReadableDatabase();
        }
        return readableDb;
    }

    /**
     * If both fields hold the same handle, the isOpen check makes the second close do nothing.
     */
    public void closeAll() {
        closeQuietly( writableDb );
        closeQuietly( readableDb );
    }

    private void closeQuietly( SQLiteDatabase db ) {
        if ( null != db && db.isOpen() ) {
            try {
                db.close();
            } catch (Exception ex) {
                // Close failures are logged and swallowed, so closeAll still tries the other
                // handle.
                Log.e("DBSession ", ""+ex.toString() );
            }
        }
    }
}
