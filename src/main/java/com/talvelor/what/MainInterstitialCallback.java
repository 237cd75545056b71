/*
 * Listener for the interstitial g. a(int) only calls the superclass, while a() calls the
 * interstitial's a() and then saves interstitialTime under keyInterstitialTime, skipping both once
 * MainActivity is finishing. The saved time is the value fixed at construction, not the time of
 * the callback.
 */
package com.talvelor.what;

import android.content.SharedPreferences;

class MainInterstitialCallback extends com.google.android.gms.ads.a_2
{
	private final com.google.android.gms.ads.g interstitial;
	private final long interstitialTime;
	private final SharedPreferences preferences;
	final MainActivity activity;

	MainInterstitialCallback(MainActivity activity,
	                         com.google.android.gms.ads.g interstitial,
	                         SharedPreferences preferences,
	                         long interstitialTime)
	{
		this.activity = activity;
		this.interstitial = interstitial;
		this.preferences = preferences;
		this.interstitialTime = interstitialTime;
	}

	@Override
	public void a(int errorCode)
	{
		super.a(errorCode);
	}

	@Override
	public void a()
	{
		super.a();
		if(!activity.isFinishing())
		{
			this.interstitial.a();
			this.preferences.edit()
			                .putLong("keyInterstitialTime", this.interstitialTime)
			                .commit();
		}
	}
}
