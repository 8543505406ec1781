/*
 * Shows the detail screen for one BLE device and handles every notification that device sends.
 * initData reads the device name and password from the intent into shared BleTool and InstructChar
 * state. initView opens notifications, and once they are on, the firmware query chain starts: a
 * write of C_200100 and then C_0B00. The reply to C_0B00 fills in the version, may bind the device
 * on the server, asks for battery and dial counts, and installs FD2402Fragment. Each later
 * notification is matched by substring against the reply header: some update this screen or
 * DeviceConfig2501 directly, and many are reposted as BleAnswerEvent for other subscribers. finish
 * tears down the connection and resets that shared state.
 */
package com.renvenor.estep.module.device.detail_2402

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.os.Environment
import android.util.Log
import android.view.View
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
import com.renvenor.estep.databinding.Act2402DeviceDetailBinding
import com.renvenor.estep.module.device.detail_2501.DeviceConfig2501
import com.renvenor.estep.module.device.detail_2501.event.PasswordEvent
import com.renvenor.estep.module.device.find_device.FindDeviceActivity
import com.renvenor.estep.utils.addZeroForNum
import com.renvenor.estep.utils.isAndroid11
import com.renvenor.estep.utils.showToast
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions

/**
 * Fills in the initData, initView and initListener hooks and the permission callbacks of
 * BaseBindingActivity.
 */
class Detail2402Activity: BaseBindingActivity<Act2402DeviceDetailBinding>() {
    /**
     * Dial count built from the high and low words of the 15 reply, then sent to the server by
     * saveEquipmentData.
     */
    private var frontShiftTimes = 0
    /**
     * Sent as dialBackNum together with frontShiftTimes.
     */
    private var backShiftTimes = 0
    /**
     * Taken from the intent. When true, the 0B01 reply also registers the device on the server,
     * and finish closes FindDeviceActivity.
     */
    private var needBinding: Boolean = false
    /**
     * Counts failed C_200100 writes, and getFirmwareVersion gives up when it reaches 2. It is
     * never reset, so it counts across the life of the activity.
     */
    var tryCount: Int = 0
    val PERMISSION = arrayOf(WRITE_EXTERNAL_STORAGE)
    /**
     * New password taken from the last PasswordEvent. It is applied only when a 17 reply
     * containing FFFFFF arrives.
     */
    var tempPassword: String = ""
    /**
     * Used only in debug builds, to decide whether file logging can start at once or must wait for
     * a permission grant.
     */
    private fun hasPermission(): Boolean {
        return EasyPermissions.hasPermissions(this, *PERMISSION)
    }
    private fun checkPermission() {
        EasyPermissions.requestPermissions(
            this,
            getString(R.string.requires_the_following_permissions),
            0, *PERMISSION
        )
    }

