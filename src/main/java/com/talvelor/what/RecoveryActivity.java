/*
 * Security-question screen for resetting a forgotten PIN or pattern. It shows the saved question
 * and titles itself with the current lock type; RecoveryOkListener checks the answer, sets
 * recoveryPassed and starts the new setup. The lifecycle flags decide when to close. Leaving for
 * any reason other than finishing or a passed answer clears the service-running flag and finishes,
 * and resuming while lockOnExit is false backs out. Pattern results return on request code 1 and
 * go through the static patternSaved.
 */
package com.talvelor.what;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.talvelor.what.data.AppManager;
import com.talvelor.what.preferences.LockPreferences;
import com.talvelor.what.ui.HapticTouchListener;

public class RecoveryActivity extends SherlockActivity
{
	/**
	 * RecoveryOkListener sets this after a correct answer, and every resume clears it, so only a
	 * leave that follows a pass in the same visit is spared.
	 */
	boolean recoveryPassed;

	private boolean finishing;
	private boolean firstLaunch;
	private boolean pausedByUser;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pattern_recovery);

		this.pausedByUser = false;
		this.finishing = false;
		this.firstLaunch = true;

		AppManager lockManager = AppManager.getInstance(this);
		// Set true here and cleared by the first onResume. A later resume backs out unless
		// something has set it true again in the meantime.
		lockManager.setLockOnExit(true);

		LockPreferences preferences = LockPreferences.getInstance(this);
		String lockMethod = preferences.isPinLock() ? getString(R.string.pref_title_pin) : getString(R.string.pref_title_pattern);
		String title = String.format(getString(R.string.title_activity_recovery), lockMethod);
		getSupportActionBar().setTitle(title);

		EditText answerInput = (EditText) findViewById(R.id.txt_recovery_security_answer);
		TextView questionView = (TextView) findViewById(R.id.txt_recovery_security_question);
		questionView.setText(preferences.getSecurityQuestion());

		Button okButton = (Button) findViewById(R.id.btn_recovery_ok);
		okButton.setHapticFeedbackEnabled(true);
		okButton.setOnTouchListener(new HapticTouchListener(HapticFeedbackConstants.KEYBOARD_TAP));
		okButton.setOnClickListener(new RecoveryOkListener(this, answerInput, preferences, lockManager));
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// isFinishing tells a closing screen apart from one that is covered or sent to the
		// background; onStop acts on the flag set here.
		if(this.isFinishing())
			this.finishing = true;
		else
			this.pausedByUser = true;
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		if(this.finishing)
		{
			this.pausedByUser = false;
		}
		else if(this.pausedByUser && !this.recoveryPassed)
		{
			this.recoveryPassed = false;
			AppManager.getInstance(this).setServiceRunning(false);
			this.finish();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		this.recoveryPassed = false;
		AppManager lockManager = AppManager.getInstance(this);

		if(!this.firstLaunch && !lockManager.getLockOnExit())
			this.onBackPressed();
		else
		{
			this.firstLaunch = false;
			lockManager.setLockOnExit(false);
		}
	}

	@Override
	protected void onActivityResult(int request, int result, Intent data)
	{
		switch(request)
		{
			case 1:
				// Other result codes, such as a cancelled pattern screen, leave this screen open.
				if(result == RESULT_OK)
					patternSaved(this);
				break;
		}
	}

	/**
	 * A new pattern from the lock-pattern library's create screen becomes the lock type; the
	 * main screen then offers the recovery message.
	 */
	static void patternSaved(Activity activity)
	{
		Toast.makeText(activity, activity.getString(R.string.txt_pattern_saved), Toast.LENGTH_SHORT).show();

		LockPreferences.getInstance(activity).setPatternLock(true);

		AppManager.getInstance(activity).setAutoLockEnabled(false);
		// The caller is not finished here. MainActivity opens with send_email set, as on the
		// first-PIN path.
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra("send_email", true);
		activity.startActivity(intent);
	}
}
