/*
 * One app as shown in the lists and, when locked, as stored in the apk_locked table. Only the
 * package name and the lock time are written out; the label, version, icon and locked flag live
 * only in memory. A lock time of 0 means locked with no temporary unlock, while
 * AppManager.unlockApp stores the time of an unlock there, and isAppLocked compares that time with
 * the unlock interval.
 */
package com.talvelor.what.data;

import android.content.ContentValues;
import android.graphics.drawable.Drawable;

public class AppInfo extends Record {
	private String label, version;
	private Drawable icon;
	private boolean locked;
	private String packageName;
	private long lockTime;
	
	/**
	 * Used for entries that carry only a package name, such as the com.whatsapp entry.
	 */
	public AppInfo() {
		//Nothing to do
	}

	public AppInfo(String label, String version, Drawable icon, String packageName) {
		this.label = label;
		this.version = version;
		this.icon = icon;
		this.packageName = packageName;
		
		this.locked = false;
	}

	public String getLabel() {
		return label;
	}
	
	public String getVersion() {
		return version;
	}
	
	public Drawable getIcon() {
		return icon;
	}

	public boolean getLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

    /* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return label;
	}

	public long getLockTime() {
		return lockTime;
	}

	public void setLockTime(long lockTime) {
		this.lockTime = lockTime;
	}

	/* (non-Javadoc)
	 * @see com.talvelor.what.data.Record#toContentValues()
	 */
	@Override
	protected ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		
		// Keys must match the columns created in DatabaseHelper; the row id is left out because
		// TableDao puts it in the where clause.
		values.put("package", packageName);
		values.put("lock_time", lockTime);
		
		return values;
	}
}