    /**
     * File logging starts only after the grant, and still depends on all-files access on Android
     * 11 and later.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        super.onPermissionsGranted(requestCode, perms)
        android11CheckExternalStorageManager()
    }

    /**
     * Denial leaves file logging off, and nothing else on the screen depends on it.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    }
    private fun setLog() {
        // Sends logs to files under the external storage root. Only error-level entries reach
        // logcat, which matches the eTag calls used in this activity.
        LogUtils.getConfig().run {
            setDir(PathUtils.getExternalStoragePath()) // 设置存储目录
            setBorderSwitch(false) // 输出日志是否带边框开关
            setLogHeadSwitch(false)
            setLog2FileSwitch(true) // 打印日志到文件的开关
            setSaveDays(3) // 日志文件最多只保留N天内的文件
            setConsoleFilter(Log.ERROR)
        }
    }
    private fun android11CheckExternalStorageManager() {
        // When isAndroid11() holds, the storage permission alone does not allow logging. File
        // logging turns on only if all-files access is already granted, and the user is not asked
        // for it.
        if (isAndroid11()) {
            if (Environment.isExternalStorageManager()) { // 是否有管理器
                setLog()
            }
        } else {
            setLog()
        }
    }

    /**
     * Delivered on the main thread, so tempPassword is written on the same thread that later reads
     * it in the 17 branch of the notify handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PasswordEvent) {
        val password = event.password
        tempPassword = password
    }

    override fun initData() {
        // Must be registered before any PasswordEvent is posted, or that event is lost. It is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this)
        if (AppConfig.getEnvironment() == AppConfig.EnvironmentEnum.DEBUG) {
            if (!hasPermission()) {
                checkPermission()
            } else {
                android11CheckExternalStorageManager()
            }
        }
        // The title uses the last six characters of the name. For example, ABC123456 gives 123456.
        // If the name is null, the fallback 000000 is exactly six characters long.
        val name = BleTool.mBleDevice!!.name ?: "000000"
        binding.include.tvTitle.text =
            getString(R.string.device_detail_title) + "-" + name.substring(
                name.length - 6,
                name.length
            )
        binding.deviceName.text = intent.getStringExtra("model") ?: ""
        binding.tvSn.text = name
        needBinding = intent.getBooleanExtra("needBinding", false)
        // The plain password is stored in BleTool, and its hex form goes to
        // InstructChar.SEND_PASSWORD. Each character code is written in base 16, so the default
        // 000 becomes 303030.
        BleTool.password = intent.getStringExtra("password") ?: "000"
        var password = ""
        for (i in BleTool.password.indices) {
            password += BleTool.password[i].code.toString(16)
        }
        InstructChar.SEND_PASSWORD = password
    }

    /**
     * Retries the C_200100 write up to two times in all. The first failure sets tryCount to 1 and
     * tries again, and the second failure sets it to 2, after which the next call closes the
     * screen with a failure toast. Each attempt waits 100 ms first. A successful write is followed
     * at once by C_0B00, whose 0B01 reply drives the rest of the setup.
     */
    internal fun getFirmwareVersion() {
        if (tryCount == 2) {
            WaitDialog.dismiss()
            showToast(getString(R.string.get_device_info_failed))
            finish()
            return
        }
        ThreadUtils.runOnUiThreadDelayed({
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_200100, object :
                BleWriteCallback() {
                override fun onWriteSuccess(
                    current: Int,
                    total: Int,
                    justWrite: ByteArray?
                ) {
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
        // The loading dialog stays up until the 0B01 reply, or until opening notifications fails.
        // Back dismisses only the dialog, and returning false leaves the activity open.
        WaitDialog.show(getString(R.string.loading))
            .setOnBackPressedListener {
                WaitDialog.dismiss()
                false
            }
        // The three lambdas are notify success, notify failure and incoming data. Success waits
        // 500 ms before querying the firmware, and getFirmwareVersion adds its own 100 ms, so the
        // first write goes out about 600 ms after notifications open.
        BleTool.openNotify({
            // 打开通知操作成功
            LogUtils.eTag("onSuccess", "notify success")
            ThreadUtils.runOnUiThreadDelayed({
                getFirmwareVersion()
            }, 500)
        }, {
            WaitDialog.dismiss()
        }, { data ->
            runOnUiThread {
                (LogUtils.eTag("onSuccessChar", ByteTransformUtil.bytesToHex(data)))
                // Upper-cased so that it matches the upper-case markers below. Matching is by
                // substring anywhere in the packet, so the first branch that matches wins, and the
                // order of the branches decides which handler runs.
                val hex = ByteTransformUtil.bytesToHex(data).uppercase(Locale.ROOT)
                // The EEEEEE marker is checked before any header match. It shows an error tip for
                // 500 ms and closes the screen when the tip is dismissed.
                if (hex.contains("EEEEEE")) {
                    TipDialog.show(getString(R.string.password_error), WaitDialog.TYPE.ERROR, 500)
                        .setDialogLifecycleCallback(object : DialogLifecycleCallback<WaitDialog>() {
                            override fun onDismiss(dialog: WaitDialog?) {
                                super.onDismiss(dialog)
                                finish()
                            }
                        })
                    return@runOnUiThread
                }
                // Replies with the 09 command after the header, including the listed 0009 to 0609
                // forms, are left to other subscribers through BleAnswerEvent.
                if (hex.contains(InstructChar.ANSWER_HEAD_2501 + "0009") ||
                    hex.contains(InstructChar.ANSWER_HEAD_2501 + "0109") ||
                    hex.contains(InstructChar.ANSWER_HEAD_2501 + "0209") ||
                    hex.contains(InstructChar.ANSWER_HEAD_2501 + "0309") ||
                    hex.contains(InstructChar.ANSWER_HEAD_2501 + "0409") ||
                    hex.contains(InstructChar.ANSWER_HEAD_2501 + "0509") ||
                    hex.contains(InstructChar.ANSWER_HEAD_2501 + "0609") ||
                    hex.contains(InstructChar.ANSWER_HEAD_2501 + "09")
                ) {
                    EventBus.getDefault()
                        .post(BleAnswerEvent("notify", hex))
                } else if (hex.contains(InstructChar.ANSWER_HEAD_2501 + "0A01")) {
                    //电池电量
                    val realData = BleTool.getRealData(hex.substring(18, 20)).toInt()
                    binding.batteryTxt.text = "${realData}%"
                    // A value above 100 hides the percentage and shows the charging icon. Ranges
                    // are checked in order, so 5 lands in 5..30 and gets ic_battery_30 with the
                    // pulsing animation, not ic_battery_25. For example, 45 shows ic_battery_50.
                    if (realData > 100) binding.batteryTxt.visibility =
                        View.GONE else binding.batteryTxt.visibility = View.VISIBLE
                    if (realData > 100) {
                        binding.ivBattery.setImageResource(R.drawable.ic_battery_charging)
                    } else if (realData in 81..100) {
                        binding.ivBattery.setImageResource(R.drawable.ic_battery_100)
                    } else if (realData in 61..80) {
                        binding.ivBattery.setImageResource(R.drawable.ic_battery_75)
                    } else if (realData in 31..60) {
                        binding.ivBattery.setImageResource(R.drawable.ic_battery_50)
                    } else if (realData in 5..30) {
                        binding.ivBattery.setImageResource(R.drawable.ic_battery_30)
                        val loadAnim = AnimationUtils.loadAnimation(
                            this@Detail2402Activity,
                            R.anim.big_to_small
                        )
                        binding.ivBattery.startAnimation(loadAnim)
                    } else if (realData in 0..5) {
                        binding.ivBattery.setImageResource(R.drawable.ic_battery_25)
                        val loadAnim = AnimationUtils.loadAnimation(
                            this@Detail2402Activity,
                            R.anim.big_to_small
                        )
                        binding.ivBattery.startAnimation(loadAnim)
                    }
                } else if (hex.contains(InstructChar.ANSWER_HEAD_2501 + "0B01")) {
                    // 设备版本
                    val realData = BleTool.getRealData(hex.substring(18, 20))
                    // The raw value is also kept in DeviceConfig2501 for other screens.
                    DeviceConfig2501.firmware_version = realData
                    var v = ""
                    // Each character of the padded value is joined with dots, and the leading dot
                    // is dropped, so a three-character value 123 is shown as v1.2.3.
                    realData.addZeroForNum(3).forEach {
                        v += ".$it"
                    }
                    binding.deviceVersion.text = "v${v.substring(1)}"
                    if (needBinding)
                        addEquipment()
                    // After the version is known, battery is requested at once and C_1500 100 ms
                    // later, so the two writes do not overlap. The reply to C_1500 arrives as the
                    // 15 branch.
                    BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_0A00)
                    WaitDialog.dismiss()
                    ThreadUtils.runOnUiThreadDelayed({
                        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1500)
                    }, 100)
                    val fragment = FD2402Fragment()
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(
                        R.id.fl_ctrl,
                        fragment
                    )
                    // Commits at once, even after state is saved, because this runs from a BLE
                    // callback that can arrive while the activity is stopped.
                    transaction.commitNowAllowingStateLoss()
                } else if (hex.contains(InstructChar.ANSWER_HEAD_2501 + "10")) {
                    EventBus.getDefault()
                        .post(BleAnswerEvent("notify", hex))
                } else if (hex.contains(InstructChar.ANSWER_HEAD_2501 + "11")) {
                    EventBus.getDefault()
                        .post(BleAnswerEvent("notify", hex))
                } else if (hex.contains(InstructChar.ANSWER_HEAD_2501 + "15")) {
                    //刻度数
                    val low = BleTool.getRealData(hex.substring(22, 26)).toInt()
                    val high = BleTool.getRealData(hex.substring(18, 22)).toInt()
                    // Combines two 16-bit halves. For example, a high part of 1 and a low part of
                    // 2 give 65538.
                    frontShiftTimes = low + high * 65536
                    if (AppConfig.getAppState() == AppConfig.AppStateEnum.ONLINE_LOGIN) {
                        // Only an online login uploads the counts. The upload uses whatever speed
                        // DeviceConfig2501 holds at that moment, which is set by a 20 reply.
                        saveEquipmentData()
                    }
                    EventBus.getDefault()
                        .post(BleAnswerEvent("notify", hex))
                } else if (hex.contains(InstructChar.ANSWER_HEAD_2501 + "17")) {
                    // FFFFFF in a 17 reply is taken as acceptance of the new password. The
                    // password is then converted to hex the same way as in initData and becomes
                    // the one used for later commands.
                    if (hex.contains("FFFFFF")) {
                        var password = ""
                        for (i in tempPassword.indices) {
                            password += tempPassword[i].code.toString(16)
                        }
                        BleTool.password = tempPassword
                        InstructChar.SEND_PASSWORD = password
                        showToast(getString(R.string.success))
                    }
                } else if (hex.contains(InstructChar.ANSWER_HEAD_2501 + "18")) {
                    EventBus.getDefault()
                        .post(BleAnswerEvent("notify", hex))
                } else if (hex.contains(InstructChar.ANSWER_HEAD_2501 + "19")) {
                    // A 19 reply closes both the manage screen and this screen.
                    ActivityUtils.finishActivity(DeviceManage2402Activity::class.java)
                    finish()
                } else if (hex.contains(InstructChar.ANSWER_HEAD_2501 + "1A")) {
                    EventBus.getDefault()
                        .post(BleAnswerEvent("notify", hex))
                } else if (hex.contains(InstructChar.ANSWER_HEAD_2501 + "1B")) {
                    EventBus.getDefault()
                        .post(BleAnswerEvent("notify", hex))
                } else if (hex.contains(InstructChar.ANSWER_HEAD_2501 + "1D")) {
                    EventBus.getDefault()
                        .post(BleAnswerEvent("notify", hex))
                } else if (hex.contains(InstructChar.ANSWER_HEAD_2501 + "20")) {
                    // 快速分离速度
                    DeviceConfig2501.speed = BleTool.getRealData(hex.substring(18, 20)).toInt()
                } else if (hex.contains(InstructChar.ANSWER_HEAD_2501 + "21")) {
                    EventBus.getDefault()
                        .post(BleAnswerEvent("notify", hex))
                } else if (hex.contains(InstructChar.ANSWER_HEAD_2501 + "22")) {
                    EventBus.getDefault()
                        .post(BleAnswerEvent("notify", hex))
                } else if (hex.contains(InstructChar.ANSWER_HEAD_2501 + "23")) {
                    EventBus.getDefault()
                        .post(BleAnswerEvent("notify", hex))
                } else if (hex.contains(InstructChar.ANSWER_HEAD_2501 + "26")) {
                    EventBus.getDefault()
                        .post(BleAnswerEvent("notify", hex))
                } else if (hex.contains(InstructChar.ANSWER_HEAD_2501 + "29")) {
                    EventBus.getDefault()
                        .post(BleAnswerEvent("notify", hex))
                } else if (hex.contains(InstructChar.ANSWER_HEAD_2501 + "2A")) {
                    EventBus.getDefault()
                        .post(BleAnswerEvent("notify", hex))
                }
            }
        })
    }

    override fun initListener() {
        binding.include.ivBack.setOnClickListener {
            finish()
        }
        // Taps are debounced for 1000 ms. C_210100 is sent before the manage screen opens, and the
        // version text is passed to it.
        ClickUtils.applySingleDebouncing(binding.ivManage, 1000) {
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_210100)
            startActivity(
                Intent(
                    this,
                    DeviceManage2402Activity::class.java
                ).putExtra("version", binding.deviceVersion.text.toString())
            )
        }
    }

    /**
     * Registers the device on the server. Code 200 sets BleTool.bind, 202 shows the server's own
     * message, any other code or a request error shows the generic failure hint, and a null body
     * is ignored.
     */
    fun addEquipment() {
        val params = HashMap<String, Any?>().apply {
            // The non-null assertion means the device must still be connected in BleTool when the
            // 0B01 reply arrives.
            put("snNumber", BleTool.mBleDevice!!.name)
            put("name", binding.deviceName.text.toString())
            put("version", binding.deviceVersion.text.toString())
            put("deviceId", InstructChar.CHAR_DEVICE_ID)
            put("mac", BleTool.mBleDevice?.mac ?: "")
            put("password", BleTool.password)
        }
        RetrofitManager.service.addEquipment(params)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this@Detail2402Activity, false) {
                override fun _onError(message: String?) {
                    showToast(getString(R.string.binding_device_failed_hint))
                }

                override fun _onNext(t: BaseBean?) {
                    t ?: return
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

                override fun onSubscribe(d: Disposable) {

                }

            })
    }

