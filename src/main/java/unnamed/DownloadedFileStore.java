/*
 * Persists absolute file paths as one SEPARATOR-terminated string under a single key of a
 * KeyValueStore, and reads and writes other values under keys that carry keyPrefix.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.app.StringCodec;

import java.io.File;

/** Stores a list of file paths and prefixed values in a key-value store. */
public class DownloadedFileStore {

    private static final String BACKUP_KEY = StringCodec.decodeText("");
    private static final String FILE_LIST_KEY = StringCodec.decodeText("");
    /** Separator between file paths in the stored list. */
    public static final String SEPARATOR = StringCodec.decodeText("");

    private static volatile DownloadedFileStore instance;

    private String keyPrefix = StringCodec.decodeText("");
    private KeyValueStore store;

    private DownloadedFileStore(Context context) {
        store = new KeyValueStore(context, StringCodec.decodeText(""));
    }

    public static DownloadedFileStore getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadedFileStore.class) {
                if (instance == null) {
                    instance = new DownloadedFileStore(context);
                }
            }
        }
        return instance;
    }

    private String prefixedKey(String key) {
        return keyPrefix + key;
    }

    /** Returns all stored file paths, or null if none. */
    public String[] getFilePaths() {
        String paths = store.getString(FILE_LIST_KEY);
        // String.split treats SEPARATOR as a regex and drops trailing empty strings, so the
        // separator after the last path adds no empty entry.
        return !TextUtils.isEmpty(paths) ? paths.split(SEPARATOR) : null;
    }

    public void clear() {
        // Writing an empty string makes getFilePaths return null afterwards; prefixed values are
        // untouched.
        store.putString(FILE_LIST_KEY, "");
    }

    public void putValue(String key, String value) {
        store.putString(prefixedKey(key), value);
    }

    public int getIntValue(String key) {
        return store.getInt(prefixedKey(key));
    }

    public void addFile(File file) {
        // This appends rather than replaces, so adding the same file twice stores its path twice;
        // for example, two calls with /a.apk yield two /a.apk entries.
        String updated = store.getString(FILE_LIST_KEY)
                + file.getAbsolutePath() + SEPARATOR;
        store.putString(FILE_LIST_KEY, updated);
    }
}
