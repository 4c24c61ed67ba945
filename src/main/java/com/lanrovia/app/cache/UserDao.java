/*
 * Caches a user profile in the user table and loads it back. A UserRoleCache built over the same
 * database stores and resolves the user's role. save writes the profile fields, plus role_id and
 * manager_id when present, and replaces any row with the same user_id. getById rebuilds the
 * profile and fetches the role by its stored id.
 */
package com.lanrovia.app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.server.response.UserResponse;

public class UserDao {
	SQLiteDatabase database;
	/**
	 * Shares this DAO's database, so role rows sit next to the user rows that reference them.
	 */
	UserRoleCache roleDao;

	public UserDao(SQLiteDatabase database) {
		this.database = database;
		
		roleDao=new UserRoleCache(this.database);
	}

	public void save(UserResponse my,
			          UserResponse manager) {
		ContentValues values = new ContentValues();
		values.put("user_id", my.getUserId());
		values.put("user_nm", my.getUserName());
		values.put("imsi", my.getImsi());
		values.put("imei", my.getImei());
		values.put("email", my.getEmail());
		values.put("loggedin", my.getLoggedin());
		values.put("registered", my.getRegistered());
		values.put("phone", my.getPhone());
		values.put("address", my.getAddress());
		values.put("photo", my.getPhoto());
		values.put("gender", my.getGender());
		values.put("credit", my.getCredit());
		values.put("installs", my.getInstalls());

		// role_id is written only when a role is present, and the role row itself is saved so
		// getById can resolve it later.
		if (my.getUserRole() != null) {
			values.put("role_id", my.getUserRole().getRoleId());
		
			roleDao.saveUserRole(my.getUserRole());
		}
		
		
		// Only the manager's id is kept; no manager row is written here.
		if (manager != null) {
			values.put("manager_id",manager.getUserId());
		}

		// SQLite's REPLACE deletes the conflicting row and inserts a new one, so a column left out
		// of values, such as manager_id when manager is null, is reset to NULL instead of keeping
		// its earlier value.
		this.database.replace("user", null, values);
	}

	public UserResponse getById(int userId){		
		UserResponse my = null;

		Cursor cursor = this.database.query("user", 
				                            null, 
				                            "user_id=?", 
				                            new String[] { String.valueOf(userId) }, 
				                            null, 
				                            null, 
				                            null);
		
		if (cursor != null) {
			// user_id is the primary key, so only the first row is needed; with no match my stays
			// null.
			if (cursor.moveToFirst()) {
				my = new UserResponse();
				// Taken from the argument rather than the cursor; the two are equal because the
				// query matched on it.
				my.setUserId(userId);
				my.setUserName(cursor.getString(cursor.getColumnIndex("user_nm")));
				my.setGender(cursor.getString(cursor.getColumnIndex("gender")));
				my.setAddress(cursor.getString(cursor.getColumnIndex("address")));
				my.setImsi(cursor.getString(cursor.getColumnIndex("imsi")));
				my.setImei(cursor.getString(cursor.getColumnIndex("imei")));
				my.setCredit(cursor.getInt(cursor.getColumnIndex("credit")));
				my.setInstalls(cursor.getInt(cursor.getColumnIndex("installs")));
				my.setLoggedin(cursor.getInt(cursor.getColumnIndex("loggedin")));
				my.setRegistered(cursor.getInt(cursor.getColumnIndex("registered")));
				my.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
				my.setEmail(cursor.getString(cursor.getColumnIndex("email")));
				my.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
				 
				// The NULL check keeps a user saved without a role from getting a role lookup with
				// whatever getInt returns for NULL.
				if(!cursor.isNull(cursor.getColumnIndex("role_id"))){
					int roleId=cursor.getInt(cursor.getColumnIndex("role_id"));
				
					my.setUserRole(roleDao.getUserRole(roleId)); 
				}
			}

			cursor.close();
		}

		return my;
	}	
}
