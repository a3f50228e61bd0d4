/*
 * Checks whether the app may post notifications, and opens a settings screen for that. The check
 * depends on the API level. From 24 it asks NotificationManagerCompat. From 19 to 23 it reads an
 * operation-code field and calls a check method on AppOpsManager through reflection. Below 19 it
 * reports enabled. The settings intent is chosen first by device model and then by API level, and
 * each branch sets its own action plus package data or extras.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.obraren.app.StringCodec;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PermissionUtils3 {

    /**
     * Looked up on AppOpsManager by reflection, and it must accept (int, int, String) arguments.
     */
    private static final String CHECK_OP_METHOD = StringCodec.decodeText("");

    private static final String OP_FIELD_NAME = StringCodec.decodeText("");

    @SuppressLint("NewApi")
    public static boolean areNotificationsEnabled2(Context context) {
        if (Build.VERSION.SDK_INT >= 24) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } else if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(StringCodec.decodeText(""));
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_METHOD, int.class, int.class, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_FIELD_NAME);

                // Field.get ignores its object argument for a static field. For any other field
                // the call fails and is caught below.
                int value = (int) opPostNotificationValue.get(Integer.class);
                int result = (int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg);
                // Any mode other than MODE_ALLOWED counts as disabled.
                return result == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                // Any reflection failure falls through to the final return, which reports
                // notifications as disabled.
                e.printStackTrace();
            }
        } else {
            return true;
        }
        return false;
    }

    public static boolean isSpecificModel() {
        // Compares against Build.MODEL exactly, so case or spacing differences do not match.
        return StringCodec.decodeText("").equals(Build.MODEL);
    }

    public static void openNotificationSettings(Context context) {
        Intent localIntent = new Intent();
        // Needed because startActivity may be called with a non-Activity context.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The model check comes first, so a matching device takes this branch on any API level.
        if (PermissionUtils3.isSpecificModel()) {
            localIntent.setAction(StringCodec.decodeText(""));
            localIntent.setData(Uri.fromParts(StringCodec.decodeText(""), context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            localIntent.setAction(StringCodec.decodeText(""));
            localIntent.putExtra(StringCodec.decodeText(""), context.getPackageName());
            localIntent.putExtra(StringCodec.decodeText(""), context.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            localIntent.setAction(StringCodec.decodeText(""));
            localIntent.putExtra(StringCodec.decodeText(""), context.getPackageName());
            localIntent.putExtra(StringCodec.decodeText(""), context.getApplicationInfo().uid);
        } else {
            localIntent.setAction(StringCodec.decodeText(""));
            localIntent.setData(Uri.fromParts(StringCodec.decodeText(""), context.getPackageName(), null));
        }
        context.startActivity(localIntent);
    }
}
