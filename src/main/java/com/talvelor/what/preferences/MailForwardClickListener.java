/*
 * Handles a click on SecurityPreference's mail-forward row by passing AppManager's recovery
 * message, titled with the app name, to LockPreferences.shareText.
 */
package com.talvelor.what.preferences;

import android.preference.Preference;

import com.talvelor.what.R;
import com.talvelor.what.data.AppManager;

//=========  MailForward Button 
class MailForwardClickListener implements Preference.OnPreferenceClickListener {
	final SecurityPreference owner;

	MailForwardClickListener(SecurityPreference securityPreference) {
		owner = securityPreference;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		LockPreferences.shareText(owner, owner.getString(R.string.app_name),
				AppManager.getInstance(owner).buildRecoveryMessage());
		// Returning true marks the click as handled.
		return true;
	}
}
