/*
 * Root settings screen that links to GeneralPreference and SecurityPreference through two icon
 * rows. Three flags record how the screen leaves the foreground. onPause notes whether it is
 * finishing or only paused, the click listeners set navigatingAway before opening a child, and
 * onResume clears it. onStop reads them. Finishing calls setPinEnabled(false), opening a child
 * changes nothing, and any other stop stops the service and closes the screen. A language change
 * reported by GeneralPreference relaunches this screen.
 */
package com.talvelor.what.preferences;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;
import com.talvelor.what.R;
import com.talvelor.what.data.AppManager;

public class PreferencesMain extends SherlockPreferenceActivity {
	private boolean wasPaused;
	/**
	 * Package-visible so that OpenGeneralListener and OpenSecurityListener can set it.
	 */
	boolean navigatingAway;
	private boolean finishing;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LockPreferences.getInstance(this).applyLanguage();
		addPreferencesFromResource(R.xml.preferences);
		wasPaused = false;
		finishing = false;

		IconPreferenceScreen general = (IconPreferenceScreen) findPreference(getString(R.string.pref_key_general));
		Resources res = getResources(); 
		Drawable drawable = res.getDrawable(R.drawable.ic_list);
		// Icons are set only on Honeycomb (API 11) and newer.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			general.setIcon(drawable);
		
		IconPreferenceScreen security = (IconPreferenceScreen) findPreference(getString(R.string.pref_key_security));
		drawable = res.getDrawable(R.drawable.ic_security);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			security.setIcon(drawable);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.title_activity_settings);

		findPreference(getString(R.string.pref_key_security))
				.setOnPreferenceClickListener(new OpenSecurityListener(this));
		findPreference(getString(R.string.pref_key_general))
				.setOnPreferenceClickListener(new OpenGeneralListener(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each pause marks the service as running; onStop then decides whether to turn it off
		// again.
		AppManager.getInstance(this).setServiceRunning(true);
		if (isFinishing())
			finishing = true;
		else
			wasPaused = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (finishing) {
			wasPaused = false;
			AppManager.getInstance(this).setPinEnabled(false);
		} else {
			// For example, pressing Home pauses without finishing and with navigatingAway false,
			// so the service is marked stopped and the screen closes. Tapping Security sets
			// navigatingAway, so this branch is skipped.
			if (wasPaused && !navigatingAway) {
				navigatingAway = false;
				AppManager.getInstance(this).setServiceRunning(false);
				finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared on each return, so a later stop is judged by whatever happens next.
		navigatingAway = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1560:
			// GeneralPreference sets RESULT_OK only after a language change. The result is passed
			// up to this screen's caller, and the screen relaunches without animation.
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
				startActivity(new Intent(getApplicationContext(),
						PreferencesMain.class));
				overridePendingTransition(0, 0);
			}
			break;
		}
	}
}
