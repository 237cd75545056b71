/*
 * Calls a() on MainActivity's adView again with the stored request. MainBannerCallback posts this
 * 5000 ms after a(int) receives a code other than 3.
 */
package com.talvelor.what;

class MainBannerLoadRunnable implements Runnable
{
	final MainBannerCallback callback;
	private final com.google.android.gms.ads.b_2 adRequest;

	MainBannerLoadRunnable(MainBannerCallback callback,
	                       com.google.android.gms.ads.b_2 request)
	{
		this.callback = callback;
		this.adRequest = request;
	}

	@Override
	public void run()
	{
		this.callback.activity.adView.a(this.adRequest);
	}
}
