/*
 * Opens the apk_locker.db SQLite file and creates its one table, apk_locked, which holds a package
 * name and a lock time per row under an auto-increment _id.
 */
package com.talvelor.what.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number makes existing installs run onUpgrade.
	 */
	private static final int DATABASE_VERSION = 1;
	
	private static final String DATABASE_NAME = "apk_locker.db";
	
	public DatabaseHelper(Context context){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
		
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	private void createTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE apk_locked (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + 
				"lock_time INTEGER NOT NULL, " +
				"package TEXT NOT NULL);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping the table discards every stored lock before it is recreated empty.
		db.execSQL("DROP TABLE IF EXISTS apk_locked");
		createTables(db);
	}
}
