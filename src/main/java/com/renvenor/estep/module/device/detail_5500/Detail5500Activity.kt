/*
 * Shows the detail screen for a connected Bluetooth device: it puts the model and serial in the
 * header, opens notifications, asks for the firmware version and then the battery level, and
 * parses each notify reply by hex pattern. Many replies are only reposted on EventBus as
 * BleAnswerEvent for other screens. PasswordEvent stores a pending password that becomes active
 * once the device confirms it. The connection, the active password and its hex form live in the
 * shared BleTool, InstructChar and DeviceConfig2501 objects, which finish() resets after
 * disconnecting. When opened with needBinding, the device is also registered with the server once
 * its version is known.
 */
package com.renvenor.estep.module.device.detail_5500

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ThreadUtils
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBean
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.ble.BleAnswerEvent
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.ByteTransformUtil
import com.renvenor.estep.ble.Command_2501
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.databinding.Act5500DeviceDetailBinding
import com.renvenor.estep.module.device.detail_2402.DeviceManage2402Activity
import com.renvenor.estep.module.device.detail_2501.DeviceConfig2501
import com.renvenor.estep.module.device.detail_2501.event.PasswordEvent
import com.renvenor.estep.module.device.find_device.FindDeviceActivity
import com.renvenor.estep.utils.addZeroForNum
import com.renvenor.estep.utils.isAndroid11
import com.renvenor.estep.utils.showToast
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions

/**
 * 5500设备详情
 */
class Detail5500Activity : BaseBindingActivity<Act5500DeviceDetailBinding>(){
    /**
     * Read from the intent in initData. When true, the first firmware-version reply triggers
     * addEquipment, and finish() also closes FindDeviceActivity.
     */
    private var needBinding = false
    /**
     * Counts failed writes in getFirmwareVersion. Once it reaches 2 the screen gives up, so the
     * query is tried at most twice.
     */
    var tryCount = 0

    // 本地临时密码
    var tempPassword = ""

