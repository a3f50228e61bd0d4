package unnamed;

import java.io.File;

/**
 * 文件缓存工具类
 *
 */
public final class FileCacheUtils {

    private FileCacheUtils() {
    }

    /**
     * 从文件缓存删除文件
     *
     * @param uri   图片地址
     * @param cache 磁盘缓存
     * @return 是否成功删除
     */
    public static boolean deleteCachedFile(String uri, DiskCache cache) {
        File file = cache.get(uri);
        return file != null && file.exists() && file.delete();
    }


    /**
     * 图片是否有磁盘缓存文件
     *
     * @param uri   图片地址
     * @param cache 磁盘缓存
     * @return 缓存文件，不存在时返回null
     */
    public static File getCachedFile(String uri, DiskCache cache) {
        File file = cache.get(uri);
        return file != null && file.exists() ? file : null;
    }

}
