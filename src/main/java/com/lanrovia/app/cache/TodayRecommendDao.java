/*
 * Caches recommendation entries in the today_recommend table and rebuilds them later, each entry
 * carrying the app it points to. The app rows are stored and loaded through an AppDao built over
 * the same database handle. saveAll writes each app row together with its recommendation row,
 * keyed by recommend_id. getAll reads the rows in position order and turns each stored app_id back
 * into an app object. clear empties only the recommendation table and leaves app rows in place.
 */
package com.lanrovia.app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.server.response.TodayRecommendResponse;

import java.util.ArrayList;
import java.util.List;

public class TodayRecommendDao {

	private SQLiteDatabase database;
	/**
	 * Built over this DAO's own database, so app rows and recommendation rows land in the same
	 * store.
	 */
	private AppDao appDao;

	public TodayRecommendDao(SQLiteDatabase database) {
		this.database = database;
		appDao = new AppDao(database);
	}

	public void saveAll(TodayRecommendResponse[] todayRecommendResponses) {
		for (TodayRecommendResponse response : todayRecommendResponses) {
			ContentValues values = new ContentValues();
			values.put("recommend_id", response.getRecommendId());
			values.put("app_id", response.getApp().getAppId());
			values.put("content", response.getContent());
			values.put("tag", response.getTag());
			values.put("title", response.getTitle());
			values.put("position", response.getPosition());
			values.put("image", response.getImage());
			// The app row is saved next to each recommendation so getAll can find it again by
			// app_id; replace overwrites an earlier row with the same recommend_id instead of
			// adding a second one.
			appDao.save(response.getApp());
			
			this.database.replace("today_recommend", null, values);
		}
	}

	public void clear() {
		String sql="DELETE FROM today_recommend";
		this.database.execSQL(sql);
	}

	public List<TodayRecommendResponse> getAll() {
		List<TodayRecommendResponse> responses = new ArrayList<TodayRecommendResponse>();
		// Sorted by position ascending; when the table is empty the loop never runs and an empty
		// list, not null, is returned.
		Cursor cursor = this.database.query("today_recommend", null, null, null, null, null, "position");
		if (cursor != null) {

			while (cursor.moveToNext()) {
				
				TodayRecommendResponse response = new TodayRecommendResponse();
				response.setRecommendId(cursor.getInt(cursor.getColumnIndex("recommend_id")));
				response.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				response.setTag(cursor.getString(cursor.getColumnIndex("tag")));
				response.setContent(cursor.getString(cursor.getColumnIndex("content")));
				response.setImage(cursor.getString(cursor.getColumnIndex("image")));
				response.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
				
				// The app is fetched in a separate lookup by the stored app_id rather than joined
				// into this query.
				response.setApp(appDao.getById(cursor.getInt(cursor.getColumnIndex("app_id"))));
				
				responses.add(response);
			}
			
			cursor.close();
		}
		
		return responses;
	}

}
