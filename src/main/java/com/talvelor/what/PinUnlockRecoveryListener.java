/*
 * Opens RecoveryActivity without finishing PinUnlockActivity. The security-question screen then
 * decides whether a new PIN or pattern is set up.
 */
package com.talvelor.what;

import android.content.Intent;
import android.view.View;

class PinUnlockRecoveryListener implements View.OnClickListener
{
	final PinUnlockActivity activity;

	PinUnlockRecoveryListener(PinUnlockActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(this.activity, RecoveryActivity.class);
		this.activity.startActivity(intent);
	}
}
