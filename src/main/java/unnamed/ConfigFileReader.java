package unnamed;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads a value from a "KEY=value" text file on the device's shared storage (e.g. /debug.txt), or null when the
 * file or the key is missing.
 */
public class ConfigFileReader {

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
        } catch (IOException ignored) {
            // unreadable: as if missing
        }
        return null;
    }
}
