/*
 * Stand-in for the ad SDK's banner view (ad services are not rebuilt here). It fetches nothing:
 * a(request) reports the ad as loaded to the listener at once, and the banner shows a plain box
 * of the ad size saying "Ad".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class f extends TextView {
	private String adUnitId;
	private e_2 adSize;
	private a_2 listener;

	public f(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(e_2 adSize) {
		this.adSize = adSize;
		setMinimumWidth(adSize.width);
		setMinimumHeight(adSize.height);
	}

	public void setAdListener(a_2 listener) {
		this.listener = listener;
	}

	/** Loads an ad for the request. */
	public void a(b_2 request) {
		if (listener != null)
			listener.a();
	}

	/** Resumes the banner. */
	public void c() {
	}
}
