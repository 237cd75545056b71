/*
 * Base for rows saved by TableDao: an id of -1 means not yet stored, and subclasses supply the
 * column values.
 */
package com.talvelor.what.data;

import android.content.ContentValues;

public abstract class Record {
	protected long id = -1;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
	
	protected abstract ContentValues toContentValues();
}
