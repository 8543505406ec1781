/*
 * Downloads a firmware file from the URL passed in the intent and then hands it to DfuUtils to
 * flash the connected shifter, showing download, transfer and finish as three steps on screen.
 * Control flows from initView into downloadFile, whose taskEnd callback starts the update only
 * once the file exists on disk. From then on, the DfuProgressListener callbacks of this activity
 * drive the text, images and buttons. The application-wide isdfuing flag is set at start and
 * cleared on download failure, abort, error, destroy or some completions, and both back paths read
 * it to decide between closing and warning.
 */
package com.renvenor.estep.module.dfu

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.Gravity
import android.view.KeyEvent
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
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.DeviceType
import com.renvenor.estep.databinding.ActShifterDfuUpdatingBinding
import com.renvenor.estep.module.device.detail_2201.Detail2201Activity
import com.renvenor.estep.module.device.detail_2201.DeviceManage2201Activity
import com.renvenor.estep.module.device.detail_2202.Detail2202Activity
import com.renvenor.estep.module.device.detail_2202.DeviceManage2202Activity
import com.renvenor.estep.module.device.detail_2501.Detail2501Activity
import com.renvenor.estep.module.device.detail_2501.DeviceConfig2501
import com.renvenor.estep.module.device.detail_2501.manage.DeviceManage2501Activity
import com.renvenor.estep.module.device.detail_2501.manage.SearchShifterActivity
import com.renvenor.estep.module.device.detail_2504.Detail2504Activity
import com.renvenor.estep.module.device.detail_2601.manage.DeviceCheckUpdateBean
import com.renvenor.estep.module.device.detail_7402.Detail7402Activity
import com.renvenor.estep.module.device.detail_7402.DeviceManage7402Activity
import com.renvenor.estep.utils.DownLoadUtil
import com.renvenor.estep.utils.addZeroForNum
import com.renvenor.estep.utils.finishSpeciallyActivity
import com.renvenor.estep.utils.showToast

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import no.nordicsemi.android.dfu.DfuBaseService
import no.nordicsemi.android.dfu.DfuProgressListener

class ShifterDFUActivity : BaseBindingActivity<ActShifterDfuUpdatingBinding>(), DfuProgressListener {

    /**
     * Taken from BleTool.mShifterDevice in initData; its mac is used when the update starts, so it
     * must be set before the download finishes.
     */
    var mBle: BleDevice? = null
    /**
     * Read from the "downUrl" intent extra, falling back to an empty string when the extra is
     * missing.
     */
    var downUrl = ""
    /**
     * True only between onResume and onPause, so the completion toast and notification cancel in
     * onDfuCompleted run only while the screen is in front.
     */
    private var resumed = false
    /**
     * Held so onDestroy can cancel a download that is still running.
     */
    private var downloadTask: DownloadTask? = null
    var type = ""
    /**
     * Copied from the device name in initData; passed to the update and matched against model
     * names in onDfuCompleted.
     */
    var deviceName = ""

    override fun initView() {
        // Marks an update as in progress before anything starts, so back presses from here on show
        // the warning dialog rather than closing the screen.
        MyApplication.getDefault().isdfuing = true
        binding.include5.tvTitle.text = getString(R.string.update_device)
        binding.tvUpdatingContent.text =
            "${getString(R.string.underway)}${getString(R.string.updating_txt_2)}"
        downUrl = intent.getStringExtra("downUrl") ?: ""
        // The download starts at once; the update itself is only triggered later from the
        // download's taskEnd callback.
        downloadFile()
        // Links this activity to DfuUtils for progress events; onDestroy undoes this with dispose
        // using the same two arguments.
        DfuUtils.getInstance().setDfuProgressListener(this, this)
    }

    override fun initData() {
        // Hands the update info screen, and below it the manage screen that matches the device
        // type, to finishSpeciallyActivity; any type not listed falls to the 2501 manage screen.
        finishSpeciallyActivity(ShifterUpdateInfoActivity::class.java)

        when (BleTool.getDeviceType()) {
            DeviceType.TYPE_2201, DeviceType.TYPE_2201_B, DeviceType.TYPE_2201_JC -> finishSpeciallyActivity(
                DeviceManage2201Activity::class.java
            )

            DeviceType.TYPE_2202 -> finishSpeciallyActivity(DeviceManage2202Activity::class.java)

            DeviceType.TYPE_7402 -> finishSpeciallyActivity(DeviceManage7402Activity::class.java)

            else -> finishSpeciallyActivity(DeviceManage2501Activity::class.java)
        }


        // The !! makes this throw if BleTool.mShifterDevice is null, so a shifter must already be
        // selected when this screen opens.
        mBle = BleTool.mShifterDevice!!
        deviceName = mBle!!.name
    }

