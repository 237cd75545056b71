/*
 * Opens GeneralPreference from PreferencesMain with request code 1560, the code whose result
 * PreferencesMain.onActivityResult checks to relaunch itself after a language change.
 */
package com.talvelor.what.preferences;

import android.content.Intent;
import android.preference.Preference;

//=========  General Preference 
class OpenGeneralListener implements Preference.OnPreferenceClickListener {
	final PreferencesMain owner;

	OpenGeneralListener(PreferencesMain preferencesMain) {
		owner = preferencesMain;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Set before starting, so that PreferencesMain.onStop treats the coming stop as opening a
		// child screen, not as leaving.
		owner.navigatingAway = true;
		owner.startActivityForResult(new Intent(owner,
				GeneralPreference.class), 1560);
		return true;
	}
}
