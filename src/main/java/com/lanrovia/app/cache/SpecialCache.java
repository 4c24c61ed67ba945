/*
 * Caches specials in the special table, each of them optionally tied to one app. saveSpecial
 * writes the special and, when it has an app, writes that app through AppDao. getSpecials returns
 * a page with pinned specials first and rebuilds each attached app through AppDao, and
 * clearSpecials empties the table.
 */
package com.lanrovia.app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.server.response.SpecialResponse;

import java.util.ArrayList;
import java.util.List;

public class SpecialCache {
	SQLiteDatabase database;
	private AppDao appCache;
	
	public SpecialCache(SQLiteDatabase database) {
		this.database = database;
		this.appCache = new AppDao(this.database);
	}
	
	public void saveSpecial(SpecialResponse special) {
		ContentValues values = new ContentValues();
		values.put("special_id", special.getSpecialId());
		values.put("spec_type", special.getSpecType());
		values.put("title", special.getTitle());
		values.put("thumb_image", special.getThumbImage());
		// The column is spelled corver_image, and getSpecials reads the same spelling, so both
		// must change together.
		values.put("corver_image", special.getCoverImage());
		values.put("url", special.getUrl());
		values.put("is_top", special.getIsTop());
		values.put("disp_order", special.getOrder());
		// A special without an app puts no app_id value, so the column gets its table default.
		if (special.getApp() != null) {
			appCache.save(special.getApp());
			values.put("app_id", special.getApp().getAppId());
		}
		// insert adds a new row; it does not overwrite an earlier one the way replace would.
		database.insert("special", null, values);
	}

	public void clearSpecials() {
		database.execSQL("DELETE FROM special");
	}
	
	public List<SpecialResponse> getSpecials(int offset, int count) {
		List<SpecialResponse> specialList = new ArrayList<SpecialResponse>();
		// Rows sort by is_top descending, then by disp_order. With is_top 1 on specials at orders
		// 5 and 2, and is_top 0 on one at order 1, the order is 2, 5, 1. Offset and count then
		// page through that order.
		String sql = "SELECT * FROM special ORDER BY is_top DESC, disp_order LIMIT " + String.valueOf(offset) + ", " +  String.valueOf(count) + ";";
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					SpecialResponse special = new SpecialResponse();
					special.setSpecialId(cursor.getInt(cursor.getColumnIndex("special_id")));
					special.setSpecType(cursor.getString(cursor.getColumnIndex("spec_type")));
					special.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					special.setThumbImage(cursor.getString(cursor.getColumnIndex("thumb_image")));
					special.setCoverImage(cursor.getString(cursor.getColumnIndex("corver_image")));
					special.setUrl(cursor.getString(cursor.getColumnIndex("url")));
					special.setIsTop(cursor.getInt(cursor.getColumnIndex("is_top")));
					// getById runs for every row, including specials saved without an app.
					special.setApp(appCache.getById(cursor.getInt(cursor.getColumnIndex("app_id"))));
					special.setOrder(cursor.getInt(cursor.getColumnIndex("disp_order")));
					specialList.add(special);
				} while (cursor.moveToNext());
				
			}
			cursor.close();
		}
		
		return specialList;
	}
}
