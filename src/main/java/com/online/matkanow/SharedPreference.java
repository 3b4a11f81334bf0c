/*
 * Stores string values under keys in one private preferences file, so a value saved through one
 * new SharedPreference is read back through any other.
 */
package com.online.matkanow;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {

    public static final String PREFS_NAME = "MATKA_PREFS";

    /**
     * apply writes to disk in the background, but a getValue straight after already sees the new
     * value in memory.
     */
    public void save(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getValue(Context context, String key) {
        // Null when the key was never saved or the file was cleared.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public void clearSharedPreference(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
