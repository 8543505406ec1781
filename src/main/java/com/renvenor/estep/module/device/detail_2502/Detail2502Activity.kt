/*
 * Drives the detail screen for a connected Bluetooth device. It reads the launch extras and
 * derives the hex password, opens notifications on the device, and then runs a request chain whose
 * replies all arrive in one notify callback. That callback turns each packet into an uppercase hex
 * string and dispatches on markers after ANSWER_HEAD_2501. It updates views itself for some
 * replies and posts the others to EventBus as BleAnswerEvent. The firmware reply ends loading, may
 * bind the device on the server and starts the exercise-data requests, whose counters can be saved
 * to the server. Shared state lives in BleTool, InstructChar and DeviceConfig2501, and finish()
 * tears down the connection and then resets them.
 */
package com.renvenor.estep.module.device.detail_2502

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

import com.angcyo.tablayout.delegate.ViewPager1Delegate
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ThreadUtils
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.kongzue.dialogx.interfaces.OnBindView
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
import com.renvenor.estep.ble.DeviceType
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.ble.InstructChar.ANSWER_HEAD_2501
import com.renvenor.estep.databinding.Act2501DeviceDetailBinding
import com.renvenor.estep.module.device.detail_2501.DeviceConfig2501
import com.renvenor.estep.module.device.detail_2501.event.PasswordEvent
import com.renvenor.estep.module.device.detail_2501.fragment.RearDerailleur2501Fragment
import com.renvenor.estep.module.device.detail_2501.manage.DeviceManage2501Activity
import com.renvenor.estep.module.device.find_device.FindDeviceActivity
import com.renvenor.estep.utils.addZeroForNum
import com.renvenor.estep.utils.isAndroid11
import com.renvenor.estep.utils.showToast

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.EasyPermissions

class Detail2502Activity : BaseBindingActivity<Act2501DeviceDetailBinding>() {

    /**
     * Set from the 0x15 reply's high and low words and uploaded by saveEquipmentData(); it stays 0
     * until that reply arrives.
     */
    private var frontShiftTimes = 0

    /**
     * Set from the 0x14 reply in the same way as frontShiftTimes. The 0x14 handler is what
     * requests C_1500, so this value is filled before saveEquipmentData() runs.
     */
    private var backShiftTimes = 0

    /**
     * Comes from the "needBinding" extra. When true, the firmware reply triggers addEquipment()
     * and finish() also closes FindDeviceActivity.
     */
    private var needBinding = false

    /**
     * Counts failed writes of C_200100 in getFirmwareVersion(); reaching 2 ends the screen.
     */
    var tryCount = 0

    /**
     * Holds a new password from PasswordEvent until the device confirms it with an FFFFFF 0x17
     * reply; only then is it copied into BleTool.
     */
    var tempPassword = ""

