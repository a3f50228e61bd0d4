/*
 * Extends Universal Image Loader's BaseDiskCache so cached files expire after a maximum age.
 * fileTimestamps records when each file was saved or first looked up. get compares the current
 * time with that record and deletes the file once the age limit is passed. The save overloads
 * stamp both the file's last-modified time and the map, and remove and clear keep the map in step
 * with the base cache.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.impl.BaseDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 具有初始缓存的磁盘缓存，如果超过最大的时间就会删除
 */
public class AgeLimitedDiskCache extends BaseDiskCache {

	/**
	 * Converted from seconds; for example, maxAge 3600 gives 3,600,000 ms.
	 */
	private final long maxAgeMillis;
	/**
	 * The synchronizedMap wrapper makes each individual get, put and remove call synchronized.
	 */
	private final Map<File, Long> fileTimestamps = Collections.synchronizedMap(new HashMap<File, Long>());

	/**
	 * @param cacheDir 文件保存的位置
	 * @param maxAge   文件保存的最大时间
	 */
	public AgeLimitedDiskCache(File cacheDir, long maxAge) {
		this(cacheDir, null, DefaultConfigurationFactory.createFileNameGenerator(), maxAge);
	}

	/**
	 * @param cacheDir       文件的缓存位置
	 * @param reserveCacheDir 保存缓存图片的位置
	 * @param maxAge         缓存图片的最大保存时间
	 */
	public AgeLimitedDiskCache(File cacheDir, File reserveCacheDir, long maxAge) {
		this(cacheDir, reserveCacheDir, DefaultConfigurationFactory.createFileNameGenerator(), maxAge);
	}

	/**
	 * @param cacheDir          文件的缓存位置
	 * @param reserveCacheDir    保存缓存图片的位置
	 * @param fileNameGenerator 缓存图片的名称
	 * @param maxAge            缓存图片的最大保存时间
	 */
	public AgeLimitedDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator, long maxAge) {
		super(cacheDir, reserveCacheDir, fileNameGenerator);
		this.maxAgeMillis = maxAge * 1000;
	}

	/**
	 *  不管缓存文件是否过期
	 */
	@Override
	public void clear() {
		super.clear();
		fileTimestamps.clear();
	}

	/**
	 * 在获取图片的时候，如果判断图片是否超过最大的保存时间，如果超过，就会删除
	 */
	@Override
	public File get(String key) {
		File file = super.get(key);
		if (file != null && file.exists()) {
			boolean cached;
			Long cachedTime = fileTimestamps.get(file);
			// A file missing from the map, for example one written by an earlier process, is aged
			// from its lastModified time and recorded only if it is still fresh.
			if (cachedTime == null) {
				cachedTime = file.lastModified();
				cached = false;
			} else {
				cached = true;
			}

			// Example: with maxAge 60, a file stamped at time t and read at t+61000 gives 61000 >
			// 60000, so it is deleted and dropped from the map.
			if (System.currentTimeMillis() - cachedTime > maxAgeMillis) {
				file.delete();
				fileTimestamps.remove(file);
			} else if (!cached) {
				fileTimestamps.put(file, cachedTime);
			}
		}
		return file;
	}

	@Override
	public boolean remove(String key) {
		// getFile resolves the key to its path before the base class deletes the file, so the map
		// entry is removed by the same File key used when it was stored.
		fileTimestamps.remove(getFile(key));
		return super.remove(key);
	}

	// 保存Bitmap
	@Override
	public boolean save(String imageUri, Bitmap bitmap) throws IOException {
		boolean saved = super.save(imageUri, bitmap);
		rememberUsage(imageUri);
		return saved;
	}

	// 保存图片
	@Override
	public boolean save(String imageUri, InputStream imageStream, com.nostra13.universalimageloader.utils.IoUtils.CopyListener listener) throws IOException {
		boolean saved = super.save(imageUri, imageStream, listener);
		rememberUsage(imageUri);
		return saved;
	}

	private void rememberUsage(String imageUri) {
		File file = getFile(imageUri);
		long currentTime = System.currentTimeMillis();
		// Setting lastModified as well lets the lastModified fallback in get still age the file
		// correctly after the map is lost.
		file.setLastModified(currentTime);
		fileTimestamps.put(file, currentTime);
	}
}
