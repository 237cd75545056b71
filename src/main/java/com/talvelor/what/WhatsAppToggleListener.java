/*
 * Flips the lock on the com.whatsapp package from MainActivity's block button, then updates the
 * button's background and label to match the new state.
 */
package com.talvelor.what;

import android.view.View;
import android.widget.Toast;

import com.talvelor.what.data.AppManager;

class WhatsAppToggleListener implements View.OnClickListener
{
	final MainActivity activity;
	private final AppManager lockManager;

	WhatsAppToggleListener(MainActivity activity,
	                       AppManager lockManager)
	{
		this.activity = activity;
		this.lockManager = lockManager;
	}

	@Override
	public void onClick(View v)
	{
		// Lock unless WhatsApp is known and currently locked
		boolean shouldLock = !(this.lockManager.getWhatsAppInfo() != null
		                       && this.lockManager.getWhatsAppInfo()
		                                          .getLocked());

		try
		{
			// The lock call comes first, so when it throws the button keeps its old look and only
			// the not-installed toast appears. Otherwise the label offers the opposite action;
			// after locking, for example, it reads as unlock.
			this.lockManager.setAppLocked("com.whatsapp", shouldLock);
			this.activity.blockButton.setBackgroundResource(shouldLock
			                                                ? R.drawable.btn_lock_locked_red
			                                                : R.drawable.ic_lock_unlocked);
			this.activity.blockLabel.setText(shouldLock
			                                 ? R.string.txt_unlock_whatsapp_main
			                                 : R.string.txt_lock_whatsapp_main);
		} catch(Exception err)
		{
			Toast.makeText(this.activity,
			               R.string.error_whatsapp_not_installed,
			               Toast.LENGTH_SHORT)
			     .show();
		}
	}
}
