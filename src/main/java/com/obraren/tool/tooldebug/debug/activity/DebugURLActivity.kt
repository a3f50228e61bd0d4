/*
 * Lets a tester open any address in CommonWebViewActivity, either typed into editUrl or returned
 * by QrCodeScanActivity. Both paths end in startWebActivity, which writes the address back into
 * the field, stores it through PrefsUtils and then either shows tvHint or launches the web page.
 * The url getter reads the stored value back in onCreate, so the field starts with the last
 * address entered. Views are bound in onCreate, and startWebActivity depends on that having
 * happened first.
 */
package com.obraren.tool.tooldebug.debug.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.obraren.app.StringCodec
import com.obraren.business.tools.qrcode.QrCodeScanActivity
import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity
import com.obraren.tool.tooldebug.R
import com.obraren.tool.utils.PrefsUtils

/**
 * 自定义URL 界面
 *
 */
class DebugURLActivity : AppCompatActivity() {

    private lateinit var editUrl: EditText
    private lateinit var tvHint: TextView

    /**
     * Read from PrefsUtils on every access, so it reflects the latest saveUrl call, with an empty
     * string when nothing has been stored yet.
     */
    private val url: String
        get() = PrefsUtils.getString(StringCodec.decodeText(""), "")

    private fun saveUrl(url: String) {
        PrefsUtils.putString(StringCodec.decodeText(""), url)
    }

    /**
     * Saving comes before the check, so an address that fails the check is still remembered and
     * filled in again on the next launch.
     */
    private fun startWebActivity(url: String) {
        editUrl.setText(url)
        saveUrl(url)

        // The address counts as valid only if it contains at least one of the two decoded markers.
        // Otherwise only the hint is shown and no activity starts.
        if (!url.contains(StringCodec.decodeText("")) && !url.contains(StringCodec.decodeText(""))) {
            //不是标准url
            tvHint.visibility = View.VISIBLE
        } else {
            tvHint.visibility = View.GONE

            val intent = Intent(this, CommonWebViewActivity::class.java)
            intent.putExtra(CommonWebViewActivity.KEY_HTML_URL, url)
            startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the scan started with CAPTURE_REQUEST_CODE and finished with RESULT_OK is handled
        // here, and everything else goes to the superclass. A null or empty scan result is
        // ignored.
        if (CAPTURE_REQUEST_CODE == requestCode && resultCode == Activity.RESULT_OK) {
            data?.let {
                val result = it.getStringExtra(StringCodec.decodeText(""))
                if (!TextUtils.isEmpty(result)) {
                    startWebActivity(result ?: "")
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.huyi_activity_debug_url)
        editUrl = findViewById(R.id.edit_url)
        editUrl.setText(url)
        tvHint = findViewById<TextView>(R.id.tv_hint)
        findViewById<Button>(R.id.btn_qrcode).setOnClickListener { view ->
            startActivityForResult(Intent(this, QrCodeScanActivity::class.java), CAPTURE_REQUEST_CODE)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<Button>(R.id.btn_confirm).setOnClickListener { view ->
            val url = editUrl.text.toString().trim()
            // The typed input is trimmed before it is checked and saved.
            startWebActivity(url)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<ImageView>(R.id.iv_exit).setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    companion object {
        /**
         * Identifies the QR scan request when its result comes back in onActivityResult.
         */
        const val CAPTURE_REQUEST_CODE = 17
    }
}
