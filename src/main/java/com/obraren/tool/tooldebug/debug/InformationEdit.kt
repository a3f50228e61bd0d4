/*
 * Builds one debug model with three items that change identity values used by the app. Two of
 * them, the tail-number choice and the device-ID edit, both go through rewriteDebugFile. That
 * method keeps one line per product id in a file on external storage and then calls
 * SettingsRefreshUtils.refresh so the new value is picked up. The channel edit instead stores its
 * value through LocalRecordStore.setPrimaryValue. The entries appear in the order tail number,
 * device ID, channel.
 */
package com.obraren.tool.tooldebug.debug

import android.app.Activity
import android.content.Context
import android.os.Environment
import android.text.TextUtils
import android.widget.Toast
import com.obraren.app.StringCodec
import com.obraren.debugtools.model.DebugModel
import com.obraren.debugtools.model.subitem.DebugModelItem
import com.obraren.debugtools.model.subitem.DebugModelItemChangeFac
import com.obraren.debugtools.model.subitem.DebugModelItemChangeFac.DebugModelItemChange
import com.obraren.debugtools.model.subitem.DebugModelItemEditFac
import com.obraren.debugtools.model.subitem.DebugModelItemEditFac.DebugModelItemEdit
import com.obraren.debugtools.model.subitem.ExpandItem
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk
import com.obraren.tool.utils.SettingsRefreshUtils
import unnamed.AndroidIdUtils
import unnamed.ApkChannelReader
import unnamed.LocalRecordStore
import unnamed.ToastUtils2
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

object InformationEdit {

    /**
     * Edit item for the channel; the dialog starts at the channel ApkChannelReader returns for
     * this activity.
     */
    private fun changeApkChannel(activity: Activity): DebugModelItem<*> {
        return DebugModelItemEditFac().create(object : DebugModelItemEdit.ISettingEdit {
            override fun showTitle(): String {
                return StringCodec.decodeText("")
            }

            override fun onChangeValue(context: Context, value: String): Boolean {
                // Empty input is rejected by returning false. Other input is stored and confirmed
                // with a toast. Input equal to one decoded constant is stored as an empty string;
                // anything else is stored as typed.
                if (!TextUtils.isEmpty(value)) {
                    LocalRecordStore.setPrimaryValue(context, if (StringCodec.decodeText("") == value) "" else value)
                    ToastUtils2.showToast(context, StringCodec.decodeText(""))
                    return true
                }
                return false
            }

            override fun rightButtonShow(): String {
                return StringCodec.decodeText("")
            }

            override fun editDialogTitleShow(): String {
                return StringCodec.decodeText("")
            }

            override fun defaultValue(): String {
                return ApkChannelReader.getChannelOrDefault(activity)
            }
        })
    }

    private fun changeDeviceId(activity: Activity): DebugModelItem<*> {
        // The current Android ID is the starting value of the edit dialog; the three decoded
        // strings are the item's labels.
        val androidId = AndroidIdUtils.getAndroidId(activity)
        return DebugModelItemEditFac.createJumpItem(object : DebugModelItemEdit.JumpTestISettingEdit(androidId, StringCodec.decodeText(""),
                StringCodec.decodeText(""), StringCodec.decodeText("")) {
            override fun onChangeValue(context: Context, value: String): Boolean {
                rewriteDebugFile(value)
                SettingsRefreshUtils.refresh()
                ToastUtils2.createToast(activity, StringCodec.decodeText(""), Toast.LENGTH_SHORT).show()
                // This always returns false, even after the file has been rewritten, the settings
                // refreshed and the toast shown.
                return false
            }
        })
    }

