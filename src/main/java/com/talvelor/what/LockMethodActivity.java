/*
 * Lets the user choose PIN or pattern on the first run, and hands this activity to each button's
 * listener. Only a result with request code 1 and RESULT_OK goes on to
 * RecoveryActivity.patternSaved; any other request or result code is ignored here.
 */
package com.talvelor.what;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * First run: the user picks PIN or pattern as the lock method and makes the secret.
 */
public class LockMethodActivity extends SherlockActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_method);

		findViewById(R.id.btn_lock_method_pin).setOnClickListener(new LockMethodPinClickListener(this));
		findViewById(R.id.btn_lock_method_pattern).setOnClickListener(new LockMethodPatternClickListener(this));
	}

	@Override
	protected void onActivityResult(int request, int result, Intent data)
	{
		if(request == 1 && result == RESULT_OK)
			RecoveryActivity.patternSaved(this);
	}
}
