/*
 * Wraps one private SharedPreferences file named "metronome", opened through the App instance on
 * every call. Each getter returns the given default when the key is absent. Each setter writes
 * with apply(), so later reads see the value at once while the disk write finishes in the
 * background.
 */
package common.metronome.app.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.vr9.cv62.tvl.application.App;

/**
 * One SharedPreferences file for the whole app, so every screen reads the same keys.
 */
public class PrefsHelper {

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("metronome", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putString(String key, String value) {
        // apply() updates the in-memory copy at once and reports no result, so a failed disk write
        // goes unnoticed by callers.
        prefs().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
