/*
 * Touch listener that fires the given haptic feedback constant when a finger goes down. It returns
 * false, so the view's own touch handling still runs.
 */
package com.talvelor.what.ui;

import android.view.MotionEvent;
import android.view.View;

public class HapticTouchListener implements View.OnTouchListener {
	private final int feedbackType;

	public HapticTouchListener(int feedbackType) {
		this.feedbackType = feedbackType;
	}

	public int getFeedbackType() {
		return this.feedbackType;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN triggers feedback, so one press gives one pulse, not one on every move
		// or lift.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.performHapticFeedback(getFeedbackType());
		}
		return false;
	}
}
