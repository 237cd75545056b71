/*
 * Locks or unlocks apps in bulk through AppManager, choosing user apps, system apps or both from
 * MainActivity's selectedTab. It then shows a toast on failure and reloads that tab's list.
 * doInBackground passes its arguments to setLockState, whose first element sets the direction, and
 * onPostExecute forwards the returned error flag to onLockResult.
 */
package com.talvelor.what;

import android.content.Context;
import android.widget.Toast;

import com.talvelor.what.data.AppManager;
import com.talvelor.what.ui.ProgressTask;

class LockAppTask extends ProgressTask
{
	/**
	 * Direction of the current run. setLockState stores it, and onLockResult reads it to pick the
	 * lock or unlock error text.
	 */
	private boolean locking;
	final MainActivity activity;

	public LockAppTask(MainActivity activity,
	                   Context context,
	                   String message)
	{
		super(context, message);
		this.activity = activity;
	}

	/**
	 * Needs at least one element, and a null states[0] fails when unboxed. Returns true when any
	 * lock call threw.
	 */
	protected Boolean setLockState(Boolean... states)
	{
		boolean error = false;
		this.locking = states[0];

		AppManager lockManager = AppManager.getInstance(this.context);

		switch(this.activity.selectedTab)
		{
			case 1:

				try
				{
					lockManager.lockAllUserApps(this.locking);
				} catch(Exception err)
				{
					err.printStackTrace();
					error = true;
				}

				break;

			case 2:

				try
				{
					lockManager.lockAllSystemApps(this.locking);
				} catch(Exception err)
				{
					err.printStackTrace();
					error = true;
				}

				break;

			// Tab 0 and any other index make both calls. If the user-app call throws, the
			// system-app call is skipped.
			default:

				try
				{
					lockManager.lockAllUserApps(this.locking);
					lockManager.lockAllSystemApps(this.locking);
				} catch(Exception err)
				{
					err.printStackTrace();
					error = true;
				}

				break;
		}

		return error;
	}

	protected void onLockResult(Boolean error)
	{
		super.onPostExecute(error);

		if(error)
			Toast.makeText(this.context,
			               this.locking
			               ? R.string.error_locking_app
			               : R.string.error_unlocking_app,
			               Toast.LENGTH_SHORT)
			     .show();

		switch(this.activity.selectedTab)
		{
			case 1:
				this.activity.userAppsFragment.populateList();
				break;

			case 2:
				this.activity.systemAppsFragment.populateList();
				// also refreshes the all-apps list

			default:
				this.activity.allAppsFragment.populateList();
				break;
		}
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		return setLockState((Boolean[]) params);
	}

	@Override
	protected void onPostExecute(Object bool)
	{
		this.onLockResult((Boolean) bool);
	}
}
