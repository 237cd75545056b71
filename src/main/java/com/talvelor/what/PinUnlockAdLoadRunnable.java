/*
 * Calls a() again with the stored request on PinUnlockActivity's adView, reached through the
 * callback's parent. It is posted 5000 ms after a code other than 3.
 */
package com.talvelor.what;

class PinUnlockAdLoadRunnable implements Runnable
{
	final PinUnlockAdCallback parent;
	private final com.google.android.gms.ads.b_2 adRequest;

	PinUnlockAdLoadRunnable(PinUnlockAdCallback parent,
	                        com.google.android.gms.ads.b_2 request)
	{
		this.parent = parent;
		this.adRequest = request;
	}

	@Override
	public void run()
	{
		this.parent.parent.activity.adView.a(this.adRequest);
	}
}
