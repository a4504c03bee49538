/*
 * Wraps the private "settings" preferences file. Building one copies the saved dark-mode flag into
 * AppConfig.darkTheme, and setDarkMode writes both the file and that field, so the two stay equal.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved preferences. Building one loads them into AppConfig.
 */
public class ConfigHelper {

    private SharedPreferences preferences;

    public ConfigHelper(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        AppConfig.darkTheme = isDarkMode();
    }

    public boolean isDarkMode() {
        return preferences.getBoolean("dark_mode", false);
    }

    public void setDarkMode(boolean darkMode) {
        preferences.edit().putBoolean("dark_mode", darkMode).apply();
        AppConfig.darkTheme = darkMode;
    }
}
