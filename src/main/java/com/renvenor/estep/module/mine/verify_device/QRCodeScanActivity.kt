/*
 * Lets the user supply a device code by scanning it with the camera or by typing it, then hands it
 * on for verification. Both paths start AuthenticityVerificationActivity with the text under the
 * "result" extra and then finish, so going back does not return to the scanner. createAnalyzer and
 * initCameraScan configure camera decoding. initView wires the manual input and header views once
 * super.onCreate has built the layout from getLayoutId.
 */
package com.renvenor.estep.module.mine.verify_device

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.Result
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.CameraScan
import com.king.camera.scan.analyze.Analyzer
import com.king.zxing.BarcodeCameraScanActivity
import com.king.zxing.DecodeConfig
import com.king.zxing.DecodeFormatManager
import com.king.zxing.analyze.MultiFormatAnalyzer
import com.renvenor.estep.R

class QRCodeScanActivity : BarcodeCameraScanActivity() {
    override fun initCameraScan(cameraScan: CameraScan<Result>) {
        super.initCameraScan(cameraScan)
        // 根据需要设置CameraScan相关配置
        cameraScan.setPlayBeep(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_qrcode_scan
    }

    override fun onScanResultCallback(result: AnalyzeResult<Result>) {
        // 停止分析
        cameraScan.setAnalyzeImage(false)
        startActivity(
            Intent(
                this@QRCodeScanActivity,
                AuthenticityVerificationActivity::class.java
            ).putExtra("result", result.result.text)
        )
        finish()
    }

    override fun createAnalyzer(): Analyzer<Result> {
        // 初始化解码配置
        val decodeConfig = DecodeConfig()
        // ALL_HINTS accepts every format the analyzer supports. Decoding is limited to a scan
        // region sized by the 0.8 ratio with zero offsets, not the full frame.
        decodeConfig.setHints(DecodeFormatManager.ALL_HINTS)
            .setFullAreaScan(false)
            .setAreaRectRatio(0.8f)
            .setAreaRectVerticalOffset(0)
            .setAreaRectHorizontalOffset(0)
        return MultiFormatAnalyzer(decodeConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must follow super.onCreate, because findViewById needs the layout set up there.
        initView()
    }

    private fun initView() {
        val btnOk = findViewById<TextView>(R.id.tv_ok)
        val etInput = findViewById<EditText>(R.id.et_input_num)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        tvTitle.text = "扫描二维码"
        ivBack.setOnClickListener { finish() }
        btnOk.setOnClickListener {
            // Only an empty field is rejected. The text is not trimmed, so a value of only spaces
            // still passes through as the serial.
            if (etInput.text.toString() != "") {
                startActivity(
                    Intent(
                        this@QRCodeScanActivity,
                        AuthenticityVerificationActivity::class.java
                    ).putExtra("result", etInput.text.toString())
                )
                finish()
            }
        }
    }
}
