/*
 * Creates or refreshes the banner on PinUnlockActivity and does nothing once that activity is
 * finishing. The first run builds an f view with the lock unit id and size, wires
 * PinUnlockAdCallback and starts loading. Later runs find adView already set and only call its
 * c(), ignoring any exception.
 */
package com.talvelor.what;

import android.widget.LinearLayout;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;

class PinUnlockAdsRunnable implements Runnable
{
	final PinUnlockActivity activity;

	PinUnlockAdsRunnable(PinUnlockActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if(!activity.isFinishing())
			if(activity.adView != null)
			{
				try
				{
					activity.adView.c();
				} catch(Exception err)
				{
				}
			}
			else
			{
				// Stored on the activity before loading, so the next run takes the refresh branch
				// instead of building another view.
				activity.adView = new com.google.android.gms.ads.f(activity);
				activity.adView.setAdUnitId(activity.getString(R.string.lock_admob_id));
				activity.adView.setAdSize(e_2.g);

				LinearLayout layout = (LinearLayout) activity.findViewById(R.id.llForAd);
				com.google.android.gms.ads.b_2 request = new d_2().b(com.google.android.gms.ads.b_2.a)
				                                                .a();
				activity.adView.setAdListener(new PinUnlockAdCallback(this,
				                                                      request,
				                                                      layout));
				activity.adView.a(request);
			}
	}
}
