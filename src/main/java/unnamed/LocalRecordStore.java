/*
 * Keeps short string values, each tagged with the current product id, in three files under the app
 * directory and one file under external storage, and caches them in static fields. Every file
 * holds lines made of a product id, a separator and a value. Reads scan for the line that starts
 * with the current id plus the separator. Writes rewrite the whole file, dropping any old line for
 * that id and appending the new line last. Getters fill their cache on first use, setters write
 * the file and then the cache, and refreshCache rereads all four. When the flag read at class load
 * is off, getters return an empty string and the setters and saveRecord do nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.obraren.app.StringCodec;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.utils.ContextUtils;
import com.obraren.tool.utils.FeatureFlags;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class LocalRecordStore {

    /**
     * Name of one of the three app-directory files; each file stores at most one line per product
     * id once it has been written through appendLine.
     */
    private static final String PRIMARY_FILE = StringCodec.decodeText("");

    private static final String SECONDARY_FILE = StringCodec.decodeText("");

    private static final String TERTIARY_FILE = StringCodec.decodeText("");

    /**
     * Token between product id and value; readers match on the id plus this token and split lines
     * on it.
     */
    private static final String FIELD_SEPARATOR = StringCodec.decodeText("");
    /**
     * Per-file caches for the current product id. An empty string counts as not loaded, except for
     * cachedSecondaryId, which only reloads while it is null.
     */
    private static String cachedTertiaryId;
    private static String cachedSecondaryId;
    private static String cachedPrimaryId;
    private static String cachedPrdValue;
    /**
     * Path of the shared record file, fixed at class load from the external storage root plus a
     * decoded suffix; only saveRecord and readRecord use it.
     */
    private static final String STORAGE_FILE_PATH = Environment.getExternalStorageDirectory().toString() + StringCodec.decodeText("");
    /**
     * Read once when the class loads and never reassigned here, so a later change of the flag does
     * not reach this class.
     */
    private static boolean enabled = FeatureFlags.isEnabled();

    /**
     * Returns the value for the current product id from the named app-directory file, or an empty
     * string when the file does not exist, so this path never creates the file.
     */
    private static String readCachedValue(String filename) {
        File file = new File(StorageConstants2.Directories.appDir + filename);
        if (!file.exists()) {
            return "";
        } else {
            return readValueFromFile(file, ServiceRouter.getInstance().getUserService().getPrdId());
        }
    }

    public static String getPrimaryValue() {
        if (!enabled) return "";
        // The cache is reread whenever it is empty, so a product id with no stored line causes a
        // file read on every call.
        if (TextUtils.isEmpty(cachedPrimaryId)) {
            cachedPrimaryId = readCachedValue(PRIMARY_FILE);
        }
        return cachedPrimaryId;
    }

    public static String getTertiaryValue() {
        if (!enabled) return "";
        if (TextUtils.isEmpty(cachedTertiaryId)) {
            cachedTertiaryId = readCachedValue(TERTIARY_FILE);
        }
        return cachedTertiaryId;
    }

    public static void setPrimaryValue(Context context, String cachedValue) {
        if (!enabled) return;
        saveValue(context, PRIMARY_FILE, cachedValue);
        // The cache takes cachedValue even when saveValue skipped the write because the value was
        // empty or the context was null.
        cachedPrimaryId = cachedValue;
    }

    public static void setSecondaryValue(Context context, String cachedValue) {
        if (!enabled) return;
        saveValue(context, SECONDARY_FILE, cachedValue);
        cachedSecondaryId = cachedValue;
    }

    /**
     * Replaces or adds the current product id's line in the shared external file, ignoring an
     * empty value. For example, with lines for ids a and b and current id a, the file ends as the
     * b line followed by a new a line, and the last line has no trailing newline.
     */
    public static void saveRecord(String value) {
        if (!enabled) return;
        // 如果输入内容为空，则不存储
        if (!TextUtils.isEmpty(value)) {
            String mCurrentContent = "";
            // 文件是否存在
            File file = new File(STORAGE_FILE_PATH);
            if (!file.exists()) {
                // Creation errors are swallowed here; the read and write below log their own
                // exceptions if the file still cannot be used.
                file.getParentFile().mkdirs();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                }
            }

            // 在文件中进行查找，有的话，替换，没有的话，添加
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String currentLine = null;
                while ((currentLine = reader.readLine()) != null) {
                    // 跳过原来的记录
                    if (currentLine.startsWith(ServiceRouter.getInstance().getUserService().getPrdId() + FIELD_SEPARATOR)) {
                        // Every old line for this id is dropped, so repeated saves keep a single
                        // line per id.
                        continue;
                    }
                    mCurrentContent += currentLine + "\n";
                }
                reader.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // 重新写入文件
            try {
                // Truncates the file and writes back the kept lines followed by the new line, so
                // after a successful write the current id's record is always last.
                BufferedWriter writer = new BufferedWriter(new FileWriter(file, false));
                writer.write(mCurrentContent);
                writer.write(ServiceRouter.getInstance().getUserService().getPrdId() + FIELD_SEPARATOR + value);
                writer.flush();
                writer.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Looks up prdId in the shared file, creating the file if it is absent. It returns an empty
     * string when no line matches or when reading fails. If several lines match, the last one wins
     * because the loop keeps scanning.
     */
    private static String readRecord(String prdId) {
        String result = "";
        // 文件是否存在
        File file = new File(STORAGE_FILE_PATH);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }

        // 在文件中查找对应的记录
        try {
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String currentLine = null;
                while ((currentLine = reader.readLine()) != null) {
                    if (currentLine.startsWith(prdId + FIELD_SEPARATOR)) {
                        // String.split treats the separator as a regular expression, and element 1
                        // is the text up to the next separator, so a value containing the
                        // separator comes back cut short. A line that ends right after the
                        // separator splits into one part and is skipped.
                        String[] lineContent = currentLine.split(FIELD_SEPARATOR);
                        if (lineContent.length >= 2) {
                            result = lineContent[1];
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Same lookup as readRecord, but against a given file. readCachedValue only calls it for files
     * that already exist.
     */
    private static String readValueFromFile(File file, String prdId) {
        String result = "";
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        // 在文件中查找对应的记录
        try {
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String currentLine = null;
                while ((currentLine = reader.readLine()) != null) {
                    if (currentLine.startsWith(prdId + FIELD_SEPARATOR)) {
                        String[] lineContent = currentLine.split(FIELD_SEPARATOR);
                        if (lineContent.length >= 2) {
                            result = lineContent[1];
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Creates the folder if needed and returns a File for the name without creating the file
     * itself; appendLine creates it later, and saveValue ignores the returned File.
     */
    private static File ensureFile(String folder, String file) {
        File folderFile = new File(folder);
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }
        return new File(folder, file);
    }

    public static void setTertiaryValue(Context context, String cachedValue) {
        if (!enabled) return;
        saveValue(context, TERTIARY_FILE, cachedValue);
        cachedTertiaryId = cachedValue;
    }

    /**
     * Deletes the primary file, records the app id in the shared file under the current product
     * id, and empties the primary and shared-record caches so the next getters reread. The delete
     * happens even when the flag is off, while the saveRecord call still honors the flag. The
     * secondary and tertiary caches keep their values.
     */
    public static void clearCache(Context context) {
        File primaryIdFile = new File(StorageConstants2.Directories.appDir + PRIMARY_FILE);
        primaryIdFile.delete();
        saveRecord(ContextUtils.getAppId(context));
        cachedPrdValue = "";
        cachedPrimaryId = "";
    }

    public static String getSecondaryValue() {
        if (!enabled) return "";
        // Checks for null rather than empty, so an empty result stays cached and the file is not
        // read again until refreshCache or setSecondaryValue runs.
        if (cachedSecondaryId == null) {
            cachedSecondaryId = readCachedValue(SECONDARY_FILE);
        }
        return cachedSecondaryId;
    }

    /**
     * Same replace-or-add as saveRecord, but on the given app-directory file: lines for other
     * product ids are kept and this id's line is appended last.
     */
    private static void appendLine(File secondaryIdFile, String cachedValue) {
        if (!enabled) return;
        // 如果输入内容为空，则不存储
        if (!TextUtils.isEmpty(cachedValue)) {
            String mCurrentContent = "";
            // 文件是否存在
            File file = secondaryIdFile;
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                }
            }

            // 在文件中进行查找，有的话，替换，没有的话，添加
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String currentLine = null;
                while ((currentLine = reader.readLine()) != null) {
                    // 跳过原来的记录
                    if (currentLine.startsWith(ServiceRouter.getInstance().getUserService().getPrdId() + FIELD_SEPARATOR)) {
                        continue;
                    }
                    mCurrentContent += currentLine + "\n";
                }
                reader.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // 重新写入文件
            try {
                BufferedWriter writer = new BufferedWriter(new FileWriter(file, false));
                writer.write(mCurrentContent);
                writer.write(ServiceRouter.getInstance().getUserService().getPrdId() + FIELD_SEPARATOR + cachedValue);
                writer.flush();
                writer.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Rereads all four values for the current product id, overwriting every cache even with empty
     * strings.
     */
    public static void refreshCache() {
        if (!enabled) return;
        cachedPrimaryId = readCachedValue(PRIMARY_FILE);
        cachedSecondaryId = readCachedValue(SECONDARY_FILE);
        cachedTertiaryId = readCachedValue(TERTIARY_FILE);
        cachedPrdValue = readRecord(ServiceRouter.getInstance().getUserService().getPrdId());
    }

    /**
     * Writes only for a non-empty value and a non-null context; the context is not used for
     * anything else.
     */
    private static void saveValue(Context context, String filename, String cachedValue) {
        // 如果输入内容为空，则不存储
        if (!TextUtils.isEmpty(cachedValue) && context != null) {
            File file = new File(StorageConstants2.Directories.appDir + filename);
            if (!file.exists()) {
                ensureFile(StorageConstants2.Directories.appDir, filename);
            }
            appendLine(file, cachedValue);
        }
    }

    /**
     * Value from the shared external file for the current product id, reread from disk while the
     * cache is empty.
     */
    public static String getPrdIdValue() {
        if (!enabled) return "";
        if (TextUtils.isEmpty(cachedPrdValue)) {
            cachedPrdValue = readRecord(ServiceRouter.getInstance().getUserService().getPrdId());
        }
        return cachedPrdValue;
    }

}