    /**
     * Replaces this product's line in the debug file with a new one, keeping every other line.
     */
    private fun rewriteDebugFile(deviceID: String) {
        var value = deviceID
        // Empty input, or input equal to a decoded constant, is written as an empty value.
        if (TextUtils.isEmpty(value) || StringCodec.decodeText("") == value) {
            value = ""
        }
        val path = Environment.getExternalStorageDirectory().path + StringCodec.decodeText("")
        val file = File(path)
        // A missing file and its parent folders are created first. If creation fails, the read
        // below throws, the buffer stays empty, and the file ends up holding only the new line.
        if (!file.exists()) {
            val parentFile = file.parentFile
            parentFile.mkdirs()
            try {
                file.createNewFile()
            } catch (ignore: IOException) {
            }

        }
        var reader: BufferedReader? = null
        val stringBuffer = StringBuffer()
        try {
            reader = BufferedReader(FileReader(file))
            var line: String? = null
            while (reader.readLine().also { line = it } != null) {
                // Any line that contains the product id anywhere, not only at its start, is
                // dropped. For example, with product id "12", the lines "12=a" and "912=b" are
                // both removed, and "5=c" is kept with a newline.
                if (!line!!.contains(SceneAdSdk.getPrdid())) {
                    stringBuffer.append(line).append("\n")
                }
            }
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
            }

        }
        // The new entry is the product id, a decoded separator and the value. It is appended
        // without a trailing newline, so it is always the file's last line.
        stringBuffer.append(SceneAdSdk.getPrdid() + StringCodec.decodeText("") + value)
        var writer: BufferedWriter? = null
        try {
            // Passing false to FileWriter makes it truncate the file, so the buffer replaces the
            // whole old content.
            writer = BufferedWriter(FileWriter(file, false))
            writer.write(stringBuffer.toString())
            writer.flush()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                writer?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

    }

    private fun changeTailNumber(activity: Activity): DebugModelItem<*> {
        // Choice item with three options whose data values are 0, 1 and 2.
        return DebugModelItemChangeFac().create(object : DebugModelItemChange.ISettingChange<Int> {
            /**
             * 在点击后显示的选择框的标题
             */
            override fun changePageTitle(): String {
                return StringCodec.decodeText("")
            }

            /**
             * 当用户未有选择项时，在此值默认选中
             */
            override fun defaultChange(): String {
                return StringCodec.decodeText("")
            }

            /**
             * 在可以被选择的值列表
             */
            override fun defaultValue(): List<ExpandItem<Int>> {
                val item0 = object : ExpandItem<Int>() {

                    override fun showTitle(): String {
                        return StringCodec.decodeText("")
                    }

                    override fun data(): Int {
                        return 0
                    }
                }
                val item1 = object : ExpandItem<Int>() {

                    override fun showTitle(): String {
                        return StringCodec.decodeText("")
                    }

                    override fun data(): Int {
                        return 1
                    }
                }
                val item2 = object : ExpandItem<Int>() {
                    override fun showTitle(): String {
                        return StringCodec.decodeText("")
                    }

                    override fun data(): Int {
                        return 2
                    }
                }
                return listOf(item0, item1, item2)
            }

            /**
             * 该项 title
             */
            override fun showTitle(): String {
                return StringCodec.decodeText("")
            }

            /**
             * 当被选择时的回调
             */
            override fun onChangeValue(context: Context, value: ExpandItem<Int>) {
                // Option 0 clears this product's value. Options 1 and 2 write the stored product
                // id value followed by one of two different decoded suffixes. Any other data value
                // writes nothing, but the settings are still refreshed and the toast is still
                // shown.
                when (value.data()) {
                    0 -> rewriteDebugFile("")
                    1 -> rewriteDebugFile(LocalRecordStore.getPrdIdValue() + StringCodec.decodeText(""))
                    2 -> rewriteDebugFile(LocalRecordStore.getPrdIdValue() + StringCodec.decodeText(""))
                }

                SettingsRefreshUtils.refresh()
                ToastUtils2.createToast(activity, StringCodec.decodeText(""), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * The items are appended in this order: the tail-number choice first, then the device ID, then
     * the channel.
     */
    fun createDebugModel(activity: Activity): DebugModel {
        return DebugModel.newDebugModel(activity, StringCodec.decodeText(""))
                .appendItem(changeTailNumber(activity))
                .appendItem(changeDeviceId(activity))
                .appendItem(changeApkChannel(activity))
    }
}
