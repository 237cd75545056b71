/*
 * Reads every row of the apk_locked table into AppInfo objects that are marked as locked. Each
 * row's lock time is cleared to 0 once the unlock grace period from LockPreferences has run out.
 * getInstance hands out a single shared instance, and getTableName names the same table that the
 * query reads. A query failure is logged, and the method then returns whatever rows were read
 * before it.
 */
package com.talvelor.what.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talvelor.what.preferences.LockPreferences;

import java.util.ArrayList;

public class LockedAppStore extends TableDao {
	/**
	 * Created on the first getInstance call with the context passed at that time; later calls
	 * ignore their context argument.
	 */
	private static LockedAppStore instance = null;

	public static LockedAppStore getInstance(Context context) {
		if (instance == null)
			instance = new LockedAppStore(context);
		return instance;
	}

	private LockedAppStore(Context context) {
		super(context);
	}

	public ArrayList<AppInfo> getLockedApps() {

		ArrayList<AppInfo> lockedApps = new ArrayList<AppInfo>();

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = null;

		try {
			// The column order here fixes the cursor indices used below: 0 is package, 1 is _id
			// and 2 is lock_time.
			c = db.query("apk_locked", new String[] { "package", "_id",
					"lock_time" }, null, null, null, null, null);

			while (c.moveToNext()) {
				AppInfo lockedApp = new AppInfo();
				lockedApp.setId(c.getLong(1));
				lockedApp.setPackageName(c.getString(0));

				long lockTime = c.getLong(2);
				long unlockTime = LockPreferences.getInstance(context)
						.getUnlockTime();

				// A lock_time of 0 skips setLockTime. Otherwise the grace period ends at
				// lock_time + unlockTime ms. For example, an app unlocked at 10,000 with an unlock
				// time of 60,000 stays unlocked until 70,000, after which 0 is reported.
				if (lockTime != 0) {
					if ((unlockTime + lockTime) <= System
							.currentTimeMillis()) {
						lockedApp.setLockTime(0);
					} else {
						lockedApp.setLockTime(lockTime);
					}
				}
				// Every row of this table is reported as locked, whatever its lock_time holds.
				lockedApp.setLocked(true);
				lockedApps.add(lockedApp);
			}

		} catch (Exception e) {
			String errorMessage = "Error loading locked apks";
			if (e.getMessage() != null)
				errorMessage = e.getMessage();
			// The exception's own message, when it has one, replaces the generic text, so the log
			// holds one or the other under the tag that describe() returns.
			Log.e(describe(), errorMessage);
		} finally {
			// Runs on failure too; c is still null if query itself threw, so the check avoids a
			// second exception.
			if (c != null)
				c.close();
		}

		// Never null: an empty table gives an empty list, and a failure part way through gives the
		// rows read so far.
		return lockedApps;
	}

	@Override
	protected String getTableName() {
		return "apk_locked";
	}
}
