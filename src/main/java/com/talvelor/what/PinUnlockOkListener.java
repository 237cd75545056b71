/*
 * Handles the OK button on PinUnlockActivity in two modes, chosen by the activity's createPattern.
 * With -1 it saves a new PIN once both fields match, starts the services, and then either opens
 * MainActivity with send_email or closes. Otherwise it checks the entry against the stored
 * unlock_pin: a match unlocks appPackage, and a miss counts down retryCount. Any entry shorter
 * than four characters is rejected before either mode runs. The stored PIN, the PIN-lock flag and
 * AppManager state are also read by the recovery screens.
 */
package com.talvelor.what;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.talvelor.what.data.AppManager;
import com.talvelor.what.preferences.LockPreferences;

class PinUnlockOkListener implements View.OnClickListener
{
        final PinUnlockActivity activity;

        PinUnlockOkListener(PinUnlockActivity activity)
        {
                this.activity = activity;
        }

        @Override
        public void onClick(View v)
        {
                // Taken as typed, and only its character count is checked. So '1234' and 'abcd'
                // both pass the length rule, while '123' gets the invalid-PIN toast.
                String pin = this.activity.pinInput.getText().toString();
                SharedPreferences preferences = LockPreferences.getInstance(this.activity)
                                                               .getPreferences();
                AppManager lockManager = AppManager.getInstance(this.activity);

                if(pin.length() >= 4)
                {
                        // -1 means a new PIN is being set; any other value checks the entry
                        // against the saved PIN.
                        if(this.activity.createPattern == -1)
                        {
                                // On a mismatch nothing is saved, and both fields are cleared
                                // below so the user types the pair again.
                                if(this.activity.pinsMatch())
                                {
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("unlock_pin", pin);
                                        // commit() writes synchronously, so the PIN is stored
                                        // before the services start or the screen closes.
                                        editor.commit();

                                        // This check and the one below both run before
                                        // setPinLock(true), pairing the outcomes. Not configured
                                        // gives AppManager's lock toast and MainActivity with
                                        // send_email; configured gives the saved-PIN toast and
                                        // closes.
                                        if(lockManager.hasLockConfigured())
                                                Toast.makeText(this.activity,
                                                               this.activity.getString(R.string.txt_pin_saved),
                                                               Toast.LENGTH_SHORT)
                                                     .show();
                                        else
                                                AppManager.showLockToast(this.activity);

                                        // Services start on both paths, and auto-lock is switched
                                        // off after any new PIN.
                                        lockManager.startServices();
                                        lockManager.setAutoLockEnabled(false);

                                        if(!lockManager.hasLockConfigured())
                                        {
                                                // This path starts MainActivity without finishing
                                                // the PIN screen.
                                                Intent intent = new Intent(this.activity,
                                                                           MainActivity.class);
                                                intent.putExtra("send_email", true);
                                                this.activity.startActivity(intent);
                                        }
                                        else
                                        {
                                                lockManager.setForgotVisible(true);
                                                lockManager.setLockOnExit(false);
                                                this.activity.finish();
                                                // 0, 0 suppresses the closing animation.
                                                this.activity.overridePendingTransition(0,
                                                                                        0);
                                        }

                                        // Records PIN as the lock type. After a forgotten code,
                                        // RecoveryOkListener reads isPinLock to choose between PIN
                                        // and pattern setup.
                                        LockPreferences.getInstance(this.activity)
                                                       .setPinLock(true);
                                }
                                else
                                {
                                        Toast.makeText(this.activity,
                                                       this.activity.getString(R.string.error_pin_confirm),
                                                       Toast.LENGTH_SHORT)
                                             .show();

                                        this.activity.pinInput.setText(null);
                                        this.activity.confirmInput.setText(null);
                                }
                        }
                        else
                        {
                                // Exact, case-sensitive match against the saved unlock_pin.
                                if(preferences.getString("unlock_pin", "")
                                              .equals(pin))
                                {
                                        lockManager.unlockApp(this.activity.appPackage);
                                        lockManager.setUnlocked(false);

                                        // When the screen guarded this app's own package,
                                        // auto-lock is also switched off.
                                        if(this.activity.appPackage.equals(this.activity.getPackageName()))
                                                lockManager.setAutoLockEnabled(false);

                                        this.activity.finish();
                                        this.activity.overridePendingTransition(0,
                                                                                0);
                                }
                                else
                                {
                                        // Decremented before the test. Starting at 3, the first
                                        // two misses show the wrong-PIN toast and the third closes
                                        // the screen with the retry-count toast.
                                        this.activity.retryCount -= 1;

                                        if(this.activity.retryCount == 0)
                                        {
                                                Toast.makeText(this.activity,
                                                               this.activity.getString(R.string.error_retry_count),
                                                               Toast.LENGTH_SHORT)
                                                     .show();
                                                lockManager.setPatternSet(true);
                                                lockManager.setUnlocked(false);
                                                this.activity.finish();
                                        }
                                        else
                                                Toast.makeText(this.activity,
                                                               this.activity.getString(R.string.error_pin),
                                                               Toast.LENGTH_SHORT)
                                                     .show();

                                        // Only the PIN field is cleared in check mode.
                                        this.activity.pinInput.setText(null);
                                }
                        }
                }
                else
                        Toast.makeText(this.activity,
                                       this.activity.getString(R.string.error_pin_invalid),
                                       Toast.LENGTH_SHORT)
                             .show();
        }
}
