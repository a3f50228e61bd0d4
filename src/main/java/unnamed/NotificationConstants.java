/*
 * Groups constants for notification code: a log tag, the platform's notification service name, a
 * key, two request codes and two type labels.
 */
package unnamed;

public class NotificationConstants {

    public static final String LOG_TAG = "AA_TAG1";

    public static final String NOTIFICATION_SERVICE = "notification";

    public static final String KEY_J = "j";

    public static final int REQUEST_CODE_A = 101;

    public static final int REQUEST_CODE_B = 10101;

    public static final String WEATHER_TYPE = "\u5929\u6c14";

    public static final String STORM_TYPE = "\u66b4\u96e8";
}
