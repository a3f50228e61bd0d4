package com.obraren.wifipro.sdk;

import android.app.Application;
import android.content.Context;

import com.obraren.app.AppConfig;
import com.obraren.toolutil.log.LogHelper;
import com.obraren.toolutil.log.SDKLogcatUtil;
import com.obraren.wifipro.sdk.type.ALType;
import com.obraren.wifipro.sdk.type.SdkType;

import java.util.EnumSet;
import java.util.Set;

import unnamed.ComponentServiceProxy;

/**
 * Starts the outside SDKs in the order the application asks: the keep-alive (noah) component in two stages
 * (NOAH_PARAMS in attachBaseContext, NOAH_LAUNCH in onCreate), then on the worker thread the keep-alive component
 * itself (KEEP) and the scene ad SDK (SCENE). Each stage runs once per process.
 */
public class SdkManager {

    private static volatile SdkManager instance;

    private final Set<SdkType> sdkDone = EnumSet.noneOf(SdkType.class);
    private final Set<ALType> alDone = EnumSet.noneOf(ALType.class);

    public static SdkManager getInstance3() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    public synchronized void initSdk(SdkType type, Context context) {
        if (type == null || context == null || !sdkDone.add(type)) {
            return;
        }
        switch (type) {
            case NOAH_PARAMS:
                // the component's log switches follow the app's logcat switch
                SDKLogcatUtil.applyToSdk(SDKLogcatUtil.SdkType.XMOSS);
                break;
            case NOAH_LAUNCH:
                Application application = toApplication(context);
                if (application != null) {
                    ComponentServiceProxy.registerCallbacks2(application);
                }
                break;
            default:
                break;
        }
        LogHelper.debug(this, "initSdk " + type);
    }

    public synchronized void initAlSdk(ALType type, Context context) {
        if (type == null || context == null || !alDone.add(type)) {
            return;
        }
        Application application = toApplication(context);
        switch (type) {
            case KEEP:
                if (application != null && !ComponentServiceProxy.isInitialized2()) {
                    ComponentServiceProxy.init2(application, AppConfig.PRODUCT_ID, AppConfig.CHANNEL_CODE,
                            AppConfig.PROCESS_NAME, false, AppConfig.PUSH_APP_KEY);
                    ComponentServiceProxy.setOAEnabled2(true);
                }
                break;
            case SCENE:
                SDKLogcatUtil.applyToSdk(SDKLogcatUtil.SdkType.SCENE);
                break;
            default:
                break;
        }
        LogHelper.debug(this, "initAlSdk " + type);
    }

    private static Application toApplication(Context context) {
        if (context instanceof Application) {
            return (Application) context;
        }
        Context app = context.getApplicationContext();
        return app instanceof Application ? (Application) app : null;
    }
}
