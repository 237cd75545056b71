/*
 * Saves and deletes Record rows in the table a subclass names, getting a writable database on each
 * call and closing the helper afterwards.
 */
package com.talvelor.what.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class TableDao {
	protected Context context;
	protected DatabaseHelper dbHelper;

	protected final String ascOrder = "ASC";
	protected final String descOrder = "DESC";
	
	public TableDao(Context context) {
		this.context = context;
		dbHelper = new DatabaseHelper(this.context);
	}
	
	public boolean save(Record record) {
		boolean success = true;
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = record.toContentValues();
		
		// An id above 0 updates the matching row, while -1 or 0 inserts and takes the new row id.
		// Example: a record with id 5 runs an update where _id = 5, which reports failure if that
		// row is gone.
		if (record.id > 0) {
			String where = "_id = " + record.id;
			
			// update returns the number of changed rows, so 0 means no row has this id.
			if (db.update(getTableName(), values, where, null) <= 0)
				success = false;
		} else {
			// insertOrThrow throws SQLException on failure instead of returning -1.
			record.id = db.insertOrThrow(getTableName(), null, values);
			
			if (record.id == -1)
				success = false;
		}
		dbHelper.close();
		
		return success;
	}
	
	public boolean delete(Record record) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		String where = "_id = " + record.id;
		int affectedRows = db.delete(getTableName(), where, null);
		
		dbHelper.close();
		
		// True only when exactly one row with this id was removed; a record still at id -1 removes
		// nothing.
		return (affectedRows == 1);
	}
	
	protected String describe() {
		return "Database Table " + getTableName();
	}
	
	protected abstract String getTableName();
}
