package com.galnoto.landmarkshops.bx2.product.view;

import android.util.Log;

/**
 * Screen analytics: the screen shown now, written to Logcat.
 */
public final class ScreenTracker {

    public static final String TAG = "Analytics";
    private static String currentScreen = "";

    private ScreenTracker() {
    }

    public static void trackScreen(String screen) {
        currentScreen = screen;
        Log.i(TAG, "screen=" + screen);
    }

    public static void setCurrentScreen(String screen) {
        currentScreen = screen;
        Log.i(TAG, "currentScreen=" + screen);
    }

    public static String getCurrentScreen() {
        return currentScreen;
    }
}
