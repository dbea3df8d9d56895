/*
 * Runs a task once on the main thread after a delay that starts when the handler is constructed;
 * cancel removes the task if it has not yet run.
 */
package com.obrenor.clientcore.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A simple timeout mechanism.
 */
public class TimeoutHandler extends Handler {

    private Runnable runnable;

    public TimeoutHandler(long wait, Runnable runnable) {
        super(Looper.getMainLooper());
        this.runnable = runnable;
        this.postDelayed(runnable, wait);
    }

    /**
     * Cancels timeoutHandler
     */
    public void cancel(){
        this.removeCallbacks(runnable);
        runnable = null;
    }
}
