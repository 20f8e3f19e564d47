/*
 * Stores crash events in one SQLite table keyed by timestamp, through static methods that each
 * take an SQLiteOpenHelper and open the database themselves; toContentValues and fromCursor map
 * CrashEvent fields to and from the three columns, and every lookup or delete matches the
 * timestamp as a string.
 */
package com.garvabex.crashreporter.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class CrashInfoDao {

	public static final String TABLE_NAME = "crash_info";
	
	/**
	 * The timestamp is the primary key, so at most one row exists per timestamp value.
	 */
	public static final String CREATE_TABLE_SQL = "CREATE TABLE crash_info(timestamp LONG PRIMARY KEY," + "name TEXT," + "value TEXT)";

	public static final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS crash_info";
		
	private static final String[] COLUMNS = {"timestamp","name","value"};

	public static void insertCrashInfo(SQLiteOpenHelper dbHelper, CrashEvent crashInfo) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A duplicate timestamp makes insert return -1 without writing; replaceCrashInfo
		// overwrites instead.
		db.insert(TABLE_NAME, null, toContentValues(crashInfo));
	}

	/**
	 * The argument is matched against the timestamp column in its string form.
	 */
	public static boolean hasCrashInfo(SQLiteOpenHelper dbHelper, String timestamp) {

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, COLUMNS, "timestamp =? ", new String[]{timestamp}, null, null, null);
		
		// Any matching row counts, and the cursor is closed on both paths before returning.
		if (cursor.moveToFirst()) {
			cursor.close();
			return true;
		}
		
		cursor.close();
		return false;
	}

	public static CrashEvent getCrashInfo(SQLiteOpenHelper dbHelper, String timestamp) {
		CrashEvent crashInfo = null;

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, COLUMNS, "timestamp =? ", new String[]{timestamp}, null, null, null, null);
		
		// Returns null when no row has the given timestamp.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				crashInfo = fromCursor(cursor);
			}
			cursor.close();
		}
		
		return crashInfo;
	}
	
	public static void deleteCrashInfo(SQLiteOpenHelper dbHelper, String timestamp) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete(TABLE_NAME, "timestamp =? ", new String[]{timestamp});
	}
	public static void replaceCrashInfo(SQLiteOpenHelper dbHelper, CrashEvent crashInfo) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// CONFLICT_REPLACE removes an existing row with the same timestamp and writes the new
		// values in its place.
		db.insertWithOnConflict(TABLE_NAME, null, toContentValues(crashInfo),SQLiteDatabase.CONFLICT_REPLACE);
	}

	public static void deleteAllCrashInfo(SQLiteOpenHelper dbHelper) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A null where clause deletes every row while keeping the table.
		db.delete(TABLE_NAME, null, null);
	}
	
	
	public static List<CrashEvent> getAllCrashInfo(SQLiteOpenHelper dbHelper) {

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, COLUMNS, null, null, null, null,null,null);
		List<CrashEvent> crashInfos = new ArrayList<>();

		// The cursor starts before the first row, so an empty table yields an empty list, not
		// null.
		while(cursor.moveToNext()){
			crashInfos.add(fromCursor(cursor));
		}

		cursor.close();
		return crashInfos;
	}



	private static ContentValues toContentValues(CrashEvent crashInfo) {

		ContentValues values = new ContentValues();
		values.put("timestamp", crashInfo.timestamp);
		values.put("name", crashInfo.name);
		values.put("value", crashInfo.value);
		return values;
	}
	private static CrashEvent fromCursor(Cursor cursor) {

		CrashEvent crashInfo = new CrashEvent();
		// Columns are found by name, so the mapping does not depend on their order in the query.
		crashInfo.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
		crashInfo.name = cursor.getString(cursor.getColumnIndex("name"));
		crashInfo.value = cursor.getString(cursor.getColumnIndex("value"));
		return crashInfo;
	}

}
