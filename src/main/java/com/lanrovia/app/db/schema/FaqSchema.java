/*
 * Drops and recreates the faq table of titled entries.
 */
package com.lanrovia.app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.log.Logger;

public class FaqSchema {
	public static void create(SQLiteDatabase database){
		String sql="drop table if exists faq";
		database.execSQL(sql);
		
		// title and content are NOT NULL, so an insert missing either one fails.
		sql="CREATE TABLE faq("
		   +"faq_id integer primary key,"
		   +" title text not null,"
		   +" content text not null)";
		
		database.execSQL(sql);
		Logger.log("FaqSchema", "faq table is created");
	}
}