    /**
     * Only storage permission is checked, and only in DEBUG builds, so that LogUtils can write log
     * files.
     */
    val PERMISSION = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )

    // 判断是否已有文件读写权限
    private fun hasPermission(): Boolean {
        return EasyPermissions.hasPermissions(this, *PERMISSION)
    }

    // 开启权限
    private fun checkPermission() {
        // Request code 0 is passed, and neither result callback looks at it.
        EasyPermissions.requestPermissions(
            this,
            getString(R.string.requires_the_following_permissions),
            0,
            *PERMISSION
        )
    }

    /**
     * 权限申请成功 回调.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // After the base handling, logging is set up only if the Android 11 all-files check also
        // passes.
        super.onPermissionsGranted(requestCode, perms)
        android11CheckExternalStorageManager()
    }

    /**
     * 权限申请失败 回调.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    }

    /**
     * Writes logs as files in the external storage root and keeps them for three days. Borders and
     * headers are turned off, and console output is limited to error level.
     */
    private fun setLog() {
        LogUtils.getConfig()
            .setDir(PathUtils.getExternalStoragePath())
            .setBorderSwitch(false)
            .setLogHeadSwitch(false)
            .setLog2FileSwitch(true)
            .setSaveDays(3)
            .setConsoleFilter(LogUtils.E)
    }

    /**
     * 适配安卓11，对于Android 11设备申请且读写权限，所有非媒体文件只能访问应用自己的目录
     */
    private fun android11CheckExternalStorageManager() {
        // When isAndroid11() is true, the runtime grant alone is not enough. File logging starts
        // only with all-files access and otherwise stays off without notice.
        if (isAndroid11()) {
            if (Environment.isExternalStorageManager()) {
                setLog()
            }
        } else {
            setLog()
        }
    }

    /**
     * The new password is only held locally. It becomes BleTool.password after a 17 reply
     * containing FFFFFF, so a change the device does not confirm leaves the old one in use.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PasswordEvent) {
        var password = event.password
        tempPassword = password
    }

    override fun initData() {
        // This registration is needed for onEvent to receive PasswordEvent. It is undone in
        // onDestroy.
        EventBus.getDefault().register(this)

        if (AppConfig.environment == AppConfig.EnvironmentEnum.DEBUG) {
            if (!hasPermission()) checkPermission() else android11CheckExternalStorageManager()
        }

        // mBleDevice must be set before this screen opens, or !! throws. The title keeps the last
        // six characters of the name, so a name shorter than six throws; the fallback "000000" is
        // exactly six.
        val name = BleTool.mBleDevice!!.name ?: "000000"
        binding.include.tvTitle.text = getString(R.string.device_detail_title) + "-" + name.substring(name.length - 6, name.length)

        binding.deviceName.text = intent.getStringExtra("model") ?: ""
        binding.tvSn.text = name

        needBinding = intent.getBooleanExtra("needBinding", false)

        // A missing extra falls back to "000".
        BleTool.password = intent.getStringExtra("password") ?: "000"
        // 自定义密码转16进制---发送密码
        var string = ""
        // Each character's code is written as hex without padding, so "123" gives 31, 32 and 33,
        // joined as "313233". A code below 16 yields a single digit.
        BleTool.password.forEach {
            string += it.code.toString(16)
        }
        InstructChar.SEND_PASSWORD = string
    }

    internal fun getFirmwareVersion() {
        // Each write failure increments tryCount and calls this again. The third call, with
        // tryCount at 2, dismisses the dialog, shows an error and closes the screen.
        if (tryCount == 2) {
            WaitDialog.dismiss()
            showToast(getString(R.string.get_device_info_failed))
            finish()
            return
        }

        // The 100 ms delay spaces each attempt from the one before.
        ThreadUtils.runOnUiThreadDelayed({
            // The version query is sent only after this first command is written. Its answer
            // arrives through the notify callback as the 0B01 reply.
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_200100, object : BleWriteCallback() {
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                    // 获取固件版本
                    BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_0B00)
                }

                override fun onWriteFailure(exception: BleException) {
                    tryCount++
                    getFirmwareVersion()
                }
            })
        }, 100)
    }

    override fun initView() {
        // Back press closes only the dialog. Otherwise it is closed by the 0B01 reply, a notify
        // failure or the retry limit.
        WaitDialog.show(getString(R.string.loading)).setOnBackPressedListener {
            WaitDialog.dismiss()
            false
        }

        // Notifications must be on before any query, since answers only arrive through
        // onSuccessChar. The version request waits 500 ms after notify succeeds.
        BleTool.openNotify(onSuccess = {
            LogUtils.eTag("onSuccess", "notify success")

            ThreadUtils.runOnUiThreadDelayed({
                getFirmwareVersion()
            }, 500)
        }, onFailure = { e ->
            WaitDialog.dismiss()
        }, onSuccessChar = { bytes ->
            runOnUiThread {
                // Replies are handled on the UI thread as upper-case hex, so the upper-case
                // patterns below match whatever case bytesToHex produces.
                LogUtils.eTag("onSuccessChar", ByteTransformUtil.bytesToHex(bytes))
                val data = ByteTransformUtil.bytesToHex(bytes)
                val fixData = data.uppercase()

                // A reply containing EEEEEE is treated as a wrong password. An error tip shows for
                // 500 ms, the screen closes when the tip dismisses, and every other branch is
                // skipped.
                if (fixData.contains("EEEEEE")) {
                    TipDialog.show(getString(R.string.password_error), WaitDialog.TYPE.ERROR, 500)
                        .setDialogLifecycleCallback(object : DialogLifecycleCallback<WaitDialog>() {
                            override fun onDismiss(dialog: WaitDialog?) {
                                super.onDismiss(dialog)
                                finish()
                            }
                        })
                    return@runOnUiThread
                }

                when {
                    // Branches are checked in order with contains, and the first match wins, so an
                    // earlier pattern takes a reply that a later one would also match. These
                    // replies are only forwarded to listeners.
                    fixData.contains(InstructChar.ANSWER_HEAD_2501 + "0009") ||
                            fixData.contains(InstructChar.ANSWER_HEAD_2501 + "0109") ||
                            fixData.contains(InstructChar.ANSWER_HEAD_2501 + "0209") ||
                            fixData.contains(InstructChar.ANSWER_HEAD_2501 + "0309") ||
                            fixData.contains(InstructChar.ANSWER_HEAD_2501 + "0409") ||
                            fixData.contains(InstructChar.ANSWER_HEAD_2501 + "0509") ||
                            fixData.contains(InstructChar.ANSWER_HEAD_2501 + "0609") ||
                            fixData.contains(InstructChar.ANSWER_HEAD_2501 + "09") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", fixData))
                        return@runOnUiThread
                    }
                    fixData.contains(InstructChar.ANSWER_HEAD_2501 + "0A01") -> {
                        // Characters 18 and 19 of the hex string are the tenth byte of the reply,
                        // at two hex digits per byte.
                        val realData = BleTool.getRealData(fixData.substring(18, 20))
                        val i = realData.toInt()
                        binding.batteryTxt.text = "${i}%"
                        // Values above 100 hide the percentage and show the charging icon.
                        if (i > 100) binding.batteryTxt.visibility = View.GONE else binding.batteryTxt.visibility = View.VISIBLE
                        when {
                            i > 100 -> {
                                binding.ivBattery.setImageResource(R.drawable.ic_battery_charging)
                            }
                            81 <= i && i < 101 -> {
                                binding.ivBattery.setImageResource(R.drawable.ic_battery_100)
                            }
                            61 <= i && i < 81 -> {
                                binding.ivBattery.setImageResource(R.drawable.ic_battery_75)
                            }
                            31 <= i && i < 61 -> {
                                binding.ivBattery.setImageResource(R.drawable.ic_battery_50)
                            }
                            // Because branches are tried in order, 5 lands here and the next
                            // branch only handles 0 to 4. Both low ranges pulse the icon, and
                            // negative values change nothing.
                            5 <= i && i < 31 -> {
                                binding.ivBattery.setImageResource(R.drawable.ic_battery_30)
                                val animation: Animation =
                                    AnimationUtils.loadAnimation(this, R.anim.big_to_small)
                                binding.ivBattery.startAnimation(animation)
                            }
                            0 <= i && i < 6 -> {
                                binding.ivBattery.setImageResource(R.drawable.ic_battery_25)
                                val animation: Animation =
                                    AnimationUtils.loadAnimation(this, R.anim.big_to_small)
                                binding.ivBattery.startAnimation(animation)
                            }
                        }
                    }
                    fixData.contains(InstructChar.ANSWER_HEAD_2501 + "0B01") -> {
                        // The same tenth byte carries the firmware version.
                        val realData = BleTool.getRealData(fixData.substring(18, 20))
                        DeviceConfig2501.firmware_version = realData
                        var result = ""
                        // Each character of the padded value gets a leading dot and the first dot
                        // is dropped, so a padded "123" shows as "v1.2.3".
                        addZeroForNum(realData, 3).forEach { result += ".$it" }
                        binding.deviceVersion.text = "v${result.substring(1)}"

                        // Binding runs after the version text is set, because addEquipment sends
                        // that text to the server.
                        if (needBinding) addEquipment()

                        // 获取设备电量
                        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_0A00)

                        // The version reply ends the loading state. The battery level arrives
                        // later through the 0A01 branch.
                        WaitDialog.dismiss()
                    }
                    fixData.contains(InstructChar.ANSWER_HEAD_2501 + "10") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", fixData))
                    }
                    fixData.contains(InstructChar.ANSWER_HEAD_2501 + "11") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", fixData))
                    }
                    fixData.contains(InstructChar.ANSWER_HEAD_2501 + "14") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", fixData))
                        // After forwarding, the follow-up C_1500 command is sent, and its 15 reply
                        // is forwarded too.
                        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1500)
                    }
                    fixData.contains(InstructChar.ANSWER_HEAD_2501 + "15") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", fixData))
                    }
                    fixData.contains(InstructChar.ANSWER_HEAD_2501 + "17") -> {
                        // Only a reply containing FFFFFF applies the pending password. The hex
                        // encoding matches initData, and an empty tempPassword yields an empty
                        // SEND_PASSWORD.
                        if (fixData.contains("FFFFFF")) {
                            var string = ""
                            tempPassword.forEach {
                                string += it.code.toString(16)
                            }
                            BleTool.password = tempPassword
                            InstructChar.SEND_PASSWORD = string

                            showToast(getString(R.string.success))
                        }
                    }
                    fixData.contains(InstructChar.ANSWER_HEAD_2501 + "18") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", fixData))
                    }
                    fixData.contains(InstructChar.ANSWER_HEAD_2501 + "19") -> {
                        // Closes the manage screen and this one. finish() then disconnects and
                        // resets the shared state.
                        ActivityUtils.finishActivity(DeviceManage2402Activity::class.java)
                        finish()
                    }
                    fixData.contains(InstructChar.ANSWER_HEAD_2501 + "1A") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", fixData))
                    }
                    fixData.contains(InstructChar.ANSWER_HEAD_2501 + "1B") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", fixData))
                    }
                    fixData.contains(InstructChar.ANSWER_HEAD_2501 + "1D") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", fixData))
                    }
                    fixData.contains(InstructChar.ANSWER_HEAD_2501 + "20") -> {
                        // Stored in DeviceConfig2501 only; nothing on this screen shows it.
                        DeviceConfig2501.speed = BleTool.getRealData(fixData.substring(18, 20)).toInt()
                    }
                    fixData.contains(InstructChar.ANSWER_HEAD_2501 + "21") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", fixData))
                    }
                    fixData.contains(InstructChar.ANSWER_HEAD_2501 + "22") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", fixData))
                    }
                    fixData.contains(InstructChar.ANSWER_HEAD_2501 + "23") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", fixData))
                    }
                    fixData.contains(InstructChar.ANSWER_HEAD_2501 + "26") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", fixData))
                    }
                    fixData.contains(InstructChar.ANSWER_HEAD_2501 + "29") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", fixData))
                    }
                    fixData.contains(InstructChar.ANSWER_HEAD_2501 + "2A") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", fixData))
                    }
                }
            }
        })
    }

    override fun initListener() {
        binding.include.ivBack.setOnClickListener {
            finish()
        }

        // Further taps within one second are ignored. The manage screen receives the version text
        // currently shown.
        ClickUtils.applySingleDebouncing(binding.ivManage, 1000L) {
            startActivity(
                Intent(this, DeviceManage5500Activity::class.java)
                    .putExtra("version", binding.deviceVersion.text.toString())
            )
        }
    }

    fun addEquipment() {
        val args = HashMap<String, Any?>()
        // Reads the connected device's name and MAC. The !! throws if the device was cleared,
        // while the MAC falls back to an empty string.
        args["snNumber"] = BleTool.mBleDevice!!.name
        args["name"] = binding.deviceName.text.toString()
        args["version"] = binding.deviceVersion.text.toString()
        args["deviceId"] = InstructChar.CHAR_DEVICE_ID
        args["mac"] = BleTool.mBleDevice?.mac ?: ""
        args["password"] = BleTool.password
        RetrofitManager.getService().addEquipment(args)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this, false) {
                override fun _onNext(t: BaseBean?) {
                    // A null body shows nothing.
                    if (t != null) {
                        // Code 202 shows the server's own message. BleTool.bind is set only on
                        // 200, and errors show the binding failure hint.
                        when (t.code) {
                            200 -> {
                                showToast(getString(R.string.binding_device_succeeded))
                                BleTool.bind = true
                            }
                            202 -> {
                                showToast(t.msg)
                            }
                            else -> {
                                showToast(getString(R.string.binding_device_failed_hint))
                            }
                        }
                    }
                }

                override fun _onError(message: String?) {
                    showToast(getString(R.string.binding_device_failed_hint))
                }

                override fun onSubscribe(d: Disposable) {}

            })
    }

    override fun finish() {
        // Dismisses the loading dialog if it is still open, so it does not outlive the screen.
        if (WaitDialog.getInstance().isShow) WaitDialog.dismiss()

        if (needBinding) {
            // In a binding flow the search screen is closed as well.
            ActivityUtils.finishActivity(FindDeviceActivity::class.java)
        }

        // Callbacks are cleared before disconnecting, so late notify replies do not reach this
        // screen's handlers.
        BleManager.getInstance().clearCharacterCallback(BleTool.mBleDevice)
        if (BleManager.getInstance().isConnected(BleTool.mBleDevice)) {
            BleManager.getInstance().disconnect(BleTool.mBleDevice)
        }

        // Shared state is reset last, after the disconnect calls that still read
        // BleTool.mBleDevice.
        DeviceConfig2501.reset()
        BleTool.reset()
        super.finish()
    }

    override fun onDestroy() {
        // Destroys the whole BleManager instance, not only this device's connection, and removes
        // the EventBus registration made in initData.
        BleManager.getInstance().destroy()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
