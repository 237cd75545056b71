package com.talvelor.what;

import android.content.Intent;

import com.talvelor.what.data.AppManager;

class SplashLaunchRunnable implements Runnable
{
	final SplashScreenActivity activity;

	SplashLaunchRunnable(SplashScreenActivity panel)
	{
		this.activity = panel;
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
