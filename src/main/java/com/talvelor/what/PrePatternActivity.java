/*
 * Shows no layout of its own. It starts the lock-pattern library's compare screen once, then turns
 * that screen's result into an unlock, a move to RecoveryActivity, or a trip home, and finishes in
 * every case.
 */
package com.talvelor.what;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvelor.what.data.AppManager;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;

/**
 * Pattern lock screen for app_package: opens the lock-pattern library's compare screen and
 * unlocks the app when the stored pattern is drawn. With show_forgot the user can reach
 * RecoveryActivity from there.
 */
public class PrePatternActivity extends Activity
{
	private static final int REQUEST_COMPARE = 2;

	private String appPackage;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.appPackage = getIntent().getStringExtra("app_package");

		// The compare screen is started only when there is no saved state, so a recreated instance
		// (for example after rotation) does not stack a second compare screen.
		if(savedInstanceState == null)
		{
			Intent compare = new Intent(LockPatternActivity.b_3, null, this, LockPatternActivity.class);
			compare.putExtra(LockPatternActivity.c_3, getIntent().getBooleanExtra("show_forgot", false));
			startActivityForResult(compare, REQUEST_COMPARE);
		}
	}

	@Override
	protected void onActivityResult(int request, int result, Intent data)
	{
		AppManager lockManager = AppManager.getInstance(this);

		// The request code is not checked, because REQUEST_COMPARE is the only request this
		// activity starts.
		if(result == RESULT_OK)
		{
			lockManager.unlockApp(this.appPackage);
			if(getPackageName().equals(this.appPackage))
				lockManager.setAutoLockEnabled(false);
		}
		else if(result == LockPatternActivity.d_3)
			startActivity(new Intent(this, RecoveryActivity.class));
		else
			lockManager.goHome();

		// Every branch ends here without a transition, so this activity never stays in the back
		// stack.
		finish();
		overridePendingTransition(0, 0);
	}
}
