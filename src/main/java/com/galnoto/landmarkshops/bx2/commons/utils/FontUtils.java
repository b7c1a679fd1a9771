/*
 * Maps a style number to sans-serif: any number up to 1, negatives included, gives bold, and 2 or
 * more gives normal.
 */
package com.galnoto.landmarkshops.bx2.commons.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's typefaces by style: 0 bold, 1 medium, 2 light, 3 regular. Every language uses the
 * system sans-serif here.
 */
public final class FontUtils {

    private FontUtils() {
    }

    public static Typeface getTypeface(Context context, int style, String language) {
        return Typeface.create(Typeface.SANS_SERIF, style <= 1 ? Typeface.BOLD : Typeface.NORMAL);
    }
}
