package com.talvelor.what.ui;

import android.widget.Toast;

public class ToastExpander {
	private static long duration;
	static long elapsed = 0;

	/**
	 * Resets the shared elapsed counter, which a running repeater also reads.
	 */
	public static void showForDuration(Toast toast, long duration) {
		elapsed = 0;
		ToastExpander.duration = duration;
		toast.setDuration(Toast.LENGTH_SHORT);
		new ToastRepeater(duration, toast).start();

	}

}
