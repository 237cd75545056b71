/*
 * Saves each lock button change through AppManager.setAppLocked and shows a toast when that fails.
 */
package com.talvelor.what.fragments;

import android.widget.Toast;

import com.talvelor.what.R;
import com.talvelor.what.adapters.LockChangeListener;
import com.talvelor.what.data.AppManager;

class AppLockToggleListener implements LockChangeListener {
	
		final AppListFragment fragment;
		
		AppLockToggleListener(AppListFragment fragment) {
			this.fragment = fragment;
		}
		
		/* (non-Javadoc)
		 * @see com.talvelor.what.adapters.LockChangeListener#onLockChanged(java.lang.String, boolean)
		 */
		@Override
		public void onLockChanged(String packageName, boolean locked) {
			try {
				// setAppLocked can throw an undeclared checked exception when the package is in
				// neither installed list; catching Exception covers that case. The row's button
				// keeps its toggled look either way.
				AppManager.getInstance(fragment.getActivity()).setAppLocked(packageName, locked);
			} catch(Exception e) {
				Toast.makeText(fragment.getActivity(), R.string.error_app_not_installed, 
					   		Toast.LENGTH_SHORT).show();
			}
		}
		
	}
