/*
 * An ImageButton that carries a locked flag for its owner; the flag does not change what the
 * button draws, so callers set the background themselves.
 */
package com.talvelor.what.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class StateImageButton extends ImageButton {
	/**
	 * Starts unlocked; AppAdapter sets it from AppInfo on each bind.
	 */
	private boolean locked = false;
	
	public StateImageButton(Context context) {
		super(context);
	}

	public StateImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StateImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public boolean getLocked() {
		return locked;
	}
	
	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public void toggleLocked() {
		locked = !locked;
	}
}
