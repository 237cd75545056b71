/*
 * Opens the lock-pattern library's LockPatternActivity with its a_3 action and no data URI under
 * request code 1, so the result returns to LockMethodActivity's onActivityResult.
 */
package com.talvelor.what;

import android.content.Intent;
import android.view.View;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;

class LockMethodPatternClickListener implements View.OnClickListener
{
	final LockMethodActivity activity;

	LockMethodPatternClickListener(LockMethodActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent pattern = new Intent(LockPatternActivity.a_3, null,
		                            this.activity, LockPatternActivity.class);

		this.activity.startActivityForResult(pattern,
		                                     1);
	}
}
