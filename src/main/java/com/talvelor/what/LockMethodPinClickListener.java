/*
 * Opens PinUnlockActivity with create_pattern set to -1. PinUnlockOkListener's createPattern test
 * treats that value as setting a new PIN rather than checking one.
 */
package com.talvelor.what;

import android.content.Intent;
import android.view.View;

class LockMethodPinClickListener implements View.OnClickListener
{
	final LockMethodActivity activity;

	LockMethodPinClickListener(LockMethodActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(this.activity, PinUnlockActivity.class);
		intent.putExtra("create_pattern", -1);
		this.activity.startActivity(intent);
	}
}
