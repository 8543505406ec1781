/*
 * Runs the detail screen for one connected Bluetooth shifting device. It turns on notifications,
 * asks for the firmware version, and once that reply arrives it asks for gear, battery and the
 * "14" data, then shows the results. Each notify packet becomes an uppercase hex string and is
 * routed by the first answer-header-plus-code substring it contains. Some replies update views,
 * some are reposted on EventBus and one closes the screen. The BleTool and DeviceConfig2501
 * singletons hold the shared device, password and speed. initData must set the password before
 * initView opens notify, and finish disconnects and resets both singletons.
 */
package com.renvenor.estep.module.device.detail_7402

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.VibrateUtils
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
import com.renvenor.estep.databinding.Act7402DeviceDetailBinding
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
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions

class Detail7402Activity : BaseBindingActivity<Act7402DeviceDetailBinding>() {
    /**
     * Built from the "14" reply as highWord * 65536 + lowWord and uploaded by saveEquipmentData as
     * dialBackNum.
     */
    private var backShiftTimes = 0
    private var frontShiftTimes = 0
    /**
     * Read from the intent. When true, the firmware reply triggers addEquipment and finish also
     * closes FindDeviceActivity.
     */
    private var needBinding = false
    /**
     * Counts failed writes of the firmware request; getFirmwareVersion stops at 2.
     */
    var tryCount = 0
    /**
     * Holds a new password from PasswordEvent. It is applied to BleTool only after the device
     * sends a "17" reply containing FFFFFF.
     */
    var tempPassword = ""
    /**
     * Set from gear replies and used to bound the gear buttons to the range 1 to
     * DeviceConfig2501.speed. The buttons themselves never change it.
     */
    private var currentGear = 1

    /**
     * Requested only in the DEBUG environment, so that logs can be written to file.
     */
    val PERMISSION = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    private fun hasPermission(): Boolean {
        return EasyPermissions.hasPermissions(this, *PERMISSION)
    }

    private fun checkPermission() {
        val rationale = getString(R.string.requires_the_following_permissions)
        // Uses request code 0; a grant arrives in onPermissionsGranted.
        EasyPermissions.requestPermissions(
            this,
            rationale,
            0,
            *PERMISSION
        )
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {

    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsGranted(requestCode, perms)
        // Even after the grant, Android 11+ still needs all-files access before logging to file is
        // turned on.
        android11CheckExternalStorageManager()
    }

    private fun setLog() {
        // Writes logs to the external storage root, keeps 3 days of files and shows only error
        // level and above on the console.
        LogUtils.getConfig()
            .setDir(PathUtils.getExternalStoragePath())
            .setBorderSwitch(false)
            .setLogHeadSwitch(false)
            .setLog2FileSwitch(true)
            .setSaveDays(3)
            .setConsoleFilter(LogUtils.E)
    }

    private fun android11CheckExternalStorageManager() {
        // On Android 11+ file logging starts only if all-files access is already held; nothing
        // here asks for it. Earlier versions enable it at once.
        if (isAndroid11()) {
            if (Environment.isExternalStorageManager()) {
                setLog()
            }
        } else {
            setLog()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PasswordEvent) {
        // Only stores the candidate password; nothing is sent to the device here.
        tempPassword = event.password
    }

    override fun initData() {
        // Registered before any BLE traffic so that a PasswordEvent can be delivered. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this)
        if (AppConfig.getEnvironment() == AppConfig.EnvironmentEnum.DEBUG) {
            if (!hasPermission()) {
                checkPermission()
            } else {
                android11CheckExternalStorageManager()
            }
        }
        // Requires BleTool.mBleDevice to be set before this screen opens; a null name falls back
        // to "000000".
        val sn: String = BleTool.mBleDevice!!.name ?: "000000"

        // The title shows the last six characters of the serial, e.g. "AB123456" gives "123456".
        binding.include.tvTitle.text =
            getString(R.string.device_detail_title) + "-" + sn.substring(sn.length - 6, sn.length)

        // A "model" intent extra takes priority over the name derived from the device type.
        binding.deviceName.text = intent.getStringExtra(
            "model"
        ) ?: when (BleTool.deviceType) {
            DeviceType.TYPE_7402 -> "SG-EF0502"
            DeviceType.TYPE_7114 -> "SG-EF1414"
            else -> "SG-EF0502"
        }

        binding.tvSn.text = sn
        needBinding = intent.getBooleanExtra("needBinding", false)

        BleTool.password = intent.getStringExtra("password") ?: "000"

        var password = ""
        // Each character becomes the hex form of its char code, with no padding, and the pieces
        // are joined. For example, "000" gives 0x30 three times, which is "303030".
        for (element in BleTool.password) {
            val s = element.code.toString(16)
            password += s
        }
        InstructChar.SEND_PASSWORD = password
    }

    internal fun getFirmwareVersion() {
        // Gives up on the third call: the first failed write sets tryCount to 1 and retries, and
        // the second failure sets it to 2. The loading dialog is then closed and the screen
        // finishes.
        if (tryCount == 2) {
            WaitDialog.dismiss()
            showToast(this, getString(R.string.get_device_info_failed))
            finish()
            return
        }
        // Each attempt waits 100 ms on the UI thread. C_0B00 is sent only after C_200100 is
        // written successfully, and its reply is handled by the "0B01" branch in initView.
        ThreadUtils.runOnUiThreadDelayed({
            BleTool.sendInstruct(
                InstructChar.SEND_HEAD_2501 + Command_2501.C_200100,
                object : BleWriteCallback() {
                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_0B00)
                    }

                    override fun onWriteFailure(exception: BleException?) {
                        tryCount++
                        getFirmwareVersion()
                    }
                })
        }, 100L)

    }

