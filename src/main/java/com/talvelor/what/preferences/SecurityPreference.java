/*
 * Security settings screen. It covers PIN or pattern locking, show-pattern, a security question
 * and answer, the unlock grace time, and buttons to change the code or share the recovery message.
 * Edits land in the default shared preferences, and onSharedPreferenceChanged copies them into
 * LockPreferences. It starts PIN or pattern setup when the chosen type has nothing stored.
 * onResume resyncs the lock-type list from LockPreferences, and onPause, onStop and
 * startActivityForResult decide whether leaving should stop the service and close the screen.
 */
package com.talvelor.what.preferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;
import com.talvelor.what.PinUnlockActivity;
import com.talvelor.what.R;
import com.talvelor.what.data.AppManager;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;

@SuppressWarnings("deprecation")
public class SecurityPreference extends SherlockPreferenceActivity implements
SharedPreferences.OnSharedPreferenceChangeListener{
	private SharedPreferences prefs;
	/**
	 * Default for the security_question key; the answer row is enabled only while the stored
	 * question differs from it.
	 */
	private static String defaultQuestion = "";
	private ListPreference lockSystemPref;
	/**
	 * Package-visible so that SecurityAnswerDialogListener can write through it and reassign it.
	 */
	Preference answerPref;
	/**
	 * Set by onPause when the screen is paused without finishing; onStop reads it.
	 */
	private boolean pausedNotFinishing;
	private boolean finishing;
	private ListPreference unlockTimePref;
	// Set when this screen opens a setup screen or the share chooser, which return to it.
	private boolean ownScreenOpened;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences_security);
		LockPreferences lockPreferences = LockPreferences.getInstance(this);


		lockPreferences.applyLanguage();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.title_activity_security_preferences);

		prefs = getPreferenceScreen().getSharedPreferences();


		pausedNotFinishing = false;
		finishing = false;


		answerPref = findPreference("security_answer");
		// Enabled only when an answer is stored and the chosen question differs from the default.
		answerPref.setEnabled(!getSecurityAnswer(this).equals("")
				&& !getSecurityQuestion(this).equals(defaultQuestion));


		lockSystemPref = (ListPreference) findPreference("lock_system");
		// With no stored choice, index 0 is used while PIN is the lock type, otherwise index 1.
		// This is the same mapping onResume applies.
		if(lockSystemPref.getValue() == null){
			int defaultValue = 0; 
			if(!lockPreferences.isPinLock())
				defaultValue = 1;
			lockSystemPref.setValueIndex(defaultValue);
		}

		unlockTimePref = (ListPreference) findPreference("unlock_time");
		// The summary shows the label of the selected entry; it is refreshed again whenever
		// unlock_time changes.
		unlockTimePref.setSummary(unlockTimePref.getEntry());

		//========= Button Handler ==================
		PreferenceScreen changePass = (PreferenceScreen) findPreference("change_pass");
		changePass.setOnPreferenceClickListener(new ChangePassClickListener(this));

		PreferenceScreen mailButton = (PreferenceScreen) findPreference("mail_forward");
		mailButton.setOnPreferenceClickListener(new MailForwardClickListener(this));


	}
	public static void startPinSetup(Context context) {
		Intent i = new Intent(context, PinUnlockActivity.class);
		i.putExtra("create_pattern", -1);
		context.startActivity(i);
	}
	public static void startPatternSetup(Activity activity) {
		Intent intent = new Intent(LockPatternActivity.a_3, null, activity,
				LockPatternActivity.class);
		// Request code 1 is the one onActivityResult handles.
		activity.startActivityForResult(intent, 1);
	}

	// startActivity comes here too, so every screen this one opens is counted.
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Read by the next onStop, which then clears it.
		ownScreenOpened = true;
		super.startActivityForResult(intent, requestCode);
	}

	//=====  on Return from pattern activity 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LockPreferences lockPreferences = LockPreferences.getInstance(this);
		switch (requestCode) {
		//====  Pattern Preference result 
		case 1:
			// A saved pattern calls setPatternLock(true) and turns auto lock off, then offers the
			// recovery message for sharing.
			if (resultCode == RESULT_OK) {
				Toast.makeText(this, getString(R.string.txt_pattern_saved), Toast.LENGTH_SHORT).show();
				lockPreferences.setPatternLock(true);
				AppManager appManager = AppManager.getInstance(this);
				appManager.setAutoLockEnabled(false);
				String message = appManager.buildRecoveryMessage();
				LockPreferences.shareText(this, getString(R.string.app_name), message);
			} else if (resultCode == RESULT_CANCELED
					&& (!lockPreferences.hasRawPattern())) {
				// Cancelling with no stored pattern makes PIN the lock type again. onResume then
				// resets the list to match.
				lockPreferences.setPinLock(true);
			} 
			break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// While paused, preference edits made elsewhere, such as by a setup screen, are not
		// handled here; onResume registers the listener again and resyncs.
		prefs.unregisterOnSharedPreferenceChangeListener(this);
		// Leaving without finishing, other than for a screen opened from here, makes onStop stop
		// the service, clear the hint flag and close this screen.
		if (isFinishing()){
			finishing = true;
		}else {
			pausedNotFinishing = true;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (finishing) {
			pausedNotFinishing = false;
		} else {
			// For example, opening PIN setup from here sets ownScreenOpened, so the stop that
			// follows keeps the service running and this screen open.
			if (pausedNotFinishing && !ownScreenOpened) {
				AppManager appManager = AppManager.getInstance(this);
				appManager.setServiceRunning(false);
				appManager.setHintShown(false);
				finish();
			}
		}
		// Cleared after every stop, so the flag only covers the one screen opened just before it.
		ownScreenOpened = false;
	}
	@Override
	protected void onResume() {
		super.onResume();
		prefs.registerOnSharedPreferenceChangeListener(this);
		//====== Reset lock system preference
		AppManager appManager = AppManager.getInstance(this);
		// The listener is already registered, so an index whose value differs from the stored one
		// goes through the lock_system branch of onSharedPreferenceChanged like a user choice.
		int index = (LockPreferences.getInstance(this).isPinLock()) ? 0 : 1;
		lockSystemPref.setValueIndex(index);
		lockSystemPref.setSummary(LockPreferences.getInstance(this).isPinLock() ? 
				R.string.pref_title_pin : R.string.pref_title_pattern);
		// A pending recovery request from AppManager is shared once, then the flag is cleared so
		// the next resume does not share it again.
		if (appManager.getForgotVisible()) {
			String message = appManager.buildRecoveryMessage();
			LockPreferences.shareText(this, getString(R.string.app_name), message);
			appManager.setForgotVisible(false);
		}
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
		LockPreferences lockPreferences = LockPreferences.getInstance(this.getApplicationContext());
		if (key.equals("lock_system")) {
			// A missing value reads as pattern.
			String lockSystem = sharedPreferences.getString(key, "pattern");
			boolean pin = lockSystem.equals("pin");

			lockPreferences.setPinLockInMemory(pin);
			// Four cases: a PIN or pattern that already exists is only confirmed with a toast, and
			// a missing one opens its setup screen.
			if (pin && lockPreferences.hasUnlockPin()) {
				Toast.makeText(this,
						R.string.txt_lock_system_set_pin,
						Toast.LENGTH_SHORT).show();

			} else if (pin && !lockPreferences.hasUnlockPin()) {
				SecurityPreference.startPinSetup(this);
			} else if (!pin
					&& lockPreferences.hasRawPattern()) {
				Toast.makeText(
						this,
						R.string.txt_lock_system_set_pattern,
						Toast.LENGTH_SHORT)
						.show();
			} else if (!pin
					&& !lockPreferences.hasRawPattern()) {
				SecurityPreference.startPatternSetup(this);
			}
			lockSystemPref.setSummary(pin ? 
					R.string.pref_title_pin : R.string.pref_title_pattern);
		} else if (key.equals("show_pattern")) {
			boolean patternEnabled = sharedPreferences.getBoolean(key, true);
			group.pals.android.lib.ui.lockpattern.b.a.a(this, !patternEnabled);
			lockPreferences.setShowPattern(patternEnabled);
		} else if (key.equals("security_question")) {
			String securityQuestion = sharedPreferences.getString(key,
					defaultQuestion);

			lockPreferences.setSecurityQuestion(securityQuestion);
			// Choosing the default question disables the answer row; any other question opens the
			// answer dialog, prefilled with the stored answer.
			answerPref.setEnabled(!securityQuestion.equals(defaultQuestion));
			if (!securityQuestion.equals(defaultQuestion)) {

				AlertDialog.Builder alert = new AlertDialog.Builder(this);

				final EditText input = new EditText(this);
				input.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				input.setText(sharedPreferences.getString("security_answer", ""));

				alert.setTitle(R.string.pref_title_security_answer);
				alert.setView(input);

				// OK saves the answer through SecurityAnswerDialogListener; Cancel keeps the
				// previous answer.
				alert.setPositiveButton(android.R.string.ok, new SecurityAnswerDialogListener(this,input));

				alert.setNegativeButton(android.R.string.cancel, null);
				alert.create();
				alert.show();
			}
		} else if (key.equals("security_answer")) {
			String securityAnswer = sharedPreferences.getString(key, "");
			lockPreferences.setSecurityAnswer(securityAnswer);
		} else if (key.equals("unlock_time")){
			// Stored as a string of milliseconds, 60000 (one minute) if absent; Long.parseLong
			// throws on text that is not a whole number.
			long unlockTime = Long.parseLong(sharedPreferences.getString(key,"60000"));
			lockPreferences.setUnlockTime(unlockTime);
			unlockTimePref.setSummary(unlockTimePref.getEntry());
		}

	}

	//========== Preference getters ================

	public static boolean isPinLockSystem(Context context){
		// A missing key counts as PIN.
		return PreferenceManager
				.getDefaultSharedPreferences(context)
				.getString("lock_system", "pin")
				.equals("pin");
	}
	public static void setPinLockSystem(Context context, boolean pinSystem) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor e = preferences.edit();
		// Writes "pin" or "pattern", the two values that the lock_system handler compares against.
		e.putString("lock_system", pinSystem?"pin":"pattern");
		e.commit();
	}
	public static boolean isShowPattern(Context context){

		return PreferenceManager
				.getDefaultSharedPreferences(context)
				.getBoolean("show_pattern", true);

	}
	public static String getSecurityQuestion(Context context) {

		return PreferenceManager
				.getDefaultSharedPreferences(context)
				.getString("security_question", defaultQuestion);
	}
	public static String getSecurityAnswer(Context context) {

		return PreferenceManager
				.getDefaultSharedPreferences(context)
				.getString("security_answer", "");
	}
	public static long getUnlockTime(Context context) {

		// Parsed the same way as in the unlock_time handler, with the same 60000 ms default.
		return Long.parseLong(PreferenceManager
				.getDefaultSharedPreferences(context)
				.getString("unlock_time","60000"));
	}
}
