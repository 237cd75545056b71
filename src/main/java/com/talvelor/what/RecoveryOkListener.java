/*
 * Checks the security answer typed on RecoveryActivity, trimming the input and ignoring letter
 * case on both sides. A match marks recoveryPassed and starts PIN or pattern setup according to
 * isPinLock. A miss shows a blank-answer or wrong-answer toast and clears the field.
 */
package com.talvelor.what;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talvelor.what.data.AppManager;
import com.talvelor.what.preferences.LockPreferences;
import com.talvelor.what.preferences.SecurityPreference;

class RecoveryOkListener implements View.OnClickListener
{
	final RecoveryActivity activity;
	private final EditText answerField;
	private final AppManager lockManager;
	private final LockPreferences preferences;

	RecoveryOkListener(RecoveryActivity activity,
	                   EditText answerField,
	                   LockPreferences preferences,
	                   AppManager lockManager)
	{
		this.activity = activity;
		this.answerField = answerField;
		this.preferences = preferences;
		this.lockManager = lockManager;
	}

	@Override
	public void onClick(View v)
	{
		String answer = this.answerField.getText().toString().trim();

		// Example: a stored 'Rex' matches a typed '  rex ' after trimming and lower-casing.
		if(answer.toLowerCase()
		         .equals(this.preferences.getSecurityAnswer().toLowerCase()))
		{
			if(this.preferences.isPinLock())
			{
				this.lockManager.setForgotVisible(true);
				// Set before launching so that onStop, which follows once the setup screen covers
				// this one, does not close the activity.
				activity.recoveryPassed = true;
				SecurityPreference.startPinSetup(this.activity);
			}
			else
			{
				activity.recoveryPassed = true;
				SecurityPreference.startPatternSetup(this.activity);
			}
		}
		else
		{
			Toast.makeText(this.activity,
			               answer.length() > 0
			               ? R.string.error_security_answer
			               : R.string.error_security_answer_blank,
			               Toast.LENGTH_SHORT)
			     .show();

			this.answerField.setText(null);
		}
	}
}
