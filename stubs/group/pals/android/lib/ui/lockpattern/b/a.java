/*
 * Stand-in for the lock-pattern library's display settings (no registry serves the library).
 * Written for this project from its callers: stealth mode hides the path the user draws.
 */
package group.pals.android.lib.ui.lockpattern.b;

import android.content.Context;

public class a {
	private static final String STEALTH = "stealth_mode";

	public static void a(Context context, boolean stealth) {
		c.preferences(context).edit().putBoolean(STEALTH, stealth).commit();
	}

	public static boolean a(Context context) {
		return c.preferences(context).getBoolean(STEALTH, false);
	}
}
