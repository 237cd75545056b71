package com.talvelor.what;

class PinUnlockAdLoadRunnable implements Runnable
{
	final PinUnlockAdCallback parent;
	private final com.google.android.gms.ads.b_2 adRequest;

	PinUnlockAdLoadRunnable(PinUnlockAdCallback i,
	                        com.google.android.gms.ads.b_2 request)
	{
		this.parent = i;
		this.adRequest = request;
	}

	@Override
	public void run()
	{
		this.parent.parent.activity.adView.a(this.adRequest);
	}
}
