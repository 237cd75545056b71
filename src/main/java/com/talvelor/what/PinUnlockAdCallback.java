/*
 * Banner listener for PinUnlockActivity that posts through that activity's handler, reached via
 * the owning PinUnlockAdsRunnable. a(int) with any code except 3 posts PinUnlockAdLoadRunnable
 * after 5000 ms to reissue the same request, with no retry limit. a() posts
 * PinUnlockAdAddViewRunnable to place adView in the layout.
 */
package com.talvelor.what;

import android.widget.LinearLayout;

class PinUnlockAdCallback extends com.google.android.gms.ads.a_2
{
	private final com.google.android.gms.ads.b_2 adRequest;
	private final LinearLayout layout;
	final PinUnlockAdsRunnable parent;

	PinUnlockAdCallback(PinUnlockAdsRunnable parent,
	                    com.google.android.gms.ads.b_2 request,
	                    LinearLayout layout)
	{
		this.parent = parent;
		this.adRequest = request;
		this.layout = layout;
	}

	@Override
	public void a(int errorCode)
	{
		super.a(errorCode);
		if(errorCode != 3)
			this.parent.activity.handler.postDelayed(new PinUnlockAdLoadRunnable(this,
			                                                                     this.adRequest),
			                                         5000);
	}

	@Override
	public void a()
	{
		super.a();
		this.parent.activity.handler.post(new PinUnlockAdAddViewRunnable(this,
		                                                                 this.layout));
	}
}
