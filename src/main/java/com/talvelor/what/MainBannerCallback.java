/*
 * Banner listener for MainActivity that does its work by posting to the given Handler. a(int)
 * schedules MainBannerLoadRunnable to reload with the same request, and a() schedules
 * MainBannerAddViewRunnable to place adView in the layout.
 */
package com.talvelor.what;

import android.os.Handler;
import android.widget.LinearLayout;

class MainBannerCallback extends com.google.android.gms.ads.a_2
{
	private final com.google.android.gms.ads.b_2 adRequest;
	private final Handler handler;
	private final LinearLayout layout;
	final MainActivity activity;

	MainBannerCallback(MainActivity activity,
	                   Handler handler,
	                   com.google.android.gms.ads.b_2 request,
	                   LinearLayout layout)
	{
		this.activity = activity;
		this.handler = handler;
		this.adRequest = request;
		this.layout = layout;
	}

	@Override
	public void a(int errorCode)
	{
		super.a(errorCode);
		// Every code except 3 retries after 5000 ms, and each further such code retries again,
		// with no limit.
		if(errorCode != 3)
			this.handler.postDelayed(new MainBannerLoadRunnable(this,
			                                                    this.adRequest),
			                         5000);
	}

	@Override
	public void a()
	{
		super.a();
		this.handler.post(new MainBannerAddViewRunnable(this, this.layout));
	}
}
