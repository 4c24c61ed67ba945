/*
 * Caches office ads: saveAll stores each ad's app through AppDao and the ad itself in office_ads,
 * getAll reads every stored ad back and resolves its app id to a full app through AppDao, and
 * clear removes all ads.
 */
package com.lanrovia.app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.server.response.OfficeAdsResponse;

import java.util.ArrayList;
import java.util.List;

// stores office ads responses in the SQLite database
public class OfficeAdsDao {
    private SQLiteDatabase database;
    /**
     * Used both to write an ad's app on save and to load it again on read, so the ad row keeps
     * only the app id.
     */
    private AppDao appDao;

    //constructors
    public OfficeAdsDao(SQLiteDatabase database){
        this.database = database;
        this.appDao = new AppDao(database);
    }

    //functions
    public void saveAll(List<OfficeAdsResponse> ads) {
        for(OfficeAdsResponse response : ads) {
            this.appDao.save(response.getApp());

            ContentValues values = new ContentValues();
            values.put("ads_id",    response.getOfficeAdsId());
            values.put("app_id",    response.getApp().getAppId());
            values.put("title",     response.getTitle());
            values.put("tag",       response.getTag());
            values.put("content",   response.getContent());
            values.put("image",     response.getImage());
            // replace overwrites a row that conflicts on a unique key, so when ads_id is unique,
            // saving a stored ad again updates it instead of adding a duplicate.
            this.database.replace("office_ads", null, values);
        }
    }

    public void clear(){
        this.database.execSQL("DELETE FROM office_ads");
    }

    public List<OfficeAdsResponse> getAll(){
        List<OfficeAdsResponse> list = new ArrayList<OfficeAdsResponse>();
        // No ORDER BY is given, so ads come back in whatever order SQLite returns them.
        String query = "SELECT * from office_ads";
        Cursor cursor = this.database.rawQuery(query, null);

        if(cursor!=null){
            while (cursor.moveToNext()) {
                OfficeAdsResponse response = new OfficeAdsResponse();
                response.setOfficeAdsId(cursor.getInt(cursor.getColumnIndex("ads_id")));
                response.setTitle      (cursor.getString(cursor.getColumnIndex("title")));
                response.setTag        (cursor.getString(cursor.getColumnIndex("tag")));
                response.setContent    (cursor.getString(cursor.getColumnIndex("content")));
                response.setImage      (cursor.getString(cursor.getColumnIndex("image")));
                // Each ad row costs one AppDao lookup to rebuild its app.
                response.setApp(
                        this.appDao.getById(cursor.getInt(cursor.getColumnIndex("app_id")))
                );
                list.add(response);

            }
            cursor.close();
        }
        return list;
    }
}
