/*
 * Maps the stored theme setting to AppCompat's process-wide default night mode. The int overload
 * turns the setting index into a name, and the String overload applies it.
 */
package my.gardatra.mp3quran.ui.utilities;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Applies the night mode chosen in settings. The stored index is 0 light, 1 dark, 2 system; the
 * names are "light", "dark" and "default" (system).
 */
public class ThemeHandler {
    /**
     * Created lazily on the first getInstance call.
     */
    private static ThemeHandler instance;

    public static ThemeHandler getInstance() {
        if (instance == null) {
            instance = new ThemeHandler();
        }
        return instance;
    }

    public void applyTheme(int themeMode) {
        // Any value other than 1 or 2, for example 0, -1 or 5, falls back to light.
        switch (themeMode) {
            case 1:
                applyTheme("dark");
                break;
            case 2:
                applyTheme("default");
                break;
            default:
                applyTheme("light");
                break;
        }
    }

    public void applyTheme(String themeMode) {
        // An unknown name falls back to light, and a null name throws NullPointerException from
        // the string switch.
        switch (themeMode) {
            case "dark":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case "default":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
            default:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
        }
    }
}
