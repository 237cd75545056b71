/*
 * OK handler for the security-answer dialog that SecurityPreference shows after a question is
 * chosen. It writes the typed text under security_answer through the answer preference's editor,
 * falls back to the default shared preferences if that write throws, then refreshes
 * owner.answerPref and stores the answer in LockPreferences.
 */
package com.talvelor.what.preferences;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.EditText;

//========== Security Answer dialog 
class SecurityAnswerDialogListener implements DialogInterface.OnClickListener {
	final SecurityPreference owner;
	private final EditText input;

	SecurityAnswerDialogListener(SecurityPreference securityPreference,
			EditText input) {
		owner = securityPreference;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String answer = input.getText().toString();

		try {
			// Preference.getEditor returns null when the preference does not persist; the
			// exception this raises sends the write to the default preferences instead.
			owner.answerPref.getEditor()
			.putString("security_answer", answer).commit();
		} catch (Exception e) {
			PreferenceManager.getDefaultSharedPreferences(
					owner.getApplicationContext())
					.edit()
					.putString("security_answer", answer)
					.commit();
		}
		// Looked up again, so the owner's field refers to the preference that the screen currently
		// holds under that key.
		owner.answerPref = owner.findPreference("security_answer");
		LockPreferences
		.getInstance(owner.getApplicationContext())
		.setSecurityAnswer(answer);

	}
}
