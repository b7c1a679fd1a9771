/*
 * Writes screen names to Logcat at info level under the Analytics tag. The two methods differ only
 * in their message prefix, and the private constructor leaves only static use.
 */
package com.galnoto.landmarkshops.bx2.product.view;

import android.util.Log;

/**
 * Screen analytics: the screen shown, written to Logcat.
 */
public final class ScreenTracker {

    private static final String TAG = "Analytics";

    private ScreenTracker() {
    }

    public static void trackScreen(String screen) {
        Log.i(TAG, "screen=" + screen);
    }

    public static void setCurrentScreen(String screen) {
        Log.i(TAG, "currentScreen=" + screen);
    }
}
