/*
 * Wraps one private SharedPreferences file, opened through the application context so an instance
 * never holds on to an Activity. Reads fall back to defaults, so an unset key looks the same as a
 * stored default.
 */
package com.galnoto.landmarkshops.conifguration;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and session values.
 */
public class ApplicationPreferences {

    private static final String FILE = "homecentre_preferences";
    private final SharedPreferences preferences;

    public ApplicationPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The stored text, or "" when nothing is stored. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background,
        // reporting no result; the same holds for every write and removal here.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
