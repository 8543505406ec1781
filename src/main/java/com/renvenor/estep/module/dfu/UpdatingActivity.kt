/*
 * Runs a firmware update for a Bluetooth device in two stages: it downloads the firmware file over
 * HTTP with OkDownload, then hands that file to the Nordic DFU library and shows its callbacks as
 * three on-screen steps. initView starts the download and registers this activity as the DFU
 * progress listener, and initData picks the target device and closes earlier screens of the flow.
 * When the download completes, DfuUtils.startUpdate begins the flash, and the DFU callbacks then
 * update text, icons and the finish button. The shared flag MyApplication.default.isdfuing is
 * raised at start and cleared on download failure, DFU abort or error, the completion paths that
 * enable the finish button, and onDestroy. Back navigation reads that flag to decide whether to
 * ask for confirmation.
 */
package com.renvenor.estep.module.dfu

import android.app.NotificationManager
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.FileUtils
import com.clj.fastble.data.BleDevice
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
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.app.MyApplication
import com.renvenor.estep.base.BaseBean
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.DeviceType
import com.renvenor.estep.databinding.ActUpdatingBinding
import com.renvenor.estep.module.device.detail_2201.Detail2201Activity
import com.renvenor.estep.module.device.detail_2201.DeviceManage2201Activity
import com.renvenor.estep.module.device.detail_2202.DeviceManage2202Activity
import com.renvenor.estep.module.device.detail_2402.Detail2402Activity
import com.renvenor.estep.module.device.detail_2402.DeviceManage2402Activity
import com.renvenor.estep.module.device.detail_2501.Detail2501Activity
import com.renvenor.estep.module.device.detail_2501.manage.DeviceManage2501Activity
import com.renvenor.estep.module.device.detail_2501.manage.SearchShifterActivity
import com.renvenor.estep.module.device.detail_2502.Detail2502Activity
import com.renvenor.estep.module.device.detail_2504.Detail2504Activity
import com.renvenor.estep.module.device.detail_2601.Detail2601Activity
import com.renvenor.estep.module.device.detail_2601.manage.DeviceManage2601Activity
import com.renvenor.estep.module.device.detail_2606.Detail2606Activity
import com.renvenor.estep.module.device.detail_2606.DeviceManage2606Activity
import com.renvenor.estep.module.device.detail_7402.Detail7402Activity
import com.renvenor.estep.module.device.detail_7402.DeviceManage7402Activity
import com.renvenor.estep.utils.DownLoadUtil
import com.renvenor.estep.utils.finishSpeciallyActivity
import com.renvenor.estep.utils.showToast

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import no.nordicsemi.android.dfu.DfuBaseService
import no.nordicsemi.android.dfu.DfuProgressListener

/**
 * Receives DFU callbacks from the registration in initView until DfuUtils.dispose runs in
 * onDestroy.
 */
class UpdatingActivity : BaseBindingActivity<ActUpdatingBinding>(), DfuProgressListener {

    /**
     * Device being flashed: its mac is the DFU target address and its name becomes deviceName.
     */
    var mBle: BleDevice? = null
    /**
     * True only between onResume and onPause, so onDfuCompleted shows its toast and clears the DFU
     * notification only while the screen is in the foreground.
     */
    private var resumed = false
    /**
     * Kept so onDestroy can cancel a download that is still running.
     */
    private var downloadTask: DownloadTask? = null
    var downUrl = ""// 下载固件链接
    /**
     * Read from the intent in initData: "shifter" selects the shifter device, and any other value,
     * including the "RD" default, selects the main device.
     */
    var type = ""
    /**
     * Copied from mBle.name, then used three ways: as the name passed to the DFU start, for
     * shifter detection when DFU completes, and as the snNumber sent to the server.
     */
    var deviceName = ""

