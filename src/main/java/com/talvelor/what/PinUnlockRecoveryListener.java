package com.talvelor.what;

import android.content.Intent;
import android.view.View;

class PinUnlockRecoveryListener implements View.OnClickListener
{
	final PinUnlockActivity activity;

	PinUnlockRecoveryListener(PinUnlockActivity buttonClicked)
	{
		this.activity = buttonClicked;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(this.activity, RecoveryActivity.class);
		this.activity.startActivity(intent);
	}
}
