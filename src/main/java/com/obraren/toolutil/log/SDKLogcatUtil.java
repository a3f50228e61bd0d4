/*
 * Decides once per process whether logging is on, and copies that decision into the log switches
 * of the scene and component SDKs. In debug mode the answer is always on. Otherwise the first call
 * reads a stored flag or, if there is none, a config file, and keeps the result in static fields
 * so later calls return the same value.
 */
package com.obraren.toolutil.log;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.toolutil.DebugSwitch;

import unnamed.ComponentServiceProxy;
import unnamed.ConfigFileReader;
import unnamed.MMKVStore;

public class SDKLogcatUtil {

    public enum SdkType {
        SCENE,
        XMOSS,
        HUYI,
    }

    /**
     * 本次运行内是否开启日志打印，开启后不允许变动。不区分 sdk
     */
    private static boolean logcatEnabled;
    /**
     * Set only after the first lookup outside debug mode; from then on logcatEnabled stays fixed
     * for the rest of the run.
     */
    private static boolean logcatChecked;

    /**
     * Synchronized so that callers racing on the first call cannot both do the storage and file
     * read.
     */
    public static synchronized boolean isLogcatEnabled() {
        if (DebugSwitch.isDebugMode()) {
            return true;
        }
        if (logcatChecked) {
            return logcatEnabled;
        }
        logcatEnabled = readLogcatFlag();
        logcatChecked = true;
        return logcatEnabled;
    }

    /**
     * The stored key takes priority over the file. A true value read from the file is stored, so
     * later runs keep logging on even after the file is removed. A false value is never stored, so
     * the file is read again on each new run.
     */
    private static boolean readLogcatFlag() {
        if (MMKVStore.getInstance().contains2("CAN_LOGCAT_FROM_SD")) {
            return MMKVStore.getInstance().getBoolean2("CAN_LOGCAT_FROM_SD", false);
        }
        String value = ConfigFileReader.readValue("/debug.txt", "LOGCAT");
        boolean logcatFromFlag = Boolean.parseBoolean(value);
        if (logcatFromFlag) {
            MMKVStore.getInstance().putBoolean2("CAN_LOGCAT_FROM_SD", true);
            LogHelper.debug("CanLogFromFile", "读取文件允许打开日志：");
        }
        return logcatFromFlag;
    }

    public static void applyToSdk(SdkType sdkType) {
        boolean logcatEnabled = isLogcatEnabled();
        switch (sdkType) {
            case SCENE:
                LogUtils.setDebug(logcatEnabled);
                break;
            case XMOSS:
                ComponentServiceProxy.setLogcatEnabled2(logcatEnabled);
                ComponentServiceProxy.setWriteLogFile2(logcatEnabled);
                break;
            // HUYI, and any other type, lands here and changes no switch.
            default:
                break;
        }
    }
}
