/*
 * Asks for a permission through PermissionUtils and, once it is granted, builds and shows a debug
 * panel made of the built-in debug models plus an optional model loaded by reflection from two
 * stored settings. The rationale step never shows anything; it just lets the request go on. If the
 * permission is denied, only a toast is shown. The system's transient permission activity is made
 * full screen through the theme hook before the request runs.
 */
package com.obraren.tool.tooldebug.debug

import android.app.Activity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.PermissionUtils.FullCallback
import com.blankj.utilcode.util.PermissionUtils.OnRationaleListener.ShouldRequest
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.UtilsTransActivity
import com.obraren.app.StringCodec
import com.obraren.debugtools.DebugTools
import com.obraren.debugtools.model.DebugModel
import com.obraren.sceneadsdk.debug.CheckShowDebug
import unnamed.DebugSettingsReader
import unnamed.ToastUtils2

object DebugPermission {

    /**
     * The activity is ignored; again(true) tells PermissionUtils to go on with the request, so no
     * explanation is shown before it.
     */
    private fun applyRationale(activity: UtilsTransActivity?, shouldRequest: ShouldRequest) {
        shouldRequest.again(true)
    }

    fun requestDebugPermission(activity: Activity) {
        PermissionUtils.permission(StringCodec.decodeText(""))
                .rationale { localActivity: UtilsTransActivity?, shouldRequest: ShouldRequest -> applyRationale(localActivity, shouldRequest) }
                .callback(object : FullCallback {
                    override fun onGranted(permissionsGranted: MutableList<String>) {
                        // The class name and method name for an extra debug model come from
                        // settings read with two decoded keys; either may be missing.
                        val customDebugClassFile: String? = DebugSettingsReader.readSetting(activity, StringCodec.decodeText(""))
                        var customDebugMethod: String? = DebugSettingsReader.readSetting(activity, StringCodec.decodeText(""))
                        // A null method name becomes empty, so getDeclaredMethod gets a non-null
                        // name; an empty name finds no method, and the catch below handles it.
                        if (customDebugMethod == null) {
                            customDebugMethod = ""
                        }
                        var customDebugModel: DebugModel? = null
                        if (customDebugClassFile != null) {
                            try {
                                // The class needs a no-arg constructor and must itself declare a
                                // method that takes one Activity and returns a DebugModel;
                                // inherited methods are not found by getDeclaredMethod.
                                val pluginClass = Class.forName(customDebugClassFile)
                                val method = pluginClass.getDeclaredMethod(customDebugMethod, Activity::class.java)
                                val plugin = pluginClass.newInstance()
                                customDebugModel = method.invoke(plugin, activity) as DebugModel
                            } catch (e: Exception) {
                                // Any lookup, access, constructor, invoke or cast failure is only
                                // logged, with the class name, method name and message, and
                                // customDebugModel stays null.
                                LogUtils.d(StringCodec.decodeText(""), StringCodec.decodeText("") + customDebugClassFile + StringCodec.decodeText("") + customDebugMethod + StringCodec.decodeText("") + e.message)
                            }
                        }

                        // The panel is created from the application context, and the built-in
                        // models are appended in this order.
                        val creator = DebugTools.create(activity.applicationContext)
                        creator.appendModel(ChangeServer.createDebugModel(activity))
                                .appendModel(InformationDisplay.buildModel(activity))
                                .appendModel(InformationEdit.createDebugModel(activity))
                                .appendModel(CreateJumpPage.buildModel(activity))
                                .appendModel(CreateJumpAd.buildModel(activity))
                                .appendModel(DebugCreateRoute().getDebugModel(activity))
                                .appendModel(CreateAdCheckPage.buildModel(activity))
                                .appendModel(DebugModel.newDebugModel(activity, StringCodec.decodeText("")) {
                                    CheckShowDebug(activity).show()
                                })

                        // The reflected model, if one was loaded, always goes after every built-in
                        // entry.
                        if (customDebugModel != null) {
                            creator.appendModel(customDebugModel)
                        }
                        creator.show()
                    }

                    override fun onDenied(permissionsDeniedForever: MutableList<String>, permissionsDenied: MutableList<String>) {
                        // Both lists of denied permissions are ignored; the user only sees a toast
                        // and no panel is opened.
                        ToastUtils2.showToast(activity, StringCodec.decodeText(""))
                    }
                })
                .theme { transActivity -> ScreenUtils.setFullScreen(transActivity) }
                .request()
    }
}
