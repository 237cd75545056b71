/*
 * Polls the front package on a Handler of the thread that creates the service. onStartCommand
 * posts the poll runnable. The runnable calls onTopPackage for non-null results and reposts itself
 * every CHECK_INTERVAL ms until onDestroy removes it.
 */
package com.talvelor.what.services;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.List;

/**
 * A service that looks at the app in front every CHECK_INTERVAL ms while it runs.
 */
abstract class PollingService extends Service {
	static final long CHECK_INTERVAL = 500;

	private final Handler handler = new Handler();
	private final Runnable poll = new Runnable() {
		@Override
		public void run() {
			String top = topPackage();
			if (top != null)
				onTopPackage(top);
			handler.postDelayed(this, CHECK_INTERVAL);
		}
	};

	/** The package of the app in front, as AppManager.isActivityOnTop reads it, or null. */
	private String topPackage() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		// getRunningTasks(1) returns at most one task. An empty list yields null, which the poll
		// skips.
		return tasks.isEmpty() ? null : tasks.get(0).topActivity.getPackageName();
	}

	abstract void onTopPackage(String top);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Removing before posting keeps repeated start commands, such as each StartServiceReceiver
		// alarm, to a single poll loop.
		handler.removeCallbacks(poll);
		handler.post(poll);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(poll);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