    override fun initView() {
        // Back press only closes the loading dialog; returning false leaves the activity open.
        WaitDialog.show(getString(R.string.loading)).setOnBackPressedListener {
            WaitDialog.dismiss()
            return@setOnBackPressedListener false
        }
        val activity = this
        // The three lambdas handle notify success, notify failure and incoming data. The firmware
        // request waits for notify success so that its reply has a listener.
        BleTool.openNotify(
            {
                LogUtils.eTag("onSuccess", "notify success")
                getFirmwareVersion()
            },
            {
                WaitDialog.dismiss()
            },
            {
                // Moved to the UI thread because every branch may touch views or dialogs.
                runOnUiThread {
                    LogUtils.eTag("onSuccessChar", ByteTransformUtil.bytesToHex(it))
                    // Uppercasing lets the substring checks match the uppercase code literals.
                    // Matching uses contains anywhere in the packet, and only the first branch
                    // that matches runs.
                    val data = ByteTransformUtil.bytesToHex(it).uppercase(Locale.ROOT)

                    if (data.contains("EEEEEE")) {//密码错误
                        TipDialog.show(
                            getString(R.string.password_error),
                            WaitDialog.TYPE.ERROR,
                            500L
                        )
                            .setDialogLifecycleCallback(object : DialogLifecycleCallback<WaitDialog>() {
                                override fun onDismiss(dialog: WaitDialog) {
                                    super.onDismiss(dialog)
                                    // The screen closes only when the error tip dismisses itself
                                    // after 500 ms.
                                    activity.finish()
                                }
                            })

                    } else if (data.contains(InstructChar.ANSWER_HEAD_2501 + "0009") ||
                        data.contains(InstructChar.ANSWER_HEAD_2501 + "0109") ||
                        data.contains(InstructChar.ANSWER_HEAD_2501 + "0209") ||
                        data.contains(InstructChar.ANSWER_HEAD_2501 + "0309") ||
                        data.contains(InstructChar.ANSWER_HEAD_2501 + "0409") ||
                        data.contains(InstructChar.ANSWER_HEAD_2501 + "0509") ||
                        data.contains(InstructChar.ANSWER_HEAD_2501 + "0609") ||
                        data.contains(InstructChar.ANSWER_HEAD_2501 + "09")
                    ) {
                        // Hex characters 18–19 are the tenth byte of the packet. Gear and battery
                        // replies both carry their value there.
                        val value = data.substring(18, 20)
                        currentGear = BleTool.getRealData(value).toInt()
                        DeviceConfig2501.currentBackGear = BleTool.getRealData(value).toInt()
                        binding.tvBackGear.text = DeviceConfig2501.currentBackGear.toString()
                        // The maximum is set before the selection so that the selected gear falls
                        // within the current speed count.
                        binding.gvBack.setMaxNum(DeviceConfig2501.speed)
                        binding.gvBack.setSelectGear(DeviceConfig2501.currentBackGear)

                    } else if (data.contains(InstructChar.ANSWER_HEAD_2501 + "0A01")) {//电量

                        val value = data.substring(18, 20)
                        val battery = BleTool.getRealData(value).toInt()

                        binding.batteryTxt.text = "$battery%"
                        // A value over 100 hides the percent text and shows the charging icon
                        // below.
                        if (battery > 100) {
                            binding.batteryTxt.visibility = View.GONE
                        } else {
                            binding.batteryTxt.visibility = View.VISIBLE
                        }
                        // when takes the first matching range, so 5 goes to the 5..30 branch and
                        // 0..5 only catches 0–4. A negative value matches no branch and leaves the
                        // icon as it was.
                        when (battery) {
                            in 81..100 -> {
                                binding.ivBattery.setImageResource(R.drawable.ic_battery_100)
                            }

                            in 61..80 -> {
                                binding.ivBattery.setImageResource(R.drawable.ic_battery_75)
                            }

                            in 31..60 -> {
                                binding.ivBattery.setImageResource(R.drawable.ic_battery_50)
                            }

                            in 5..30 -> {

                                binding.ivBattery.setImageResource(R.drawable.ic_battery_30)
                                // At 30 or below, both low icons also play the big_to_small
                                // animation.
                                val animation: Animation =
                                    AnimationUtils.loadAnimation(activity, R.anim.big_to_small)
                                binding.ivBattery.startAnimation(animation)
                            }

                            in 0..5 -> {
                                binding.ivBattery.setImageResource(R.drawable.ic_battery_25)
                                val animation: Animation =
                                    AnimationUtils.loadAnimation(activity, R.anim.big_to_small)
                                binding.ivBattery.startAnimation(animation)
                            }

                            in 101..Int.MAX_VALUE -> {
                                binding.ivBattery.setImageResource(R.drawable.ic_battery_charging)
                            }
                        }

                    } else if (data.contains(InstructChar.ANSWER_HEAD_2501 + "0B01")) {//固件版本

                        val realData = BleTool.getRealData(data.substring(18, 20))
                        var version = ""
                        // The raw value is kept in DeviceConfig2501, and the view gets a dotted
                        // form. For example, "123" becomes ".1.2.3", which is shown as "v1.2.3".
                        DeviceConfig2501.firmware_version = realData
                        val firmwareVersion = addZeroForNum(realData, 3)
                        for (s in firmwareVersion) {
                            version += "."
                            version += s
                        }
                        binding.deviceVersion.text = "v${version.substring(1)}"
                        // Runs after the version text is set, because addEquipment reads it from
                        // the view.
                        if (needBinding) {
                            addEquipment()
                        }
                        // After the version reply, the gear, battery and "14" queries go out at 0,
                        // 100 and 200 ms.
                        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_0900)
                        ThreadUtils.runOnUiThreadDelayed({
                            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_0A00)
                        }, 100L)
                        ThreadUtils.runOnUiThreadDelayed({
                            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1400)
                        }, 200L)
                        // The loading dialog stays up until this reply arrives or the retries run
                        // out.
                        WaitDialog.dismiss()

                    } else if (data.contains(InstructChar.ANSWER_HEAD_2501 + "10")) {
                        // Passed on unchanged as a BleAnswerEvent for other subscribers to parse.
                        EventBus.getDefault().post(BleAnswerEvent("notify", data))

                    } else if (data.contains(InstructChar.ANSWER_HEAD_2501 + "14")) {
                        // Two 4-hex-digit words follow the header: the high word at 18–21 and the
                        // low word at 22–25. If they decode to 1 and 2, the count is 65538.
                        val lowWord = BleTool.getRealData(data.substring(22, 26)).toInt()
                        val highWord = BleTool.getRealData(data.substring(18, 22)).toInt()
                        backShiftTimes = highWord * 65536 + lowWord
                        EventBus.getDefault().post(BleAnswerEvent("notify", data))
                        // Upload only happens while logged in online, and it repeats on every "14"
                        // reply.
                        if (AppConfig.getAppState() == AppConfig.AppStateEnum.ONLINE_LOGIN){
                            saveEquipmentData()
                        }

                    } else if (data.contains(InstructChar.ANSWER_HEAD_2501 + "17")) {
                        if (data.contains("FFFFFF")) {
                            // The device confirmed the change, so both the plain password and its
                            // hex form are replaced, using the same char-code encoding as
                            // initData.
                            var password = ""
                            for (element in tempPassword) {
                                val s = element.code.toString(16)
                                password += s
                            }
                            BleTool.password = tempPassword
                            InstructChar.SEND_PASSWORD = password
                            showToast(this, getString(R.string.success))
                        }

                    } else if (data.contains(InstructChar.ANSWER_HEAD_2501 + "18")) {
                        EventBus.getDefault().post(BleAnswerEvent("notify", data))

                    } else if (data.contains(InstructChar.ANSWER_HEAD_2501 + "19")) {
                        // A "19" reply closes the manage screen and this one; finish then
                        // disconnects and resets the shared state.
                        ActivityUtils.finishActivity(DeviceManage7402Activity::class.java)
                        activity.finish()

                    } else if (data.contains(InstructChar.ANSWER_HEAD_2501 + "20")) {//快速切档档位
                        val value = data.substring(18, 20)
                        val speed = BleTool.getRealData(value).toInt()
                        DeviceConfig2501.speed = speed
                        // More than five gears rebuilds the gear view with a smaller height and
                        // tighter spacing.
                        if (speed > 5) {
                            binding.gvBack.setMinimumHeight(6.0f)
                            binding.gvBack.setHorizontalSpace(4.5f)
                            binding.gvBack.setVerticalSpace(10.0f)
                            binding.gvBack.createGearView()
                        }
                    }
                }
            }
        )
    }

    override fun initListener() {
        val activity = this
        binding.include.ivBack.setOnClickListener {
            activity.finish()
        }

        ClickUtils.applySingleDebouncing(binding.gearUp, 300) {
            // "Up" sends C_010100 only while currentGear is above 1, and "down" sends C_000100
            // only while it is below speed. The debounce is 300 ms.
            if (currentGear > 1) {
                VibrateUtils.vibrate(15)
                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_010100)
            }
        }
        ClickUtils.applySingleDebouncing(binding.gearDown, 300) {
            if (currentGear < DeviceConfig2501.speed) {
                VibrateUtils.vibrate(15)
                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_000100)
            }
        }
        binding.ivManage.setOnClickListener {
            // C_210100 is written before the manage screen opens, and it receives the version text
            // shown here.
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_210100)
            val intent = Intent(activity, DeviceManage7402Activity::class.java).putExtra(
                "version",
                activity.binding.deviceVersion.text.toString()
            )
            activity.startActivity(intent)
        }
        // The reset command C_060100 is sent only from the dialog's OK button, and taps are
        // debounced by 500 ms.
        ClickUtils.applySingleDebouncing(binding.ivRevoke, 500) {
            CustomDialog.build()
                .setMaskColor(activity.getColor(R.color.dialogMaskColor))
                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip_img) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        v!!.findViewById<TextView>(R.id.dialog_tip).text =
                            getString(R.string.are_you_sure_to_reset_to_zero)
                        v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                            dialog!!.dismiss()
                            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_060100)
                        }
                        v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                            dialog!!.dismiss()
                        }
                    }
                })
                .show()
        }
    }

    /**
     * Registers the device with the server using the serial, model text, version text, MAC and
     * current password. Code 200 sets BleTool.bind. Code 202 shows the server message and closes
     * the screen, and any other code shows a hint and closes it. A network error only shows the
     * hint, and a null body does nothing.
     */
    fun addEquipment() {
        val map = HashMap<String, Any>()
        map["snNumber"] = BleTool.mBleDevice!!.name
        map["name"] = binding.deviceName.text.toString()
        map["version"] = binding.deviceVersion.text.toString()
        map["deviceId"] = InstructChar.CHAR_DEVICE_ID
        map["mac"] = BleTool.mBleDevice?.mac ?: ""
        map["password"] = BleTool.password
        RetrofitManager.getService()
            .addEquipment(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this, false) {
                override fun _onNext(t: BaseBean?) {
                    t?.let {
                        when (it.code) {
                            200 -> {
                                showToast(
                                    this@Detail7402Activity,
                                    getString(R.string.binding_device_succeeded)
                                )
                                BleTool.bind = true
                            }

                            202 -> {
                                showToast(this@Detail7402Activity, it.msg)
                                finish()
                            }

                            else -> {
                                showToast(
                                    this@Detail7402Activity,
                                    getString(R.string.binding_device_failed_hint)
                                )
                                finish()
                            }
                        }
                    }
                }

                override fun _onError(message: String?) {
                    showToast(this@Detail7402Activity, getString(R.string.binding_device_failed_hint))
                }

                override fun onSubscribe(d: Disposable) {

                }

            })
    }

    /**
     * Uploads the shift counters and speed. Success and error results are ignored.
     */
    fun saveEquipmentData() {
        val map = HashMap<String, Any>()
        map["snNumber"] = BleTool.mBleDevice!!.name
        map["forwardDialNum"] = frontShiftTimes.toString()
        map["dialBackNum"] = backShiftTimes.toString()
        map["quickSeparation"] = DeviceConfig2501.speed.toString()
        RetrofitManager.getService()
            .saveEquipmentData(map)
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
        // The steps run in order: close dialogs and, if binding, FindDeviceActivity; write
        // C_210100 while still connected; clear callbacks; disconnect. Only then are
        // DeviceConfig2501 and BleTool reset, so the next screen starts from defaults.
        if (WaitDialog.getInstance().isShow)
            WaitDialog.dismiss()
        if (needBinding)
            ActivityUtils.finishActivity(FindDeviceActivity::class.java)
        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_210100)
        BleManager.getInstance().clearCharacterCallback(BleTool.mBleDevice)
        if (BleManager.getInstance()
                .isConnected(BleTool.mBleDevice)
        ) {
            BleManager.getInstance()
                .disconnect(BleTool.mBleDevice)
        }
        DeviceConfig2501.reset()
        BleTool.reset()
        super.finish()
    }

    override fun onDestroy() {
        // Destroys the whole BleManager instance, not just this device's connection, then drops
        // the EventBus registration made in initData.
        BleManager.getInstance().destroy()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
