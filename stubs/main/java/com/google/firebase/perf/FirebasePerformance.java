/*
 * Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which is not served
 * to this build. Same names as the library's calls that the app makes: getInstance() and newTrace(name);
 * the traces measure from start to stop and write the time to Logcat.
 */
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {

    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    /**
     * Works without any FirebaseApp setup, unlike the library, which throws when Firebase is
     * uninitialized.
     */
    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String name) {
        return new Trace(name);
    }
}
