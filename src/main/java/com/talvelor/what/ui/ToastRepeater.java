package com.talvelor.what.ui;

import android.util.Log;
import android.widget.Toast;

class ToastRepeater extends Thread {
    private Toast toast;
    private long durationMs;
    // Each repeater counts its own time, so a second toast does not cut or stretch the first.
    private long elapsed = 0;

    ToastRepeater(long durationMs, Toast toast) {
        this.durationMs = durationMs;
        this.toast = toast;

    }

    @Override
    public void run() {
        try {
            // Re-shows the toast every 1750 ms until the elapsed time passes durationMs.
            // For example, 5000 ms gives three shows: elapsed goes 0, 1750, 3500, then 5250.
            while (elapsed <= durationMs) {
                long start = System.currentTimeMillis();
                toast.show();
                sleep(1750);
                elapsed += (System.currentTimeMillis() - start);
            }

        } catch (InterruptedException e) {
            Log.e("com.kiwiio.blockwhatsapp.utilities.ToastExpander", e
                    .toString());
        }
    }

}
