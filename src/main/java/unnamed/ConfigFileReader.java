package unnamed;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Reads a switch from a "KEY=value" text file on the shared storage (e.g. /debug.txt with LOGCAT=true).
 */
public class ConfigFileReader {

    /**
     * @param path file path under the shared storage root, e.g. "/debug.txt"
     * @return the value of the first "key=value" line, or "" when the file or the key is missing
     */
    public static String readValue(String path, String key) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        if (!file.isFile()) {
            return "";
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                if (eq > 0 && line.substring(0, eq).trim().equals(key)) {
                    return line.substring(eq + 1).trim();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
