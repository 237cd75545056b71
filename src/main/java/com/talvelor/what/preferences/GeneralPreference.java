/*
 * Shows the general settings screen, whose main item is a language list stored in the default
 * shared preferences. On creation the stored language is applied, and an unset list is preselected
 * to the current language. While the screen is resumed it listens for preference changes. A
 * language change stores and applies the new language, reports RESULT_OK to its caller and
 * relaunches this screen without animation. getLanguage reads the same key and falls back to the
 * system language.
 */
package com.talvelor.what.preferences;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;
import com.talvelor.what.R;

@SuppressWarnings("deprecation")
public class GeneralPreference extends SherlockPreferenceActivity implements
SharedPreferences.OnSharedPreferenceChangeListener{
	private SharedPreferences prefs;
	private String languageKey;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		languageKey = getString(R.string.pref_key_change_language);

		LockPreferences.getInstance(this).applyLanguage();

		addPreferencesFromResource(R.xml.preferences_general);

		ListPreference listPref = (ListPreference) findPreference(getString(R.string.pref_key_change_language));

		// If no value is set, selects the current language
		if (listPref.getValue() == null) {
			String currLanguage = LockPreferences.getInstance(this)
					.getLanguage();
			String[] values = getResources().getStringArray(
					R.array.al_languages_values);
			int defaultLanguage = 0;

			// Linear search for the current language in the values array; defaultLanguage ends at
			// values.length when nothing matches. For example, with values {en, de, fr} and
			// current language fr, the loop stops at 2.
			for (; defaultLanguage < values.length
					&& !values[defaultLanguage].equals(currLanguage); defaultLanguage++)
				;

			// An unknown current language falls back to the first entry.
			listPref.setValueIndex(defaultLanguage == values.length ? 0
					: defaultLanguage);
		}

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.title_activity_general_preferences);
		// Kept so that onResume and onPause register and unregister this listener on the same
		// object, and changes are only handled while the screen is in front.
		prefs = getPreferenceScreen().getSharedPreferences();
	}

	@Override
	protected void onPause() {
		super.onPause();
		prefs.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Any key other than the language key is ignored here.
		if (key.equals(languageKey)) {
			String language = sharedPreferences.getString(languageKey,
					LockPreferences.getSystemLanguage());

			LockPreferences.getInstance(this).setLanguage(
					language);
			LockPreferences.getInstance(getApplicationContext())
			.applyLanguage();
			// RESULT_OK is what PreferencesMain checks for request code 1560, so the parent screen
			// relaunches as well.
			setResult(RESULT_OK);
			// finish followed by startActivity replaces this screen with a fresh copy, and
			// overridePendingTransition(0, 0) hides the swap.
			finish();
			startActivity(new Intent(getApplicationContext(),
					GeneralPreference.class));
			overridePendingTransition(0, 0);

		} 
	}
	public static String getLanguage(Context context){

		return PreferenceManager.getDefaultSharedPreferences(
				context).getString(
						context.getString(R.string.pref_key_change_language),
						LockPreferences.getSystemLanguage());
	}
}
