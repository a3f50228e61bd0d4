/*
 * Turns an ad source and position config into an ad loader. It reads the source type and ad type,
 * with defaults when either input is null, and logs both. It delegates to AdLoaderFactory only
 * when the source type matches one decrypted constant, ignoring case. Any other type is logged as
 * an error and yields null. A null from the factory is logged as a warning and returned to the
 * caller as is.
 */
package com.obraren.sceneadsdk.umengcore;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import unnamed.AdLoaderFactory;

@Keep
public class UmengAdLoaderGenerator implements IAdComponentLoaderGenerator {

    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String userId) {
        // A null source leaves this default in place, so the comparison below still has a value to
        // call equalsIgnoreCase on.
        String sourceType = "";
        if (adSource != null) {
            sourceType = adSource.getSourceType();
        }

        // -1 stands for a missing position config in the log lines only; it plays no part in
        // choosing the loader.
        int adType = -1;
        if (positionConfigItem != null) {
            adType = positionConfigItem.getAdType();
        }

        // Appending userId to the tag ties every log line of this call to that user id.
        String logTag = StringDecryptor.decrypt("") + userId;
        LogUtils.logi(logTag, StringDecryptor.decrypt("") + sourceType + StringDecryptor.decrypt("") + adType);

        AdLoader adLoader;
        if (sourceType.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
            adLoader = AdLoaderFactory.createLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, userId);
        } else {
            LogUtils.loge(logTag, StringDecryptor.decrypt("") + sourceType + StringDecryptor.decrypt(""));
            // Returns before the null check below, so an unsupported type is logged once, as an
            // error, and not also as a warning.
            return null;
        }
        if (adLoader != null) {
            LogUtils.logi(logTag, StringDecryptor.decrypt("") + adLoader.getClass().getSimpleName());
        } else {
            LogUtils.logw(logTag, StringDecryptor.decrypt("") + adType + StringDecryptor.decrypt(""));
        }
        return adLoader;
    }
}
