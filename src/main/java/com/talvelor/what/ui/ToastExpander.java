package com.talvelor.what.ui;

import android.widget.Toast;

public class ToastExpander {
	private static long duration;

	/**
	 * Starts a repeater that counts its own elapsed time.
	 */
	public static void showForDuration(Toast toast, long duration) {
		ToastExpander.duration = duration;
		toast.setDuration(Toast.LENGTH_SHORT);
		new ToastRepeater(duration, toast).start();

	}

}
