package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings file ("app_prefs"), edited through one pending editor: put* collect changes, commit2 writes
 * them at once, applyAsync in the background.
 */
public class PrefsHelper {

    private static PrefsHelper appPrefs;

    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private PrefsHelper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static synchronized PrefsHelper getAppPrefs(Context context) {
        if (appPrefs == null) {
            appPrefs = new PrefsHelper(context.getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE));
        }
        return appPrefs;
    }

    private synchronized SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        editor().putBoolean(key, value);
    }

    public void putString(String key, String value) {
        editor().putString(key, value);
    }

    public synchronized boolean commit2() {
        boolean done = editor == null || editor.commit();
        editor = null;
        return done;
    }

    public synchronized void applyAsync() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }
}
