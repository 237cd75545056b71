/*
 * Click handler that only calls PinUnlockActivity.cancelSetup; the cancel behaviour lives entirely
 * in that method.
 */
package com.talvelor.what;

import android.view.View;

class PinUnlockActionListener implements View.OnClickListener
{
        final PinUnlockActivity activity;

        PinUnlockActionListener(PinUnlockActivity activity)
        {
                this.activity = activity;
        }

        @Override
        public void onClick(View v)
        {
                this.activity.cancelSetup();
        }
}
