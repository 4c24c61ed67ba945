/*
 * Stores and reads trend entries in the trend table. saveAll inserts one row per response, getById
 * loads a single entry by key, and getPage returns a slice with pinned rows first and then rows by
 * display order. clear deletes every row. saveAll uses insert rather than replace, so a row whose
 * trend_id already exists is not written (insert reports -1); an existing entry is only refreshed
 * after clear.
 */
package com.lanrovia.app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.server.response.TrendResponse;

import java.util.ArrayList;
import java.util.List;

public class TrendDao {
	SQLiteDatabase database;

	public TrendDao(SQLiteDatabase database) {
		this.database = database;
	}

	public void saveAll(List<TrendResponse> trendResponses) {
		for (TrendResponse response : trendResponses) {
			ContentValues values = new ContentValues();
			values.put("trend_id", response.getTrendId());
			values.put("publish_dt", response.getPublishDate());
			values.put("image", response.getImage());
			values.put("image_thumb", response.getImageThumb());
			values.put("tag", response.getTag());
			values.put("title", response.getTitle());
			values.put("content", response.getContent());
			values.put("is_top", response.getIsTop());
			values.put("disp_order", response.getOrder());
			
			// The insert result is not checked, so a duplicate trend_id is skipped and the loop
			// goes on with the next response.
			this.database.insert("trend", null, values);
		}
	}
	
    public void clear() {
		String sql="DELETE FROM trend";
		this.database.execSQL(sql);
	}

    /**
     * Returns null when no row matches.
     */
    public TrendResponse getById(int trendId){
    	// Stays null when no row matches, which is how callers see a missing id.
    	TrendResponse trend=null;
    	String sql=
    			"  SELECT *"
    		   +"    FROM trend"
    		   +"   WHERE trend_id="+trendId;
    	
    	// trendId is an int, so the WHERE clause holds only its decimal digits, e.g. WHERE
    	// trend_id=42.
    	Cursor dbCursor= this.database.rawQuery(sql, null);
    	if(dbCursor!=null){
    		// trend_id is the primary key, so at most one row matches and the loop body runs once
    		// or not at all.
    		while(dbCursor.moveToNext()){
    			trend=new TrendResponse();
    			trend.setTrendId(dbCursor.getInt(dbCursor.getColumnIndex("trend_id")));
    			trend.setPublishDate(dbCursor.getString(dbCursor.getColumnIndex("publish_dt")));
    			trend.setImage(dbCursor.getString(dbCursor.getColumnIndex("image")));
    			trend.setImageThumb(dbCursor.getString(dbCursor.getColumnIndex("image_thumb")));
    			trend.setTag(dbCursor.getString(dbCursor.getColumnIndex("tag")));
    			trend.setTitle(dbCursor.getString(dbCursor.getColumnIndex("title")));
    			trend.setContent(dbCursor.getString(dbCursor.getColumnIndex("content")));
    			trend.setIsTop(dbCursor.getInt(dbCursor.getColumnIndex("is_top")));
    			trend.setOrder(dbCursor.getInt(dbCursor.getColumnIndex("disp_order")));
    		}
    		
    		dbCursor.close();
    	}
    	
    	return trend;
    }
	
	// LIMIT takes the offset first, then the row count
	public List<TrendResponse> getPage(int start,int end){
		// Remains null only if rawQuery hands back no cursor; a page past the last row still gives
		// an empty list.
		List<TrendResponse> records=null;
		String sql=
				"  SELECT *"
			   +"    FROM trend"
			   +"   ORDER BY is_top DESC, disp_order"
			   +"   LIMIT "+start+", "+end;
		
		Cursor dbCursor= this.database.rawQuery(sql, null);
		if(dbCursor!=null){
			records=new ArrayList<TrendResponse>();
			
			while(dbCursor.moveToNext()){
				TrendResponse trend=new TrendResponse();
				
				trend.setTrendId(dbCursor.getInt(dbCursor.getColumnIndex("trend_id")));
    			trend.setPublishDate(dbCursor.getString(dbCursor.getColumnIndex("publish_dt")));
    			trend.setImage(dbCursor.getString(dbCursor.getColumnIndex("image")));
    			trend.setImageThumb(dbCursor.getString(dbCursor.getColumnIndex("image_thumb")));
    			trend.setTag(dbCursor.getString(dbCursor.getColumnIndex("tag")));
    			trend.setTitle(dbCursor.getString(dbCursor.getColumnIndex("title")));
    			trend.setContent(dbCursor.getString(dbCursor.getColumnIndex("content")));
    			trend.setIsTop(dbCursor.getInt(dbCursor.getColumnIndex("is_top")));
    			trend.setOrder(dbCursor.getInt(dbCursor.getColumnIndex("disp_order")));
    			
    			records.add(trend);
			}
			
			dbCursor.close();
		}
		
		return records;
	}
}