    override fun initView() {
        // Raised before the download starts, so the back button and the title back arrow ask for
        // confirmation instead of leaving silently.
        MyApplication.default.isdfuing = true
        binding.include5.tvTitle.text = getString(R.string.update_device)
        binding.tvUpdatingContent.text = getString(R.string.underway) + getString(R.string.updating_txt_2)
        // A missing extra yields an empty URL, which is passed to createDownloadTask unchanged.
        downUrl = intent.getStringExtra("downUrl") ?: ""
        downloadFile()
        // Without this registration none of the DfuProgressListener overrides below would fire,
        // and the screen would stay at step two.
        DfuUtils.getInstance().setDfuProgressListener(this, this)
    }

    override fun initData() {
        type = intent.getStringExtra("type") ?: "RD"
        // The shifter flow closes the shifter info screen plus the manage screen matching the main
        // device's type, with DeviceManage2501Activity as the fallback for any other type.
        if (type == "shifter") {
            finishSpeciallyActivity(ShifterUpdateInfoActivity::class.java)
            when (BleTool.getDeviceType()) {
                DeviceType.TYPE_2201, DeviceType.TYPE_2201_B, DeviceType.TYPE_2201_JC -> finishSpeciallyActivity(
                    DeviceManage2201Activity::class.java
                )

                DeviceType.TYPE_2202 -> finishSpeciallyActivity(DeviceManage2202Activity::class.java)

                DeviceType.TYPE_7402 -> finishSpeciallyActivity(DeviceManage7402Activity::class.java)

                DeviceType.TYPE_2402 -> finishSpeciallyActivity(DeviceManage2402Activity::class.java)

                else -> finishSpeciallyActivity(DeviceManage2501Activity::class.java)
            }
            // Shifter updates target the separately stored shifter device, not the main BLE
            // device.
            mBle = BleTool.mShifterDevice
        } else {
            mBle = BleTool.mBleDevice
            // Every branch closes RDUpdateInfoActivity and then one manage screen; only the manage
            // screen differs by device type.
            when (BleTool.getDeviceType()) {
                DeviceType.TYPE_2201, DeviceType.TYPE_2201_B, DeviceType.TYPE_2201_JC -> {
                    finishSpeciallyActivity(RDUpdateInfoActivity::class.java)
                    finishSpeciallyActivity(DeviceManage2201Activity::class.java)
                }

                DeviceType.TYPE_7402 -> {
                    finishSpeciallyActivity(RDUpdateInfoActivity::class.java)
                    finishSpeciallyActivity(DeviceManage7402Activity::class.java)
                }

                DeviceType.TYPE_2402 -> {
                    finishSpeciallyActivity(RDUpdateInfoActivity::class.java)
                    finishSpeciallyActivity(DeviceManage2402Activity::class.java)
                }
                DeviceType.TYPE_2601 -> {
                    finishSpeciallyActivity(RDUpdateInfoActivity::class.java)
                    finishSpeciallyActivity(DeviceManage2601Activity::class.java)
                }
                DeviceType.TYPE_2606 -> {
                    finishSpeciallyActivity(RDUpdateInfoActivity::class.java)
                    finishSpeciallyActivity(DeviceManage2606Activity::class.java)
                }

                else -> {
                    finishSpeciallyActivity(RDUpdateInfoActivity::class.java)
                    finishSpeciallyActivity(DeviceManage2501Activity::class.java)
                }
            }
        }
        // The taskEnd and onDfuCompleted callbacks read deviceName and mBle, so they depend on
        // this assignment; a null device here throws a NullPointerException.
        deviceName = mBle!!.name
    }


    /**
     * With no update in progress the activity closes normally; otherwise the user must confirm in
     * the dialog.
     */
    override fun onBackPressed() {
        if (!MyApplication.default.isdfuing) {
            finish()
            super.onBackPressed()
            return
        }
        showBackDialog()
    }

