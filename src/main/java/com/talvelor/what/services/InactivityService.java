/*
 * Each poll that finds this app or getLastPackage() in front stamps the current time as
 * last_interaction. Once the user moves to any other app, the stamp stops advancing.
 */
package com.talvelor.what.services;

import com.talvelor.what.data.AppManager;
import com.talvelor.what.preferences.LockPreferences;

/**
 * Records when the user last used the app unlocked last, or this app's own screens (the lock
 * screens among them), so that AppManager.isLockExpired counts the unlock time from when that
 * app was left.
 */
public class InactivityService extends PollingService {
	@Override
	void onTopPackage(String top) {
		if (top.equals(getPackageName())
				|| top.equals(AppManager.getInstance(this).getLastPackage()))
			LockPreferences.writeLastInteraction(this, System.currentTimeMillis());
	}
}
