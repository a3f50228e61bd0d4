/*
 * Keeps a registry that maps each service interface name to an implementation class name, builds
 * every implementation by reflection, calls its init with the Application, and caches it under the
 * interface name. getService and init are both synchronized on the class, and init returns at once
 * once the cache holds anything, so the services are built once; getService runs init itself when
 * the cache is still empty. When an implementation cannot be loaded or created, a fallback class
 * named from the interface name plus a suffix is tried, and if that also fails null is cached for
 * that key. get() hands out a lazily created instance whose getAppBuildConfig caches the
 * build-config service.
 */
package com.obraren.business.service;

import android.app.Application;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;
import com.obraren.app.StringCodec;
import com.obraren.business.service.buildconfig.AppBuildConfigImpl;
import com.obraren.business.service.clean.CleanServiceImpl;
import com.obraren.business.service.flash.FlashServiceImpl;
import com.obraren.business.service.main.MainActivityServiceImpl;
import com.obraren.business.service.main.MainServiceImpl;
import com.obraren.business.service.page.CommonPageServiceImpl;
import com.obraren.business.service.tab.TabServiceImpl;
import com.obraren.business.service.web.WebServiceImpl;
import com.obraren.business.service.buildconfig.IAppBuildConfig;
import com.obraren.business.service.clean.ICleanService;
import com.obraren.business.service.flash.IFlashService;
import com.obraren.business.service.main.IMainActivityService;
import com.obraren.business.service.main.IMainService;
import com.obraren.business.service.newuser.INewUserService;
import com.obraren.business.service.newuser.NewUserServiceImpl;
import com.obraren.business.service.page.ICommonPageService;
import com.obraren.business.service.tab.ITabService;
import com.obraren.business.service.web.IWebService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.toolutil.log.LogHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 模块服务，用于提供一些常用服务
 */
public class AppModuleService {

    /**
     * Keys are canonical interface names because getService looks up by clazz.getCanonicalName();
     * values come from getName because Class.forName needs the binary name, which differs for
     * nested classes ('$' instead of '.'). requireNonNull is there because getCanonicalName
     * returns null for local or anonymous classes. An interface missing from this map makes
     * getService return null.
     */
    private static final Map<String, String> sServiceNameMap = new HashMap<String, String>(){
        {
            put(Objects.requireNonNull(ICommonPageService.class.getCanonicalName()), CommonPageServiceImpl.class.getName());
            put(Objects.requireNonNull(IAppBuildConfig.class.getCanonicalName()), AppBuildConfigImpl.class.getName());
            put(Objects.requireNonNull(IMainService.class.getCanonicalName()), MainServiceImpl.class.getName());
            put(Objects.requireNonNull(ITabService.class.getCanonicalName()), TabServiceImpl.class.getName());
            put(Objects.requireNonNull(IWebService.class.getCanonicalName()), WebServiceImpl.class.getName());
            put(Objects.requireNonNull(INewUserService.class.getCanonicalName()), NewUserServiceImpl.class.getName());
            put(Objects.requireNonNull(IFlashService.class.getCanonicalName()), FlashServiceImpl.class.getName());
            put(Objects.requireNonNull(ICleanService.class.getCanonicalName()), CleanServiceImpl.class.getName());
            put(Objects.requireNonNull(IFragmentService.class.getCanonicalName()), FragmentServiceImpl.class.getName());
            put(Objects.requireNonNull(IMainActivityService.class.getCanonicalName()), MainActivityServiceImpl.class.getName());
        }
    };

    /**
     * Filled only by init, and read and written only inside the synchronized static methods; a
     * value can be null when both the implementation and its fallback failed to load.
     */
    private static final Map<String, IAppModuleService> sModuleServiceMap = new HashMap<>();

    /**
     * Created on the first get() call; it holds no services itself and only caches the
     * build-config lookup.
     */
    private static AppModuleService sInstance;

    public IAppBuildConfig mAppBuildConfig;

    public static AppModuleService get(){
        if (sInstance == null) {
            sInstance = new AppModuleService();
        }
        return sInstance;
    }

    /**
     * Because both methods lock the class, a caller arriving while init is running waits and then
     * reads the filled map. The unchecked cast holds only because each key is paired with an
     * instance of that same interface.
     */
    public static synchronized <T extends IAppModuleService> T getService(Class<T> clazz) {
        // init runs on a worker thread at start; a caller that comes first creates the services itself
        if (sModuleServiceMap.isEmpty()) init(Utils.getApp());
        //noinspection unchecked
        return (T) sModuleServiceMap.get(clazz.getCanonicalName());
    }

    public static synchronized void init(Application application){
        // Makes init idempotent: the map stays non-empty after the first run, even if some of its
        // values are null, so services are never created twice.
        if (!sModuleServiceMap.isEmpty()) {
            return;
        }

        for (Map.Entry<String, String> entry : sServiceNameMap.entrySet()) {
            String moduleServiceName = entry.getKey();
            String moduleServiceImplementName = entry.getValue();
            IAppModuleService moduleService = null;
            try {
                Class<?> moduleServiceClass = Class.forName(moduleServiceImplementName); //加载指定的Service实现模块
                // Needs an accessible no-argument constructor; a missing class, a failing
                // constructor or a failed cast to IAppModuleService all land in the catch below.
                moduleService = (IAppModuleService) moduleServiceClass.newInstance();
            } catch (Exception e) {
                LogUtils.logw(null, StringCodec.decodeText("") + moduleServiceImplementName + StringCodec.decodeText(""));
                // Falls back to the interface's default class; this may also yield null.
                moduleService = tryGenerateDefaultImplement(moduleServiceName);
            }

            // Only a created service is initialised, but the key is stored either way, so a failed
            // entry yields null from getService rather than causing init to run again.
            if (moduleService != null) {
                moduleService.init(application);
            }
            sModuleServiceMap.put(moduleServiceName, moduleService);
        }
    }

    /**
     * 尝试创建默认实现
     * @param moduleService 模块接口的名字
     * @return 默认实现类对象；如果没有默认实现类则返回null
     */
    @NonNull
    private static IAppModuleService tryGenerateDefaultImplement(String moduleService) {
        IAppModuleService defaultModuleService;
        // The fallback class name is the canonical interface name with a fixed suffix appended.
        String defaultName = moduleService + StringCodec.decodeText("");
        try {
            Class<?> defaultImplementModuleServiceClass = Class.forName(defaultName); //加载默认实现
            defaultModuleService = (IAppModuleService) defaultImplementModuleServiceClass.newInstance();
        } catch (Exception ex) {
            LogHelper.error(StringCodec.decodeText(""), StringCodec.decodeText("") + defaultName + StringCodec.decodeText("") + moduleService + StringCodec.decodeText("") + ex.getMessage());
            // Any load or instantiation failure of the fallback returns null to init.
            defaultModuleService = null;
        }
        return defaultModuleService;
    }


    /**
     * The first call goes through getService, which may run init; a null result is not cached, so
     * a later call looks it up again.
     */
    public IAppBuildConfig getAppBuildConfig() {
        if (mAppBuildConfig == null) {
            mAppBuildConfig = AppModuleService.getService(IAppBuildConfig.class);
        }
        return mAppBuildConfig;
    }
}
