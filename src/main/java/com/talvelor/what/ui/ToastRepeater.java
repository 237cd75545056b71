package com.talvelor.what.ui;

import android.util.Log;
import android.widget.Toast;

class ToastRepeater extends Thread {
    private Toast toast;
    private long durationMs;

    ToastRepeater(long durationMs, Toast toast) {
        this.durationMs = durationMs;
        this.toast = toast;

    }

    @Override
    public void run() {
        try {
            // Re-shows the toast every 1750 ms until the shared elapsed time passes durationMs.
            // For example, 5000 ms gives three shows: elapsed goes 0, 1750, 3500, then 5250.
            while (ToastExpander.elapsed  <= durationMs) {
                long start = System.currentTimeMillis();
                toast.show();
                sleep(1750);
                ToastExpander.elapsed  += (System.currentTimeMillis() - start);
            }

        } catch (InterruptedException e) {
            Log.e("com.kiwiio.blockwhatsapp.utilities.ToastExpander", e
                    .toString());
        }
    }

}
