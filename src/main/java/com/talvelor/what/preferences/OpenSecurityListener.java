/*
 * Opens SecurityPreference from PreferencesMain. navigatingAway is set first, so the stop that
 * follows neither stops the service nor finishes PreferencesMain.
 */
package com.talvelor.what.preferences;

import android.content.Intent;
import android.preference.Preference;

//========= Security Preference 
class OpenSecurityListener implements Preference.OnPreferenceClickListener {
	final PreferencesMain owner;

	OpenSecurityListener(PreferencesMain preferencesMain) {
		owner = preferencesMain;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		owner.navigatingAway = true;
		// Started without a request code, so PreferencesMain receives no result from this screen.
		owner.startActivity(new Intent(owner, SecurityPreference.class));
		return true;
	}
}
