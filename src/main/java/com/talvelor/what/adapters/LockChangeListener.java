/*
 * Callback for a lock button change, given the package and the state the button now shows.
 */
package com.talvelor.what.adapters;

public interface LockChangeListener {
	public void onLockChanged(String packageName, boolean locked);
}
