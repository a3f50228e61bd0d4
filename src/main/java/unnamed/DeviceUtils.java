/*
 * Reads device, OS, locale and SIM details from the Android framework. Every getter catches
 * exceptions and returns a fallback instead of throwing. Most string getters fall back to
 * "PARAM_ERROR", the language getter to an empty string or null, and the numeric getters to 0. All
 * methods are independent static calls with no shared state.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public final class DeviceUtils {

    public static int getVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            // Flag 0 requests no extra package data; only versionCode is read.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int versionCode = packageInfo.versionCode;
            return versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getSdkVersion() {
        try {
            return Build.VERSION.SDK_INT;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getBrand() {
        // Returned unchanged if reading Build.BRAND throws.
        String cBrand = "PARAM_ERROR";
        try {
            cBrand = Build.BRAND;
        } catch (Exception e) {

        }
        return cBrand;
    }

    public static short getSimMnc(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simOperator = telephonyManager.getSimOperator();
            // The SIM operator string starts with the three-digit MCC, followed by the MNC. For
            // "12345", the substring 3..5 is "45", which parses to 45. Shorter strings, a null
            // context and non-numeric text all give 0, and a longer MNC keeps only its first two
            // digits.
            if (simOperator != null && simOperator.length() >= 5) {
                return Short.parseShort(simOperator.substring(3, 5));
            }
        } catch (Exception e) {

        }
        return 0;
    }

    public static String getModel() {
        String model = "PARAM_ERROR";
        try {
            model = Build.MODEL;
        } catch (Exception e) {

        }
        return model;
    }

    public static String getOsVersion() {
        String OsVersion = "PARAM_ERROR";
        try {
            OsVersion = Build.VERSION.RELEASE;
        } catch (Exception e) {

        }
        return OsVersion;
    }

    public static String getLanguage(Context context) {
        if (context == null) {
            // Unlike the other getters, a null context yields null here instead of a fallback
            // value.
            return null;
        }
        String language = "";
        try {
            // If any step of the locale lookup throws, the empty string set above is returned.
            language = context.getResources().getConfiguration().locale.getLanguage();
        } catch (Exception e) {

        }
        return language;
    }

    public static String getAndroidId(Context context) {
        String andorid_id = "PARAM_ERROR";
        try {
            // "PARAM_ERROR" comes back only when the lookup throws; a null result from Settings is
            // returned as null.
            andorid_id = Settings.System.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {

        }
        return andorid_id;
    }

    public static short getSimMcc(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simOperator = telephonyManager.getSimOperator();
            if (simOperator == null || simOperator.length() < 3) {
                return 0;
            }
            // The first three characters are the MCC; for example, "12345" gives "123", which
            // parses to 123.
            return Short.parseShort(simOperator.substring(0, 3));
        } catch (Exception e) {
            return 0;
        }
    }
}
