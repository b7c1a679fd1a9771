/*
 * The booleans are mutable statics shared by every page and never saved, so each new process
 * starts from the values written here; the strings are key names.
 */
package com.galnoto.landmarkshops.application;

/**
 * Preference keys, bundle keys and app-wide flags.
 */
public final class AppConstants {

    /** Preference: a user is signed in. */
    public static final String PREF_LOGIN = "PREF_LOGIN";
    /** Bundle key of a page title. */
    public static final String PREF_TITLE = "title";

    /** Set when the signed-in user's mobile number is not verified. */
    public static boolean isMobileVerificationRequired = false;
    /** The mobile-verification banner may show until the user dismisses it. */
    public static boolean PREF_IS_SNACKBAR_SHOW = true;
    /** A notification asked for the banner to be checked once more. */
    public static boolean PREF_FROM_SHOW_NOTIFY = false;

    /**
     * Private so the class is never instantiated.
     */
    private AppConstants() {
    }
}
