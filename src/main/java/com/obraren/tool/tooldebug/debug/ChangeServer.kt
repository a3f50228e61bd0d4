/*
 * Builds a debug-menu page that shows and switches the app's API server and H5 server between two
 * addresses taken from ToolBucket's config. Each item comes from DebugModelItemChangeFac with an
 * ISettingChange callback object. Its defaultValue lists the two choices, defaultChange labels the
 * address currently in use, and onChangeValue stores a picked address in ApiEndpoints. After
 * storing, it fires ServerChangeNotifier and shows a toast. createDebugModel joins both items into
 * one DebugModel for the given activity.
 */
package com.obraren.tool.tooldebug.debug

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.obraren.app.StringCodec
import com.obraren.debugtools.model.DebugModel
import com.obraren.debugtools.model.subitem.DebugModelItem
import com.obraren.debugtools.model.subitem.DebugModelItemChangeFac
import com.obraren.debugtools.model.subitem.ExpandItem
import com.obraren.tool.bucket.ToolBucket
import com.obraren.tool.network.ApiEndpoints
import com.obraren.tool.utils.FeatureFlags
import com.obraren.tool.utils.ServerChangeNotifier
import unnamed.LocalRecordStore
import unnamed.ToastUtils2

object ChangeServer {

    /**
     * Same shape as buildServerItem, but it reads and writes the H5 address through
     * ApiEndpoints.getH5Url and setH5Url and the H5 pair in the config.
     */
    private fun buildH5ServerItem(activity: Activity): DebugModelItem<*> {
        return DebugModelItemChangeFac().create(object : DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<String> {
            override fun changePageTitle() = StringCodec.decodeText("")
            override fun showTitle() = StringCodec.decodeText("")
            // Each choice reads its address from ToolBucket's config when data() is called, not
            // when the list is built, so later config changes show up.
            override fun defaultValue(): MutableList<ExpandItem<String>> {
                return mutableListOf(object : ExpandItem<String>() {
                    override fun showTitle() = StringCodec.decodeText("")
                    override fun data(): String? {
                        return ToolBucket.getConfig().getH5Server1()
                    }
                }, object : ExpandItem<String>() {
                    override fun showTitle() = StringCodec.decodeText("")
                    override fun data(): String? {
                        return ToolBucket.getConfig().getH5Server2()
                    }
                })
            }

            // Builds the label for the current address. If that address equals getH5Server2(), the
            // label is the second prefix, then "\n", then the address. If it matches neither
            // config entry, the label starts with "\n".
            override fun defaultChange(): String {
                val sb = StringBuilder()
                val server = ApiEndpoints.getH5Url(FeatureFlags.isTestEnv())
                // Because this is an else-if, only the first prefix is added when both config
                // entries hold the same address.
                if (ToolBucket.getConfig().getH5Server1() == server) {
                    sb.append(StringCodec.decodeText(""))
                } else if (ToolBucket.getConfig().getH5Server2() == server) {
                    sb.append(StringCodec.decodeText(""))
                }
                sb.append("\n").append(server)
                return sb.toString()
            }

            override fun onChangeValue(context: Context, value: ExpandItem<String>) {
                val data = value.data()
                // Returns without storing, notifying or toasting when the picked value equals the
                // address getH5Url(true) gives, whatever isTestEnv returns.
                if (ApiEndpoints.getH5Url(true) == data) return
                ApiEndpoints.setH5Url(data)
                // The notifier fires after setH5Url, so listeners that read ApiEndpoints see the
                // new address.
                ServerChangeNotifier.notifyChanged()
                // The toast uses the captured activity, not the context passed in.
                ToastUtils2.createToast(activity, StringCodec.decodeText(""), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * The API-server counterpart of buildH5ServerItem, using getServer/setServer and the config's
     * getServer1/getServer2 pair.
     */
    private fun buildServerItem(activity: Activity): DebugModelItem<*> {
        return DebugModelItemChangeFac().create(object : DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<String> {
            override fun changePageTitle() = StringCodec.decodeText("")
            override fun showTitle() = StringCodec.decodeText("")
            override fun defaultValue(): MutableList<ExpandItem<String>> {
                return mutableListOf(object : ExpandItem<String>() {
                    override fun showTitle() = StringCodec.decodeText("")
                    override fun data(): String? {
                        return ToolBucket.getConfig().getServer1()
                    }
                }, object : ExpandItem<String>() {
                    override fun showTitle() = StringCodec.decodeText("")
                    override fun data(): String? {
                        return ToolBucket.getConfig().getServer2()
                    }
                })
            }

            // Same labeling rule as the H5 item: a prefix for the matching config entry, a
            // newline, then the address in use.
            override fun defaultChange(): String {
                val sb = StringBuilder()
                val server = ApiEndpoints.getServer(FeatureFlags.isTestEnv())
                if (ToolBucket.getConfig().getServer1() == server) {
                    sb.append(StringCodec.decodeText(""))
                } else if (ToolBucket.getConfig().getServer2() == server) {
                    sb.append(StringCodec.decodeText(""))
                }
                sb.append("\n").append(server)
                return sb.toString()
            }

            override fun onChangeValue(context: Context, value: ExpandItem<String>) {
                val data = value.data()
                // Same early return as the H5 item, here compared against getServer(true).
                if (ApiEndpoints.getServer(true) == data) return
                ApiEndpoints.setServer(data)
                ServerChangeNotifier.notifyChanged()
                ToastUtils2.createToast(activity, StringCodec.decodeText(""), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * The items appear in append order: the API server item first, then the H5 item.
     */
    fun createDebugModel(activity: Activity): DebugModel {
        return DebugModel.newDebugModel(activity, StringCodec.decodeText(""))
                .appendItem(buildServerItem(activity))
                .appendItem(buildH5ServerItem(activity))
    }
}
