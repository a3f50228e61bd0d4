package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * Holds the Application for code that has no context at hand. The application hands itself over
 * with {@link #init(Application)} at start (the keep-alive facade does so too when it is given
 * the application).
 */
public final class AppContextHolder {

    private static final String TAG = "AppContextHolder";
    private static volatile Application application;

    private AppContextHolder() {
    }

    public static void init(Application app) {
        if (app != null) {
            application = app;
        }
    }

    public static boolean isReady() {
        return application != null;
    }

    public static Application getApplication() {
        Application app = application;
        if (app == null) {
            throw new IllegalStateException("AppContextHolder.init(Application) was not called");
        }
        return app;
    }

    public static Context getContext() {
        return getApplication();
    }

    public static Context getAppContext() {
        return getApplication();
    }

    public static Context getApplicationContext() {
        return getApplication();
    }

    /** The label of the app that {@code context} belongs to. */
    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    /** In audit mode the app shows no ads. */
    public static boolean isAuditMode() {
        return SceneAdSdk.isInAuditMode();
    }

    public static boolean isAdBlocked() {
        return isAuditMode();
    }

    public static boolean isPlaqueEnabled() {
        return !isAdBlocked();
    }

    /** The id of this app: its package name. */
    public static String currentId() {
        return application == null ? "" : application.getPackageName();
    }

    /** The value an id stands for; an id stands for itself ("" for null). */
    public static String resolve(String id) {
        return id == null ? "" : id;
    }

    /** Opens the routed page at {@code path}; an empty or non-route path opens nothing. */
    public static void openPage(String path) {
        if (TextUtils.isEmpty(path) || !path.startsWith("/")) {
            Log.w(TAG, "openPage: no route path");
            return;
        }
        ARouter.getInstance().build(path).navigation();
    }
}
