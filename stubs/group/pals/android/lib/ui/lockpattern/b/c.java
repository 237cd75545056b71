/*
 * Stand-in for the lock-pattern library's security settings (no registry serves the library).
 * Written for this project from its callers: the auto-save switch and the saved pattern.
 */
package group.pals.android.lib.ui.lockpattern.b;

import android.content.Context;
import android.content.SharedPreferences;

public class c {
	static final String PREFERENCES = "lockpattern";
	private static final String AUTO_SAVE = "auto_save_pattern";
	private static final String PATTERN = "pattern";

	static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	/** Whether a pattern made in the create screen is saved by the library itself. */
	public static void a(Context context, boolean autoSave) {
		preferences(context).edit().putBoolean(AUTO_SAVE, autoSave).commit();
	}

	public static boolean b(Context context) {
		return preferences(context).getBoolean(AUTO_SAVE, false);
	}

	/** The saved pattern as row/column digit pairs ("00" top left to "22" bottom right), or null. */
	public static String a(Context context) {
		return preferences(context).getString(PATTERN, null);
	}

	public static void a(Context context, String pattern) {
		preferences(context).edit().putString(PATTERN, pattern).commit();
	}
}
