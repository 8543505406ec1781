/*
 * Downloads a shifter firmware file, then runs a BLE over-the-air update as a chain of commands
 * and answers. When the download completes, taskEnd sends the start command. After that, onEvent
 * sends the next command on each successful answer: a handshake with the file size, a flash erase,
 * 128-byte data packets each acknowledged by a 2D answer, a CRC check and a restart request.
 * Packet progress lives in sendNum, address, otaArray and isReceive, which the start answer
 * resets. The shared isdfuing flag is set on entry and cleared on completion, failure or destroy,
 * and it decides whether leaving needs confirmation.
 */
package com.renvenor.estep.module.dfu

import android.app.Activity
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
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
import com.renvenor.estep.ble.DeviceType
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.databinding.ActUpdatingBinding
import com.renvenor.estep.module.device.detail_2501.Detail2501Activity
import com.renvenor.estep.module.device.detail_2501.manage.DeviceManage2501Activity
import com.renvenor.estep.module.device.detail_2501.manage.SearchShifterActivity
import com.renvenor.estep.utils.DownLoadUtil
import com.renvenor.estep.utils.addZeroForNum
import com.renvenor.estep.utils.showToast
import java.io.File
import java.nio.ByteBuffer
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Shifter2900UpdatingActivity : BaseBindingActivity<ActUpdatingBinding>() {
    val TAG = "Shifter2900UpdatingActivity"
    /**
     * Number of data packets the device has acknowledged, which is also the index in otaArray of
     * the next packet to send; the start answer resets it to 0.
     */
    private var sendNum = 0
    private var filesResendNum = 0
    /**
     * Flash offset of the packet last sent: 0 for the first, then 128 more per acknowledgement, so
     * packet n is sent with offset n*128.
     */
    private var address = 0

    /**
     * The firmware split into packets of 128 bytes on the erase answer; only the last one may be
     * shorter.
     */
    private val otaArray = arrayListOf<ByteArray>()
    /**
     * Set only in taskEnd after a completed download whose file exists; every later step rereads
     * the file through it.
     */
    private var OTAFile: File? = null
    /**
     * Guards the erase answer so the first packet goes out once; the start answer sets it back to
     * false.
     */
    var isReceive = false
    /**
     * Replaced rather than reused in timerStart, because a cancelled java.util.Timer cannot
     * schedule new tasks.
     */
    private var timer = Timer()
    /**
     * Kept so onDestroy can cancel a download that is still running.
     */
    private var downloadTask: DownloadTask? = null
    var downUrl = ""

    /**
     * Registers for BleAnswerEvent before the download starts, so the subscriber is in place
     * before taskEnd sends the start command; the download then drives every later step.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        MyApplication.getDefault().isdfuing = true
        binding.include5.tvTitle.text = getString(R.string.update_device)
        binding.tvUpdatingContent.text = getString(R.string.underway) + getString(R.string.updating_txt_2)
        downUrl = intent.getStringExtra("downUrl") ?: ""
        downloadFile()
    }

    /**
     * Runs on the main thread and handles only notify events. Answers whose content holds the
     * answer head followed by 2FFF, 2C or 2D are acted on, and any other content is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BleAnswerEvent) {
        when (event.title) {
            "notify" -> {
                Log.e(javaClass.name, event.content)
                val activity = this@Shifter2900UpdatingActivity
                val content = event.content
                val answerHead = InstructChar.getANSWER_HEAD_2501()
                activity.runOnUiThread {
                    // The 2FFF answer is checked first and ends the screen once the user confirms;
                    // the return skips the 2C and 2D checks.
                    if (content.contains("${answerHead}2FFF")) {
                        CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor)).setCustomView(object :
                            OnBindView<CustomDialog?>(R.layout.dialog_tip_2) {
                            override fun onBind(dialog: CustomDialog?, v: View) {
                                val tipTx = v.findViewById<TextView>(R.id.dialog_tip)
                                val ok = v.findViewById<TextView>(R.id.tv_ok)
                                tipTx.text = activity.getString(R.string.upgrade_timed_out)
                                tipTx.gravity = Gravity.START
                                ok.setOnClickListener {
                                    dialog?.dismiss()
                                    activity.finish()
                                }
                            }
                        }).show()
                        return@runOnUiThread
                    }
                    if (content.contains("${answerHead}2C")) {
                        // Characters 18–19 of the content select the 2C sub-command. For
                        // sub-commands 01, 02 and 04, characters 20–21 carry a status where 00
                        // means success.
                        when (content.substring(18, 20)) {
                            "00" -> { //启动手变OTA成功

                                Log.e(TAG, "启动手变OTA成功")
                                // Starting over clears packet progress, so a start sent from the
                                // error dialog's OK resends the whole file from offset 0 after a
                                // new handshake and erase.
                                sendNum = 0
                                address = 0
                                isReceive = false
                                BleTool.sendInstruct(InstructChar.getSEND_HEAD_2501() + "2C050100000000")
                            }

                            "01" -> {  //固件更新握手请求应答
                                if (content.substring(20, 22) == "00") {
                                    Log.e(TAG, "固件更新握手成功")
                                    OTAFile?.let {
                                        // The file length goes out in uppercase hex through
                                        // addZeroForNum with width 8; a 5000-byte file gives
                                        // "1388".
                                        val size = it.length().toInt().toString(16).uppercase()
                                        BleTool.sendInstruct(InstructChar.getSEND_HEAD_2501() + "2C0502" + addZeroForNum(size, 8))
                                    }
                                } else {
                                    showErrorDialog("0x2C01")
                                }
                            }

                            "02" -> {  //手变固件擦除Flash应答
                                if (content.substring(20, 22) == "00") {
                                    Log.e(TAG, "手变固件擦除Flash成功")
                                    binding.tvUpdating2.setTextColor(ContextCompat.getColor(activity, R.color.white))
                                    binding.ivDfuArrow.setImageResource(R.drawable.dfu_next)
                                    // The erase succeeded, so the file is reread and cut into
                                    // packets, and the first one is sent.
                                    val bytes = OTAFile?.readBytes()
                                    val packageArray = arrayListOf<ByteArray>()
                                    var i = 0
                                    // A 300-byte file gives packets of 128, 128 and 44 bytes;
                                    // trueEnd clamps the last slice to the end of the file.
                                    while (i < bytes!!.size) {
                                        val end = i + 128
                                        val trueEnd =
                                            if (end > bytes.size) bytes.size else end
                                        packageArray.add(bytes.copyOfRange(i, trueEnd))
                                        i += 128
                                    }
                                    // Clearing first keeps otaArray from holding packets of an
                                    // earlier run when the erase answer comes again after a
                                    // restart.
                                    otaArray.clear()
                                    for (item in packageArray) {
                                        otaArray.add(item)
                                    }
                                    Log.e(TAG, otaArray.size.toString())
                                    binding.tvUpdating2.text = getString(R.string.updating_txt_4) + " (0%)"
                                    // Only the first packet is sent here. Each later packet is
                                    // sent from a 2D acknowledgement.
                                    if (!isReceive) {
                                        val byte = otaArray[0]
                                        sendByteInstruct(byte, address)
                                        isReceive = true
                                    }
                                } else {
                                    showErrorDialog("0x2C02")
                                }
                            }

                            "03" -> {  //固件更新校验数据应答

                                // The whole file is reread and its CRC16 is compared with
                                // characters 20–23 of the answer, read as an unsigned 16-bit hex
                                // value; "1A2B" reads as 6699.
                                val binBytes = OTAFile?.readBytes()
                                if (binBytes != null) {
                                    val crc = BleTool.calculateCRC16(binBytes)
                                    val replyCrc = content.substring(20, 24).toUShort(16)
                                    if (crc == replyCrc.toUShort()) {
                                        Log.e(TAG, "CRC校验成功")
                                        BleTool.sendInstruct(InstructChar.getSEND_HEAD_2501() + "2C050400000000")
                                        // Sends the restart request and starts a 4-second timer
                                        // that finishes the update if no 04 answer arrives.
                                        timerStart()
                                    } else {
                                        Log.e(TAG, "文件校验失败")
                                        showErrorDialog("0x2C03")
                                    }
                                }
                            }

                            "04" -> { //升级重启请求应答
                                if (content.substring(20, 22) == "00") {
                                    // Cancelling first keeps the timer from calling updateFinish a
                                    // second time.
                                    timerCancel()
                                    Log.e(TAG, "手变固件更新跳转至应用程序成功")
                                    updateFinish()
                                } else {
                                    fdUpdateError()
                                }
                            }
                        }
                    } else if (content.contains("$answerHead" + "2D")) {
                        // Only a 00 status acknowledges the packet; any other status sends nothing
                        // and leaves the transfer waiting.
                        val i = (content.substring(18, 20))
                        if (i == "00") {
                            sendNum++
                            val size = sendNum.toFloat() / otaArray.size * 100
                            binding.tvUpdating2.text = getString(R.string.updating_txt_4) + " (${size.toInt()}%)"

                            // While packets remain, the next one goes out at the next offset.
                            // After the last acknowledgement, the verify command is sent instead,
                            // and its answer is the 2C 03 case.
                            if (sendNum <= otaArray.size - 1) {
                                address += 128
                                val byte = otaArray[sendNum]
                                sendByteInstruct(byte, address)
                            } else {
                                BleTool.sendInstruct(InstructChar.getSEND_HEAD_2501() + "2C050300000000")
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Shows the failing step's code. OK resends the start command, whose 00 answer resets progress
     * and runs the whole sequence again. Cancel only closes the dialog and sends nothing.
     */
    private fun showErrorDialog(msgType: String) {
        CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor)).setCustomView(object :
            OnBindView<CustomDialog?>(R.layout.dialog_tip_img) {
            override fun onBind(dialog: CustomDialog?, v: View) {
                val tipTx = v.findViewById<TextView>(R.id.dialog_tip)
                val ok = v.findViewById<TextView>(R.id.tv_ok)
                val cancel = v.findViewById<TextView>(R.id.tv_cancel)
                tipTx.text = getString(R.string.firmware_upgrade_error_tips) + " " + msgType
                tipTx.gravity = Gravity.START
                ok.setOnClickListener {
                    dialog?.dismiss()
                    BleTool.sendInstruct(InstructChar.getSEND_HEAD_2501() + "2C050000000000")
                }
                cancel.setOnClickListener {
                    dialog?.dismiss()
                }
            }
        }).show()
    }


    /**
     * For the listed device types, closes the update-info and device-manage screens if they are in
     * the back stack; other types close nothing.
     */
    override fun initData() {
        when (BleTool.deviceType) {
            DeviceType.TYPE_2501, DeviceType.TYPE_2503, DeviceType.TYPE_2504, DeviceType.TYPE_2503_B, DeviceType.TYPE_2504_B -> {
                finishSpeciallyActivity(ShifterUpdateInfoActivity::class.java)
                finishSpeciallyActivity(DeviceManage2501Activity::class.java)
            }

            else -> {}
        }
    }

    /**
     * Does nothing when no instance of clz is in the activity stack.
     */
    fun finishSpeciallyActivity(clz: Class<out Activity>) {
        if (ActivityUtils.isActivityExistsInStack(clz)) {
            ActivityUtils.finishActivity(clz)
        }
    }

    /**
     * Back closes at once only when no update is running; otherwise showBackDialog asks first.
     */
    override fun onBackPressed() {
        if (!MyApplication.getDefault().isdfuing) {
            finish()
            super.onBackPressed()
            return
        }
        showBackDialog()
    }

    /**
     * Confirming finishes the activity, after which onDestroy cancels the download and timer and
     * clears isdfuing; cancelling leaves the update running.
     */
    private fun showBackDialog() {
        CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor)).setCustomView(object :
            OnBindView<CustomDialog?>(R.layout.dialog_tip) {
            override fun onBind(dialog: CustomDialog?, v: View) {
                val tipTx = v.findViewById<TextView>(R.id.dialog_tip)
                val ok = v.findViewById<ImageView>(R.id.iv_confirm)
                val cancel = v.findViewById<ImageView>(R.id.iv_cancel)
                tipTx.text = getString(R.string.upgrade_in_progress_tip)
                tipTx.gravity = Gravity.CENTER
                cancel.setOnClickListener {
                    dialog?.dismiss()
                }
                ok.setOnClickListener {
                    dialog?.dismiss()
                    finish()
                }
            }
        }).show()
    }

    /**
     * The back icon follows the same isdfuing rule as onBackPressed. tvFinish always just closes
     * the screen; it is enabled in code by updateFinish, fdUpdateError and a failed download.
     */
    override fun initListener() {
        binding.include5.ivBack.setOnClickListener {
            val mApp = MyApplication.getDefault()
            if (mApp.isdfuing) {
                showBackDialog()
            } else {
                finish()
            }
        }

        binding.tvFinish.setOnClickListener {
            finish()
        }
    }

    /**
     * The file is saved under the update path and shifter file name from AppConfig. taskEnd reads
     * that same path back, and updateFinish deletes it. Only taskEnd does any work; the other
     * listener callbacks are empty.
     */
    private fun downloadFile() {
        DownLoadUtil.createDownloadTask(
            downUrl,
            AppConfig.getUpdateFilePath(),
            AppConfig.getUpdateShifterFileName()
        ).also { downloadTask = it }.enqueue(object : DownloadListener4WithSpeed() {
            override fun taskStart(task: DownloadTask) {

            }

            override fun connectStart(
                task: DownloadTask,
                blockIndex: Int,
                requestHeaderFields: MutableMap<String, MutableList<String>>,
            ) {

            }

            override fun connectEnd(
                task: DownloadTask,
                blockIndex: Int,
                responseCode: Int,
                responseHeaderFields: MutableMap<String, MutableList<String>>,
            ) {

            }

            override fun infoReady(
                task: DownloadTask,
                info: BreakpointInfo,
                fromBreakpoint: Boolean,
                model: Listener4SpeedAssistExtend.Listener4SpeedModel,
            ) {

            }

            override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {

            }

            override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {

            }

            override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo, blockSpeed: SpeedCalculator) {

            }

            override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: java.lang.Exception?, taskSpeed: SpeedCalculator) {
                // Callbacks can arrive after the activity is gone, and views must not be touched
                // then.
                if (isDestroyed) return
                if (cause == EndCause.COMPLETED) {
                    binding.ivUpdating1.setImageResource(R.drawable.ic_check)
                    binding.tvUpdating1.setTextColor(ContextCompat.getColor(this@Shifter2900UpdatingActivity, R.color.white))
                    binding.ivDfuBanner1.setImageResource(R.drawable.dfu_update_1)
                    binding.tvUpdatingContent.text = getString(R.string.underway) + getString(R.string.updating_txt_4)
                    binding.ivDfuBanner2.setImageResource(R.drawable.dfu_update_3)
                    binding.ivUpdating2.setImageResource(R.drawable.ic_check)
                    // The start command is sent only when the file is on disk; its 00 answer
                    // starts the handshake in onEvent.
                    if (FileUtils.isFileExists(AppConfig.getUpdateFilePath() + "/" + AppConfig.getUpdateShifterFileName())) {
                        OTAFile = File(AppConfig.getUpdateFilePath() + "/" + AppConfig.getUpdateShifterFileName())
                        BleTool.sendInstruct(InstructChar.getSEND_HEAD_2501() + "2C050000000000")
                    }
                } else {
                    // A failed or cancelled download clears isdfuing so back closes without
                    // asking, and the finish button is enabled with the retry label.
                    binding.tvUpdatingContent.text = getString(R.string.download_error)
                    showToast(getString(R.string.download_error))
                    binding.tvFinish.isEnabled = true
                    MyApplication.getDefault().isdfuing = false
                    binding.tvFinish.setBackgroundResource(R.drawable.btn_confirm_shape)
                    binding.tvFinish.text = getString(R.string.retry)
                }
            }
        })
    }


    /**
     * Called when the restart answer reports a non-zero status. It marks the last step as failed,
     * clears isdfuing and shows code 0x2204, and its OK closes the screen.
     */
    private fun fdUpdateError() {
        binding.tvUpdating3.setTextColor(getColor(R.color.dfuDark))
        binding.tvUpdatingContent.text = getString(R.string.dfu_update_error)
        binding.tvFinish.isEnabled = true
        MyApplication.getDefault().isdfuing = false
        binding.tvFinish.setBackgroundResource(R.drawable.btn_confirm_shape)
        binding.tvFinish.text = getString(R.string.retry)

        CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor)).setCustomView(object :
            OnBindView<CustomDialog?>(R.layout.dialog_tip_2) {
            override fun onBind(dialog: CustomDialog?, v: View) {
                val tipTx = v.findViewById<TextView>(R.id.dialog_tip)
                val ok = v.findViewById<TextView>(R.id.tv_ok)
                tipTx.text = getString(R.string.firmware_upgrade_error_tips) + " 0x2204"
                tipTx.gravity = Gravity.START
                ok.setOnClickListener {
                    dialog?.dismiss()
                    finish()
                }
            }
        }).show()
    }

    /**
     * Safe to call more than once, as java.util.Timer.cancel has no effect on a timer that is
     * already cancelled.
     */
    fun timerCancel() {
        timer.cancel()
    }

    /**
     * Cancels any pending timeout and schedules a new one on a fresh Timer, so only the latest
     * restart request can time out.
     */
    fun timerStart() {
        lifecycleScope.launch {
            timer.cancel()
            timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    Log.e(TAG, "超时！！自动跳转至应用程序成功")
                    // TimerTask runs on the timer's own thread, so the view updates in
                    // updateFinish are posted to the UI thread.
                    runOnUiThread {
                        updateFinish()
                    }

                }
            }, 4000)
        }
    }

    /**
     * Reached from the 04 success answer or from the 4-second timeout. It closes the search and
     * detail screens if they are stacked, enables the finish button, clears isdfuing and deletes
     * the downloaded file.
     */
    fun updateFinish() {
        binding.ivDfuBanner3.setImageResource(R.drawable.dfu_update_5)
        binding.ivUpdating3.setImageResource(R.drawable.ic_check)
        binding.tvUpdating3.setTextColor(getColor(R.color.white))
        finishSpeciallyActivity(SearchShifterActivity::class.java)
        finishSpeciallyActivity(Detail2501Activity::class.java)
        binding.tvFinish.setBackgroundResource(R.drawable.btn_confirm_shape)
        binding.tvFinish.text = getString(R.string.update_finish)
        binding.tvFinish.isEnabled = true
        MyApplication.getDefault().isdfuing = false
        FileUtils.delete(AppConfig.getUpdateFilePath() + "/" + AppConfig.getUpdateShifterFileName())
        showToast(getString(R.string.update_finish))
    }

    /**
     * Cancels the download and timer, which could otherwise call back into a destroyed screen, and
     * clears the running flag so other screens see no update in progress.
     */
    override fun onDestroy() {
        super.onDestroy()
        downloadTask?.cancel()
        timerCancel()
        EventBus.getDefault().unregister(this)
        MyApplication.getDefault().isdfuing = false
    }

    //发送一包升级数据及其地址
    private fun sendByteInstruct(instruct: ByteArray, address: Int) {
        // ByteBuffer is big-endian by default, so offset 256 becomes the bytes 00 00 01 00, which
        // are sent with the packet.
        val byte = ByteBuffer.allocate(4)
            .putInt(address)
            .array()
        BleTool.sendByteShifterInstruct(instruct, byte, object : BleWriteCallback() {
            // Success only logs; the next packet waits for the device's 2D answer, not for this
            // write callback.
            override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                LogUtils.eTag("onSuccessWhite", HexUtil.formatHexString(justWrite, true))
            }

            override fun onWriteFailure(exception: BleException) {
                LogUtils.eTag("onFailureWhite", "发送指令失败")
                // No answer comes for a packet that was not written: its OK restarts the update.
                showErrorDialog("0x2D")
            }

        })
    }

}
