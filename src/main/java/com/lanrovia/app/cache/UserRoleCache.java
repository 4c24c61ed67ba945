/*
 * Caches user roles by role_id. saveUserRole keeps the first name stored for an id, and
 * getUserRole looks one role up.
 */
package com.lanrovia.app.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.server.response.UserRoleResponse;

public class UserRoleCache {
	private SQLiteDatabase database;

	public UserRoleCache(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * INSERT ... SELECT ... WHERE NOT EXISTS adds the row only when the role_id is absent. A later
	 * save with a new name therefore leaves the old name in place.
	 */
	public void saveUserRole(UserRoleResponse userRole) {
		String sql = "INSERT INTO user_role(role_id,role_nm) "
				+ " SELECT ?,? "
				+ " WHERE NOT EXISTS("
				+ "SELECT 1 FROM user_role WHERE role_id=" + userRole.getRoleId()
				+ ");";
		database.execSQL(sql, new Object[] {
				String.valueOf(userRole.getRoleId()),
				String.valueOf(userRole.getRoleName()) });
	}

	/**
	 * Returns null when no row has that role_id; the role id on the result is set from the
	 * argument.
	 */
	public UserRoleResponse getUserRole(int roleId) {
		UserRoleResponse userRole = null;
		Cursor cursor = database.query("user_role", null, "role_id=?", new String[] { String.valueOf(roleId) }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				userRole = new UserRoleResponse();
				userRole.setRoleId(roleId);
				userRole.setRoleName(cursor.getString(cursor
						.getColumnIndex("role_nm")));
			}
			cursor.close();
		}
		return userRole;
	}
}
