/*
 * A concrete subclass of the image loader's BaseDiskCache that adds no behaviour of its own. Each
 * constructor only forwards the cache directory, reserve directory and file name generator to the
 * base class.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.impl.BaseDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;

public class FileCache extends BaseDiskCache {

    public FileCache(File cacheDir) {
        super(cacheDir);
    }

    public FileCache(File cacheDir, File reserveCacheDir) {
        super(cacheDir, reserveCacheDir);
    }

    public FileCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
    }
}
