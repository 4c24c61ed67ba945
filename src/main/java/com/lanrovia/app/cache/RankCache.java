/*
 * Caches ranked app lists in the rank table, one list per rank type code, while AppDao holds the
 * apps themselves. saveRanks writes each app and its position, deleteRanks clears one rank type,
 * and getRankApps pages through one type in rank order.
 */
package com.lanrovia.app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.server.response.RankAppResponse;

import java.util.ArrayList;
import java.util.List;

public class RankCache {
	private SQLiteDatabase database;
	private AppDao appCache;

	public RankCache(SQLiteDatabase database) {
		this.database = database;
		this.appCache = new AppDao(database);
	}
	
	public void saveRanks(List<RankAppResponse> ranks, String rankTypeCd) {
		for (RankAppResponse responseRank : ranks) {
			// The app is saved first so that the join in getRankApps can find it.
			appCache.save(responseRank.getApp());
			
			ContentValues values = new ContentValues();
			values.put("app_id", responseRank.getApp().getAppId());
			values.put("app_order", responseRank.getOrder());
			values.put("rank_type_cd", rankTypeCd);
			database.replace("rank", null, values);
		}
	}
	
	public void deleteRanks(String rankTypeCd) {
		String deleteSql = "DELETE FROM rank WHERE rank_type_cd = ? ";
		database.execSQL(deleteSql, new Object[] { String.valueOf(rankTypeCd) });
	}
	
	/**
	 * SQLite reads LIMIT offset,count as skip offset rows, then return up to count rows. So offset
	 * 20 and count 10 yields the 21st to 30th ranks by app_order. A rank whose app_id has no app
	 * row drops out of the inner join, and each match is reloaded through AppDao.getById.
	 */
	public List<AppResponse> getRankApps(int offset, int count, String rankTypeCd) {
		List<AppResponse> apps = new ArrayList<AppResponse>();
		String pickSql = 
				" SELECT * "
				+ " FROM rank "
				+ " JOIN app "
				+ "ON app.app_id=rank.app_id "
				+ " AND rank_type_cd = ? "
				+ " ORDER BY app_order LIMIT " + offset + "," + count;

		Cursor cursor = database.rawQuery(pickSql, new String[] { String.valueOf(rankTypeCd) });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				apps.add(appCache.getById(cursor.getInt(cursor.getColumnIndex("app_id"))));
			}
			cursor.close();
		}
		return apps;
	}
}
