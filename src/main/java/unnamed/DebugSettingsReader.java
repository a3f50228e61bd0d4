package unnamed;

import android.content.Context;

/**
 * Settings of the debug panel from the debug file (/debug.txt under external storage, KEY=VALUE
 * lines, the file that SDKLogcatUtil reads too); null when the file or the key is absent.
 */
public class DebugSettingsReader {

    public static String readSetting(Context context, String key) {
        return ConfigFileReader.readValue("/debug.txt", key);
    }
}
