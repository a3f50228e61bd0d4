package unnamed;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Static facade over the vendor keep-alive component service (com.tt.union.IComponentService),
 * which no registry serves: the facade keeps the state the app sets (registered service classes,
 * log switches, init parameters) and answers from it.
 */
public final class ComponentServiceProxy {

    private static final String TAG = "ComponentService";
    private static final List<String> registered = Collections.synchronizedList(new ArrayList<>());
    private static volatile boolean logcatEnabled;
    private static volatile boolean writeLogFile;
    private static volatile boolean callbacksRegistered;
    private static volatile boolean initialized;
    private static volatile boolean oaEnabled;
    private static volatile String appId;
    private static volatile String channel;
    private static volatile String netWorkName;
    private static volatile boolean useMock;
    private static volatile String aoAppKey;

    private ComponentServiceProxy() {
    }

    /** Registers a component service class by name. */
    public static void register(String serviceClassName) {
        if (serviceClassName != null && !registered.contains(serviceClassName)) {
            registered.add(serviceClassName);
        }
        log("register " + serviceClassName);
    }

    public static void setLogcatEnabled2(boolean enabled) {
        logcatEnabled = enabled;
    }

    public static void setWriteLogFile2(boolean enabled) {
        writeLogFile = enabled;
    }

    public static boolean isInitialized2() {
        return initialized;
    }

    public static void registerCallbacks2(Application application) {
        AppContextHolder.init(application);
        callbacksRegistered = true;
        log("callbacks registered");
    }

    public static void init2(Application application, String appId, String channel, String netWorkName,
                             boolean useMock, String aoAppKey) {
        AppContextHolder.init(application);
        ComponentServiceProxy.appId = appId;
        ComponentServiceProxy.channel = channel;
        ComponentServiceProxy.netWorkName = netWorkName;
        ComponentServiceProxy.useMock = useMock;
        ComponentServiceProxy.aoAppKey = aoAppKey;
        initialized = true;
        log("init appId=" + appId + " channel=" + channel + " mock=" + useMock);
    }

    public static void setOAEnabled2(boolean enabled) {
        oaEnabled = enabled;
    }

    private static void log(String msg) {
        if (logcatEnabled) {
            Log.i(TAG, msg);
        }
    }
}
