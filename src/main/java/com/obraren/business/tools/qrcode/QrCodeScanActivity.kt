package com.obraren.business.tools.qrcode

import android.os.Bundle
import android.widget.LinearLayout

import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.tools.base.activity.BaseTransparentActivity
import com.obraren.app.StringCodec
import com.obraren.business.R
import com.obraren.business.view.scan.CustomQrCodeScanView
import unnamed.BackButtonHelper

/**
 * @desc     : 二维码扫描
 */
class QrCodeScanActivity : BaseTransparentActivity() {
    //扫码相关
    private var captureManager: CaptureManager? = null
    private lateinit var mDecoratedBarcodeView: DecoratedBarcodeView
    private lateinit var mBack: LinearLayout
    private lateinit var mCustomQrCodeScanView: CustomQrCodeScanView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_code_scan)
        mCustomQrCodeScanView = findViewById(R.id.zxing_viewfinder_view)!!
        mBack = findViewById(R.id.ll_back)!!
        mDecoratedBarcodeView = findViewById(R.id.decoratedBarcodeView)!!
        BackButtonHelper.bind(mBack)


        intent?.extras?.get(StringCodec.decodeText(""))?.also {
            // 如果传入，设置自定义的四个角落颜色
            mCustomQrCodeScanView.setCornerColor(this, it as Int)
        }


        intent?.extras?.get(StringCodec.decodeText(""))?.also {
            mCustomQrCodeScanView.setScanLineBitmap(it as Int)
        }

        captureManager = CaptureManager(this, mDecoratedBarcodeView)
        captureManager?.initializeFromIntent(intent, savedInstanceState)
        captureManager?.decode()

        mBack.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        captureManager?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        captureManager?.onPause()
    }

    override fun onResume() {
        super.onResume()
        captureManager?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        captureManager?.onSaveInstanceState(outState)
    }
}