    /**
     * Uploads the dial counts and the speed. Both success and failure are ignored, so the screen
     * shows nothing about the result.
     */
    fun saveEquipmentData() {
        val params = HashMap<String, Any?>().apply {
            put("snNumber", BleTool.mBleDevice!!.name)
            put("forwardDialNum", frontShiftTimes.toString())
            put("dialBackNum", backShiftTimes.toString())
            put("quickSeparation", DeviceConfig2501.speed.toString())
        }
        RetrofitManager.service.saveEquipmentData(params)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this@Detail2402Activity, false) {
                override fun _onError(message: String?) {

                }

                override fun _onNext(t: BaseBean?) {

                }

                override fun onSubscribe(d: Disposable) {

                }

            })
    }

    override fun onDestroy() {
        // Destroys the whole BleManager, not just this device's connection, so BLE work from any
        // other screen also stops here.
        BleManager.getInstance().destroy()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * C_210100 must go out before the character callbacks are cleared and the device is
     * disconnected, while the link is still up. DeviceConfig2501 and BleTool are reset last, so
     * the next detail screen starts from clean shared state.
     */
    override fun finish() {
        if (WaitDialog.getInstance().isShow) WaitDialog.dismiss()
        if (needBinding)
            ActivityUtils.finishActivity(FindDeviceActivity::class.java)
        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_210100)
        BleManager.getInstance().clearCharacterCallback(BleTool.mBleDevice)
        if (BleManager.getInstance().isConnected(BleTool.mBleDevice))
            BleManager.getInstance().disconnect(BleTool.mBleDevice)
        DeviceConfig2501.reset()
        BleTool.reset()
        super.finish()
    }
}
