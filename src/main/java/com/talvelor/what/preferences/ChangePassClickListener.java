package com.talvelor.what.preferences;

import android.preference.Preference;

//=========  Change Password Button 
class ChangePassClickListener implements Preference.OnPreferenceClickListener {
	final SecurityPreference owner;

	ChangePassClickListener(SecurityPreference securityPreference) {
		owner = securityPreference;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Reopens setup for the current lock type, PIN or pattern.
		if (LockPreferences.getInstance(owner).isPinLock())
			SecurityPreference.startPinSetup(owner);
		else
			SecurityPreference.startPatternSetup(owner);
		return true;
	}
}
