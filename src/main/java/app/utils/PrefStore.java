/*
 * Reads and writes the app's preference file and copies the stored settings into the AppSettings
 * singleton. String writes collect in one lazily made editor until save or apply. Boolean writes,
 * the session count and the rating are each written at once.
 */
package app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldalia.forexstrategies.MainApp;

import data.LocalSource;

/**
 * The app's SharedPreferences. Strings are collected and written by save() or apply().
 */
public class PrefStore {
    private static final String SESSION_COUNT = "session_count";
    private static final String RATING_STATUS = "rating_status";

    private final Context context;
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PrefStore() {
        this(MainApp.appContext);
    }

    public PrefStore(Context context) {
        this.context = context.getApplicationContext();
        // packageName + "_preferences" is the file name used by PreferenceManager's default
        // preferences, so preference screens share this file.
        prefs = this.context.getSharedPreferences(this.context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Loads AppSettings from the stored values and counts this session.
     */
    public void initialize() {
        AppSettings settings = load();
        // load has already set the stored count, and this adds one: a stored 4 becomes 5 in memory
        // and on disk, and each call counts another session.
        settings.sessionCount = prefs.getInt(SESSION_COUNT, 0) + 1;
        prefs.edit().putInt(SESSION_COUNT, settings.sessionCount).apply();
    }

    private AppSettings load() {
        AppSettings settings = AppSettings.getInstance();
        settings.defaultTab = prefs.getString("default_tab_preference", "1");
        settings.fontSize = prefs.getString("strategies_font_size", "14");
        settings.strategiesLanguage = prefs.getString("strategies_language_preference", "en");
        settings.glossaryLanguage = prefs.getString("glossary_language_preference", "en");
        settings.sessionCount = prefs.getInt(SESSION_COUNT, 0);
        settings.ratingStatus = prefs.getInt(RATING_STATUS, 0);
        // Only these fields are read; the other AppSettings fields keep their in-memory values.
        settings.appId = context.getPackageName();
        return settings;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public String get(String key) {
        return getString(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    private SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    public void putString(String key, String value) {
        // Not written until save or apply runs; the value is lost if this instance is dropped
        // first.
        editor().putString(key, value);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    /**
     * Stored at once.
     */
    public void put(String key, Boolean value) {
        // Unboxing throws on a null value; apply also writes any strings still pending in this
        // instance.
        editor().putBoolean(key, value);
        apply();
    }

    public void save() {
        apply();
    }

    public void apply() {
        if (editor != null) {
            editor.apply();
            // Cleared so the next put starts a new editor; with nothing pending, apply does
            // nothing.
            editor = null;
        }
    }

    /** Removes the signed-in session (MainActivity's clearSession); the settings stay. */
    public void clear() {
        new LocalSource(context).clearSession();
    }

    /** Removes every stored value (settings and the session) and resets AppSettings to the defaults. */
    public void clearAll() {
        // commit writes synchronously, so a restart launched right after sees an empty file; load
        // then restores the defaults in AppSettings.
        prefs.edit().clear().commit();
        load();
    }

    public void saveRating(int status) {
        AppSettings.getInstance().ratingStatus = status;
        prefs.edit().putInt(RATING_STATUS, status).apply();
    }
}
