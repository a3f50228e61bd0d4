package unnamed;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads "KEY=VALUE" lines from a text file under the external storage root (e.g. /debug.txt).
 */
public class ConfigFileReader {

    /** The value of key in the file at path under external storage, or null. */
    public static String readValue(String path, String key) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        if (!file.isFile()) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                if (eq > 0 && line.substring(0, eq).trim().equals(key)) {
                    return line.substring(eq + 1).trim();
                }
            }
        } catch (IOException | SecurityException ignored) {
        }
        return null;
    }
}
