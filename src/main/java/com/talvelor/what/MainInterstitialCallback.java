package com.talvelor.what;

import android.content.SharedPreferences;

class MainInterstitialCallback extends com.google.android.gms.ads.a_2
{
	private final com.google.android.gms.ads.g interstitial;
	private final long interstitialTime;
	private final SharedPreferences preferences;
	final MainActivity activity;

	MainInterstitialCallback(MainActivity panel,
	                         com.google.android.gms.ads.g ad,
	                         SharedPreferences prefs,
	                         long show)
	{
		this.activity = panel;
		this.interstitial = ad;
		this.preferences = prefs;
		this.interstitialTime = show;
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
