/*
 * Keeps plugin files on device storage: it picks working folders under the app's external
 * Downloads files folder, or under the internal files folder when that one is missing or
 * unreadable. It copies bundled asset files into the plugin folder on a background task, and it
 * fetches remote plugin files with a digest check. copyAssetsThen first deletes plugin-folder
 * entries that are not named in the assets, then copies only the files that do not exist yet.
 * downloadPlugin reuses a local file whose digest matches; otherwise it clears any leftover
 * temporary file and hands the temporary path to PluginDownloader. When the result arrives it
 * checks the digest, renames the file through finalizeFile and reports through DownloadCallback.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.device.ProcessUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class PluginFileUtils {
    /**
     * The assets folder that copyAssetsThen lists and opens, and also the subfolder name of the
     * download folder, so both paths share this one name.
     */
    private static final String ASSET_DIR_NAME = StringCodec.decodeText("");
    /**
     * Subfolder under the chosen storage root that getPluginDir returns when that folder can be
     * read.
     */
    private static final String PLUGIN_DIR_NAME = StringCodec.decodeText("");

    /**
     * Appended to downloaded file names that lack the marker checked in downloadPlugin, and put in
     * place of the other marker when a name ends with it.
     */
    public static final String PLUGIN_EXTENSION = StringCodec.decodeText("");
    /**
     * Suffix on the in-progress download path; finalizeFile strips every occurrence of it to get
     * the final name.
     */
    private static final String TEMP_SUFFIX = StringCodec.decodeText("");

    private PluginFileUtils() {
    }

    /**
     * Returns the download folder path and creates the folder if it is absent; the external root
     * is used unless it is empty or the folder cannot be read, in which case the internal root is
     * used.
     */
    public static String getDownloadDir(Context context) {
        // 获取存储路径
        String[] storageRoots = getStorageRoots(context);
        // storageRoots[0] is empty when getExternalFilesDir gave null; storageRoots[1] is set on
        // every call to getStorageRoots.
        String baseDir = TextUtils.isEmpty(storageRoots[0]) ? storageRoots[1] : storageRoots[0];
        String pluginDir = baseDir + File.separator + ASSET_DIR_NAME;
        File storeDir = new File(pluginDir);
        if (!storeDir.exists()) {
            // mkdir creates only this last level, not missing parents, and its result is not
            // checked.
            storeDir.mkdir();
        }

        // 判断storeDir是否可操作，如果不可操作则使用上面 storageRoots[1] 的位置
        if (!storeDir.canRead()) {
            pluginDir = storageRoots[1] + File.separator + ASSET_DIR_NAME;
            storeDir = new File(pluginDir);
            if (!storeDir.exists()) {
                storeDir.mkdir();
            }
        }
        LogUtils.logi(StringCodec.decodeText(""), StringCodec.decodeText("")+ pluginDir);
        return pluginDir;
    }

    /**
     * 下载完成后把临时文件改为正式文件
     */
    private static String finalizeFile(String fileName) {
        File file = new File(fileName);
        // A missing or read-only file is returned unchanged, so the caller gets back the temporary
        // path.
        if (file.exists() && file.canWrite()) {
            // Example: for the path built in downloadPlugin as filePath + TEMP_SUFFIX, removing
            // the suffix gives back filePath.
            String finalName = fileName.replace(TEMP_SUFFIX, "");
            File finalFile = new File(finalName);
            // The returned path is the final name whether or not renameTo succeeds.
            file.renameTo(finalFile);
            file = finalFile;
        }
        return file.getAbsolutePath();
    }

    /**
     * Same as copyAssetsThen with no completion callback.
     */
    public static void copyAssets(final Context context) {
        copyAssetsThen(context, null);
    }

    /**
     * 复制assets目录下的插件文件到插件目录
     */
    public static void copyAssetsThen(final Context context, final Runnable onFinished) {
        // All work runs on TaskExecutor; in any process other than the main one this returns at
        // once, and onFinished is not run either.
        TaskExecutor.execute(() -> {
            if (!isMainProcess(context)) {
                return;
            }

            AssetManager assets = context.getAssets();
            FileOutputStream fos = null;
            InputStream fis = null;

            String[] assetsList = null;
            File storageDir = null;
            try {
                // assets.list gives the file names directly under the asset folder. Cleaning runs
                // before copying, so the plugin folder keeps only names from this list, plus the
                // one name cleanStaleFiles always keeps.
                assetsList = assets.list(ASSET_DIR_NAME);

                // 先清理已经存在的不再依赖的插件
                cleanStaleFiles(context, assetsList);

                if (assetsList != null) {
                    String pluginDir = PluginFileUtils.getPluginDir(context);

                    for (String assetFile : assetsList) {
                        storageDir = new File(pluginDir + File.separator + assetFile);
                        // Existing files are skipped without comparing content, so an asset whose
                        // name is already present is not copied again.
                        if (storageDir.exists()) {
                            LogUtils.logi(StringCodec.decodeText(""), StringCodec.decodeText("") + storageDir.getAbsolutePath()+ StringCodec.decodeText(""));
                            continue;
                        }

                        storageDir.createNewFile();
                        LogUtils.logi(StringCodec.decodeText(""), StringCodec.decodeText("")+ storageDir.getAbsolutePath());

                        fis = assets.open(ASSET_DIR_NAME + File.separator + assetFile);
                        fos = new FileOutputStream(storageDir);

                        byte[] buffer = new byte[1024];
                        int readLen;
                        while ((readLen = fis.read(buffer)) != -1) {
                            fos.write(buffer, 0, readLen);
                        }
                        fos.flush();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // storageDir is the last file the loop reached, or null when the error came before
                // the loop; only that file is deleted, so the next run copies it again, while
                // files finished earlier stay.
                if (storageDir != null) {
                    storageDir.delete();
                }
            } finally {
                closeQuietly(fos);
                closeQuietly(fis);

                // Posted to the main thread after the copy, whether it succeeded or hit an IO
                // error.
                if (onFinished != null) {
                    ThreadUtils2.runOnMainThread(onFinished);
                }
            }
        });
    }

    /**
     * Index 0 is the external Downloads files folder, or an empty string when getExternalFilesDir
     * returns null; index 1 is the internal files folder.
     */
    public static String[] getStorageRoots(Context context) {
        String[] roots = new String[2];
        // External 存储路径
        File externalDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (externalDir == null) {
            roots[0] = "";
        } else {
            roots[0] = externalDir.getAbsolutePath();
        }

        // Internal 存储路径
        File internalDir = context.getFilesDir();
        roots[1] = internalDir.getAbsolutePath();

        return roots;
    }

    /**
     * Returns the file's digest as hex, using the algorithm named by the decoded constant; any
     * exception, such as a missing file, gives an empty string.
     */
    public static String computeMd5(File file) {
        FileInputStream fis = null;
        try {
            MessageDigest md = MessageDigest.getInstance(StringCodec.decodeText(""));
            fis = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            byte[] bytes = md.digest();
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // b & 255 turns the signed byte into 0..255, e.g. -1 becomes 255 and prints as ff
                // instead of ffffffff.
                int i = b & 255;
                // toHexString prints one digit for values below 16, e.g. 10 gives a, so those
                // values get a prefix in front of their digit.
                if (i < 16) {
                    sb.append(StringCodec.decodeText(""));
                }

                sb.append(Integer.toHexString(i));
            }

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fis);
        }

        return "";
    }

    /**
     * 清除插件目录中不在 assets 插件列表里的文件
     *
     * @param context
     * @param jsonPluginAssetList
     *            assets 中的插件列表
     */
    private static void cleanStaleFiles(Context context, String[] jsonPluginAssetList) {
        String dir = PluginFileUtils.getPluginDir(context);
        File pluginDir = new File(dir);
        // Nothing is deleted when the plugin folder is missing, is not a folder or cannot be
        // written.
        if (!pluginDir.exists() || !pluginDir.isDirectory() || !pluginDir.canWrite()) {
            return;
        }

        String[] files = pluginDir.list();
        if (files.length <= 0) {
            return;
        }

        File[] listFiles = pluginDir.listFiles();
        // A null or empty asset list deletes every entry, including the name that is otherwise
        // kept.
        if (jsonPluginAssetList == null || jsonPluginAssetList.length == 0) {
            // 全部清除
            for (File file : listFiles) {
                file.delete();
            }

            LogUtils.logw(StringCodec.decodeText(""), StringCodec.decodeText(""));
            return;
        }

        List<File> deleteList = new ArrayList<>();
        StringBuilder sbStaleFiles = new StringBuilder();
        for (File file : listFiles) {
            boolean canDelete = true;
            for (String s : jsonPluginAssetList) {
                String name = file.getName();
                // A file survives when its name equals any asset name or the one decoded name;
                // e.g. with assets [a, b] and files a, c and the kept name, only c is deleted.
                if (StringCodec.decodeText("").equals(name) || file.getName().equals(s)) {
                    canDelete = false;
                    break;
                }
            }

            if (canDelete) {
                deleteList.add(file);
            }
        }

        for (File file : deleteList) {
            sbStaleFiles.append(file.getName());
            sbStaleFiles.append(StringCodec.decodeText(""));
            file.delete();
        }

        if (deleteList.size() > 0) {
            LogUtils.logw(StringCodec.decodeText(""), StringCodec.decodeText("")+ sbStaleFiles.toString());
        } else {
            LogUtils.logi(StringCodec.decodeText(""), StringCodec.decodeText(""));
        }

    }

    /**
     * The local file name comes from the URL's last path segment. A cached file with a matching
     * digest is reported at once with fromServer false; otherwise the file is fetched to a
     * temporary path and reported with fromServer true after it passes the digest check.
     */
    public static void downloadPlugin(Context context, PluginListBean pluginInfo, DownloadCallback callback) {
        String url = pluginInfo.getUrl();
        String md5 = pluginInfo.getMd5();
        String pluginName = pluginInfo.getId();
        // lastIndexOf returns -1 when there is no slash, so +1 takes the whole URL; a URL ending
        // in a slash gives an empty name and the error below.
        String fileName = url.substring(url.lastIndexOf('/') + 1);

        if (TextUtils.isEmpty(fileName)) {
            if (callback != null) {
                callback.onError(StringCodec.decodeText(""));
            }
            return;
        }

        // String.replace changes every occurrence of the marker, not only the one at the end.
        if (fileName.indexOf(StringCodec.decodeText("")) == -1) {
            fileName += PLUGIN_EXTENSION;
        } else if (fileName.endsWith(StringCodec.decodeText(""))) {
            fileName = fileName.replace(StringCodec.decodeText(""), PluginFileUtils.PLUGIN_EXTENSION);
        }
        String filePath = PluginFileUtils.getDownloadDir(context) + File.separator + fileName;
        File file = new File(filePath);

        // The existing file is reused only if its digest equals md5 ignoring case; computeMd5
        // returns an empty string on failure, which never matches a non-empty md5, so that file is
        // deleted and fetched again.
        if (file.exists()) {
            LogUtils.logw(StringCodec.decodeText(""), StringCodec.decodeText("")+ file.getName());
            String fileMD5 = PluginFileUtils.computeMd5(file);

            if (md5.toLowerCase().equals(fileMD5.toLowerCase())) {
                if (callback != null) {
                    LogUtils.logw(StringCodec.decodeText(""), StringCodec.decodeText("")+ file.getName());
                    callback.onDownloaded(pluginName, filePath, false);
                }
                return;
            } else {
                LogUtils.logw(StringCodec.decodeText(""), StringCodec.decodeText("")+ file.getName());
                file.delete();
            }
        }

        // The download goes to a temporary path so an unfinished file is never at filePath, where
        // the cache check above looks.
        final String tempFilePath = filePath + TEMP_SUFFIX;
        File tempFile = new File(tempFilePath);
        if (tempFile.exists() && tempFile.canWrite()) {
            tempFile.delete();
        }

        //开始下载
        LoadCallback2 download = PluginDownloader.create(context, pluginInfo, tempFilePath);

        //下载完回调
        download.onResult(new EventCallback() {
            @Override
            public void onEvent(String pluginId, String file) {
                File downloaded = new File(file);
                // On a digest mismatch the file is deleted and onError gets the plugin id rather
                // than a message.
                if (!md5.equalsIgnoreCase(PluginFileUtils.computeMd5(downloaded))) {
                    downloaded.delete();
                    if (callback != null) {
                        callback.onError(pluginId);
                    }
                    return;
                }
                // Only a verified file is renamed without TEMP_SUFFIX, so later calls find it
                // through the cache check.
                String path = finalizeFile(file);
                LogUtils.logi(StringCodec.decodeText(""), StringCodec.decodeText("")+ path);
                if (callback != null) {
                    callback.onDownloaded(pluginId, path, true);
                }
            }

            @Override
            public void onError(String pluginName) {
                if (callback != null) {
                    callback.onError(pluginName);
                }
            }
        });

        LogUtils.logi(StringCodec.decodeText(""), StringCodec.decodeText("")+ pluginInfo.getUrl());

        download.onCancel();
    }

    /**
     * 主要提供插件加载的目标目录
     */
    public static String getPluginDir(Context context) {
        // 获取存储路径
        String[] storageRoots = getStorageRoots(context);
        // Chooses the root the same way as getDownloadDir, but with PLUGIN_DIR_NAME as the
        // subfolder.
        String baseDir = TextUtils.isEmpty(storageRoots[0]) ? storageRoots[1] : storageRoots[0];
        String pluginDir = baseDir + File.separator + PLUGIN_DIR_NAME;
        File storeDir = new File(pluginDir);
        if (!storeDir.exists()) {
            storeDir.mkdir();
        }

        if (!storeDir.canRead()) {
            pluginDir = storageRoots[1] + File.separator + ASSET_DIR_NAME;
            storeDir = new File(pluginDir);
            if (!storeDir.exists()) {
                storeDir.mkdir();
            }
        }
        Log.i(StringCodec.decodeText(""), StringCodec.decodeText("")+ pluginDir);
        return pluginDir;
    }

    /**
     * A null argument is ignored and close exceptions are only printed, so streams that were never
     * opened can be passed in.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否主进程
     */
    static boolean isMainProcess(Context context) {
        // The main process is the one whose name equals the package name; a null process name
        // counts as not main.
        String processName = ProcessUtils.getCurrentProcessName(context);
        return TextUtils.equals(processName, context.getPackageName());
    }

    /**
     * onDownloaded's fromServer is false for a reused local file and true after a verified
     * download.
     */
    public interface DownloadCallback {
        /**
         * 本地缓存或者从网络下载成功
         */
        void onDownloaded(String pluginName, String filePath, boolean fromServer);

        /**
         * Gets a decoded message for an empty file name, the plugin id on a digest mismatch, or
         * whatever string the downloader passes to its onError.
         */
        void onError(String message);
    }
}
