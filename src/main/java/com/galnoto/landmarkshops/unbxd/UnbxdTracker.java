/*
 * Static calls, each writing one Logcat line under tag Analytics; nothing is sent or kept, and a
 * null value prints as null.
 */
package com.galnoto.landmarkshops.unbxd;

import android.util.Log;

/**
 * Search analytics: the product opened and the category browsed, written to Logcat.
 */
public final class UnbxdTracker {

    private static final String TAG = "Analytics";

    private UnbxdTracker() {
    }

    public static void setProductId(String id) {
        Log.i(TAG, "unbxd productId=" + id);
    }

    public static void setCategory(String name) {
        Log.i(TAG, "unbxd category=" + name);
    }
}
