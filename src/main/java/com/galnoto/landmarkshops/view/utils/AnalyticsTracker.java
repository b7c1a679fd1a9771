/*
 * Every method writes one info-level Logcat line under tag Analytics, naming the event kind and
 * then each argument as name=value in the order given; nothing is sent or stored. Arguments are
 * joined as they are, so a null prints as null and an empty string leaves the value blank. For
 * example, trackClick("plp", null) logs click category=plp action=null.
 */
package com.galnoto.landmarkshops.view.utils;

import android.util.Log;

/**
 * The app's analytics: each event is written to Logcat with its values.
 */
public final class AnalyticsTracker {

    private static final String TAG = "Analytics";

    private AnalyticsTracker() {
    }

    public static void trackEvent(String category, String action, String label) {
        Log.i(TAG, "event category=" + category + " action=" + action + " label=" + label);
    }

    public static void trackClick(String category, String action) {
        Log.i(TAG, "click category=" + category + " action=" + action);
    }

    public static void trackScreenView(String screen) {
        Log.i(TAG, "screenView screen=" + screen);
    }

    public static void trackSearch(String source) {
        Log.i(TAG, "search source=" + source);
    }

    public static void trackSort(String category, String sort, String page) {
        Log.i(TAG, "sort category=" + category + " sort=" + sort + " page=" + page);
    }

    public static void trackFilter(String category, String action, String label, String filter, String values, String page) {
        Log.i(TAG, "filter category=" + category + " action=" + action + " label=" + label
                + " filter=" + filter + " values=" + values + " page=" + page);
    }

    public static void trackSmartSearch(String category, String action, String label, String event) {
        Log.i(TAG, "smartSearch category=" + category + " action=" + action + " label=" + label + " event=" + event);
    }
}
