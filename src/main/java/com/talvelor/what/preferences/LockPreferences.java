/*
 * Wraps the default SharedPreferences in a lazily created singleton that holds the application
 * context, so it outlives whichever activity first asked for it. Most reads go through the
 * SecurityPreference and GeneralPreference helpers, while the setters commit directly. The static
 * methods serve callers that have only a Context, such as the services. The PIN/pattern choice is
 * cached in pinLock: setPinLock updates both memory and storage, and setPinLockInMemory updates
 * memory only.
 */
package com.talvelor.what.preferences;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.talvelor.what.R;
import com.talvelor.what.SplashScreenActivity;

import java.util.Locale;

/**
 * Singleton over the default SharedPreferences: lock type and secrets, recovery question, unlock
 * time, language and the launcher shortcut. The lock type is the "lock_system" value ("pin" or
 * "pattern"); it is unset until a PIN or pattern is made.
 */
public class LockPreferences {
	/**
	 * The tests' freshProcess clears this field by reflection under the name instance.
	 */
	private static LockPreferences instance;

	private final Context context;
	private final SharedPreferences preferences;
	// The lock type in use, read from "lock_system" once and then kept here; SecurityPreference's
	// list sets it after the user's pick is stored.
	private Boolean pinLock;

	/**
	 * The first call creates the singleton; later calls ignore their context argument.
	 */
	public static LockPreferences getInstance(Context context) {
		if (instance == null)
			instance = new LockPreferences(context.getApplicationContext());
		return instance;
	}

	private LockPreferences(Context context) {
		this.context = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Without a stored lock_system, pinLock stays null, so isPinLock and isPatternLock both
		// return false until a type is set.
		if (preferences.contains("lock_system"))
			pinLock = SecurityPreference.isPinLockSystem(context);
	}

	public SharedPreferences getPreferences() {
		return preferences;
	}

	/** True while PIN is the lock type. */
	public boolean isPinLock() {
		return pinLock != null && pinLock;
	}

	/** True while pattern is the lock type. */
	public boolean isPatternLock() {
		return pinLock != null && !pinLock;
	}

	public void setPinLock(boolean pin) {
		setPinLockInMemory(pin);
		SecurityPreference.setPinLockSystem(context, pin);
	}

	public void setPatternLock(boolean pattern) {
		// setPatternLock(true) is the same as setPinLock(false). Both setters write one boolean,
		// so neither of them can return the choice to unset.
		setPinLock(!pattern);
	}

	public void setPinLockInMemory(boolean pin) {
		pinLock = pin;
	}

	public String loadUnlockPin() {
		return preferences.getString("unlock_pin", null);
	}

	public boolean hasUnlockPin() {
		// The type and the stored secret must both be present. A PIN left in unlock_pin after
		// switching to pattern does not count.
		return isPinLock() && loadUnlockPin() != null;
	}

	/** The pattern as the lock-pattern library saved it, row/column digit pairs. */
	public String loadRawPattern() {
		return group.pals.android.lib.ui.lockpattern.b.c.a(context);
	}

	public boolean hasRawPattern() {
		return isPatternLock() && loadRawPattern() != null;
	}

	public String getSecurityQuestion() {
		return SecurityPreference.getSecurityQuestion(context);
	}

	public void setSecurityQuestion(String question) {
		preferences.edit().putString("security_question", question).commit();
	}

	public String getSecurityAnswer() {
		return SecurityPreference.getSecurityAnswer(context);
	}

	public void setSecurityAnswer(String answer) {
		preferences.edit().putString("security_answer", answer).commit();
	}

	public boolean hasSecurityQuestionAndAnswer() {
		// An empty question or an empty answer makes this false.
		return getSecurityQuestion().length() > 0 && getSecurityAnswer().length() > 0;
	}

	/** The unlock time in ms: how long an unlocked app may be left before it asks again. */
	public long getUnlockTime() {
		return SecurityPreference.getUnlockTime(context);
	}

	public void setUnlockTime(long unlockTime) {
		// The value is stored as a string under unlock_time; for example, 200 becomes "200".
		// getUnlockTime reads it back through SecurityPreference.
		preferences.edit().putString("unlock_time", String.valueOf(unlockTime)).commit();
	}

	/** When the user last used an unlocked app, as InactivityService recorded it. */
	public static long readLastInteraction(Context context) {
		// Static and read straight from the default preferences, so a service can call it with its
		// own context. Returns 0 if the value was never written.
		return PreferenceManager.getDefaultSharedPreferences(context).getLong("last_interaction", 0);
	}

	public static void writeLastInteraction(Context context, long time) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putLong("last_interaction", time).commit();
	}

	public void setShowPattern(boolean showPattern) {
		preferences.edit().putBoolean("show_pattern", showPattern).commit();
	}

	public void setLanguage(String language) {
		// The key comes from a string resource rather than a literal, unlike the other setters.
		preferences.edit()
				.putString(context.getString(R.string.pref_key_change_language), language)
				.commit();
	}

	/** The language in use: the stored one, else the system's. */
	public String getLanguage() {
		return GeneralPreference.getLanguage(context);
	}

	public static String getSystemLanguage() {
		return Resources.getSystem().getConfiguration().locale.getLanguage();
	}

	/** Puts the language in use into the app's resources. */
	public void applyLanguage() {
		// Also changes the JVM default locale. The resources are updated from a copy of the
		// current configuration, so only the locale changes.
		Locale locale = new Locale(getLanguage());
		Locale.setDefault(locale);
		Resources resources = context.getResources();
		Configuration configuration = new Configuration(resources.getConfiguration());
		configuration.locale = locale;
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}

	public static boolean isShortcutAdded(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("shortcut_added", false);
	}

	/** Asks the launcher for a home-screen shortcut to the app, once. */
	public static void createShortcut(Context context) {
		Intent launch = new Intent(context.getApplicationContext(), SplashScreenActivity.class);
		launch.setAction(Intent.ACTION_MAIN);

		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_launcher));
		// The "duplicate" extra set to false asks the launcher not to add a second copy of the
		// shortcut.
		shortcut.putExtra("duplicate", false);
		context.sendBroadcast(shortcut);

		// shortcut_added is set as soon as the broadcast is sent. sendBroadcast gives no reply, so
		// the flag does not show whether a launcher acted on it.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("shortcut_added", true).commit();
	}

	public static void shareText(Context context, String title, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser uses the title as its heading as well as the subject, and makes the user
		// pick the target every time.
		context.startActivity(Intent.createChooser(intent, title));
	}
}
