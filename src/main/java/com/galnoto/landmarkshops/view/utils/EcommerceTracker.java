/*
 * Logs product events under tag Analytics; trackImpressions takes an inclusive range of list
 * positions.
 */
package com.galnoto.landmarkshops.view.utils;

import android.util.Log;

import com.galnoto.landmarkshops.api.service.model.Product;

import java.util.List;

/**
 * Ecommerce analytics: each event is written to Logcat with its values.
 */
public final class EcommerceTracker {

    private static final String TAG = "Analytics";

    private EcommerceTracker() {
    }

    public static void trackAddToWishlist(Product product, String page) {
        Log.i(TAG, "ecommerce addToWishlist sku=" + product.sku + " name=" + product.name + " page=" + page);
    }

    /** The products from first to last position that are on screen. */
    public static void trackImpressions(int first, int last, List<Product> products, String page) {
        StringBuilder skus = new StringBuilder();
        // Clamps the range to the list. First 5 and last 3, or an empty list, log no skus, while
        // first -2 and last 1 over three products log positions 0 and 1.
        for (int i = Math.max(0, first); i <= last && i < products.size(); i++) skus.append(products.get(i).sku).append(' ');
        Log.i(TAG, "ecommerce impressions from=" + first + " to=" + last + " skus=" + skus.toString().trim() + " page=" + page);
    }
}
