/*
 * Listens to plaque ad events. Close and show failure are only logged. A successful show reports
 * the manager's current scene through AdReporter and records three values in MMKVStore: an
 * incremented show count, the show time as epoch milliseconds, and the current date.
 */
package com.obraren.business.module.innerplaque

import com.obraren.app.StringCodec
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.toolutil.date.DateHelper
import com.obraren.toolutil.log.LogHelper
import unnamed.AdReporter
import unnamed.MMKVStore

/**
 * 插屏广告监听
 */
internal class PlaqueAdWorkerListener : SimpleAdListener() {
    override fun onAdClosed() {
        // super runs first, so SimpleAdListener's own handling still happens before the log.
        super.onAdClosed()

        LogHelper.info(StringCodec.decodeText(""),
            StringCodec.decodeText(""))

    }

    override fun onAdShowFailed() {
        super.onAdShowFailed()

        LogHelper.info(StringCodec.decodeText(""),
            StringCodec.decodeText(""))

    }

    override fun onAdShowed() {
        super.onAdShowed()

        // The scene is read at show time, so the report uses whatever scene type the manager holds
        // at that moment.
        val scene = PlaqueAdManager.getSceneType().scene
        LogHelper.info(StringCodec.decodeText(""),
            StringCodec.decodeText(""))
        AdReporter.report(scene, StringCodec.decodeText(""))

        // 增加展示次数
        val numbers = MMKVStore.getInstance().getIntOrZero(StringCodec.decodeText(""))
        // The read and the write are two separate steps, and a missing key reads as zero, so the
        // first show stores 1.
        MMKVStore.getInstance().putInt2(StringCodec.decodeText(""), numbers + 1)
        // 上次展示广告时间
        MMKVStore.getInstance().putLong2(StringCodec.decodeText(""),
            System.currentTimeMillis())
        // 上次展示广告日期
        MMKVStore.getInstance().putString2(StringCodec.decodeText(""), DateHelper.currentDate())
    }
}
