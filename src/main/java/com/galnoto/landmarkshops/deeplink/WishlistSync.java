package com.galnoto.landmarkshops.deeplink;

import android.util.Log;

import com.galnoto.landmarkshops.api.service.model.Product;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The wishlist changes made on native pages, kept per key for the pages that show favourites.
 */
public final class WishlistSync {

    public static final String DEFAULT_KEY = "wishlist";
    private static final Map<String, WishlistSync> INSTANCES = new HashMap<>();
    private final Set<String> codes = new LinkedHashSet<>();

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
        codes.add(product.code);
        Log.i("WishlistSync", "added " + product.code);
    }

    public void remove(Product product) {
        codes.remove(product.code);
        Log.i("WishlistSync", "removed " + product.code);
    }
}
