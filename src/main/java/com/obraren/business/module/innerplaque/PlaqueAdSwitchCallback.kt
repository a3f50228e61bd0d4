/*
 * Reacts to the switch config. When appTableScreen equals the expected value, it stores a true
 * flag in MMKVStore and then asks PlaqueAdManager to preload an ad. Any other value does nothing,
 * and a failure only logs.
 */
package com.obraren.business.module.innerplaque

import com.obraren.app.StringCodec
import com.obraren.business.bean.WiFiSwitchBean
import com.obraren.toolutil.log.LogHelper
import unnamed.ConfigRepository
import unnamed.MMKVStore

internal class PlaqueAdSwitchCallback : ConfigRepository.ConfigCallback<WiFiSwitchBean> {
    override fun onSuccess(data: WiFiSwitchBean) {
        // 如果数据匹配
        if(StringCodec.decodeText("") == data.appTableScreen) {
            // The flag is written before preloadAd is called, so it is already stored when
            // preloading starts.
            MMKVStore.getInstance().putBoolean2(StringCodec.decodeText(""), true)
            PlaqueAdManager.preloadAd()
        }
    }

    override fun onFailure2() {
        LogHelper.info(StringCodec.decodeText(""),
            StringCodec.decodeText(""))
    }

}
