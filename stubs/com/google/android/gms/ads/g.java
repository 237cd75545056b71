/*
 * Stand-in for the ad SDK's interstitial ad (ad services are not rebuilt here). It fetches
 * nothing: a(request) reports the ad as loaded to the listener, and a() has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class g {
	private String adUnitId;
	private a_2 listener;

	public g(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(a_2 listener) {
		this.listener = listener;
	}

	/** Loads an ad for the request. */
	public void a(b_2 request) {
		if (listener != null)
			listener.a();
	}

	/** Shows the loaded ad. */
	public void a() {
		// No ad network here, so there is no ad to put on the screen.
	}
}
