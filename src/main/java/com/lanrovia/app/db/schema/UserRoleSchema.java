/*
 * Drops and recreates user_role, one named row per role_id.
 */
package com.lanrovia.app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.log.Logger;

public class UserRoleSchema {
	public static void create(SQLiteDatabase database){
		String sql = "drop table if exists user_role";
        database.execSQL(sql);
		
		// role_nm is NOT NULL, so a role without a name cannot be inserted.
		sql="CREATE TABLE user_role("
		   +"role_id integer primary key,"
		   +" role_nm varchar(45) not null)";
		
		database.execSQL(sql);
		Logger.log("UserRoleSchema", "user_group table is created");
	}
}
