/*
 * Registers the Umeng SDK as an ad source. init configures the common SDK with the app key and
 * secret from the params, copies the app's log switch into Umeng's logging, points push resources
 * at the app package, and then reports success through initSucceed. The source type and version
 * name come from decrypted constants, while the version code is a fixed number.
 */
package com.obraren.sceneadsdk.umengcore;

import android.content.Context;

import androidx.annotation.Keep;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.common.impl.JUTrack;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

@Keep
public class UmengSource extends AdSource {

    /**
     * Same value as this module's BuildConfig.VERSION_CODE, but a separate literal, so changing
     * one does not change the other.
     */
    private static final int VERSION_CODE = 1011;

    @Override
    public void init(Context context, SceneAdParams params) {
        UMConfigure.init(context, params.getUmAppKey(), null, UMConfigure.DEVICE_TYPE_PHONE, params.getUmAppSecret());
        // Read once, so Umeng's log output and the push tracking debug flag are switched on or off
        // together.
        final boolean enable = LogUtils.isLogEnable();
        UMConfigure.setLogEnabled(enable);
        JUTrack.DEBUG = enable;

        PushAgent.getInstance(context).setResourcePackageName(params.getAppPackageName());
        // Runs only after every setup call above has returned without throwing.
        initSucceed();
    }

    @Override
    public String getSourceType() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getVersionName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public int getVersionCode() {
        return VERSION_CODE;
    }
}