    /**
     * Cancel only dismisses the dialog. Confirm closes the activity, and onDestroy then cancels
     * the download, clears the flag and detaches the DFU listener.
     */
    private fun showBackDialog() {
        CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip) {
                override fun onBind(
                    dialog: CustomDialog?, v: View?
                ) {
                    v!!.let {
                        it.findViewById<TextView>(R.id.dialog_tip).run {
                            text = getString(R.string.upgrade_in_progress_tip)
                            gravity = Gravity.CENTER
                        }
                        it.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                            dialog!!.dismiss()
                        }
                        it.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                            dialog!!.dismiss()
                            finish()
                        }
                    }
                }
            }).show()
    }

    /**
     * The title back arrow follows the same rule as the system back button, while tvFinish closes
     * unconditionally once it is enabled.
     */
    override fun initListener() {
        binding.include5.ivBack.setOnClickListener {
            if (!MyApplication.default.isdfuing) {
                finish()
            } else {
                showBackDialog()
            }
        }
        binding.tvFinish.setOnClickListener {
            finish()
        }

    }

    // 下载固件
    private fun downloadFile() {
        // The file is written to updateFilePath/updateDfuFileName, the same path that startUpdate
        // reads and onDfuCompleted deletes.
        downloadTask = DownLoadUtil.createDownloadTask(downUrl, AppConfig.updateFilePath, AppConfig.updateDfuFileName)
        // Of these listener callbacks only taskEnd does any work; progress events are ignored, so
        // step one shows no percentage.
        downloadTask!!.enqueue(object : DownloadListener4WithSpeed() {
                override fun taskStart(task: DownloadTask) {}
                override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: Map<String, List<String?>>) {}
                override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: Map<String, List<String?>>) {}
                override fun infoReady(task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel) {}
                override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {}
                override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {}
                override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo?, blockSpeed: SpeedCalculator) {}

                override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
                    // Skips all view updates if the activity is already closing, for example after
                    // the back dialog was confirmed mid-download.
                    if (isFinishing || isDestroyed) return
                    if (cause == EndCause.COMPLETED) {
                        binding.ivUpdating1.setImageResource(R.drawable.ic_check)
                        binding.tvUpdating1.setTextColor(ContextCompat.getColor(this@UpdatingActivity, R.color.white))
                        binding.ivDfuBanner1.setImageResource(R.drawable.dfu_update_1)
                        // DFU starts only if the file is present; if it is missing, nothing else
                        // happens, so the screen stays at step one with the flag still set.
                        if (FileUtils.isFileExists("${AppConfig.updateFilePath}/${AppConfig.updateDfuFileName}")) {
                            DfuUtils.getInstance().startUpdate(this@UpdatingActivity, mBle!!.mac, deviceName, "${AppConfig.updateFilePath}/${AppConfig.updateDfuFileName}")
                        }
                    } else {
                        binding.tvUpdatingContent.text = getString(R.string.download_error)
                        showToast(this@UpdatingActivity, getString(R.string.download_error))
                        binding.tvFinish.isEnabled = true
                        MyApplication.default.isdfuing = false
                        binding.tvFinish.setBackgroundResource(R.drawable.btn_confirm_shape)
                        binding.tvFinish.text = getString(R.string.fail)
                    }
                }
            })
    }

    /**
     * Second status text, shown when the DFU service begins connecting to the device.
     */
    override fun onDeviceConnecting(deviceAddress: String) {
        binding.tvUpdatingContent.text = getString(R.string.underway) + getString(R.string.updating_txt_3)
    }

    override fun onDeviceConnected(deviceAddress: String) {

    }

    /**
     * Marks step two done and starts the step-two label at " 0%", which onProgressChanged then
     * replaces.
     */
    override fun onDfuProcessStarting(deviceAddress: String) {
        binding.tvUpdatingContent.text = getString(R.string.underway) + getString(R.string.updating_txt_4)
        binding.ivDfuBanner2.setImageResource(R.drawable.dfu_update_3)
        binding.ivUpdating2.setImageResource(R.drawable.ic_check)
        binding.tvUpdating2.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.ivDfuArrow.setImageResource(R.drawable.dfu_next)
        binding.tvUpdating2.text = getString(R.string.updating_txt_4) + " 0%"
    }

    override fun onDfuProcessStarted(deviceAddress: String) {

    }

    override fun onEnablingDfuMode(deviceAddress: String) {

    }

    /**
     * Only the percent is shown; for percent 42 the label becomes the step-four text followed by "
     * (42%)", and speed and part counts are ignored.
     */
    override fun onProgressChanged(deviceAddress: String, percent: Int, speed: Float, avgSpeed: Float, currentPart: Int, partsTotal: Int) {
        binding.tvUpdating2.text = getString(R.string.updating_txt_4) + " ($percent%)"
    }

    override fun onFirmwareValidating(deviceAddress: String) {

    }

    override fun onDeviceDisconnecting(deviceAddress: String?) {

    }

    override fun onDeviceDisconnected(deviceAddress: String) {
    }

    /**
     * Marks step three done, then chooses between the shifter and main-device paths by name, and
     * finally deletes the firmware file.
     */
    override fun onDfuCompleted(deviceAddress: String) {
        binding.tvUpdatingContent.text = getString(R.string.update_finish)
        binding.ivDfuBanner3.setImageResource(R.drawable.dfu_update_5)
        binding.ivUpdating3.setImageResource(R.drawable.ic_check)
        binding.tvUpdating3.setTextColor(getColor(R.color.white))
        // Names containing "LTOST" take the shifter path; within it, a shifter counts as
        // recognised only if the name also contains one of the five listed type names.
        if (deviceName.contains("LTOST")) {
            //是否为换挡器
            val boolean =
                deviceName.contains(DeviceType.TYPE_2300.typeName) || deviceName.contains(DeviceType.TYPE_2902.typeName)
                        || deviceName.contains(DeviceType.TYPE_2101.typeName) || deviceName.contains(DeviceType.TYPE_2103.typeName) || deviceName.contains(DeviceType.TYPE_3001.typeName)
            // If none of those type names match, only step three is marked, and the finish button
            // stays disabled with isdfuing still true.
            if (boolean) {
                finishSpeciallyActivity(SearchShifterActivity::class.java)
                // Closes SearchShifterActivity and the detail screen for the main device's type,
                // with Detail2501Activity as the fallback.
                when (BleTool.getDeviceType()) {
                    DeviceType.TYPE_2201, DeviceType.TYPE_2201_B, DeviceType.TYPE_2201_JC -> finishSpeciallyActivity(
                        Detail2201Activity::class.java
                    )

                    DeviceType.TYPE_7402 -> finishSpeciallyActivity(Detail7402Activity::class.java)

                    DeviceType.TYPE_2402 -> finishSpeciallyActivity(Detail2402Activity::class.java)

                    DeviceType.TYPE_2504, DeviceType.TYPE_2504_C -> finishSpeciallyActivity(Detail2504Activity::class.java)

                    DeviceType.TYPE_2502 -> finishSpeciallyActivity(Detail2502Activity::class.java)

                    else -> finishSpeciallyActivity(Detail2501Activity::class.java)
                }
                binding.tvFinish.setBackgroundResource(R.drawable.btn_confirm_shape)
                binding.tvFinish.text = getString(R.string.update_finish)
                binding.tvFinish.isEnabled = true
                MyApplication.default.isdfuing = false
            }
        } else {//RD
            // Main-device updates report the new version to the server, keyed by deviceName,
            // before closing the matching detail screen.
            updateEquipmentVersion()
            when (BleTool.getDeviceType()) {
                DeviceType.TYPE_2201, DeviceType.TYPE_2201_B, DeviceType.TYPE_2201_JC -> finishSpeciallyActivity(
                    Detail2201Activity::class.java
                )

                DeviceType.TYPE_7402 -> finishSpeciallyActivity(Detail7402Activity::class.java)

                DeviceType.TYPE_2402 -> finishSpeciallyActivity(Detail2402Activity::class.java)
                DeviceType.TYPE_2601 -> finishSpeciallyActivity(Detail2601Activity::class.java)
                DeviceType.TYPE_2606 -> finishSpeciallyActivity(Detail2606Activity::class.java)

                DeviceType.TYPE_2504, DeviceType.TYPE_2504_C -> finishSpeciallyActivity(Detail2504Activity::class.java)

                DeviceType.TYPE_2502 -> finishSpeciallyActivity(Detail2502Activity::class.java)

                else -> finishSpeciallyActivity(Detail2501Activity::class.java)
            }
            binding.tvFinish.setBackgroundResource(R.drawable.btn_confirm_shape)
            binding.tvFinish.text = getString(R.string.update_finish)
            binding.tvFinish.isEnabled = true
            MyApplication.default.isdfuing = false
        }
        // Runs after both paths, so the next update always downloads a fresh file into the same
        // path.
        FileUtils.delete("${AppConfig.updateFilePath}/${AppConfig.updateDfuFileName}")
        if (resumed) {
            // The 200 ms delay runs the toast and the cancel of the DFU service's notification
            // after this callback returns.
            Handler().postDelayed({
                showToast(this, getString(R.string.update_finish))
                (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(DfuBaseService.NOTIFICATION_ID)
            }, 200)
        }
    }

    /**
     * An abort leaves the step indicators as they were and only turns the finish button into
     * "fail" and clears the flag.
     */
    override fun onDfuAborted(deviceAddress: String) {
        binding.tvFinish.isEnabled = true
        MyApplication.default.isdfuing = false
        binding.tvFinish.setBackgroundResource(R.drawable.btn_confirm_shape)
        binding.tvFinish.text = getString(R.string.fail)
        // Uses the same 200 ms delayed toast and notification cancel as completion, but without
        // the resumed check.
        Handler().postDelayed({
            showToast(
                this, getString(R.string.dfu_aborted)
            )
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(DfuBaseService.NOTIFICATION_ID)
        }, 200)
    }

    /**
     * Greys the step-three label, clears the flag, enables a "fail" finish button, and opens a
     * dialog listing the error code, type and message.
     */
    override fun onError(
        deviceAddress: String, error: Int, errorType: Int, message: String?
    ) {
        binding.tvUpdating3.setTextColor(getColor(R.color.dfuDark))
        binding.tvUpdatingContent.text = getString(R.string.dfu_update_error)
        binding.tvFinish.isEnabled = true
        MyApplication.default.isdfuing = false
        binding.tvFinish.setBackgroundResource(R.drawable.btn_confirm_shape)
        binding.tvFinish.text = getString(R.string.fail)
        CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip_2) {
                override fun onBind(
                    dialog: CustomDialog?, v: View?
                ) {
                    v!!.let {
                        it.findViewById<TextView>(R.id.dialog_title).text = "Error"
                        it.findViewById<TextView>(R.id.dialog_tip).run {
                            text =
                                "Error Code:$error" + "\nError Type:$errorType" + "\nError Content:$message"
                            gravity = Gravity.START
                        }
                        // OK both dismisses the dialog and closes the activity, so no separate tap
                        // on the finish button is needed.
                        it.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                            dialog!!.dismiss()
                            finish()
                        }
                    }
                }
            }).show()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling makes taskEnd fire with a non-COMPLETED cause, which then returns early
        // because the activity is finishing or destroyed.
        downloadTask?.cancel()
        // Cleared here as well, since the download-failure, abort and error paths are not the only
        // ways to leave this screen.
        MyApplication.default.isdfuing = false
        // Detaches this listener; afterwards DFU callbacks no longer reach this activity's views.
        DfuUtils.getInstance().dispose(this, this)
        // Resets BleTool state when the screen goes away, whatever the outcome of the update.
        BleTool.reset()
    }

    /**
     * Sends deviceName as "snNumber" to updateEquipmentVersion on an IO thread and observes the
     * result on the main thread.
     */
    fun updateEquipmentVersion() {
        val json = HashMap<String, Any>().apply {
            put("snNumber", deviceName)
        }
        RetrofitManager.getService().updateEquipmentVersion(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this, true) {
                // The response body is not used; the request only reports the update to the
                // server.
                override fun _onNext(t: BaseBean?) {
                    t?.let {

                    }
                }

                // Failures are dropped, so a failed report leaves the UI unchanged.
                override fun _onError(message: String?) {

                }

                override fun onSubscribe(d: Disposable) {

                }

            })
    }
}
