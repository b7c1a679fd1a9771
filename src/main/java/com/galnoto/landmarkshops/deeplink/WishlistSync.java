/*
 * Keeps one instance per key in a static map, created on first request and kept for the life of
 * the process. Because getInstance is synchronized, threads asking for the same key get the same
 * object. add and remove only log the product code.
 */
package com.galnoto.landmarkshops.deeplink;

import android.util.Log;

import com.galnoto.landmarkshops.api.service.model.Product;

import java.util.HashMap;
import java.util.Map;

/**
 * The wishlist changes made on native pages, per key for the pages that show favourites:
 * written to Logcat.
 */
public final class WishlistSync {

    public static final String DEFAULT_KEY = "wishlist";
    /**
     * A plain HashMap, touched only inside the synchronized getInstance.
     */
    private static final Map<String, WishlistSync> INSTANCES = new HashMap<>();

    private WishlistSync() {
    }

    public static synchronized WishlistSync getInstance(String key) {
        WishlistSync sync = INSTANCES.get(key);
        if (sync == null) {
            sync = new WishlistSync();
            INSTANCES.put(key, sync);
        }
        return sync;
    }

    public void add(Product product) {
        Log.i("WishlistSync", "added " + product.code);
    }

    public void remove(Product product) {
        Log.i("WishlistSync", "removed " + product.code);
    }
}