    /**
     * 相关权限
     */
    val PERMISSION = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )

    /**
     * True only when every entry in PERMISSION is already granted.
     */
    private fun hasPermission(): Boolean {
        return EasyPermissions.hasPermissions(this, *PERMISSION)
    }

    /**
     * Request code 0 is used for the request; the result returns through onPermissionsGranted or
     * onPermissionsDenied.
     */
    private fun checkPermission() {
        EasyPermissions.requestPermissions(
            this,
            getString(R.string.requires_the_following_permissions),
            0,
            *PERMISSION
        )
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsGranted(requestCode, perms)
        // After the grant, file logging is still gated by the Android 11 all-files check in
        // android11CheckExternalStorageManager().
        android11CheckExternalStorageManager()
    }

    /**
     * A denial does nothing, so LogUtils keeps its existing configuration and no log files are
     * written.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }

    private fun setLog() {
        // Sends log output to files under the external storage root, keeping three days of files.
        // Only error level and above reaches the console.
        LogUtils.getConfig()
            .setDir(PathUtils.getExternalStoragePath()) // 设置存储路径
            .setBorderSwitch(false) // 是否显示打印日志的边框
            .setLogHeadSwitch(false) // 是否显示打印日志类型的头部
            .setLog2FileSwitch(true) // 是否将日志写入sd文件
            .setSaveDays(3) // 设置日志的最大保存天数
            .setConsoleFilter(LogUtils.E) // 设置控制台日志最小等级
    }

    private fun android11CheckExternalStorageManager() {
        // On Android 11 and later, the storage permission alone is not enough. Logging to file is
        // set up only if all-files access was already given, and nothing here asks for it.
        if (isAndroid11()) {
            if (Environment.isExternalStorageManager()) {
                setLog()
            }
        } else {
            setLog()
        }
    }

    /**
     * Delivered on the main thread, so tempPassword is only written there, the same thread the
     * notify handler reads it on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PasswordEvent) {
        tempPassword = event.password
    }

    override fun initData() {
        // Registered here and unregistered in onDestroy(). Without registering, PasswordEvent
        // would never reach onEvent.
        EventBus.getDefault().register(this)

        // File logging and the storage permission prompt happen only in the DEBUG environment.
        if (AppConfig.getEnvironment() == AppConfig.EnvironmentEnum.DEBUG) {
            if (!hasPermission()) {
                checkPermission()
            } else {
                android11CheckExternalStorageManager()
            }
        }

        //初始化标题
        val deviceName = BleTool.mBleDevice!!.name ?: "000000"
        // The title shows only the last six characters of the device name, and a null name falls
        // back to "000000". A name shorter than six characters is shown whole.
        binding.include.tvTitle.text = getString(R.string.device_detail_title) + "-" +
                deviceName.takeLast(6)

        // With no "model" extra, a fixed default model string is shown.
        binding.deviceName.text = intent.getStringExtra("model") ?: "RD-ER1202"
        // The serial field shows the whole device name, unlike the title.
        binding.tvSn.text = deviceName

        // Read before initView() runs, since the firmware reply consults it.
        needBinding = intent.getBooleanExtra("needBinding", false)

        //初始化App的密码
        BleTool.password = intent.getStringExtra("password") ?: "000"
        // Each password character's code is written in base 16 without separators, so "123" gives
        // "313233" and the default "000" gives "303030".
        var passwordHex = ""
        BleTool.password.forEach {
            val hexVal = it.code.toString(16)
            passwordHex += hexVal
        }
        // The derived string is stored in InstructChar.SEND_PASSWORD, where code outside this
        // class can use it.
        InstructChar.SEND_PASSWORD = passwordHex
    }

    fun getFirmwareVersion() {
        // The first call runs with tryCount 0. After one failed write it runs at 1 and tries
        // again; after a second failure it runs at 2, shows the failure toast and closes. So there
        // are at most two write attempts, each delayed 100 ms.
        if (tryCount == 2) {
            WaitDialog.dismiss()
            showToast(getString(R.string.get_device_info_failed))
            finish()
            return
        }
        ThreadUtils.runOnUiThreadDelayed({
            // C_0B00 is sent only from the success callback of this write, so the firmware request
            // always follows a completed C_200100 write.
            BleTool.sendInstruct(
                InstructChar.SEND_HEAD_2501 + Command_2501.C_200100,
                object : BleWriteCallback() {
                    override fun onWriteSuccess(
                        current: Int,
                        total: Int,
                        justWrite: ByteArray?
                    ) {
                        // 获取固件版本号
                        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_0B00)
                    }

                    override fun onWriteFailure(exception: BleException?) {
                        // The counter is raised before the recursive call so that the limit check
                        // at the top sees the new count.
                        tryCount++
                        getFirmwareVersion()
                    }

                })
        }, 100)
    }

    override fun initView() {
        // The dialog stays up until the firmware reply, an error reply or a notify failure.
        // Pressing back only dismisses it and does not leave the screen.
        WaitDialog.show(getString(R.string.loading))
            .setOnBackPressedListener {
                WaitDialog.dismiss()
                return@setOnBackPressedListener false
            }
        BleTool.openNotify(
            {
                //开启notify成功
                LogUtils.eTag("onSuccess", "notify success")

                // Only TYPE_2503 skips C_270100. For other types, its reply is handled by the 0x27
                // branch below.
                if (BleTool.deviceType != DeviceType.TYPE_2503) {
                    BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_270100)
                }

                // A 500 ms delay separates the C_270100 send from the firmware sequence.
                ThreadUtils.runOnUiThreadDelayed({ getFirmwareVersion() }, 500)
            }, { exception ->
                WaitDialog.dismiss()
            }, { data ->
                runOnUiThread {
                    LogUtils.eTag("onSuccessChar", ByteTransformUtil.bytesToHex(data))
                    val answerData = ByteTransformUtil.bytesToHex(data).uppercase()
                    // This check runs before the dispatch and against the whole string. Any reply
                    // containing EEEEEE shows the password error, finishes the screen once the tip
                    // is dismissed, and skips every branch below.
                    if (answerData.contains("EEEEEE")) {
                        TipDialog.show(
                            getString(R.string.password_error),
                            WaitDialog.TYPE.ERROR, 500
                        )
                            .setDialogLifecycleCallback(object :
                                DialogLifecycleCallback<WaitDialog?>() {
                                override fun onDismiss(dialog: WaitDialog?) {
                                    super.onDismiss(dialog)
                                    finish()
                                }
                            })
                        return@runOnUiThread
                    }

                    when {
                        // Matching uses contains over the whole hex string, and the first true
                        // branch wins. A marker higher up therefore claims any reply holding it
                        // anywhere, so order matters when adding codes. All of these 09-family
                        // replies are passed on to EventBus subscribers.
                        answerData.contains(ANSWER_HEAD_2501 + "0009") ||
                                answerData.contains(ANSWER_HEAD_2501 + "0109") ||
                                answerData.contains(ANSWER_HEAD_2501 + "0209") ||
                                answerData.contains(ANSWER_HEAD_2501 + "0309") ||
                                answerData.contains(ANSWER_HEAD_2501 + "0409") ||
                                answerData.contains(ANSWER_HEAD_2501 + "0509") ||
                                answerData.contains(ANSWER_HEAD_2501 + "0609") ||
                                answerData.contains(ANSWER_HEAD_2501 + "09") -> {

                            EventBus.getDefault()
                                .post(BleAnswerEvent("notify", answerData))
                        }
                        answerData.contains(ANSWER_HEAD_2501 + "0A01") -> {
                            //电量
                            val battery = BleTool.getRealData(answerData.substring(18, 20)).toInt()
                            binding.batteryTxt.text = "$battery%"
                            // Values above 100 hide the percentage text and show the charging
                            // icon.
                            if (battery > 100) {
                                binding.batteryTxt.visibility = View.GONE
                            } else {
                                binding.batteryTxt.visibility = View.VISIBLE
                            }
                            if (battery > 100) {
                                binding.ivBattery.setImageResource(R.drawable.ic_battery_charging)
                            } else if (battery in 81..100) {
                                binding.ivBattery.setImageResource(R.drawable.ic_battery_100)
                            } else if (battery in 61..80) {
                                binding.ivBattery.setImageResource(R.drawable.ic_battery_75)
                            } else if (battery in 31..60) {
                                binding.ivBattery.setImageResource(R.drawable.ic_battery_50)
                            } else if (battery in 5..30) {
                                binding.ivBattery.setImageResource(R.drawable.ic_battery_30)
                                // At 30 or below, the icon runs the big_to_small animation.
                                val animation = AnimationUtils.loadAnimation(
                                    this@Detail2502Activity,
                                    R.anim.big_to_small
                                )
                                binding.ivBattery.startAnimation(animation)
                            } else if (battery in 0..5) {
                                binding.ivBattery.setImageResource(R.drawable.ic_battery_25)
                                val animation = AnimationUtils.loadAnimation(
                                    this@Detail2502Activity,
                                    R.anim.big_to_small
                                )
                                binding.ivBattery.startAnimation(animation)
                            }
                        }
                        answerData.contains(ANSWER_HEAD_2501 + "0B01") -> {
                            //固件版本号
                            val temp = BleTool.getRealData(answerData.substring(18, 20))
                            DeviceConfig2501.firmware_version = temp
                            var versionTemp = ""
                            // Each character of addZeroForNum's result gets a leading dot, and the
                            // first dot is dropped on display. A result of "123" shows as
                            // "v1.2.3".
                            addZeroForNum(temp, 3).forEach {
                                versionTemp += ".$it"
                            }
                            binding.deviceVersion.text = "v${versionTemp.substring(1)}"

                            // The version text is set just above, so the binding request uploads
                            // the version the screen shows.
                            if (needBinding) {
                                addEquipment()
                            }

                            // The pager holds a single fragment and is built inside this reply.
                            // Its tabs exist only after the firmware version has arrived.
                            val fragments: MutableList<Fragment> = mutableListOf(
                                RearDerailleur2501Fragment()
                            )

                            ViewPager1Delegate.install(binding.vpCtrl, binding.dslTabLayout)

                            binding.vpCtrl.offscreenPageLimit = 2
                            binding.vpCtrl.adapter =
                                object : FragmentStatePagerAdapter(supportFragmentManager) {
                                    override fun getCount() = fragments.size
                                    override fun getItem(position: Int) = fragments[position]
                                }

                            // This is where loading ends. The screen sends C_0A00 and closes the
                            // wait dialog, then 100 ms later sends C_1400, whose reply starts the
                            // 0x14 to C_1500 to 0x15 chain.
                            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_0A00)
                            WaitDialog.dismiss()

                            // 获取运动数据
                            ThreadUtils.runOnUiThreadDelayed({
                                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1400)
                            }, 100)
                        }
                        answerData.contains(ANSWER_HEAD_2501 + "27") -> {
                            // Only "00" and "01" in the tenth byte are acted on; any other value
                            // is ignored.
                            if (answerData.substring(18, 20) == "00") {
                                BleTool.shifterType = "01"
                            } else if (answerData.substring(18, 20) == "01") {
                                // The dialog cannot be cancelled, so the only way out is its OK
                                // button. That button closes DeviceManage2501Activity and this
                                // screen.
                                CustomDialog.build()
                                    .setCancelable(false)
                                    .setMaskColor(getColor(R.color.dialogMaskColor))
                                    .setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_tip_2) {
                                        override fun onBind(dialog: CustomDialog?, v: View) {
                                            v.findViewById<TextView>(R.id.dialog_tip).text =
                                                getString(R.string.setting_success_and_reconnect)
                                            v.findViewById<TextView>(R.id.tv_ok)
                                                .setOnClickListener {
                                                    dialog!!.dismiss()
                                                    ActivityUtils.finishActivity(
                                                        DeviceManage2501Activity::class.java
                                                    )
                                                    finish()
                                                }
                                        }
                                    })
                                    .show()
                            }
                        }
                        answerData.contains(ANSWER_HEAD_2501 + "10") -> {
                            EventBus.getDefault()
                                .post(BleAnswerEvent("notify", answerData))
                        }
                        answerData.contains(ANSWER_HEAD_2501 + "11") -> {
                            EventBus.getDefault()
                                .post(BleAnswerEvent("notify", answerData))
                        }
                        answerData.contains(ANSWER_HEAD_2501 + "14") -> {
                            //运动数据回复
                            backShiftTimes =
                                (BleTool.getRealData(answerData.substring(18, 22))).toInt().shl(16) +
                                        BleTool.getRealData(
                                            answerData.substring(22, 26)
                                        ).toInt()
                            EventBus.getDefault()
                                .post(BleAnswerEvent("notify", answerData))
                            // Requesting C_1500 only after the 0x14 reply keeps the two counters
                            // arriving in order.
                            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1500)
                        }
                        answerData.contains(ANSWER_HEAD_2501 + "15") -> {
                            frontShiftTimes =
                                (BleTool.getRealData(answerData.substring(18, 22))).toInt().shl(16) +
                                        BleTool.getRealData(
                                            answerData.substring(22, 26)
                                        ).toInt()
                            // The counters are uploaded only for an online login. Otherwise the
                            // reply is only forwarded.
                            if (AppConfig.getAppState() == AppConfig.AppStateEnum.ONLINE_LOGIN) {
                                //保存运动记录
                                saveEquipmentData()
                            }
                            EventBus.getDefault()
                                .post(BleAnswerEvent("notify", answerData))
                        }

                        answerData.contains(ANSWER_HEAD_2501 + "17") -> {
                            //修改密码
                            if (answerData.contains("FFFFFF")) {
                                var passwordHex = ""
                                tempPassword.forEach {
                                    val hexVal = it.code.toString(16)
                                    passwordHex += hexVal
                                }
                                BleTool.password = tempPassword
                                InstructChar.SEND_PASSWORD = passwordHex
                                showToast(getString(R.string.success))
                            }

                        }
                        answerData.contains(ANSWER_HEAD_2501 + "18") -> {
                            EventBus.getDefault()
                                .post(BleAnswerEvent("notify", answerData))
                        }
                        answerData.contains(ANSWER_HEAD_2501 + "19") -> {
                            // A 0x19 reply closes the manage screen and this one without showing
                            // any dialog.
                            ActivityUtils.finishActivity(DeviceManage2501Activity::class.java)
                            finish()
                        }
                        answerData.contains(ANSWER_HEAD_2501 + "1A") -> {
                            EventBus.getDefault()
                                .post(BleAnswerEvent("notify", answerData))
                        }
                        answerData.contains(ANSWER_HEAD_2501 + "1B") -> {
                            EventBus.getDefault()
                                .post(BleAnswerEvent("notify", answerData))
                        }
                        answerData.contains(ANSWER_HEAD_2501 + "1D") -> {
                            EventBus.getDefault()
                                .post(BleAnswerEvent("notify", answerData))
                        }
                        answerData.contains(ANSWER_HEAD_2501 + "20") -> {
                            //快拆设置
                            DeviceConfig2501.speed =
                                BleTool.getRealData(answerData.substring(18, 20)).toInt()
                        }
                        answerData.contains(ANSWER_HEAD_2501 + "21") -> {
                            EventBus.getDefault()
                                .post(BleAnswerEvent("notify", answerData))
                        }
                        answerData.contains(ANSWER_HEAD_2501 + "22") -> {
                            EventBus.getDefault()
                                .post(BleAnswerEvent("notify", answerData))
                        }
                        answerData.contains(ANSWER_HEAD_2501 + "23") -> {
                            EventBus.getDefault()
                                .post(BleAnswerEvent("notify", answerData))
                        }
                        answerData.contains(ANSWER_HEAD_2501 + "26") -> {
                            EventBus.getDefault()
                                .post(BleAnswerEvent("notify", answerData))
                        }
                        answerData.contains(ANSWER_HEAD_2501 + "29") -> {
                            EventBus.getDefault()
                                .post(BleAnswerEvent("notify", answerData))
                        }
                        answerData.contains(ANSWER_HEAD_2501 + "2A") -> {
                            EventBus.getDefault()
                                .post(BleAnswerEvent("notify", answerData))
                        }
                    }
                }
            }
        )
    }

    override fun initListener() {
        binding.include.ivBack.setOnClickListener { finish() }

        // Clicks within 1000 ms of the last one are ignored. C_210100 is sent before opening the
        // manage screen, which receives the displayed version string.
        ClickUtils.applySingleDebouncing(binding.ivManage, 1000L) {
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_210100)
            startActivity(
                Intent(this, DeviceManage2501Activity::class.java)
                    .putExtra(
                        "version",
                        binding.deviceVersion.text.toString()
                    )
            )

        }

        // The safe call means no listener is added when the binding has no tab layout.
        binding.dslTabLayout?.observeIndexChange { fromIndex, toIndex, reselect, fromClick ->
            if (fromIndex != -1) {
                binding.vpCtrl.currentItem = toIndex
            }
            // Only a user click on a tab other than the first sends C_210100.
            if (toIndex != 0) {
                if (fromClick) {
                    BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_210100)
                }
            }
        }
    }

    fun addEquipment() {
        val param = HashMap<String, Any?>()
        // The non-null assertion throws if BleTool.mBleDevice is null, whereas the mac line below
        // falls back to "".
        param["snNumber"] = BleTool.mBleDevice!!.name
        param["name"] = binding.deviceName.text.toString()
        param["version"] = binding.deviceVersion.text.toString()
        param["deviceId"] = InstructChar.CHAR_DEVICE_ID
        param["mac"] = BleTool.mBleDevice?.mac ?: ""
        // 上传密码
        param["password"] = BleTool.password

        RetrofitManager.service.addEquipment(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this, false) {
                override fun _onNext(t: BaseBean?) {
                    t?.let {
                        // 200 marks the device as bound, and 202 shows the server's own message.
                        // Network errors show the generic binding failure hint.
                        when (it.code) {
                            200 -> {
                                showToast(getString(R.string.binding_device_succeeded))
                                // A successful binding is recorded in BleTool.bind; the other
                                // outcomes leave it untouched.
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

                // Errors from the request chain show the same hint as an unexpected code.
                override fun _onError(message: String?) {
                    showToast(getString(R.string.binding_device_failed_hint))
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    /**
     * The counters are sent as strings. A value of 0 means the matching reply never filled it.
     */
    fun saveEquipmentData() {
        val param = HashMap<String, Any?>()
        param["snNumber"] = BleTool.mBleDevice!!.name
        param["forwardDialNum"] = frontShiftTimes.toString()
        param["dialBackNum"] = backShiftTimes.toString()
        param["quickSeparation"] = DeviceConfig2501.speed.toString()

        // The server's answer and any error are ignored. Nothing is shown to the user either way.
        RetrofitManager.service.saveEquipmentData(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this, false) {
                override fun _onNext(t: BaseBean?) {

                }

                override fun _onError(message: String?) {
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    override fun finish() {
        // The wait dialog may still be open when finishing from the firmware retry limit or from
        // back navigation.
        if (WaitDialog.getInstance().isShow) WaitDialog.dismiss()
        if (needBinding) ActivityUtils.finishActivity(FindDeviceActivity::class.java)

        // 关闭监听并断开蓝牙连接
        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_210100)
        // The instruction, callback cleanup and disconnect all use BleTool.mBleDevice. They run
        // before the resets below so they act on the current BleTool state.
        BleManager.getInstance().clearCharacterCallback(BleTool.mBleDevice)
        if (BleManager.getInstance().isConnected(BleTool.mBleDevice))
            BleManager.getInstance().disconnect(BleTool.mBleDevice)
        // Clearing both singletons means the next detail screen starts without this device's
        // firmware, speed, password or binding values.
        DeviceConfig2501.reset()
        BleTool.reset()
        super.finish()
    }

    override fun onDestroy() {
        // This tears down the whole BleManager instance, not just this device's connection, before
        // EventBus is unregistered.
        BleManager.getInstance().destroy()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
