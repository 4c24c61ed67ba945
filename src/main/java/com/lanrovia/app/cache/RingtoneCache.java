/*
 * Caches ringtone metadata in the ringtone table and tracks downloads through the
 * download_file_path column. saveRingtone and updateDownloadPath write that column. getRingtones
 * rebuilds the whole list and marks rows with a non-empty path as downloaded. refreshDownloadState
 * reloads one ringtone's path and recomputes its size from the file on storage, whose name is
 * built from StoragePaths.ringDir, the ringtone id and the extension of its file_path.
 */
package com.lanrovia.app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lanrovia.app.server.response.RingtoneResponse;
import com.lanrovia.app.util.AppUtils;
import com.lanrovia.app.util.RingtoneFileCache;
import com.lanrovia.app.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RingtoneCache {
	SQLiteDatabase database;

	public RingtoneCache(SQLiteDatabase database) {
		this.database = database;
	}

	public void saveRingtone(RingtoneResponse ringtone) {
		ContentValues values = new ContentValues();
		values.put("ringtone_id", ringtone.getRingtoneId());
		values.put("ringtone_nm", ringtone.getRingtoneNm());
		values.put("special", ringtone.getSpecial());
		values.put("singer", ringtone.getSinger());
		values.put("file_path", ringtone.getFilePath());
		values.put("image", ringtone.getImage());
		// The download column is filled from getDownloadFileName, so a saved ringtone keeps
		// whatever download name the response carried.
		values.put("download_file_path", ringtone.getDownloadFileName());
		values.put("size", ringtone.getSize());

		database.replace("ringtone", null, values);
	}
	
	public void clearRingtones() {
		database.execSQL("DELETE FROM ringtone");
	}

	/**
	 * A call whose ringtone_id matches no row changes nothing, because update never inserts.
	 */
	public void updateDownloadPath(String downloadPath, int ringtoneId) {
		ContentValues values = new ContentValues();
		values.put("download_file_path", downloadPath);
		database.update("ringtone", values,  "ringtone_id=?", new String[] { String.valueOf(ringtoneId) });
	}
	
	/**
	 * Changes the passed object in place; if no row has that id, the object is left untouched.
	 */
	public void refreshDownloadState(RingtoneResponse ringtone) {
		String sql = "SELECT download_file_path FROM ringtone WHERE ringtone_id = " + ringtone.getRingtoneId() + " ;";
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null)
		{
			while (cursor.moveToNext()) {
				ringtone.setDownloadFileName(cursor.getString(cursor.getColumnIndex("download_file_path")));
				// As in getRingtones: state 3 for a row with a path, else the not-downloaded 1.
				ringtone.setDownState(TextUtils.isEmpty(ringtone.getDownloadFileName()) ? 1 : 3);
				// The file is found by ringtone id plus the extension
				// RingtoneFileCache.extensionOf takes from file_path. File.length gives 0 when the
				// file is missing, so the size then becomes the formatted zero.
				File sdcardFile = new File(StoragePaths.ringDir + ringtone.getRingtoneId() + RingtoneFileCache.extensionOf(ringtone.getFilePath()));
				 long size = sdcardFile.length();
				 // The long length passes through Integer.parseInt, which throws
				 // NumberFormatException for a file larger than Integer.MAX_VALUE bytes. The
				 // measured value replaces any size read from the table.
				 ringtone.setSize(AppUtils.formatSize(Integer.parseInt(String.valueOf(size))));
			}
			cursor.close();
		}
		
	}
	
	/**
	 * An empty table yields an empty list, because moveToFirst fails before the do loop runs.
	 */
	public List<RingtoneResponse> getRingtones(){
		List<RingtoneResponse> ringtoneList = new ArrayList<RingtoneResponse>();
		
		String sql = "SELECT * FROM ringtone ;";
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					RingtoneResponse ringtone = new RingtoneResponse();
					ringtone.setRingtoneId(cursor.getInt(cursor.getColumnIndex("ringtone_id")));
					ringtone.setRingtoneNm(cursor.getString(cursor.getColumnIndex("ringtone_nm")));
					ringtone.setSpecial(cursor.getString(cursor.getColumnIndex("special")));
					ringtone.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
					ringtone.setImage(cursor.getString(cursor.getColumnIndex("image")));
					ringtone.setSinger(cursor.getString(cursor.getColumnIndex("singer")));
					ringtone.setSize(cursor.getString(cursor.getColumnIndex("size")));
					ringtone.setDownloadFileName(cursor.getString(cursor.getColumnIndex("download_file_path")));
					// Only a non-null, non-empty path sets state 3; other rows keep the down state
					// that RingtoneResponse starts with.
					if (cursor.getString(cursor.getColumnIndex("download_file_path")) != null &&
							!cursor.getString(cursor.getColumnIndex("download_file_path")).equals("")) {
						ringtone.setDownState(3);
					}
					ringtoneList.add(ringtone);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return ringtoneList;
	}
}
