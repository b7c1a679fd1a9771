/*
 * Both methods write a single info-level Logcat line under tag Analytics, and a null argument is
 * printed as the word null.
 */
package com.galnoto.landmarkshops.view.utils;

import android.util.Log;

/**
 * Page views and events of the pages, written to Logcat with their values.
 */
public final class AnalyticsUtils {

    private static final String TAG = "Analytics";

    private AnalyticsUtils() {
    }

    public static void trackEvent(String category, String action) {
        Log.i(TAG, "event category=" + category + " action=" + action);
    }

    public static void trackPageView(String page) {
        Log.i(TAG, "pageView page=" + page);
    }
}
