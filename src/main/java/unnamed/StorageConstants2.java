package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * Folders on the shared storage where the app keeps its records (LocalRecordStore).
 */
public interface StorageConstants2 {

    interface Directories {
        String appDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "wifi_comet" + File.separator;
    }
}
