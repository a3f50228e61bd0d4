/*
 * Registers an OsServiceApi under an ARouter path, which is the same path
 * ServiceRouter.getOsService resolves, and forwards each call to ComponentServiceProxy's static
 * methods.
 */
package com.obraren.tool.function;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.OsServiceApi;
import unnamed.ComponentServiceProxy;

@Route(path = "/tooloutside/provider/osService")
public class OsServiceProvider implements OsServiceApi {

	@Override
	public void init(Context context) {

	}

	@Override
	public boolean isInitialized() {
		return ComponentServiceProxy.isInitialized2();
	}

	@Override
	public void registerCallbacks(Application application) {
		ComponentServiceProxy.registerCallbacks2(application);
	}

	@Override
	public void init2(Application application, String appId, String channel, String netWorkName, boolean useMock, String aoAppKey) {
		// Logcat output follows useMock and is switched before init2 is called.
		ComponentServiceProxy.setLogcatEnabled2(useMock);
		ComponentServiceProxy.init2(application,appId, channel, netWorkName, useMock, aoAppKey);
	}

	@Override
	public void setOAEnabled2(boolean enabled) {
		ComponentServiceProxy.setOAEnabled2(enabled);
	}
}
