/*
 * Returns a location status code: STATUS_NO_FEATURE when the device lacks a system feature,
 * STATUS_DISABLED when neither of two location providers is enabled, and otherwise STATUS_OK. The
 * feature, service and provider names come from StringCodec.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.obraren.app.StringCodec;

public class LocationStatusChecker {

    public static final int STATUS_NO_FEATURE = 1111;
    public static final int STATUS_DISABLED = 1112;
    public static final int STATUS_OK = 1000;

    private static final String TAG = "";

    private static boolean isLocationEnabled(@NonNull Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(StringCodec.decodeText(""));
        // Either provider being enabled is enough; the second is checked only when the first gives
        // false.
        return OptionalBox.of(lm).map(manager -> manager.isProviderEnabled(StringCodec.decodeText(""))).asBoolean()
                || OptionalBox.of(lm).map(manager -> manager.isProviderEnabled(StringCodec.decodeText(""))).asBoolean();
    }

    public static int checkLocationStatus(@NonNull Context context) {
        // Below Android 6.0 (API 23) both checks are skipped and STATUS_OK is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!context.getPackageManager().hasSystemFeature(StringCodec.decodeText(""))) {
                Log.d(TAG, StringCodec.decodeText(""));
                return LocationStatusChecker.STATUS_NO_FEATURE;
            }
            if (!isLocationEnabled(context)) {
                Log.d(TAG, StringCodec.decodeText(""));
                return LocationStatusChecker.STATUS_DISABLED;
            }
        }
        Log.d(TAG, StringCodec.decodeText(""));
        return LocationStatusChecker.STATUS_OK;
    }
}
