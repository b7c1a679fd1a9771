/*
 * isRtl reads the process default locale, which LocaleHelper.updateLocale sets, while getLanguage
 * reads the first locale of a given context's configuration, so the two answers can differ for a
 * context not built by updateLocale.
 */
package com.galnoto.landmarkshops.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

public final class LocaleUtils {

    private LocaleUtils() {
    }

    /** Whether the current language is written right to left. */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** The language of the context's configuration, e.g. "en" or "ar". */
    public static String getLanguage(Context context) {
        return ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0).getLanguage();
    }
}
