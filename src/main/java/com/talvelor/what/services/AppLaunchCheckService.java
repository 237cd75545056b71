/*
 * Checks each polled front package. It forgets the last unlocked package when relock-on-app-change
 * is on and another app comes up. It then launches the lock screen for a locked app unless that
 * app is the last unlocked one and isLockExpired reports that its time remains.
 */
package com.talvelor.what.services;

import com.talvelor.what.data.AppManager;

/**
 * Covers a locked app that comes to the front with the lock screen, unless it is the app unlocked
 * last and its unlock time has not run out.
 */
public class AppLaunchCheckService extends PollingService {
	@Override
	void onTopPackage(String top) {
		// Lock screens run inside this app, so skipping the own package keeps an open lock screen
		// from launching another one over itself.
		if (top.equals(getPackageName()))
			return;

		AppManager lockManager = AppManager.getInstance(this);
		if (lockManager.getRelockOnAppChange() && !top.equals(lockManager.getLastPackage()))
			lockManager.clearLastPackage();

		boolean stillUnlocked = top.equals(lockManager.getLastPackage())
				&& !lockManager.isLockExpired(top);
		if (lockManager.isAppLocked(top) && !stillUnlocked)
			AppManager.launchLockScreen(this, top, true);
	}
}
