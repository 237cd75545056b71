/*
 * MainBannerCallback's a() posts this to put MainActivity's adView into the banner container.
 */
package com.talvelor.what;

import android.widget.LinearLayout;

class MainBannerAddViewRunnable implements Runnable
{
	final MainBannerCallback callback;
	private final LinearLayout layout;

	MainBannerAddViewRunnable(MainBannerCallback callback,
	                          LinearLayout layout)
	{
		this.callback = callback;
		this.layout = layout;
	}

	@Override
	public void run()
	{
		// Clearing first detaches adView if it is already present, because addView throws for a
		// view that still has a parent.
		this.layout.removeAllViews();
		layout.addView(this.callback.activity.adView);
	}
}
