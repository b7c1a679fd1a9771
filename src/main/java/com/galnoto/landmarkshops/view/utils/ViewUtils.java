/*
 * One info-level Logcat line per call under tag Analytics, with the four values as name=value and
 * null printed as null.
 */
package com.galnoto.landmarkshops.view.utils;

import android.util.Log;

/**
 * Analytics events of views, written to Logcat with their values.
 */
public final class ViewUtils {

    private static final String TAG = "Analytics";

    private ViewUtils() {
    }

    public static void trackEvent(String event, String label, String userId, String value) {
        Log.i(TAG, "event=" + event + " label=" + label + " userId=" + userId + " value=" + value);
    }
}
