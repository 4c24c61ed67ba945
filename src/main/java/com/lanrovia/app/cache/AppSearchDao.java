/*
 * Searches cached apps by name: search finds matching ids in the app table, then loads each full
 * record through AppDao, and saveAll stores app records through the same AppDao.
 */
package com.lanrovia.app.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.server.response.AppResponse;

import java.util.ArrayList;
import java.util.List;

public class AppSearchDao {
    private SQLiteDatabase database;
    private AppDao appDao;

    public AppSearchDao(SQLiteDatabase database){
        this.database = database;
        this.appDao = new AppDao(database);
    }

    public void saveAll(AppResponse[] apps) {
        for(AppResponse app : apps) {
            this.appDao.save(app);
        }
    }

    public void clear(){
        this.database.execSQL("DELETE FROM default_search");
    }

    public List<AppResponse> search(String query, int offset, int limit){
        List<AppResponse> list = new ArrayList<>();
        // Single and double quotes are removed before the text goes inside the LIKE pattern, so
        // "Tom's" searches for '%Toms%'.
        query = query.replaceAll("['\"]", "");

        String sql;
        sql  = " SELECT ";
        sql += " app_id";
        sql += " FROM app";
        sql += " WHERE app_nm LIKE '%"+ query +"%'";
        sql += " AND  ";
        sql += " app_id> 1";
        sql += " ORDER BY app_nm";
        // SQLite reads LIMIT a,b as offset a then count b, so offset 20 and limit 10 return
        // matches 21 to 30 in name order; ids of 1 or lower never match.
        sql += " LIMIT " + offset+","+ limit;

        Cursor cursor = this.database.rawQuery(sql, null);
        if(cursor!=null){
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("app_id"));
                list.add(this.appDao.getById(id));
            }
            cursor.close();
        }
        return list;
    }
}
