/*
 * Hands out feature modules as ARouter providers from a process-wide singleton, each found by a
 * fixed or codec-decoded path. Every lookup goes through findProvider, which caches results per
 * path in providerCache. Most getters may return null when no module answers, but getInitService
 * and getOsService return a no-op implementation instead. The widget service is not routed: one
 * instance is created with the router and returned on every call.
 */
package com.obraren.tool.router;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;

import unnamed.AdCacheProvider;
import unnamed.AppConfigService;
import unnamed.LockScreenProvider;
import unnamed.ModuleProvider;
import unnamed.OsServiceApi;
import unnamed.PrepareCallback;
import unnamed.ProviderApi;
import unnamed.SdkServiceProvider;
import unnamed.StatisticsProvider;
import unnamed.UpdateProvider;
import unnamed.WidgetService;

import com.obraren.app.StringCodec;

/**
 * 服务路由器
 */
public class ServiceRouter {

	private volatile static ServiceRouter instance;
	/**
	 * Maps each route path to what ARouter returned, null included. containsKey rather than get
	 * tells a cached null apart from an uncached path.
	 */
	private HashMap<String, IProvider> providerCache = new HashMap<>();
	private final WidgetService widgetService = new WidgetService();

	public static ServiceRouter getInstance() {
		// The volatile field lets this unlocked check see a fully built instance. The second check
		// inside the lock stops two racing threads from each creating one.
		if (instance == null) {
			synchronized (ServiceRouter.class) {
				if (instance == null) {
					instance = new ServiceRouter();
				}
			}
		}
		return instance;
	}

	/**
	 * 获取用户服务
	 */
	@Nullable
	public AppConfigService getUserService() {
		return findProvider("/toolconfig/config");
	}
	/**
	 * 获取初始化服务
	 */
	@Nullable
	public SdkServiceProvider getInitService() {
		SdkServiceProvider provider = findProvider(StringCodec.decodeText(""));
		if (provider != null) {
			return provider;
		}
		// Callers can call init or prepare without a null check, because these methods do nothing
		// and prepare never invokes its callback.
		return new SdkServiceProvider() {
			@Override
			public void init(Context application) {

			}

			@Override
			public void init() {

			}

			@Override
			public void prepare(Context appContext, PrepareCallback prepareCallback) {

			}
		};
	}

	/**
	 * 获取统计服务
	 */
	@Nullable
	public StatisticsProvider getStatisticsService() {
		return findProvider(StringCodec.decodeText(""));
	}
	/**
	 * 获取分享服务
	 */
	@Nullable
	public AdCacheProvider getShareService() {
		return findProvider(StringCodec.decodeText(""));
	}
	/**
	 * 获取ao服务
	 */
	@Nullable
	public OsServiceApi getOsService() {
		OsServiceApi provider = findProvider("/tooloutside/provider/osService");
		if (provider != null) {
			return provider;
		}
		// In this fallback, isInitialized always reports false.
		return new OsServiceApi() {
			@Override
			public void init(Context application) {

			}

			@Override
			public boolean isInitialized() {
				return false;
			}

			@Override
			public void registerCallbacks(Application application) {

			}

			@Override
			public void init2(Application application, String appId, String channel, String netWorkName, boolean useMock, String aoAppKey) {

			}

			@Override
			public void setOAEnabled2(boolean enabled) {

			}
		};
	}
	/**
	 * 获取支付服务
	 */
	@Nullable
	public ModuleProvider getPayService() {
		return findProvider(StringCodec.decodeText(""));
	}
	/**
	 * 获取登录服务
	 */
	@Nullable
	public LockScreenProvider getLoginService() {
		return findProvider(StringCodec.decodeText(""));
	}
	/**
	 * 获取广告服务
	 */
	@Nullable
	public ProviderApi getAdService() {
		return findProvider("/toolstatistics/statistics");

	}

	/**
	 * 获取桌面小部件服务
	 */
	public WidgetService getWidgetService() {
		return widgetService;
	}

	@Nullable
	public UpdateProvider getUpdateService() {
		return findProvider(StringCodec.decodeText(""));
	}

	/**
	 * 获取组件实例
	 *
	 * @param providerPath ARouter路由路径
	 * @param <T>          Provider类型
	 */
	public <T extends IProvider> T findProvider(String providerPath) {
		// A null or empty path returns null without touching ARouter or the cache.
		if (TextUtils.isEmpty(providerPath)) {
			return null;
		}
		if (providerCache.containsKey(providerPath)) {
			return (T) providerCache.get(providerPath);
		}
		T provider = null;
		try {
			// The cast to T is unchecked, so a provider of the wrong type fails at the caller's
			// assignment. Whatever navigation returns, null included, is cached.
			provider = (T) ARouter.getInstance().build(providerPath).navigation();
			providerCache.put(providerPath, provider);
		} catch (Exception e) {
			// A navigation that throws is only logged and not cached, so the next call for that
			// path tries again.
			e.printStackTrace();
		}
		return provider;
	}
}
