/*
 * Restarts both lock services on each alarm broadcast through AppManager.startServices. Because
 * PollingService.onStartCommand removes any pending poll first, a repeat start does not add a
 * second poll loop.
 */
package com.talvelor.what.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvelor.what.data.AppManager;

/**
 * Receives the repeating START_SERVICE alarm that SplashScreenActivity sets and (re)starts the
 * lock services.
 */
public class StartServiceReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		AppManager.getInstance(context).startServices();
	}
}
