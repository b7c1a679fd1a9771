/*
 * One static value for the whole process, starting empty; each setCount replaces it, and nothing
 * here clears it.
 */
package com.galnoto.landmarkshops.utils;

/**
 * The result count of the last product list, for the search analytics.
 */
public final class ResultCountHolder {

    private static String count = "";

    private ResultCountHolder() {
    }

    public static void setCount(String resultCount) {
        count = resultCount;
    }

    public static String getCount() {
        return count;
    }
}
