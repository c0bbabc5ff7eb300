/*
 * Process-wide wrapper around a single SharedPreferences file. getInstance creates it once, and
 * every getter or setter then reads or writes that one file, so every caller sees the same values.
 */
package my.gardatra.mp3quran.ui.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings and flags kept in one private preferences file. A missing key reads as false, 0,
 * 0L or the given default.
 */
public class ApiPreferences {
    private static final String PREFERENCES_NAME = "api_preferences";
    /**
     * Created lazily on the first getInstance call; the Context passed on later calls is ignored.
     */
    private static ApiPreferences instance;

    private final SharedPreferences preferences;

    private ApiPreferences(Context context) {
        // Keeps the application context, not the caller's, so the singleton does not hold on to an
        // activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads arriving first cannot create two instances.
     */
    public static synchronized ApiPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new ApiPreferences(context);
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get right after a set already sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public void setLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
