/*
 * Stand-in for the overlay library's service, which SplashScreenActivity starts: it keeps nothing
 * on the screen and stops itself once started.
 */
package com.fw.overlays.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class OverlayService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
