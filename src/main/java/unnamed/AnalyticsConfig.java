/*
 * Holds static analytics settings: two version constants, a cache duration of thirty times u3dc.ᢟ,
 * and private defaults for package, path, tag and version.
 */
package unnamed;

import com.xiaomi.analytics.a.a.u3dc;

public final class AnalyticsConfig {

    public final static Version VERSION_1_9_3 = new Version("1.9.3");
    public final static Version VERSION_1_3_0 = new Version("1.3.0");

    public static final int CACHE_DURATION = u3dc.ᢟ * 30;

    private static String PACKAGE_NAME = "com.miui.analytics";

    private static String API_URL_PATH = "analytics_api";

    private static String TAG = "";

    private static int VERSION_CODE;

    private static String VERSION_NAME = "0.0.0";

}
