package com.talvelor.what;

import android.view.View;

class MainRemoveAdsListener implements View.OnClickListener
{
	final MainActivity activity;

	MainRemoveAdsListener(MainActivity buttonClicked)
	{
		this.activity = buttonClicked;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.removeAds(v);
	}
}
