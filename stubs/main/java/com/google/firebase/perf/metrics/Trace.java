/*
 * Stand-in for Firebase Performance Monitoring's Trace (com.google.firebase:firebase-perf), which is not
 * served to this build: measures the time from start() to stop() and writes it to Logcat.
 */
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public class Trace {

    private static final String TAG = "FirebasePerformance";
    private final String name;
    private long startedAt = -1;

    public Trace(String name) {
        this.name = name;
    }

    /**
     * A second start() resets the clock here; the library ignores it and keeps the first start.
     */
    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    /** Logs the time since start(); a trace that was not started logs nothing. */
    public void stop() {
        if (startedAt < 0) {
            return;
        }
        Log.i(TAG, "trace " + name + " " + (SystemClock.elapsedRealtime() - startedAt) + " ms");
        startedAt = -1;
    }
}
