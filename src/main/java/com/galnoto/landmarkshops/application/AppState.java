/*
 * Every field is a public mutable static with no locking, held only in memory, so a new process
 * starts from these initial values; pages coordinate by reading and writing them directly.
 */
package com.galnoto.landmarkshops.application;

import java.util.ArrayList;

/**
 * App-wide state shared by the pages for the running session.
 */
public final class AppState {

    /** Skus whose thumbnails have been reported on the current product list. */
    public static ArrayList<String> trackedProducts = new ArrayList<>();
    /** Units in the cart as the basket badge shows them ("0" hides it, "9+" above nine). */
    public static String cartCount = "0";
    /** Whether cartCount has been read from the cart since the app started or the last sign-in. */
    public static boolean cartCountLoaded;
    /**
     * isSearchPage and currentScreen start false and empty here.
     */
    public static boolean isSearchPage;
    public static String currentScreen = "";
    /** Remote switches; nothing here turns them on. */
    public static boolean aiSearchEnabled = false;
    public static boolean impressionTrackingEnabled = false;

    private AppState() {
    }
}
