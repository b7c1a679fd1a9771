/*
 * Hands a url to whichever app handles ACTION_VIEW for it.
 */
package com.galnoto.landmarkshops.bx2.commons.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Links that leave the app.
 */
public final class LinkUtils {

    private LinkUtils() {
    }

    /** Opens the web link in the browser. */
    public static void openLink(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Android refuses to start an activity from a context that is not an Activity unless the
        // intent asks for a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
