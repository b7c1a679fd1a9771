/*
 * normalize turns null into an empty string and lowercases with the root locale, so the result
 * does not vary with the device language.
 */
package com.galnoto.landmarkshops.utils;

import java.util.Locale;

public final class StringUtils {

    private StringUtils() {
    }

    /** A url segment as words: "coffee-tables" and "coffee%20tables" give "coffee tables". */
    public static String normalize(String segment) {
        return segment == null ? "" : segment.replace("%20", " ").replace('-', ' ').replace('_', ' ').trim().toLowerCase(Locale.ROOT);
    }
}
