/*
 * Stores one connection-type string in row _id 1 of a single-table SQLite database. Construction
 * inserts a "No Value" placeholder when the table is empty, so the update of _id 1 in
 * setConnectionType has a row to change. getConnectionType reads that row back.
 */
package com.talvovan.internetDataSaver;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
	static final String dbname = "Launcher";
	static final String table_name = "connection_type";

	public DatabaseHelper(Context context) {
		super(context, dbname, null, 1);
		// recordExist opens a writable database, which runs onCreate on a fresh install, so the
		// table exists before it is checked.
		if (recordExist() == false) {
			addFirstRecord();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		try {
			String sql = "create table " + table_name + "("
					+ "_id integer primary key autoincrement,"
					+ "type text)";
			db.execSQL(sql);
			Log.v("Table created", table_name);
		} catch (Exception e) {
			Log.v("onCreate()", e.toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public String getConnectionType() {
		String ret_type = null;
		String args[] = { "1" };
		SQLiteDatabase db = getReadableDatabase();
		Cursor cr = db.rawQuery("select * from " + table_name + " where _id = ?",
				args);

		if (cr != null) {
			if (cr.moveToFirst() == true) {
				// Index 1 is the type column, because select * returns _id first and then type.
				ret_type = cr.getString(1);
			}
		}
		cr.close();
		db.close();
		return ret_type;
	}

	public void setConnectionType(String type) {
		// err marks progress for the log tag: 0 means the failure came while opening the database
		// or building values, and 1 means it came during the update, close or clear.
		int err = 0;
		try {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("_id", 1);
			cv.put("type", type);
			err++;
			db.update(table_name, cv, "_id=1", null);
			db.close();
			cv.clear();
			err++;
		} catch (Exception e) {
			Log.v("Error::" + err, e.toString());
		}
	}

	public boolean recordExist() {
		boolean flag = false;
		try {
			SQLiteDatabase db = getWritableDatabase();
			Cursor c = db.rawQuery("select * from " + table_name, null);
			if (c.moveToFirst() == true) {
				flag = true;
			}
			c.close();
			db.close();
		} catch (Exception e) {
			Log.v("Error:", e.toString());
		}
		// An exception also returns false, which makes the constructor attempt the placeholder
		// insert.
		return flag;
	}

	public void addFirstRecord() {
		try {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("_id", 1);
			cv.put("type", "No Value");

			db.insert(table_name, null, cv);
			cv.clear();
			db.close();
		} catch (Exception e) {
			Log.v("Error::", e.toString());
		}
	}

}
