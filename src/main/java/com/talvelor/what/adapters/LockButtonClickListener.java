/*
 * Handles a tap on a row's lock button for the app that row was last bound to.
 */
package com.talvelor.what.adapters;

import android.view.View;

import com.talvelor.what.R;
import com.talvelor.what.data.AppInfo;

class LockButtonClickListener implements View.OnClickListener {

		final private ViewHolder holder;
		final private AppInfo appInfo;
		final AppAdapter adapter;
		
		LockButtonClickListener(AppAdapter adapter, ViewHolder holder, AppInfo appInfo) {
			this.adapter = adapter;
			this.holder = holder;
			this.appInfo = appInfo;
		}
		
		@Override
		public void onClick(View v) {
			// Toggling first means the listener gets the new state: a button that showed unlocked
			// reports true.
			holder.lockButton.toggleLocked();
			
			// With no listener, the button state and background still change, but nothing is
			// saved.
			if (adapter.listener != null)
				adapter.listener.onLockChanged(appInfo.getPackageName(), 
						holder.lockButton.getLocked());
			
			int backgroundId = holder.lockButton.getLocked() ? R.drawable.btn_lock_locked_red : 
				R.drawable.btn_lock_unlocked;
			// The background is chosen from the button's own state, using the same mapping that
			// getView applies to AppInfo.
			holder.lockButton.setBackgroundResource(backgroundId);
		}
		
	}
