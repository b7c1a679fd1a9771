/*
 * Nothing leaves the device; string concatenation prints a null value, as for a product without a
 * selling price, as "null".
 */
package com.galnoto.landmarkshops.application;

import android.util.Log;

/**
 * Favourites analytics: each event is written to Logcat with its values.
 */
public final class FavouriteTracker {

    private static final String TAG = "Analytics";

    private FavouriteTracker() {
    }

    public static void trackAdded(String sku, String contentType, Double value) {
        Log.i(TAG, "addToWishlist sku=" + sku + " type=" + contentType + " value=" + value);
    }
}
