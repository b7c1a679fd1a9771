/*
 * Builds plain explicit intents for the launcher and sign-in screens; callers add extras and flags
 * and start them. BaseFragment's route adds the navigationIdentifier extra to the launcher intent
 * to reach list and department pages from other screens.
 */
package com.galnoto.landmarkshops.bx2.commons.utils;

import android.content.Context;
import android.content.Intent;

import com.galnoto.landmarkshops.launcher.LauncherActivity;
import com.galnoto.landmarkshops.login.LoginActivity;

/**
 * Intents for the screens that other screens open without knowing their classes.
 */
public final class IntentFactory {

    private IntentFactory() {
    }

    /** The launcher, on the home page unless a navigationIdentifier extra names another page. */
    public static Intent homeIntent(Context context) {
        return new Intent(context, LauncherActivity.class);
    }

    /** The sign-in screen; it finishes with RESULT_OK once the user is signed in. */
    public static Intent loginIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }
}
