/*
 * showSnackbar shows a short toast on the application instance, so it needs no activity or view.
 * showCustomSnackbar only writes a log line under tag Snackbar and shows nothing itself.
 */
package com.galnoto.landmarkshops.view.utils;

import android.util.Log;
import android.widget.Toast;

import com.galnoto.landmarkshops.application.AppController;

/**
 * Short messages that need no view of their own, and the mobile-verification banner's showing.
 */
public final class SnackbarUtils {

    private static final String TAG = "Snackbar";

    private SnackbarUtils() {
    }

    /** The page shows its own banner (custom_snackbar); this records that it is shown. */
    public static void showCustomSnackbar() {
        Log.i(TAG, "mobile verification banner shown");
    }

    public static void showSnackbar(String message) {
        Toast.makeText(AppController.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
