/*
 * Reads and writes the session through a new ApplicationPreferences on the application instance at
 * each call. A user counts as a guest exactly when the saved token is empty. saveSession is the
 * only method here that sets the token, and it also marks the login preference and resets the
 * cart-count flag.
 */
package com.galnoto.landmarkshops.utils;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;

import com.galnoto.landmarkshops.application.AppConstants;
import com.galnoto.landmarkshops.application.AppController;
import com.galnoto.landmarkshops.application.AppState;
import com.galnoto.landmarkshops.conifguration.ApplicationPreferences;

/**
 * The signed-in user's session, kept in the preferences: token, user id and cart id, or for a
 * guest the anonymous cart id.
 */
public final class UserUtils {

    public static final String KEY_USER_TOKEN = "USERTOKEN";
    public static final String KEY_USER_ID = "USERID";
    public static final String KEY_CART_ID = "CARTID";
    public static final String KEY_ANONYMOUS_CART_ID = "ANONYMOUSCARTID";

    private UserUtils() {
    }

    private static ApplicationPreferences preferences() {
        return new ApplicationPreferences(AppController.getInstance());
    }

    public static boolean isGuest() {
        return TextUtils.isEmpty(getUserToken());
    }

    public static String getUserToken() {
        return preferences().getString(KEY_USER_TOKEN);
    }

    public static String getUserId() {
        return preferences().getString(KEY_USER_ID);
    }

    public static String getCartId() {
        return preferences().getString(KEY_CART_ID);
    }

    public static String getAnonymousCartId() {
        return preferences().getString(KEY_ANONYMOUS_CART_ID);
    }

    /** Keeps a signed-in user's session; the user is no longer a guest, and their cart is to be read. */
    public static void saveSession(String token, String userId, String cartId) {
        ApplicationPreferences preferences = preferences();
        preferences.putString(KEY_USER_TOKEN, token);
        preferences.putString(KEY_USER_ID, userId);
        // A null cart id is stored as empty, so the key is always written.
        preferences.putString(KEY_CART_ID, cartId == null ? "" : cartId);
        preferences.putBoolean(AppConstants.PREF_LOGIN, true);
        // Reset so that code checking cartCountLoaded treats the count as not yet loaded.
        AppState.cartCountLoaded = false;
    }

    /** A signed-in user's details: verification is required while their mobile number is not verified. */
    public static void updateMobileVerification(JsonNode user) {
        // A missing or empty number never requires verification, and a missing mobileVerified
        // reads as false. For example, number "5" without mobileVerified requires verification,
        // and no number does not.
        AppConstants.isMobileVerificationRequired = !user.path("mobileNumber").asText("").isEmpty()
                && !user.path("mobileVerified").asBoolean();
    }
}
