/*
 * Runs a firmware update of the connected Bluetooth device. It downloads an archive, unzips it,
 * and then performs one of three updates chosen by upgradeCategory: a Nordic DFU transfer of the
 * .zip entry, a custom OTA transfer of the .bin entry over the 2501 command channel, or OTA
 * followed by DFU. BLE notifications from BleTool.openNotify are re-posted as BleAnswerEvent on
 * EventBus, and onEvent moves the OTA handshake forward one answer at a time: prepare, send size,
 * erase, stream 230-byte frames, CRC check, jump to the application. A java.util.Timer resends a
 * frame the device has not answered, and the DfuProgressListener callbacks drive the screen during
 * the DFU part. The app-wide isdfuing flag is raised in initView and lowered by the completion,
 * failure and teardown handlers, so the back controls know whether to ask before leaving.
 */
package com.renvenor.estep.module.dfu

import android.app.NotificationManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ZipUtils
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import com.clj.fastble.utils.HexUtil
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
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
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.app.MyApplication
import com.renvenor.estep.base.BaseBean
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.ble.ANSWER_HEAD_2501
import com.renvenor.estep.ble.BleAnswerEvent
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.ByteTransformUtil
import com.renvenor.estep.ble.Command_2501
import com.renvenor.estep.ble.SEND_HEAD_2501
import com.renvenor.estep.databinding.ActUpdatingBinding
import com.renvenor.estep.module.device.detail_2202.Detail2202Activity
import com.renvenor.estep.module.device.detail_2202.DeviceManage2202Activity
import com.renvenor.estep.utils.DownLoadUtil
import com.renvenor.estep.utils.addZeroForNum
import com.renvenor.estep.utils.finishSpeciallyActivity
import com.renvenor.estep.utils.showToast

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.nio.ByteBuffer
import java.util.Timer
import java.util.TimerTask

import no.nordicsemi.android.dfu.DfuBaseService
import no.nordicsemi.android.dfu.DfuProgressListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * One instance is the EventBus subscriber, the DFU progress listener and the owner of the OTA
 * resend timer, so all update state lives in the fields below and is changed on the main thread.
 */
class DFUAndOTAUpdatingActivity : BaseBindingActivity<ActUpdatingBinding>(), DfuProgressListener {
    private val TAG = DFUAndOTAUpdatingActivity::class.java.simpleName
    private var sn = ""
    /**
     * Archive URL taken from the "downUrl" intent extra; it is empty when the extra is absent.
     */
    var downUrl = ""
    var upgradeCategory = 2// 升级类型：1：DFU；2：OTA；3：DFU+OTA
    /**
     * DFUFile and OTAFile are assigned in downloadFile after unzipping. Each holds the last
     * extracted entry whose name contains ".zip" or ".bin" respectively, and stays null if no
     * entry matches.
     */
    private var DFUFile: File? = null
    private var OTAFile: File? = null
    /**
     * Same path that downloadFile passes to the downloader and that deleteUpdateFile removes, so
     * the archive is found here for unzipping.
     */
    val originalFilePath = AppConfig.getUpdateFilePath() + "/" + AppConfig.getUpdateDfuFileName()
    /**
     * Extraction folder in the app cache. deleteUpdateFile empties it after a finished update or a
     * DFU error.
     */
    val unzipPath = PathUtils.getInternalAppCachePath() + "/2202"

    //OTA
    private val otaArray = ArrayList<ByteArray>()
    /**
     * Device write offset for the next OTA frame, sent as four big-endian bytes. It starts at 4096
     * and grows by 230 per acknowledged frame, so frame n goes to 4096 + 230·n; for example the
     * third frame (n = 2) goes to 4556. otaArray above holds those frames in order and is filled
     * when the erase step succeeds.
     */
    private var address = 1024 * 4
    /**
     * Replaced rather than reused in timerStart, because a cancelled java.util.Timer cannot
     * schedule new tasks.
     */
    private var timer = Timer()
    /**
     * Kept so onDestroy can cancel a download that is still running when the screen closes.
     */
    private var downloadTask: DownloadTask? = null

