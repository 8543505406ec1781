/*
 * Runs a firmware update for a device reached over BLE: it downloads the image file, then leads
 * the device through a chain of numbered steps, sending each one only after the notify reply to
 * the previous one arrives. When the download listener sees completion it sends the first step.
 * onEvent reads each reply, picks the next command from its step and status fields, and at the
 * erase step splits the file into 230-byte frames that are sent one at a time with a device
 * address. Each frame waits for its own acknowledgement, guarded by a 5-second resend timer. The
 * application-wide isdfuing flag is true while the update runs and decides whether leaving the
 * screen needs confirmation; success, download failure, the last-step error and onDestroy clear
 * it.
 */
package com.renvenor.estep.module.dfu

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import com.clj.fastble.utils.HexUtil
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.app.MyApplication
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.ble.BleAnswerEvent
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.Command_2501
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.databinding.ActUpdatingBinding
import com.renvenor.estep.module.device.detail_2501.Detail2501Activity
import com.renvenor.estep.module.device.detail_2501.manage.DeviceManage2501Activity
import com.renvenor.estep.utils.DownLoadUtil
import com.renvenor.estep.utils.addZeroForNum
import com.renvenor.estep.utils.showToast
import java.io.File
import java.nio.ByteBuffer
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FDUpdatingActivity : BaseBindingActivity<ActUpdatingBinding>() {

    private val TAG = this::class.java.simpleName

    private var OTAFile: File? = null // 升级文件
    /**
     * Index into otaArray of the frame awaiting acknowledgement; it also counts acknowledged
     * frames, so it drives both the progress percentage and the end-of-image check.
     */
    private var sendNum = 0     // 发送条数
    /**
     * Timeouts seen for the current frame; reset to 0 on each positive acknowledgement and when it
     * passes 3.
     */
    private var filesResendNum = 0  // 重发次数
    /**
     * Frames of at most 230 bytes, filled in the erase step; sendNum indexes it.
     */
    private val otaArray = arrayListOf<ByteArray>() // 转数组升级用
    /**
     * Device address for the current frame, starting at 0x1000 and growing by 230 per acknowledged
     * frame, e.g. frames 0, 1 and 2 go to 0x1000, 0x10E6 and 0x11CC.
     */
    private var address = 0x1000 // 发送地址
    /**
     * Replaced by timerStart on each arming because a cancelled java.util.Timer cannot schedule
     * again.
     */
    private var timer = Timer() // 超时计时器
    /**
     * Kept so onDestroy can cancel a download still in progress.
     */
    private var downloadTask: DownloadTask? = null

    /**
     * Image URL from the "downUrl" intent extra; empty when the extra is missing.
     */
    var downUrl = ""

    override fun initView() {
        // Registered before any command can be sent, so device replies reach onEvent; onDestroy
        // unregisters.
        EventBus.getDefault().register(this)
        // Set first so back navigation asks for confirmation from the start.
        MyApplication.default.isdfuing = true

        binding.include5.tvTitle.text = getString(R.string.update_device)
        binding.tvUpdatingContent.text = getString(R.string.underway) + getString(R.string.updating_txt_2)

        downUrl = intent.getStringExtra("downUrl") ?: ""
        downloadFile()
    }

    override fun initData() {
        // Closes earlier screens of the update flow if they are still on the back stack, so
        // leaving this screen does not return to them.
        finishSpeciallyActivity(FDUpdateInfoActivity::class.java)
        finishSpeciallyActivity(DeviceManage2501Activity::class.java)
    }

    /**
     * Does nothing when no instance of clz is on the stack.
     */
    fun finishSpeciallyActivity(clz: Class<out Activity>) {
        if(ActivityUtils.isActivityExistsInStack(clz)) {
            ActivityUtils.finishActivity(clz)
        }
    }

    /**
     * While isdfuing is true, back press only opens the confirmation dialog; the update keeps
     * running unless the user confirms.
     */
    override fun onBackPressed() {
        if (!MyApplication.default.isdfuing){
            finish()
            super.onBackPressed()
        }else{
            showBackDialog()
        }
    }

    private fun showBackDialog() {
        CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
            .setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_tip) {
                override fun onBind( dialog: CustomDialog?, v: View) {
                    v.findViewById<TextView>(R.id.dialog_tip).apply {
                        text = getString(R.string.upgrade_in_progress_tip)
                        gravity = Gravity.CENTER
                    }
                    v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener { dialog!!.dismiss() }
                    // Confirming leaves the screen; onDestroy then cancels the download and timer
                    // and clears isdfuing.
                    v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                        dialog!!.dismiss()
                        finish()
                    }
                }
            }).show()
    }

    override fun initListener() {
        binding.apply {
            include5.ivBack.setOnClickListener {
                if (!MyApplication.default.isdfuing) {
                    finish()
                } else {
                    showBackDialog()
                }
            }
            // tvFinish is the Retry or Finish button; its text and enabled state are set by the
            // download-failure, success and fdUpdateError paths, and here it only closes the
            // screen.
            tvFinish.setOnClickListener {
                finish()
            }
        }
    }

    private fun downloadFile() {
        // Downloads to AppConfig.updateFilePath/updateFDFileName; only taskEnd acts, the other
        // callbacks are left empty.
        DownLoadUtil.createDownloadTask(downUrl, AppConfig.updateFilePath, AppConfig.updateFDFileName)
            .also { downloadTask = it }.enqueue(object : DownloadListener4WithSpeed() {
                override fun taskStart(task: DownloadTask) {}

                override fun connectStart( task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>) {}

                override fun connectEnd( task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {}

                override fun infoReady( task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel) {}

                override fun progressBlock( task: DownloadTask, blockIndex: Int,  currentBlockOffset: Long, blockSpeed: SpeedCalculator) {}

                override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {}

                override fun blockEnd( task: DownloadTask, blockIndex: Int, info: BlockInfo, blockSpeed: SpeedCalculator) {}

                override fun taskEnd( task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
                    // taskEnd may arrive after the screen is gone; binding must not be touched
                    // then.
                    if (isDestroyed) return
                    if (cause == EndCause.COMPLETED) { // 完成
                        binding.apply {
                            ivUpdating1.setImageResource(R.drawable.ic_check)
                            tvUpdating1.setTextColor(ContextCompat.getColor(this@FDUpdatingActivity, R.color.white))
                            ivDfuBanner1.setImageResource(R.drawable.dfu_update_1)
                        }
                        // The BLE chain starts only if the file exists at the expected path;
                        // otherwise nothing further is sent.
                        if (FileUtils.isFileExists(AppConfig.updateFilePath + "/" + AppConfig.updateFDFileName)) {
                            OTAFile = File(AppConfig.updateFilePath + "/" + AppConfig.updateFDFileName)
                            // Step 00 puts the device into OTA mode; its reply is handled in
                            // onEvent.
                            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_22050000000000)
                        }
                    } else {
                        // Any end cause other than COMPLETED lands here; the user can then leave
                        // through tvFinish.
                        binding.tvUpdatingContent.text = getString(R.string.download_error) // 下载错误
                        showToast(this@FDUpdatingActivity, getString(R.string.download_error))
                        binding.tvFinish.isEnabled = true
                        MyApplication.default.isdfuing = false
                        binding.tvFinish.setBackgroundResource(R.drawable.btn_confirm_shape)
                        binding.tvFinish.text = getString(R.string.retry)
                    }
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BleAnswerEvent) {
        // Only notify events carry device replies; content is a hex string whose characters 18–19
        // hold the step number and 20–21 the status, 00 meaning success.
        if (event.title == "notify") {
            Log.e(this@FDUpdatingActivity.javaClass.name, event.content)
            val content = event.content
            runOnUiThread {
                when {
                    // Replies with command 22 report the control steps 00 to 04, each answered by
                    // sending the next step.
                    content!!.contains(InstructChar.ANSWER_HEAD_2501 + "22") -> {
                        when (content.substring(18, 20)) {
                            "00" -> {
                                if (content.substring(20, 22) == "00") {
                                    Log.e(TAG, "启动前拨OTA成功")
                                    // The step 01 handshake follows a successful start.
                                    BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_22050100000000)
                                } else {
                                    showErrorDialog("0x2200")
                                }
                            }

                            "01" -> {
                                if (content.substring(20, 22) == "00") {
                                    Log.e(TAG, "固件更新握手成功")
                                    // File length as uppercase hex, e.g. a 500-byte file gives
                                    // "1F4", which goes through addZeroForNum(8) before being
                                    // appended to the step 02 erase command; nothing is sent if
                                    // OTAFile is null.
                                    val lenHex =  OTAFile?.length()?.toInt()?.toString(16)?.uppercase(Locale.ROOT)
                                    if (lenHex != null) {
                                        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_220502 + lenHex.addZeroForNum(8))
                                    }
                                } else {
                                    showErrorDialog("0x2201")
                                }
                            }

                            "02" -> {
                                if (content.substring(20, 22) == "00") {
                                    Log.e(TAG, "前拨固件擦除Flash成功")
                                    binding.tvUpdatingContent.text = getString(R.string.underway) + getString(R.string.updating_txt_4)
                                    binding.ivDfuBanner2.setImageResource(R.drawable.dfu_update_3)
                                    binding.ivUpdating2.setImageResource(R.drawable.ic_check)
                                    binding.tvUpdating2.setTextColor(ContextCompat.getColor(this, R.color.white))
                                    binding.ivDfuArrow.setImageResource(R.drawable.dfu_next)

                                    // 按230字节分包
                                    val bytes = OTAFile?.readBytes()
                                    val oTABytes = arrayListOf<ByteArray>()
                                    (0 until bytes!!.size step 230).forEach { index ->
                                        var toIndex = index + 230
                                        if (toIndex > bytes.size)
                                            toIndex = bytes.size
                                        oTABytes.add(bytes.copyOfRange(index, toIndex))
                                    }
                                    // a retry starts the image again from its first frame
                                    otaArray.clear(); sendNum = 0; address = 0x1000
                                    oTABytes.forEach {
                                        otaArray.add(it)
                                    }
                                    Log.e(TAG, otaArray.size.toString())

                                    binding.tvUpdating2.text = getString(R.string.updating_txt_4) + " (0%)"
                                    // Only frame 0 is sent here; each later frame is sent from the
                                    // 23 branch after the previous one is acknowledged.
                                    sendByteInstruct(otaArray[0], address)
                                    timerStart()
                                } else {
                                    showErrorDialog("0x2202")
                                }
                            }

                            "03" -> {
                                // Step 03 ignores the status byte and compares the four hex
                                // characters at 20–23 with a CRC16 computed over the whole local
                                // file; a mismatch offers a retry from step 00.
                                val bytes = OTAFile?.readBytes()
                                bytes?.let { byteArr ->
                                    if (BleTool.calculateCRC16(byteArr) == content.substring(20, 24).toUShort(16)) {
                                        Log.e(TAG, "CRC校验成功")
                                        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_22050400000000)
                                    } else {
                                        Log.e(TAG, "文件校验失败")
                                        showErrorDialog("0x2203")
                                    }
                                }
                            }

                            "04" -> {
                                // Step 04 success means the device reports it has jumped to the
                                // new application; the downloaded file is then deleted.
                                if (content.substring(20, 22) == "00") {
                                    Log.e(TAG, "前拨固件更新跳转至应用程序成功")
                                    binding.ivDfuBanner3.setImageResource(R.drawable.dfu_update_5)
                                    binding.ivUpdating3.setImageResource(R.drawable.ic_check)
                                    binding.tvUpdating3.setTextColor(getColor(R.color.white))

                                    finishSpeciallyActivity(Detail2501Activity::class.java)

                                    binding.tvFinish.setBackgroundResource(R.drawable.btn_confirm_shape)
                                    binding.tvFinish.text = getString(R.string.update_finish)
                                    binding.tvFinish.isEnabled = true
                                    MyApplication.default.isdfuing = false

                                    FileUtils.delete(AppConfig.updateFilePath + "/" + AppConfig.updateFDFileName)
                                    showToast(this, getString(R.string.update_finish))
                                } else {
                                    // Failure at the last step uses a dialog whose only button
                                    // closes the screen rather than retrying.
                                    fdUpdateError()
                                }
                            }
                        }
                    }

                    // Replies with command 23 acknowledge a data frame; the pending timeout is
                    // cancelled first so it does not resend a frame that was answered.
                    content.contains(InstructChar.ANSWER_HEAD_2501 + "23") -> {
                        timerCancel()
                        if (content.substring(18, 20) == "00") {
                            filesResendNum = 0
                            sendNum++
                            val p = sendNum.toFloat() / otaArray.size.toFloat() * 100
                            binding.tvUpdating2.text =  getString(R.string.updating_txt_4) + " (${p.toInt()}%)"
                            // sendNum now points at the next frame; once it equals otaArray.size,
                            // all frames are acknowledged and step 03 asks the device for its
                            // checksum.
                            if (sendNum <= otaArray.size - 1) {
                                address += 230
                                sendByteInstruct(otaArray[sendNum], address)
                                timerStart()
                            } else {
                                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_22050300000000)
                            }
                        } else {
                            // A negative ack does not resend at once: the timer resends the same
                            // frame after 5 seconds and counts it as a retry.
                            timerStart() // 等待超时后重发
                        }
                    }
                }
            }
        }
    }

    // 发送数组
    private fun sendByteInstruct(insArr: ByteArray, index: Int) {
        // Address as 4 bytes in ByteBuffer's default big-endian order, e.g. 0x1000 becomes 00 00
        // 10 00.
        val addByte = ByteBuffer.allocate(Integer.BYTES).putInt(index).array()
        BleTool.sendByteInstruct(
            insArr,
            addByte,
            object : BleWriteCallback() {
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                    LogUtils.eTag("onSuccessWhite", HexUtil.formatHexString(justWrite, true))
                }

                // A write failure is only logged; the resend timer is what recovers a lost frame.
                override fun onWriteFailure(exception: BleException) {
                    LogUtils.eTag("onFailureWhite", "发送指令失败")
                }
            }
        )
    }

    // 重发计时器开始
    fun timerStart() {
        // Cancelling first keeps only one pending timeout; the fresh Timer is needed because a
        // cancelled one rejects new tasks.
        timer.cancel()
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer's thread, so state and views are touched on the UI
                // thread.
                runOnUiThread {
                    filesResendNum++
                    if (filesResendNum > 3) { // 升级超时
                        filesResendNum = 0
                        timerCancel()
                        showErrorDialog("0x23")
                    } else {
                        // 重发：直到回复数组
                        showToast(this@FDUpdatingActivity, "尝试重发：${filesResendNum}次")
                        // Resends the same frame at the same address, since neither moves until an
                        // ack arrives.
                        sendByteInstruct(otaArray[sendNum], address)
                        timerStart()
                    }
                }
            }
        }, 5000)
    }

    // 重发计时器销毁
    fun timerCancel() {
        timer!!.cancel()
    }

    /**
     * Marks the run finished and enables the retry button, then shows error 0x2204.
     */
    private fun fdUpdateError() {
        binding.tvUpdating3.setTextColor(getColor(R.color.dfuDark))
        binding.tvUpdatingContent.text = getString(R.string.dfu_update_error)
        binding.tvFinish.isEnabled = true
        MyApplication.default.isdfuing = false
        binding.tvFinish.setBackgroundResource(R.drawable.btn_confirm_shape)
        binding.tvFinish.text = getString(R.string.retry)

        CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
            .setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_tip_2) {
                override fun onBind(dialog: CustomDialog?, v: View) {
                    v.findViewById<TextView>(R.id.dialog_tip).apply {
                        text = this@FDUpdatingActivity.getString(R.string.firmware_upgrade_error_tips) + " 0x2204"
                        gravity = Gravity.START
                    }
                    v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                        dialog!!.dismiss()
                        finish()
                    }
                }
            }).show()
    }

    /**
     * Used for steps 00–03 and frame timeouts; isdfuing stays true, so leaving still asks for
     * confirmation.
     */
    private fun showErrorDialog(msgType: String) {
        CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
            .setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_tip_img) {
                override fun onBind(dialog: CustomDialog?, v: View) {
                    v.findViewById<TextView>(R.id.dialog_tip).apply {
                        text = this@FDUpdatingActivity.getString(R.string.firmware_upgrade_error_tips) +" $msgType"
                        gravity = Gravity.START
                    }
                    v.findViewById<TextView>(R.id.tv_ok).apply {
                        text = this@FDUpdatingActivity.getString(R.string.retry)
                        setOnClickListener {
                            // Retry restarts from step 00 rather than the failed step; the
                            // erase-step reply then rebuilds the frames from the start.
                            dialog!!.dismiss()
                            // 重新发送固件升级指令
                            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_22050000000000)
                        }
                    }
                    // Cancel only closes the dialog and sends nothing.
                    v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                        dialog!!.dismiss()
                    }
                }
            }).show()
    }

    /**
     * Cancels the download and any pending resend so neither acts on a destroyed screen, and
     * clears isdfuing so other screens see no update in progress.
     */
    override fun onDestroy() {
        super.onDestroy()
        downloadTask?.cancel()
        timerCancel()
        EventBus.getDefault().unregister(this)
        MyApplication.default.isdfuing = false
    }
}
