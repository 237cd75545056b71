/*
 * Forwards each click, together with the clicked view, to MainActivity.removeAds.
 */
package com.talvelor.what;

import android.view.View;

class MainRemoveAdsListener implements View.OnClickListener
{
	final MainActivity activity;

	MainRemoveAdsListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.removeAds(v);
	}
}
