/*
 * Caches FAQ entries in the faq table: save writes or overwrites one entry, getById loads one by
 * id, and getAll returns every stored entry.
 */
package com.lanrovia.app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.server.response.FaqResponse;

import java.util.ArrayList;
import java.util.List;

public class FaqDao { private SQLiteDatabase database;
    
    //constructor
    public FaqDao(SQLiteDatabase database){
        this.database = database;
    }
    
    public void save(FaqResponse faq){
        ContentValues values = new ContentValues();
        values.put("faq_id", faq.getFaqId());
        values.put("title", faq.getTitle());
        values.put("content", faq.getContent());
        // replace issues INSERT OR REPLACE, so a row that conflicts on a unique key is replaced
        // instead of causing an error; with faq_id unique, saving the same id twice keeps one row.
        this.database.replace("faq", null, values);
    }
    
    public FaqResponse getById(int faqId) {
        Cursor cursor = null;
        FaqResponse faq = null;
        cursor = this.database.query(
                "faq", null, "faq_id=?", new String[]{String.valueOf(faqId)},
                null, null, null
                );
        if(cursor!=null){
            // Only the first matching row is used; with no match faq stays null and null is
            // returned.
            if(cursor.moveToFirst()){
                faq = new FaqResponse();
                // The id is taken from the argument rather than read back from the row.
                faq.setFaqId(faqId);
                faq.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                faq.setContent(cursor.getString(cursor.getColumnIndex("content")));
            }
            cursor.close();
        }
        return faq;
    }
    
    public List<FaqResponse> getAll(){
        List<FaqResponse> list = new ArrayList<FaqResponse>();
        // No ORDER BY is given, so the list follows whatever order SQLite returns.
        Cursor cursor = this.database.query(
                "faq", null, null, null, null, null, null);
        if(cursor!=null){
            while (cursor.moveToNext()) {
                FaqResponse faq = new FaqResponse();
                faq.setFaqId(cursor.getInt(cursor.getColumnIndex("faq_id")));
                faq.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                faq.setContent(cursor.getString(cursor.getColumnIndex("content")));
                list.add(faq);
            }
            cursor.close();
        }
        return list;
    }

}
