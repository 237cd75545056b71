/*
 * Posted from PinUnlockAdCallback's a(). It clears the ad container, then adds PinUnlockActivity's
 * adView, reached as parent.parent.activity through the callback and its PinUnlockAdsRunnable.
 */
package com.talvelor.what;

import android.widget.LinearLayout;

class PinUnlockAdAddViewRunnable implements Runnable
{
	final PinUnlockAdCallback parent;
	private final LinearLayout layout;

	PinUnlockAdAddViewRunnable(PinUnlockAdCallback parent,
	                           LinearLayout layout)
	{
		this.parent = parent;
		this.layout = layout;
	}

	@Override
	public void run()
	{
		this.layout.removeAllViews();
		this.layout.addView(this.parent.parent.activity.adView);
	}
}
