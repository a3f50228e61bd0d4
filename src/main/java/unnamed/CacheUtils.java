/*
 * Deletes and measures the app's internal cache directory and, when external storage is mounted,
 * its external cache directory, and formats byte counts in 1024-based units. clearCache and
 * getTotalCacheSize walk the same two directories with recursive helpers.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {

    /**
     * Deletes children depth-first and then the directory itself, so the cache directory is
     * removed too. It stops at the first child that fails, leaving the rest in place and returning
     * false. A plain file is simply deleted, and null returns false.
     */
    private static boolean deleteRecursively(File directory) {

        if (directory != null && directory.isDirectory()) {
            // 清空缓存文件夹
            String[] children = directory.list();
            // list() returns null for an unreadable directory, which is treated like an empty one.
            if (null != children) {
                for (String child : children) {

                    boolean success = deleteRecursively(new File(directory, child));
                    if (!success) {
                        return false;
                    }
                }
            }
        }

        if (directory == null) return false;
        else return directory.delete();

    }

    /**
     * 清空缓存
     */
    public static void clearCache(Context context) {
        //内部存储
        deleteRecursively(context.getCacheDir());
        //外部存储
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // getExternalCacheDir may return null; the helper then returns false, and the result
            // is ignored here.
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    /**
     * 获取目录文件大小
     */
    public static long getDirSize(File dir) {
        // Sums file lengths recursively, and a null listFiles counts as zero. Any exception stops
        // the walk and returns the partial sum; for example, a null dir throws, is caught, and
        // gives 0.
        long size = 0;
        try {
            File[] files = dir.listFiles();
            if (null != files) {
                for (File file : files) {

                    if (file.isDirectory()) {
                        size += getDirSize(file);
                    } else {
                        size += file.length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 获取缓存大小
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getDirSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getDirSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }

    /**
     * 格式化单位
     *
     * @param size 原始单位
     * @return 格式化后的单位
     */
    @SuppressWarnings("WeakerAccess")
    public static String formatSize(double size) {
        // Each step divides by 1024, and the first quotient below 1 selects the previous unit. For
        // example, 1,572,864 bytes gives 1536 KB, then 1.5 MB, which is under 1 GB, so the result
        // is "1.50 MB". Below 1024 bytes a fixed message is returned instead of a size.
        double kiloByte = size / 1024;

        if (kiloByte < 1) {
            return "\u65e0\u7f13\u5b58\u6570\u636e";
        }

        double megaByte = kiloByte / 1024;

        if (megaByte < 1) {
            // Converting through Double.toString makes the rounding work on the short decimal
            // form; for example, 1.125 rounds HALF_UP to "1.13".
            BigDecimal decimal = new BigDecimal(Double.toString(kiloByte));

            return decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;

        if (gigaByte < 1) {
            BigDecimal decimal = new BigDecimal(Double.toString(megaByte));

            return decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;

        if (teraBytes < 1) {
            BigDecimal decimal = new BigDecimal(Double.toString(gigaByte));

            return decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }

        // This branch passes the double straight to BigDecimal, so rounding sees its exact binary
        // value.
        BigDecimal decimal = new BigDecimal(teraBytes);

        return decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