    /**
     * Counts consecutive timeouts for the frame at sendNum. It is reset to 0 on every acknowledged
     * frame and after the retry limit is hit.
     */
    private var filesResendNum = 0 //指令重发次数
    /**
     * Percent last shown on the middle step. In category 3 the OTA half fills 0–50 and the DFU
     * half fills 50–100; categories 1 and 2 use the full 0–100.
     */
    var updatingProgress = 0
    override fun initData() {
        finishSpeciallyActivity(RDUpdateInfoActivity::class.java)
        finishSpeciallyActivity(DeviceManage2202Activity::class.java)
    }

    /**
     * Order matters here. EventBus registration comes first so the events re-posted by the notify
     * callback reach onEvent. downloadFile only enqueues the download, and the update itself
     * begins later in its taskEnd callback.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        MyApplication.getDefault().isdfuing = true
        binding.include5.tvTitle.text = getString(R.string.update_device)
        binding.tvUpdatingContent.text = getString(R.string.underway) + getString(R.string.updating_txt_2)
        // A missing category extra defaults to 2, so the screen performs an OTA-only update.
        downUrl = intent.getStringExtra("downUrl") ?: ""
        upgradeCategory = intent.getIntExtra("upgradeCategory", 2)
        // The Bluetooth name is used as the device name for the DFU service and as snNumber in
        // updateEquipmentVersion. BleTool.mBleDevice must already be set when this screen opens.
        sn = BleTool.mBleDevice!!.name //获取保存的蓝牙名称
        downloadFile()
        // Paired with DfuUtils.dispose in onDestroy, so progress callbacks stop reaching this
        // activity once it is gone.
        DfuUtils.getInstance().setDfuProgressListener(this, this)
        // Takes three callbacks: success only logs, failure only dismisses any WaitDialog, and the
        // third receives raw notification bytes. Each packet is handled on the UI thread.
        BleTool.openNotify({
            LogUtils.eTag("onSuccess", "notify success")
        }, {
            WaitDialog.dismiss()
        },
            { data ->
                runOnUiThread {
                    LogUtils.eTag("onSuccessChar", ByteTransformUtil.bytesToHex(data))
                    // Uppercasing makes the contains and substring checks below match
                    // ANSWER_HEAD_2501 and the hex status codes whatever case bytesToHex produces.
                    val notifyBleBean = ByteTransformUtil.bytesToHex(data).uppercase()
                    if (notifyBleBean.contains("EEEEEE")) {//密码错误
                        TipDialog.show(
                            getString(R.string.password_error),
                            WaitDialog.TYPE.ERROR,
                            500L
                        )
                            .setDialogLifecycleCallback(object :
                                DialogLifecycleCallback<WaitDialog>() {
                                override fun onDismiss(dialog: WaitDialog?) {
                                    super.onDismiss(dialog)
                                    // The screen closes only after the 500 ms tip dialog has
                                    // dismissed itself.
                                    finish()
                                }
                            })
                    } else if (notifyBleBean.contains(ANSWER_HEAD_2501 + "22")) {
                        // Only answers of type 22 (handshake steps) and 23 (frame
                        // acknowledgements) are forwarded. Re-posting them lets onEvent, which is
                        // subscribed with ThreadMode.MAIN, handle every step.
                        EventBus.getDefault().post(BleAnswerEvent("notify", notifyBleBean))
                    } else if (notifyBleBean.contains(ANSWER_HEAD_2501 + "23")) {
                        EventBus.getDefault().post(BleAnswerEvent("notify", notifyBleBean))
                    }
                }
            }
        )
    }

    /**
     * Consumes only ACTION_DOWN of the back key. It closes at once when no update is running and
     * otherwise asks for confirmation; other keys and ACTION_UP fall through to the default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //拦截返回事件分发
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                if(!MyApplication.getDefault().isdfuing) {
                    finish();
                }else{
                    showBackDialog();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Confirm calls finish(), and onDestroy then cancels the resend timer and the download. Cancel
     * only closes the dialog and the update keeps running.
     */
    private fun showBackDialog() {
        CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    val tvTips = v!!.findViewById<TextView>(R.id.dialog_tip)
                    tvTips.text = getString(R.string.upgrade_in_progress_tip)
                    tvTips.gravity = Gravity.CENTER
                    val ivCancel = v.findViewById<ImageView>(R.id.iv_cancel)
                    ivCancel.setOnClickListener {
                        dialog!!.dismiss()
                    }
                    val ivConfirm = v.findViewById<ImageView>(R.id.iv_confirm)
                    ivConfirm.setOnClickListener {
                        dialog!!.dismiss()
                        finish()
                    }
                }
            }).show()
    }
    /**
     * The title-bar back button mirrors the hardware back key. tvFinish closes unconditionally;
     * the completion and failure handlers enable it.
     */
    override fun initListener() {
        binding.include5.ivBack.setOnClickListener {
            if(!MyApplication.getDefault().isdfuing) {
                finish()
            }else{
                showBackDialog()
            }
        }

        binding.tvFinish.setOnClickListener {
            finish()
        }
    }

    /**
     * The hex string has two characters per byte. Characters 18–19 (the tenth byte) name the
     * handshake step and characters 20–21 carry its status, with "00" meaning success. For
     * example, an answer whose step is "02" and status "00" starts frame streaming.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BleAnswerEvent) {
        if (event.title == "notify") {
            Log.e(this::class.java.name, event.content)
            val notifyBleBean = event.content
            runOnUiThread {
                if (notifyBleBean!!.contains(ANSWER_HEAD_2501 + "22")) {
                    when (notifyBleBean.substring(18, 20)) {
                        "00" -> {//固件更新准备（关闭系统调度和大数据）
                            if (notifyBleBean.substring(20, 22) == "00") {
                                Log.e(TAG, "启动前拨OTA成功")
                                // Each successful step sends the next Command_2501 instruction.
                                // The sequence moves on only when the matching answer arrives, so
                                // a step the device never answers leaves the screen waiting here.
                                BleTool.sendInstruct(SEND_HEAD_2501 + Command_2501.c_22050100000000)
                            } else {
                                // The codes 0x2200–0x2203 tell which step failed. The dialog's OK
                                // button restarts the sequence from the preparation command.
                                showErrorDialog("0x2200")
                            }
                        }
                        "01" -> {//固件更新请求(下发文件大小)
                            if (notifyBleBean.substring(20, 22) == "00") {
                                Log.e(TAG, "固件更新握手成功")
                                // The size is sent in hex and then passed through
                                // addZeroForNum(8). For example, a 1000-byte file gives "3E8".
                                // toInt() limits this to sizes that fit in an Int, and if OTAFile
                                // is null no size is sent.
                                val fileSize = OTAFile?.length()?.toInt()?.toString(16)
                                    ?.uppercase()
                                if (fileSize != null) {
                                    BleTool.sendInstruct(
                                        SEND_HEAD_2501 + Command_2501.c_220502 + fileSize.addZeroForNum(
                                            8,
                                        )
                                    )
                                }
                            } else {
                                showErrorDialog("0x2201")
                            }
                        }
                        "02" -> {//固件擦除Flash
                            if (notifyBleBean.substring(20, 22) == "00") {
                                Log.e(TAG, "前拨固件擦除Flash成功")
                                binding.tvUpdatingContent.text = getString(R.string.underway) + getString(R.string.updating_txt_4)
                                binding.ivDfuBanner2.setImageResource(R.drawable.dfu_update_3)
                                binding.ivUpdating2.setImageResource(R.drawable.ic_check)
                                binding.tvUpdating2.setTextColor(ContextCompat.getColor(this, R.color.white))
                                binding.ivDfuArrow.setImageResource(R.drawable.dfu_next)
                                // The whole file is read into memory and split into 230-byte
                                // frames. For example, a 1000-byte file gives 5 frames: four of
                                // 230 bytes and a last one of 80.
                                val list =
                                    OTAFile?.readBytes()?.asList()!!.chunked(230)
                                // a retry starts the image again from its first frame
                                otaArray.clear(); sendNum = 0; address = 1024 * 4
                                list.forEachIndexed { index, data ->
                                    otaArray.add(data.toByteArray())
                                }
                                Log.e(TAG, otaArray.size.toString())
                                binding.tvUpdating2.text = getString(R.string.updating_txt_4) + " (0%)"
                                // The first frame goes to offset 4096, and the timer is armed
                                // right after so that a missing type-23 answer leads to a resend.
                                sendByteInstruct(otaArray[0], address)
                                timerStart()
                            } else {
                                showErrorDialog("0x2202")
                            }
                        }
                        "03" -> {//固件更新校验
                            // The CRC16 of the whole file is compared with the four hex characters
                            // 20–23 read as an unsigned 16-bit value. For example, "1A2B" compares
                            // as 0x1A2B. A null file ends this step without any reply.
                            val bytes = OTAFile?.readBytes()
                            if (bytes != null) {
                                val crc = BleTool.calculateCRC16(bytes)
                                if (crc == notifyBleBean.substring(20, 24).toUShort(16)) {
                                    Log.e(TAG, "CRC校验成功")
                                    BleTool.sendInstruct(SEND_HEAD_2501 + Command_2501.c_22050400000000)
                                } else {
                                    Log.e(TAG, "文件校验失败")
                                    showErrorDialog("0x2203")
                                }
                            }
                        }
                        "04" -> {//固件更新跳转至应用程序
                            if (notifyBleBean.substring(20, 22) == "00") {
                                Log.e(TAG, "前拨固件更新跳转至应用程序成功")
                                // Category 2 ends here. Category 3 continues by starting the DFU
                                // transfer of the .zip entry, and its progress resumes from 50% in
                                // onDfuProcessStarting.
                                if (upgradeCategory == 2) {//OTA升级成功
                                    binding.ivDfuBanner3.setImageResource(R.drawable.dfu_update_5)
                                    binding.ivUpdating3.setImageResource(R.drawable.ic_check)
                                    binding.tvUpdating3.setTextColor(getColor(R.color.white))
                                    finishSpeciallyActivity(Detail2202Activity::class.java)
                                    binding.tvUpdatingContent.text = getString(R.string.update_finish)
                                    binding.tvFinish.setBackgroundResource(R.drawable.btn_confirm_shape)
                                    binding.tvFinish.text = getString(R.string.update_finish)
                                    binding.tvFinish.isEnabled = true
                                    MyApplication.getDefault().isdfuing = false
                                    showToast(this, getString(R.string.update_finish))
                                    updateEquipmentVersion()
                                    deleteUpdateFile()
                                } else if (upgradeCategory == 3) {
                                    if (DFUFile != null) {
                                        DfuUtils.getInstance().startUpdate(
                                            this,
                                            BleTool.mBleDevice!!.mac,
                                            sn,
                                            DFUFile!!.absolutePath
                                        )
                                    }
                                }
                            } else {
                                // Any non-"00" status on the jump step ends the update through
                                // fdUpdateError instead of the retry dialog used by the earlier
                                // steps.
                                fdUpdateError()
                            }
                        }
                    }
                } else if (notifyBleBean.contains(ANSWER_HEAD_2501 + "23")) {
                    // Every frame answer stops the pending timeout first, whatever its status, so
                    // a stale timer cannot resend a frame that has just been answered.
                    timerCancel()
                    if (notifyBleBean.substring(18, 20) == "00") {
                        sendNum++
                        filesResendNum = 0
                        // For example, with 400 frames and sendNum 100, category 3 shows
                        // 100/400·100/2 = 12 (12.5 truncated) and category 2 shows 25.
                        updatingProgress = if (upgradeCategory == 3)
                            (sendNum.toFloat() / otaArray.size * 100 / 2).toInt()
                        else (sendNum.toFloat() / otaArray.size * 100).toInt()

                        binding.tvUpdating2.text =
                            getString(R.string.updating_txt_4) + " ($updatingProgress%)"

                        // After the last frame is acknowledged, sendNum equals otaArray.size. The
                        // verify command is then sent instead of another frame, and its answer is
                        // handled by the "03" branch.
                        if (sendNum > otaArray.size - 1) {
                            BleTool.sendInstruct(SEND_HEAD_2501 + Command_2501.c_22050300000000)
                        } else {
                            // The offset advances only on a successful answer, so a resend always
                            // targets the same offset as the original frame.
                            address += 230
                            sendByteInstruct(otaArray[sendNum], address)
                            timerStart()
                        }
                    } else {
                        // A non-"00" answer sends nothing right away. It only restarts the
                        // 5-second wait, and the frame is resent when the timer fires.
                        timerStart()
                    }
                }
            }
        }
    }

    /**
     * Index of the next frame to send, which is also the number of frames acknowledged so far. The
     * "02" branch resets it to 0.
     */
    private var sendNum = 0

    fun timerCancel() {
        timer.cancel()
    }

    /**
     * Each call replaces the previous timer, so at most one timeout is pending. TimerTask.run
     * executes on the Timer's own thread, so the body posts to the UI thread before touching the
     * counters or the views.
     */
    fun timerStart() {
        timer.cancel()
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    // Timeouts 1 to 3 each resend the current frame and rearm the timer. The 4th
                    // timeout, 20 seconds after the original send, shows error 0x23 and stops
                    // retrying.
                    filesResendNum++
                    if (filesResendNum > 3) {
                        filesResendNum = 0
                        timerCancel()
                        showErrorDialog("0x23")
                    } else {
                        showToast(this@DFUAndOTAUpdatingActivity, "尝试重发：${filesResendNum}次")
                        sendByteInstruct(otaArray[sendNum], address)
                        timerStart()
                    }
                }
            }
        }, 1000 * 5)
    }

    /**
     * Removes both the downloaded archive and everything extracted from it. It runs after a
     * finished update and when the DFU error dialog is confirmed.
     */
    fun deleteUpdateFile() {
        FileUtils.delete(AppConfig.getUpdateFilePath() + "/" + AppConfig.getUpdateDfuFileName())
        FileUtils.deleteAllInDir(unzipPath)
    }

    /**
     * Shared failure dialog for the OTA handshake and for the frame timeout, labelled with
     * msgType.
     */
    private fun showErrorDialog(msgType: String) {
        CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip_img) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    val tvTips = v!!.findViewById<TextView>(R.id.dialog_tip)
                    tvTips.text =
                        getString(R.string.firmware_upgrade_error_tips) + " $msgType"
                    tvTips.gravity = Gravity.START

                    val tvOk = v.findViewById<TextView>(R.id.tv_ok)
                    tvOk.setOnClickListener {
                        dialog!!.dismiss()
                        // Resending the preparation command restarts the whole OTA sequence. When
                        // the erase step succeeds again, the "02" branch resets the frame list,
                        // sendNum and address.
                        BleTool.sendInstruct(SEND_HEAD_2501 + Command_2501.c_22050000000000)
                    }

                    val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
                    tvCancel.setOnClickListener {
                        dialog!!.dismiss()
                    }
                }
            }).show()
    }

    /**
     * Reached only when the jump-to-application answer reports failure. It marks the update as
     * over and shows code 0x2204, whose OK button closes the screen.
     */
    private fun fdUpdateError() {
        binding.tvUpdating3.setTextColor(getColor(R.color.dfuDark))
        binding.tvUpdatingContent.text = getString(R.string.dfu_update_error)
        binding.tvFinish.isEnabled = true
        MyApplication.getDefault().isdfuing = false
        binding.tvFinish.setBackgroundResource(R.drawable.btn_confirm_shape)
        binding.tvFinish.text = getString(R.string.retry)
        CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip_2) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    val tvTips = v!!.findViewById<TextView>(R.id.dialog_tip)
                    tvTips.text =
                        getString(R.string.firmware_upgrade_error_tips) + " 0x2204"
                    tvTips.gravity = Gravity.START
                    val tvOk = v.findViewById<TextView>(R.id.tv_ok)
                    tvOk.setOnClickListener {
                        dialog!!.dismiss()
                        finish()
                    }
                }
            }).show()
    }

    override fun onDeviceConnecting(deviceAddress: String) {
        binding.tvUpdatingContent.text =
            getString(R.string.underway) + getString(R.string.updating_txt_3)
    }

    override fun onDeviceConnected(deviceAddress: String) {
    }

    /**
     * Switches the screen to the transfer step. Category 1 starts at 0%, while category 3 starts
     * at 50% because its OTA half is already done.
     */
    override fun onDfuProcessStarting(deviceAddress: String) {
        binding.tvUpdatingContent.text = getString(R.string.underway) + getString(R.string.updating_txt_4)
        binding.ivDfuBanner2.setImageResource(R.drawable.dfu_update_3)
        binding.ivUpdating2.setImageResource(R.drawable.ic_check)
        binding.tvUpdating2.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.ivDfuArrow.setImageResource(R.drawable.dfu_next)
        when (upgradeCategory) {
            1 -> {
                binding.tvUpdating2.text = getString(R.string.updating_txt_4) + " 0%"
            }

            3 -> {
                binding.tvUpdating2.text = getString(R.string.updating_txt_4) + " 50%"
            }
        }
    }

    override fun onEnablingDfuMode(deviceAddress: String) {
    }


    /**
     * Maps the DFU percent onto the displayed progress. For example, 60% in category 3 shows 50 +
     * 30 = 80. Category 2 never starts DFU and so has no branch here.
     */
    override fun onProgressChanged(
        deviceAddress: String,
        percent: Int,
        speed: Float,
        avgSpeed: Float,
        currentPart: Int,
        partsTotal: Int
    ) {
        when (upgradeCategory) {
            1 -> {
                updatingProgress = percent
            }

            3 -> {
                updatingProgress = 50 + percent / 2
            }
        }
        binding.tvUpdating2.text = getString(R.string.updating_txt_4) + " ($updatingProgress%)"
    }

    override fun onFirmwareValidating(deviceAddress: String) {
    }

    override fun onDeviceDisconnecting(deviceAddress: String?) {
    }

    override fun onDeviceDisconnected(deviceAddress: String) {
    }

    /**
     * Finishes the screen the same way as the OTA success path. The toast and the cancelling of
     * the DFU service notification happen only while the activity is in the foreground, 200 ms
     * later.
     */
    override fun onDfuCompleted(deviceAddress: String) {
        binding.tvUpdatingContent.text = getString(R.string.update_finish)
        binding.ivDfuBanner3.setImageResource(R.drawable.dfu_update_5)
        binding.ivUpdating3.setImageResource(R.drawable.ic_check)
        binding.tvUpdating3.setTextColor(getColor(R.color.white))
        deleteUpdateFile()
        binding.tvFinish.setBackgroundResource(R.drawable.btn_confirm_shape)
        binding.tvFinish.text = getString(R.string.update_finish)
        binding.tvFinish.isEnabled = true
        MyApplication.getDefault().isdfuing = false
        finishSpeciallyActivity(Detail2202Activity::class.java)
        updateEquipmentVersion()
        if (resumed)
            Handler(Looper.getMainLooper()).postDelayed({
                showToast(this, getString(R.string.update_finish))
                val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                manager.cancel(DfuBaseService.NOTIFICATION_ID)
            }, 200)
    }

    /**
     * The toast and notification cancel are always posted after 200 ms, regardless of resumed.
     */
    override fun onDfuAborted(deviceAddress: String) {
        binding.tvFinish.isEnabled = true
        MyApplication.getDefault().isdfuing = false
        binding.tvFinish.setBackgroundResource(R.drawable.btn_confirm_shape)
        binding.tvFinish.text = getString(R.string.fail)
        Handler(Looper.getMainLooper()).postDelayed({
            showToast(this, getString(R.string.dfu_aborted))
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.cancel(DfuBaseService.NOTIFICATION_ID)
        }, 200)
    }

    override fun onDfuProcessStarted(deviceAddress: String) {
    }

    /**
     * resumed is set in onResume and cleared in onPause. It lets onDfuCompleted skip the toast
     * while the screen is not visible.
     */
    private var resumed = false
    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /**
     * Shows the raw error code, type and message reported by the DFU library. OK deletes the
     * update files and closes the screen.
     */
    override fun onError(
        deviceAddress: String,
        error: Int,
        errorType: Int,
        message: String?
    ) {
        binding.tvUpdating3.setTextColor(getColor(R.color.dfuDark))
        binding.tvUpdatingContent.text = getString(R.string.dfu_update_error)
        binding.tvFinish.isEnabled = true
        MyApplication.getDefault().isdfuing = false
        binding.tvFinish.setBackgroundResource(R.drawable.btn_confirm_shape)
        binding.tvFinish.text = getString(R.string.fail)
        CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip_2) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    val tvTitle = v!!.findViewById<TextView>(R.id.dialog_title)
                    tvTitle.text = "Error"
                    val tvTips = v.findViewById<TextView>(R.id.dialog_tip)
                    tvTips.text =
                        "Error Code:$error\nError Type:$errorType\nError Content:$message"

                    tvTips.gravity = Gravity.START
                    val tvOk = v.findViewById<TextView>(R.id.tv_ok)
                    tvOk.setOnClickListener {
                        deleteUpdateFile()
                        dialog!!.dismiss()
                        finish()
                    }
                }
            }).show()
    }

    /**
     * The resend timer is cancelled first so no further frames are written. The download, the DFU
     * listener and the EventBus registration are then released, and isdfuing is cleared so other
     * screens see no update running.
     */
    override fun onDestroy() {
        timerCancel()
        super.onDestroy()
        downloadTask?.cancel()
        MyApplication.getDefault().isdfuing = false
        DfuUtils.getInstance().dispose(this, this)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only taskEnd does any work. It either continues the update from the unzipped files or
     * reports a download failure.
     */
    private fun downloadFile() {
        DownLoadUtil.createDownloadTask(downUrl, AppConfig.getUpdateFilePath(), AppConfig.getUpdateDfuFileName())
            .also { downloadTask = it }.enqueue(object : DownloadListener4WithSpeed() {
                override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
                    // The download may end after the user has left, and the views must not be
                    // touched then.
                    if (isDestroyed) return
                    if (cause == EndCause.COMPLETED){
                        binding.ivUpdating1.setImageResource(R.drawable.ic_check)
                        binding.tvUpdating1.setTextColor(ContextCompat.getColor(this@DFUAndOTAUpdatingActivity, R.color.white))
                        binding.ivDfuBanner1.setImageResource(R.drawable.dfu_update_1)
                        // Unzipping happens only if the extraction folder exists or can be
                        // created. If it cannot, the screen stays on the download step.
                        if (FileUtils.createOrExistsDir(unzipPath)) {
                            val list: List<File> = ZipUtils.unzipFile(originalFilePath, unzipPath)
                            for (file in list) {
                                // A name containing both ".zip" and ".bin" would set both files,
                                // and a later matching entry replaces an earlier one.
                                if (file.name.contains(".zip")) DFUFile = file
                                if (file.name.contains(".bin")) OTAFile = file
                            }
                            when (upgradeCategory) {//升级类型：1：DFU；2：OTA；3：DFU+OTA
                                1 -> {
                                    if (DFUFile != null) {
                                        DfuUtils.getInstance().startUpdate(
                                            this@DFUAndOTAUpdatingActivity,
                                            BleTool.mBleDevice!!.mac,
                                            sn,
                                            DFUFile!!.absolutePath
                                        )
                                    }
                                }

                                // Categories 2 and 3 both begin with the OTA preparation command.
                                // For category 3, the DFU part is started later from the "04"
                                // answer.
                                2, 3 -> {
                                    if (OTAFile != null) {
                                        BleTool.sendInstruct(SEND_HEAD_2501 + Command_2501.c_22050000000000)
                                    }
                                }

                            }
                        }
                    }else{
                        // Any end cause other than COMPLETED, including cancellation, is shown as
                        // a download failure and enables the finish button.
                        binding.tvUpdatingContent.text = getString(R.string.download_error)
                        showToast(this@DFUAndOTAUpdatingActivity, getString(R.string.download_error))
                        binding.tvFinish.isEnabled = true
                        MyApplication.getDefault().isdfuing = false
                        binding.tvFinish.setBackgroundResource(R.drawable.btn_confirm_shape)
                        binding.tvFinish.text = getString(R.string.fail)
                    }
                }

                override fun taskStart(task: DownloadTask) {
                }

                override fun connectStart(
                    task: DownloadTask,
                    blockIndex: Int,
                    requestHeaderFields: MutableMap<String, MutableList<String>>
                ) {
                }

                override fun connectEnd(
                    task: DownloadTask,
                    blockIndex: Int,
                    responseCode: Int,
                    responseHeaderFields: MutableMap<String, MutableList<String>>
                ) {
                }

                override fun infoReady(
                    task: DownloadTask,
                    info: BreakpointInfo,
                    fromBreakpoint: Boolean,
                    model: Listener4SpeedAssistExtend.Listener4SpeedModel
                ) {
                }

                override fun progressBlock(
                    task: DownloadTask,
                    blockIndex: Int,
                    currentBlockOffset: Long,
                    blockSpeed: SpeedCalculator
                ) {
                }

                override fun progress(
                    task: DownloadTask,
                    currentOffset: Long,
                    taskSpeed: SpeedCalculator
                ) {
                }

                override fun blockEnd(
                    task: DownloadTask,
                    blockIndex: Int,
                    info: BlockInfo?,
                    blockSpeed: SpeedCalculator
                ) {
                }
            })
    }

    /**
     * Reports the device's sn to the server after a successful update. The result and any error
     * are ignored because the subscriber methods are empty.
     */
    fun updateEquipmentVersion() {
        RetrofitManager.getService().updateEquipmentVersion(
            hashMapOf(
                Pair("snNumber", sn)
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean?>(this@DFUAndOTAUpdatingActivity, true) {
                override fun onSubscribe(d: Disposable) {
                }

                override fun _onNext(t: BaseBean?) {
                }

                override fun _onError(message: String?) {
                }
            })
    }

    /**
     * The offset is encoded big-endian in four bytes; for example, 4096 becomes 00 00 10 00. Write
     * success and failure are only logged, so a lost frame is recovered only through the resend
     * timer.
     */
    private fun sendByteInstruct(instruct: ByteArray, address: Int) {
        BleTool.sendByteInstruct(instruct, ByteBuffer.allocate(4).putInt(address).array(),
            object : BleWriteCallback() {
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                    LogUtils.eTag("onSuccessWhite", HexUtil.formatHexString(justWrite, true))
                }
                override fun onWriteFailure(exception: BleException) {
                    LogUtils.eTag("onFailureWhite", "发送指令失败")
                }
            })
    }
}
