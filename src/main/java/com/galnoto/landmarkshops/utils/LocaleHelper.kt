/*
 * Changes the process default locale as a side effect and returns a new context built from a copy
 * of the configuration, leaving the given context unchanged. Layout direction follows the
 * language, so "ar" gives right to left.
 */
package com.galnoto.landmarkshops.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Gives a context in the chosen language; an empty language keeps the device's.
 */
object LocaleHelper {
    @JvmStatic
    fun updateLocale(context: Context?, language: String): Context? {
        if (context == null || language.isEmpty()) return context
        val locale = Locale(language)
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        return context.createConfigurationContext(configuration)
    }
}
