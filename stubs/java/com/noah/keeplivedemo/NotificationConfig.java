// Stand-in for the vendor keep-alive SDK (com.noah.keeplivedemo), not served by any registry: the notification settings
// that the app hands to the keep-alive service (only passed around by the app's configuration here).
package com.noah.keeplivedemo;

public class NotificationConfig {
}
