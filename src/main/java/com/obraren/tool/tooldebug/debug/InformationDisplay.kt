/*
 * Builds a debug-panel model of copyable rows showing the channel name, session ID, version code,
 * Android ID and OAID, followed by a row with an empty value. Each row comes from buildCopyItem,
 * which wraps a value and a title in a CopyItemAction. The order of the appendItem calls sets the
 * row order. All values are read once, when buildModel runs.
 */
package com.obraren.tool.tooldebug.debug

import android.app.Activity
import com.obraren.app.StringCodec
import com.obraren.debugtools.model.DebugModel
import com.obraren.debugtools.model.subitem.DebugModelItem
import com.obraren.debugtools.model.subitem.DebugModelItemCopyFac
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk
import com.obraren.tool.utils.ContextUtils
import com.obraren.tool.utils.PackageInfoUtils
import unnamed.ApkChannelReader
import unnamed.SessionInfo
import unnamed.AndroidIdUtils

object InformationDisplay {


    private fun buildCopyItem(value: String, title: String): DebugModelItem<*> {
        return DebugModelItemCopyFac().createCopyItem(CopyItemAction(value, title))
    }

    fun buildModel(activity: Activity): DebugModel {
        var debugModel = DebugModel.newDebugModel(activity, StringCodec.decodeText(""))

        //渠道名
        val channelName = ApkChannelReader.getChannelOrDefault(activity)
        debugModel = debugModel.appendItem(buildCopyItem(channelName, StringCodec.decodeText("")))


        val sessionId = SessionInfo.getSessionId()
        //sessionId
        debugModel = debugModel
            .appendItem(buildCopyItem(sessionId, StringCodec.decodeText("")))
            .appendItem(buildCopyItem(PackageInfoUtils.getVersionCode(activity, activity.packageName).toString(), StringCodec.decodeText("")))
        //获取androidId
        val androidId = AndroidIdUtils.getAndroidId(activity)
        // The Android ID row's title depends on whether the value from ContextUtils equals the
        // Android ID. That ID is read a second time for this comparison.
        val oldValue = ContextUtils.getContextValue(activity)
        val temp: String
        if (oldValue == AndroidIdUtils.getAndroidId(activity)) {
            temp = StringCodec.decodeText("")
        } else {
            temp = StringCodec.decodeText("")
        }
        debugModel = debugModel.appendItem(buildCopyItem(androidId, temp))
        //获取OAID
        val oaid = SceneAdSdk.getMdidInfo().oaid
        // The OAID can be null, so the elvis fallback ensures the row always receives a string.
        debugModel = debugModel.appendItem(buildCopyItem(oaid?:StringCodec.decodeText(""), StringCodec.decodeText("")))
        // This row's value is an empty literal, so copying it yields an empty string.
        debugModel = debugModel.appendItem(buildCopyItem("", StringCodec.decodeText("")))
        return debugModel
    }

}
