/*
 * Caches recommendation entries: saveAll stores each entry's app through AppDao and a row in
 * market_recommend, getAll reads the rows back in display order and resolves each app id through
 * AppDao, and clear empties the table.
 */
package com.lanrovia.app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.server.response.MarketRecommendResponse;

import java.util.ArrayList;
import java.util.List;

public class MarketRecommendDao {
    private SQLiteDatabase database;
    private AppDao appDao;

    public MarketRecommendDao(SQLiteDatabase database){
        this.database = database;
        this.appDao = new AppDao(this.database);
    }

    public void saveAll(MarketRecommendResponse[] penetrations) {
        for(MarketRecommendResponse penetration : penetrations) {
            // The app is saved first, and its id is the only app data that market_recommend keeps.
            this.appDao.save(penetration.getApp());

            ContentValues values = new ContentValues();
            values.put("recommend_id", penetration.getRecommendId());
            values.put("disp_order", penetration.getDispOrder());
            values.put("image", penetration.getImage());
            values.put("app_id", penetration.getApp().getAppId());
            // Unlike replace, insert does not overwrite an existing row, so rows from earlier
            // calls remain alongside new ones until clear runs.
            this.database.insert("market_recommend", null, values);
        }
    }

    public List<MarketRecommendResponse> getAll(){
        List<MarketRecommendResponse> list = new ArrayList<MarketRecommendResponse>();
        // The last argument is the ORDER BY clause, so entries come back by disp_order ascending,
        // lowest first.
        Cursor cursor = this.database.query(
                "market_recommend", null, null, null, null,
                null, "disp_order"
        );

        if(cursor!=null){
            while (cursor.moveToNext()) {
                MarketRecommendResponse penetration = new MarketRecommendResponse();
                penetration.setRecommendId(cursor.getInt(cursor.getColumnIndex("recommend_id")));
                penetration.setDispOrder(cursor.getInt(cursor.getColumnIndex("disp_order")));
                penetration.setImage(cursor.getString(cursor.getColumnIndex("image")));
                // Each entry costs one AppDao lookup to rebuild its app.
                penetration.setApp(
                        this.appDao.getById(cursor.getInt(cursor.getColumnIndex("app_id")))
                );
                list.add(penetration);
            }
            cursor.close();
        }
        return list;
    }

    public void clear(){
        this.database.execSQL("DELETE FROM market_recommend");
    }
}