    /**
     * Only a back key press is consumed, and only on ACTION_DOWN; the matching key up and every
     * other key go to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                if (!MyApplication.getDefault().isdfuing) {
                    finish()
                } else {
                    // While isdfuing is true, the user must confirm in the dialog before leaving;
                    // when it is false, back closes the screen at once.
                    showBackDialog()
                }
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Builds a tip dialog where cancel only dismisses it and confirm dismisses it and also
     * finishes this activity; it does not stop a running update itself.
     */
    private fun showBackDialog() {
        val dialog = CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
        dialog.setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_tip) {
            override fun onBind(dialog0: CustomDialog?, v: View?) {
                val textView = v!!.findViewById<TextView>(R.id.dialog_tip)
                textView.text = getString(R.string.upgrade_in_progress_tip)
                textView.gravity = Gravity.CENTER
                v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener { dialog0!!.dismiss() }
                v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                    dialog0!!.dismiss()
                    finish()
                }
            }
        }).show()
    }

    /**
     * The top-left back button follows the same isdfuing rule as the hardware back key.
     */
    override fun initListener() {
        binding.include5.ivBack.setOnClickListener {
            if (!MyApplication.getDefault().isdfuing) {
                finish()
            } else {
                showBackDialog()
            }
        }
        binding.tvFinish.setOnClickListener {
            finish()
        }
        binding.tvUpdateOther.setOnClickListener {
            finish()
        }
        // The rollback button is only made visible by onDfuCompleted on the low-firmware 2503
        // path.
        binding.tvUpdateRd.setOnClickListener {
            getUpdateInfo()
        }
    }

    /**
     * Saves the file to AppConfig.updateFilePath under AppConfig.updateDfuFileName; the same path
     * string is rebuilt later to start the update and to delete the file afterwards.
     */
    private fun downloadFile() {
        DownLoadUtil.createDownloadTask(downUrl,
            AppConfig.updateFilePath,
            AppConfig.updateDfuFileName).also { downloadTask = it }.enqueue(object : DownloadListener4WithSpeed() {
            override fun taskEnd(
                task: DownloadTask,
                cause: EndCause,
                realCause: java.lang.Exception?,
                taskSpeed: SpeedCalculator
            ) {
                // The callback can arrive after the screen is gone, so it returns before touching
                // views.
                if (isDestroyed) return
                // Only COMPLETED counts as success; any other end cause, such as an error or a
                // cancel, takes the failure branch.
                if (cause == EndCause.COMPLETED) {
                    binding.ivUpdating1.setImageResource(R.drawable.ic_check)
                    binding.tvUpdating1.setTextColor(ContextCompat.getColor(this@ShifterDFUActivity,
                        R.color.white))
                    binding.ivDfuBanner1.setImageResource(R.drawable.dfu_update_1)

                    // The update starts only if the file is really on disk; if it is missing,
                    // nothing further happens and the first step still shows as done.
                    if (FileUtils.isFileExists("${AppConfig.updateFilePath}/${AppConfig.updateDfuFileName}")) {
                        DfuUtils.getInstance().startUpdate(this@ShifterDFUActivity,
                            mBle!!.mac,
                            deviceName,
                            "${AppConfig.updateFilePath}/${AppConfig.updateDfuFileName}")
                    }
                } else {
                    // On failure the Finish button is enabled and labelled as failed, and isdfuing
                    // is cleared so back closes the screen directly.
                    binding.tvUpdatingContent.text = getString(R.string.download_error)
                    showToast(this@ShifterDFUActivity, getString(R.string.download_error))
                    binding.tvFinish.isEnabled = true
                    MyApplication.getDefault().isdfuing = false
                    binding.tvFinish.setBackgroundResource(R.drawable.btn_confirm_shape)
                    binding.tvFinish.text = getString(R.string.fail)
                }
            }

            // The remaining download callbacks are left empty; only taskEnd drives the screen.
            override fun taskStart(task: DownloadTask) {

            }

            override fun infoReady(
                task: DownloadTask,
                info: BreakpointInfo,
                fromBreakpoint: Boolean,
                model: Listener4SpeedAssistExtend.Listener4SpeedModel
            ) {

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

            override fun progress(
                task: DownloadTask,
                currentOffset: Long,
                taskSpeed: SpeedCalculator
            ) {

            }

            override fun progressBlock(
                task: DownloadTask,
                blockIndex: Int,
                currentBlockOffset: Long,
                blockSpeed: SpeedCalculator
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
     * Updates the status line when the device connection for the update begins.
     */
    override fun onDeviceConnecting(deviceAddress: String) {
        binding.tvUpdatingContent.text =
            "${getString(R.string.underway)}${getString(R.string.updating_txt_3)}"
    }

    override fun onDeviceConnected(deviceAddress: String) {

    }

    /**
     * Marks step two as active and resets its label to 0% before any progress event comes in.
     */
    override fun onDfuProcessStarting(deviceAddress: String) {
        binding.tvUpdatingContent.text =
            "${getString(R.string.underway)}${getString(R.string.updating_txt_4)}"
        binding.ivDfuBanner2.setImageResource(R.drawable.dfu_update_3)
        binding.ivUpdating2.setImageResource(R.drawable.ic_check)
        binding.tvUpdating2.setTextColor(ContextCompat.getColor(this@ShifterDFUActivity,
            R.color.white))
        binding.ivDfuArrow.setImageResource(R.drawable.dfu_next)
        binding.tvUpdating2.text = "${getString(R.string.updating_txt_4)} 0%"
    }

    override fun onDfuProcessStarted(deviceAddress: String) {

    }

    override fun onEnablingDfuMode(deviceAddress: String) {

    }

    override fun onProgressChanged(
        deviceAddress: String,
        percent: Int,
        speed: Float,
        avgSpeed: Float,
        currentPart: Int,
        partsTotal: Int
    ) {
        // Shows the transfer percent in brackets, for example "(45%)", replacing the plain "0%"
        // set when the process started.
        binding.tvUpdating2.text = "${getString(R.string.updating_txt_4)} ($percent%)"
    }

    override fun onFirmwareValidating(deviceAddress: String) {

    }

    override fun onDeviceDisconnecting(deviceAddress: String?) {

    }

    override fun onDeviceDisconnected(deviceAddress: String) {

    }

    /**
     * Marks step three done; which buttons appear next depends on the device name and firmware
     * checks below.
     */
    override fun onDfuCompleted(deviceAddress: String) {
        binding.tvUpdatingContent.text = getString(R.string.update_finish)
        binding.ivDfuBanner3.setImageResource(R.drawable.dfu_update_5)
        binding.ivUpdating3.setImageResource(R.drawable.ic_check)
        binding.tvUpdating3.setTextColor(getColor(R.color.white))

        // The name must contain "LTOST" and one of the listed model type names; for any other name
        // neither branch runs, so the Finish button and the isdfuing flag stay as they were.
        if (deviceName.contains("LTOST") && (deviceName.contains(DeviceType.TYPE_2300.typeName)
            || deviceName.contains(DeviceType.TYPE_2902.typeName) || deviceName.contains(DeviceType.TYPE_2101.typeName)
            || deviceName.contains(DeviceType.TYPE_2103.typeName) || deviceName.contains(DeviceType.TYPE_3001.typeName))
        ) {
            // For example, firmware "8" on a TYPE_2503 gives 8 <= 8, so the rollback and
            // update-other buttons are shown in place of Finish and isdfuing stays set; firmware
            // "9" takes the else branch.
            if (DeviceConfig2501.firmware_version
                    .toInt() <= 8 && BleTool.getDeviceType() == DeviceType.TYPE_2503
            ) {
                binding.tvFinish.visibility = View.GONE
                binding.tvUpdateOther.visibility = View.VISIBLE
                binding.tvUpdateRd.visibility = View.VISIBLE
            } else {
                // Hands the search screen and the detail screen for the current type to
                // finishSpeciallyActivity; 2504 and 2504_C share one detail screen and any type
                // not listed falls to 2501.
                finishSpeciallyActivity(SearchShifterActivity::class.java)
                when (BleTool.getDeviceType()) {
                    DeviceType.TYPE_2201, DeviceType.TYPE_2201_B, DeviceType.TYPE_2201_JC -> finishSpeciallyActivity(
                        Detail2201Activity::class.java
                    )

                    DeviceType.TYPE_2202 -> finishSpeciallyActivity(Detail2202Activity::class.java)

                    DeviceType.TYPE_7402 -> finishSpeciallyActivity(Detail7402Activity::class.java)

                    DeviceType.TYPE_2504, DeviceType.TYPE_2504_C -> finishSpeciallyActivity(
                        Detail2504Activity::class.java
                    )

                    else -> finishSpeciallyActivity(Detail2501Activity::class.java)
                }

                binding.tvFinish.setBackgroundResource(R.drawable.btn_confirm_shape)
                binding.tvFinish.text = getString(R.string.update_finish)
                binding.tvFinish.isEnabled = true
                MyApplication.getDefault().isdfuing = false
            }
        }
        // The downloaded file is deleted on every completion, whatever the name checks above
        // decided.
        FileUtils.delete("${AppConfig.updateFilePath}/${AppConfig.updateDfuFileName}")
        if (resumed) {
            // The 200 ms delay runs the toast and the cancel of the DFU notification slightly
            // after this callback returns.
            Handler().postDelayed({
                showToast(this@ShifterDFUActivity, getString(R.string.update_finish))
                val mNotificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                mNotificationManager.cancel(DfuBaseService.NOTIFICATION_ID)
            }, 200)
        }
    }

    /**
     * Unlike completion, an abort posts its toast and notification cancel whether or not the
     * screen is in front.
     */
    override fun onDfuAborted(deviceAddress: String) {
        binding.tvUpdatingContent.text = getString(R.string.dfu_aborted)
        binding.tvFinish.isEnabled = true
        MyApplication.getDefault().isdfuing = false
        binding.tvFinish.setBackgroundResource(R.drawable.btn_confirm_shape)
        binding.tvFinish.text = getString(R.string.fail)
        Handler().postDelayed({
            showToast(this@ShifterDFUActivity, getString(R.string.dfu_aborted))
            val mNotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.cancel(DfuBaseService.NOTIFICATION_ID)
        }, 200)
    }

    /**
     * Marks the screen as failed and shows a dialog with the error code, error type and message;
     * its OK button dismisses the dialog and closes this activity.
     */
    override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String?) {
        binding.tvUpdating3.setTextColor(getColor(R.color.dfuDark))
        binding.tvUpdatingContent.text = getString(R.string.dfu_update_error)
        binding.tvFinish.isEnabled = true
        MyApplication.getDefault().isdfuing = false
        binding.tvFinish.setBackgroundResource(R.drawable.btn_confirm_shape)
        binding.tvFinish.text = getString(R.string.fail)

        val dialog = CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
        dialog.setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_tip_2) {
            override fun onBind(dialog0: CustomDialog?, v: View?) {
                v!!.findViewById<TextView>(R.id.dialog_title).text = "Error"
                val textView = v.findViewById<TextView>(R.id.dialog_tip)
                textView.text = "Error Code:$error${
                    "\nError Type:$errorType"
                }${"\nError Content:"}${message}"

                // Left-aligned because the text spans three lines of details.
                textView.gravity = Gravity.START
                v.findViewById<TextView>(R.id.tv_ok).setOnClickListener { dialog0!!.dismiss();finish() }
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
        // Clears the flag on every destroy, so a later screen never sees an update as running
        // after this one has gone.
        MyApplication.getDefault().isdfuing = false
        downloadTask?.cancel()
        // Ends the download first, then releases the progress link made in initView.
        DfuUtils.getInstance().dispose(this, this)
    }

    private fun getUpdateInfo() {
        // Turns the firmware number into a dotted version such as "v0.0.8"
        var softVersion: String =
            DeviceConfig2501.firmware_version
        // For a padded string "008", the fold builds ".0.0.8", substring(1) drops the leading dot
        // to give "0.0.8", and the prefix makes "v0.0.8".
        softVersion = "v" + softVersion.addZeroForNum(3).toCharArray().fold("") { acc, next ->
            "$acc.$next"
        }.substring(1)

        // The request sends the name of BleTool.mBleDevice as the serial number, not the shifter
        // name stored in deviceName.
        RetrofitManager.service.getSoftRollVersion(
            hashMapOf(
                "snNumber" to BleTool.mBleDevice!!.name,
                "srVersion" to softVersion
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<DeviceCheckUpdateBean>(this@ShifterDFUActivity, true) {
                override fun _onNext(t: DeviceCheckUpdateBean?) {
                    // Only a response with code 200 and non-null data moves on; every other
                    // answer, and any error, leaves the user on this screen.
                    if (t != null && t.code == 200 && t.data != null) {
                        finish()
                        finishSpeciallyActivity(SearchShifterActivity::class.java)
                        // Opens the RD update info screen with the content, download URL, update
                        // type, new version and the dotted old version built above.
                        startActivity(Intent(this@ShifterDFUActivity,
                            RDUpdateInfoActivity::class.java).putExtra("updateContent",
                            t.data.content).putExtra("downUrl",
                            t.data.downUrl).putExtra("updateType",
                            t.data.updateType)
                            .putExtra("oldVersion", softVersion)
                            .putExtra("newVersion", t.data.version))

                    }
                }

                override fun _onError(message: String?) {

                }

                override fun onSubscribe(d: Disposable) {

                }

            })
    }
}
