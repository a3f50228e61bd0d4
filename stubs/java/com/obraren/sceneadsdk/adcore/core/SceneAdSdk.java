// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry: the SDK's static
// entry points that the app calls outside the ad loading machinery. The application comes from
// unnamed.AppContextHolder; the top activity is tracked with activity lifecycle callbacks, registered
// the first time the application is asked for. Audit mode (the SDK's server puts an app under review
// in it: no ads) is off unless a test's own call turns it on; debug is off; behaviours and web page
// messages are recorded and logged.
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppContextHolder;

public final class SceneAdSdk {

    private static final String TAG = "SceneAdSdk";

    private static volatile boolean debug;
    private static volatile boolean inAuditMode;
    private static volatile boolean disableAndroidId;
    private static volatile String prdid = "";
    private static volatile boolean trackingActivities;
    private static volatile WeakReference<Activity> topActivity = new WeakReference<>(null);
    private static volatile SceneAdParams params;
    private static volatile BroadcastReceiver installReceiver;
    private static final MdidInfo mdidInfo = new MdidInfo("", "");
    private static final Map<Integer, String> behaviors = new ConcurrentHashMap<>();

    private SceneAdSdk() {
    }

    public static Application getApplication() {
        Application app = AppContextHolder.getApplication();
        trackActivities(app);
        return app;
    }

    private static synchronized void trackActivities(Application app) {
        if (trackingActivities) {
            return;
        }
        trackingActivities = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity.get() == activity) {
                    topActivity = new WeakReference<>(null);
                }
            }
        });
    }

    /** The activity last created or resumed and not yet destroyed, or null. */
    public static Activity getTopActivity() {
        if (AppContextHolder.isReady()) {
            trackActivities(AppContextHolder.getApplication());
        }
        return topActivity.get();
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isInAuditMode() {
        return inAuditMode;
    }

    /** Test hook: audit mode on or off, as the SDK's server would set it. */
    public static void setInAuditMode(boolean on) {
        inAuditMode = on;
    }

    public static boolean isDisableAndroidId() {
        return disableAndroidId;
    }

    public static String getPrdid() {
        return prdid;
    }

    public static MdidInfo getMdidInfo() {
        return mdidInfo;
    }

    /** Start parameters; the main activity is the app's launcher activity. */
    public static SceneAdParams getParams() {
        if (params == null && AppContextHolder.isReady()) {
            Application app = getApplication();
            Class<?> mainClass = null;
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ComponentName component = launch == null ? null : launch.getComponent();
            if (component != null) {
                try {
                    mainClass = Class.forName(component.getClassName());
                } catch (ClassNotFoundException e) {
                    Log.w(TAG, "no class for " + component.getClassName());
                }
            }
            params = new SceneAdParams(mainClass, false);
        }
        return params;
    }

    /** Records a user behaviour (id and value) for the SDK's reporting. */
    public static void triggerBehavior(int behaviorId, String value) {
        behaviors.put(behaviorId, value == null ? "" : value);
        if (debug) {
            Log.d(TAG, "behavior " + behaviorId + " = " + value);
        }
    }

    /** Hands a message to the SDK's open web pages; the stand-in has no web page and logs it. */
    public static void notifyWebPageMessage(String type, String message) {
        Log.i(TAG, "web page message " + type + ": " + message);
    }

    /** Whether the app is unusable without network: never in the stand-in. */
    public static boolean checkAppUnusableOffline() {
        return false;
    }

    /** The SDK's account page is not part of the stand-in: logs the request. */
    public static void openLogoutPage(Context context) {
        Log.i(TAG, "openLogoutPage from " + (context == null ? "null" : context.getClass().getName()));
    }

    /** Headers the SDK adds to its web requests: product id, device id, app version. */
    public static JSONObject getRequestHeader() {
        JSONObject header = new JSONObject();
        try {
            header.put("prdid", prdid);
            if (AppContextHolder.isReady()) {
                Application app = getApplication();
                String androidId = disableAndroidId ? ""
                        : Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
                header.put("deviceId", androidId == null ? "" : androidId);
                try {
                    PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
                    header.put("appVersion", info.versionName);
                    header.put("appVersionCode", info.versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    // own package always exists
                }
                header.put("oaid", mdidInfo.getOaid());
            }
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
        return header;
    }

    /** Signs a request body; the stand-in holds no signing key and sends the body as it is. */
    public static String signRequestBody(String body) {
        return body;
    }

    /** Listens for app installs (logged). */
    public static synchronized void registerInstallReceiver() {
        if (installReceiver != null || !AppContextHolder.isReady()) {
            return;
        }
        installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(TAG, "package added: " + intent.getDataString());
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        getApplication().registerReceiver(installReceiver, filter);
    }
}
