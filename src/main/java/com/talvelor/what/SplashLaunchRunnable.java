/*
 * Runs 1500 ms after the splash resumes. It picks MainActivity when a lock is configured, or
 * LockMethodActivity to set one up, then loads the installed-app list and starts the chosen
 * screen.
 */
package com.talvelor.what;

import android.content.Intent;

import com.talvelor.what.data.AppManager;

class SplashLaunchRunnable implements Runnable
{
	final SplashScreenActivity activity;

	SplashLaunchRunnable(SplashScreenActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		Intent action = AppManager.getInstance(activity)
		                          .hasLockConfigured()
		                ? new Intent(activity, MainActivity.class)
		                : new Intent(activity, LockMethodActivity.class);

		AppManager.getInstance(activity).loadInstalledApps();
		activity.startActivity(action);
	}
}
