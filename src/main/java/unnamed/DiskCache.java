/*
 * Keyed file cache contract: look up, store from stream or bitmap, remove, clear, close, and
 * expose its directory.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Disk cache for file entries.
 */
public interface DiskCache {
    File get(String key);

    /**
     * The listener receives copy progress while the stream is written.
     */
    boolean putStream(String key, InputStream in, IoUtils.ProgressListener listener) throws IOException;

    boolean putBitmap(String key, Bitmap bitmap) throws IOException;

    boolean remove(String key);

    void close();

    void clear();

    File getDirectory();
}
