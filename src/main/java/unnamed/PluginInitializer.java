/*
 * Static entry points for copying, attaching and initialising plugins, each a no-op until
 * setEnabled(true) turns on the shared enable flag. initPluginsThrottled lets at most one
 * initialisation through per 30-minute window, tracked in a class-wide timestamp.
 */
package unnamed;

import android.content.Context;

import com.cyz.virtualapk.hostlib.PluginAPI;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 插件加载器
 * <p>
 * 该类用于插件的复制和加载
 */
public class PluginInitializer {

    /**
     * 30 minutes in milliseconds: 30 × 60 × 1000 = 1,800,000.
     */
    private static final long INIT_INTERVAL_TIME = 30 * 60 * 1000;
    private static final int HOST_VERSION = 30;
    private static long sLastInitTime;

    private static boolean sEnable;

    /**
     * 拷贝assets下的插件
     */
    public static void preloadPlugin(Context context) {
        if (sEnable) {
            PluginFileUtils.copyAssets(context);
        }
    }

    /**
     * 加载插件
     */
    public static void attachPluginContext(Context context) {
        if (sEnable) {
            PluginAPI.attachBaseContext(context);
        }
    }

    /**
     * 请求插件信息并初始化插件
     */
    public static void updateAndInitPlugins(Context context) {
        if (sEnable) {
            //先请求插件数据再进行插件加载
            ConfigJsonRequest requestApi = new ConfigJsonRequest(context);
            // The request passes null callbacks and initPlugins runs right after it is issued,
            // without waiting for a reply.
            requestApi.requestById(PluginAPI.getHostVersion(), null,null);
            PluginAPI.initPlugins(context);
        }
    }

    /**
     * 初始化插件，半个小时内只执行一次
     */
    public static void initPluginsThrottled(Context context) {
        if (!sEnable) {
            return;
        }

        //半个小时内只会调用一次该方法
        synchronized (PluginInitializer.class) {
            // Zero means never run; the check and the timestamp update share one lock, so among
            // concurrent callers only the first passes.
            if (sLastInitTime != 0 && System.currentTimeMillis() - sLastInitTime <= INIT_INTERVAL_TIME) {
                LogUtils.logw(StringCodec.decodeText(""), StringCodec.decodeText(""));
                return;
            }
            sLastInitTime = System.currentTimeMillis();
        }
        PluginLoader.getInstance(context).init(context, PluginAPI.getHostVersion(), () -> PluginAPI.initPlugins(context));
    }

    public static void setEnabled(boolean enabled) {
        sEnable = enabled;
    }
}
