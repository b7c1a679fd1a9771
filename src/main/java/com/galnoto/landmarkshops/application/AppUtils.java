/*
 * Defined as the opposite of UserUtils.isGuest, so a user is exactly one of signed in or guest.
 */
package com.galnoto.landmarkshops.application;

import com.galnoto.landmarkshops.utils.UserUtils;

/**
 * App-wide questions about the session.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** A user is signed in (the session holds a token). */
    public static boolean isUserLoggedIn() {
        return !UserUtils.isGuest();
    }
}
