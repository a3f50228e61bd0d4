/*
 * Reads the plaque ad section of the common config and pushes its five values into
 * PlaqueAdManager, each converted to the Int or Long its setter takes. A failure only logs and
 * leaves earlier manager values in place.
 */
package com.obraren.business.module.innerplaque

import com.obraren.app.StringCodec
import com.obraren.business.bean.WiFiCommonConfigBeans
import com.obraren.toolutil.log.LogHelper
import unnamed.ConfigRepository

/**
 * 插屏广告
 */
internal class PlaqueAdConfigCallback : ConfigRepository.ConfigCallback<WiFiCommonConfigBeans> {
    /**
     * Only intervalTime is scaled, by 1000, so a config value of 5 is stored as 5000. The other
     * four values pass through unscaled.
     */
    override fun onSuccess(data: WiFiCommonConfigBeans) {
        // 数据回调
        val plaqueAdBean = data.appTableScreenConfig
        // 设置最大数量
        PlaqueAdManager.setMaxNum(plaqueAdBean.maxNum.toInt())
        // 设置切换数量
        PlaqueAdManager.setChangeNum(plaqueAdBean.changeNum.toInt())
        // 设置开关数量
        PlaqueAdManager.setOpenNum(plaqueAdBean.openNum.toInt())
        // 设置时间间隔
        PlaqueAdManager.setIntervalTime(plaqueAdBean.intervalTime.toLong() * 1000)
        // 设置停留时间
        PlaqueAdManager.setStayTime(plaqueAdBean.stayTime.toInt())

        LogHelper.info(StringCodec.decodeText(""),
            StringCodec.decodeText("") + plaqueAdBean)
    }

    override fun onFailure2() {
        LogHelper.info(StringCodec.decodeText(""),
            StringCodec.decodeText(""))
    }
}
