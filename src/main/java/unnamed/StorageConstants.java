/*
 * Shared string constants: a test file path under the external storage root, computed when the
 * interface is first initialized, plus log key names and a debug file suffix.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public interface StorageConstants {

    String externalStorageDir = Environment.getExternalStorageDirectory().getPath();
    String wifiTestFilePath = externalStorageDir + File.separator + "wifi_test_file";

    interface LogKeys {
        String logcatTag = "LOGCAT";
        String appInfoSecretKey = "APP_INFO_SECRET";
    }

    interface DebugFile {
        String debugFileSuffix = "/debug.txt";
    }
}
