/*
 * Builds a debug-panel model with two entries that load and show ads. buildModel creates the model
 * and appends the editable position item first, then the button, so they appear in that order. The
 * edit item takes a position ID typed by the user, rejects an empty one with a toast, and
 * otherwise loads an ad for that ID, reporting progress, failure and success through toasts. The
 * button loads an ad for a fixed request. Both use the activity passed to buildModel to create the
 * AdWorker and later to show the ad.
 */
package com.obraren.tool.tooldebug.debug

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.obraren.app.StringCodec
import com.obraren.debugtools.model.DebugModel
import com.obraren.debugtools.model.subitem.DebugModelItem
import com.obraren.debugtools.model.subitem.DebugModelItemButtonFac
import com.obraren.debugtools.model.subitem.DebugModelItemEditFac
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import unnamed.ToastUtils2

object CreateJumpAd {

    private fun buildAdButton(activity: Activity): DebugModelItem<*> {
        return DebugModelItemButtonFac().createButtonItem(object :
            DebugModelItemButtonFac.MISettingButton(StringCodec.decodeText("")) {
            override fun onClick(context: Context) {
                // Each click creates a new request and AdWorker, so repeated clicks start
                // separate, independent loads.
                val request = SceneAdRequest(StringCodec.decodeText(""))
                val adWorker = AdWorker(activity, request)
                // Show the ad as soon as it has been loaded
                adWorker.setAdListener(object : SimpleAdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        adWorker.show(activity)
                    }
                })
                // The listener is attached before load() so the loaded callback has a handler that
                // calls show.
                adWorker.load()
            }
        })
    }

    private fun buildJumpRewardItem(activity: Activity): DebugModelItem<*> {
        return DebugModelItemEditFac.createEditItem(object :
            DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(StringCodec.decodeText(""), StringCodec.decodeText(""), StringCodec.decodeText(""), StringCodec.decodeText("")) {
            override fun defaultValue(): String {
                return StringCodec.decodeText("")
            }

            // Returns false only for empty input; true means a load was started, not that an ad
            // arrived.
            override fun onChangeValue(context: Context, positionID: String): Boolean {
                if (TextUtils.isEmpty(positionID)) {
                    ToastUtils2.createToast(context, StringCodec.decodeText(""), Toast.LENGTH_SHORT).show()
                    return false
                }
                // The typed text is used directly as the ad position for this request.
                val request = SceneAdRequest(positionID)
                val adWorker = AdWorker(activity, request)
                // This toast appears immediately, before loading has finished.
                ToastUtils2.createToast(activity, StringCodec.decodeText(""),
                    Toast.LENGTH_SHORT).show()
                adWorker.setAdListener(object : SimpleAdListener() {
                    override fun onAdFailed(msg: String) {
                        super.onAdFailed(msg)
                        // The SDK's failure message is shown unchanged, and no ad is shown on this
                        // path.
                        ToastUtils2.createToast(activity, msg, Toast.LENGTH_SHORT).show()
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        ToastUtils2.createToast(activity, StringCodec.decodeText(""), Toast.LENGTH_SHORT).show()
                        // The ad is shown only from the loaded callback, after the success toast.
                        adWorker.show(activity)
                    }
                })
                adWorker.load()
                return true
            }

        })
    }

    fun buildModel(activity: Activity): DebugModel {
        var debugModel = DebugModel.newDebugModel(activity, StringCodec.decodeText(""))
        // appendItem returns a model that is reassigned here, so the chained calls set the item
        // order.
        debugModel = debugModel
            .appendItem(buildJumpRewardItem(activity))
            .appendItem(buildAdButton(activity))
        return debugModel
    }
}
