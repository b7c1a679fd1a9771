/*
 * Small url helpers for product links.
 */
package com.galnoto.landmarkshops.bx2.commons.utils;

import android.net.Uri;

public final class ProductUrlUtils {

    private ProductUrlUtils() {
    }

    /**
     * null passes through; percent escapes are decoded, so %2F becomes /.
     */
    public static String decodeUrl(String url) {
        return url == null ? null : Uri.decode(url);
    }

    /** The last path segment without its query: "/p/P1001?x=1" and "P1001" give "P1001". */
    public static String extractProductCode(String url) {
        if (url == null) return null;
        String path = url.split("\\?")[0];
        // A url that ends in / gives an empty code.
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
