/*
 * Runs the detail screen for a connected 2501-family Bluetooth device and decodes every
 * notification it sends. initView opens notifications and then starts a fixed startup chain:
 * shifter-model query, firmware query, battery query, rear shift count, then front shift count.
 * The firmware reply is what builds the tab pager, so the shifter-model reply must arrive first to
 * pick the third tab. Other replies are matched by command code and posted on EventBus as
 * BleAnswerEvent for the fragments. Connection state lives in the shared BleTool, InstructChar and
 * DeviceConfig2501 objects, which finish clears after disconnecting.
 */
package com.renvenor.estep.module.device.detail_2501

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
import com.renvenor.estep.databinding.Act2501DeviceDetailBinding
import com.renvenor.estep.module.device.detail_2501.event.PasswordEvent
import com.renvenor.estep.module.device.detail_2501.fragment.FrontDerailleur2501Fragment
import com.renvenor.estep.module.device.detail_2501.fragment.RearDerailleur2501Fragment
import com.renvenor.estep.module.device.detail_2501.fragment.Shifter2501Fragment
import com.renvenor.estep.module.device.detail_2501.fragment.Shifter2501Fragment2
import com.renvenor.estep.module.device.detail_2501.fragment.Shifter2501Fragment3
import com.renvenor.estep.module.device.detail_2501.manage.DeviceManage2501Activity
import com.renvenor.estep.module.device.find_device.FindDeviceActivity
import com.renvenor.estep.utils.addZeroForNum
import com.renvenor.estep.utils.getExternalIP
import com.renvenor.estep.utils.isAndroid11
import com.renvenor.estep.utils.showToast

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Locale

import kotlin.concurrent.thread

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.EasyPermissions

/**
 * 2501设备详情页面
 * */
class Detail2501Activity : BaseBindingActivity<Act2501DeviceDetailBinding>() {

    /**
     * Set from the "needBinding" intent extra. When true, the firmware reply triggers the server
     * bind call, and finish also closes FindDeviceActivity.
     */
    private var needBinding = false
    /**
     * Total rear shift count from the 14 reply. The front count sits in the next field;
     * saveEquipmentData uploads both.
     */
    private var backShiftTimes = 0
    private var frontShiftTimes = 0
    /**
     * Counts failed writes in getFirmwareVersion; a second failure ends the screen.
     */
    var tryCount = 0
    /**
     * Holds the candidate password from the last PasswordEvent. It is copied into BleTool only
     * when a 17 reply containing FFFFFF confirms the change.
     */
    var tempPassword = ""
    /**
     * Filled on a background thread in initData and read by activateEquipment, which sends
     * whatever value is present when it runs.
     */
    var externalIP = ""

    /**
     * Denial is ignored, so file logging is simply never configured.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }

    /**
     * Requested only in the DEBUG environment, so setLog can write log files to external storage.
     */
    val PERMISSION = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    private fun hasPermission(): Boolean {
        return EasyPermissions.hasPermissions(this, *PERMISSION)
    }

    /**
     * Uses request code 0; the granted callback does not check the code and goes straight to the
     * storage-manager check.
     */
    private fun checkPermission() {
        EasyPermissions.requestPermissions(
            this,
            getString(R.string.requires_the_following_permissions),
            0,
            *PERMISSION
        )
    }

    /**
     * Granting the storage permission is not enough on Android 11+;
     * android11CheckExternalStorageManager still requires all-files access before logging is set
     * up.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsGranted(requestCode, perms)
        android11CheckExternalStorageManager()
    }

    /**
     * Sends logs to files under external storage, keeps them for three days, and lets only
     * error-level entries reach the console.
     */
    private fun setLog() {
        LogUtils.getConfig()
            .setDir(PathUtils.getExternalStoragePath())   // 设置存储目录
            .setBorderSwitch(false)         // 输出log字符串的边框
            .setLogHeadSwitch(false)        // log 头部信息
            .setLog2FileSwitch(true)        // log是否同步输出到文件
            .setSaveDays(3)      // log 保存天数
            .setConsoleFilter(LogUtils.E)    // log控制台过滤
    }

    /**
     * On Android 11+ logging is configured only if the app already holds all-files access. Without
     * it nothing happens here, and no request for that access is made.
     */
    private fun android11CheckExternalStorageManager() {
        if (isAndroid11()) {
            if (Environment.isExternalStorageManager()) {
                setLog()
            }
        } else {
            setLog()
        }
    }

    /**
     * Delivered on the main thread. It only stores the value; the change takes effect in the 17
     * reply branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PasswordEvent) {
        tempPassword = event.password
    }

    /**
     * Runs before initView's notification setup. It registers with EventBus, which onDestroy
     * balances, and seeds the shared password state that later commands use.
     */
    override fun initData() {
        // The IP lookup runs off the main thread because it is a network call.
        thread {
            externalIP = getExternalIP() ?: ""
        }
        EventBus.getDefault().register(this@Detail2501Activity)

        if (AppConfig.environment == AppConfig.EnvironmentEnum.DEBUG){
            if (!hasPermission()) {
                checkPermission()
            } else {
                android11CheckExternalStorageManager()
            }
        }

        // Throws if BleTool.mBleDevice is null, so a device must be selected before this screen
        // starts.
        BleTool.mBleDevice!!.let { it ->
            var name = it.name
            if (name == null) {
                name = "000000"
            }
            // The title shows only the last six characters of the Bluetooth name. For example, a
            // name ending in ABC123 gives a title ending in "-ABC123".
            binding.include.tvTitle.text = getString(R.string.device_detail_title) + "-" + name.substring(name.length - 6, name.length)
            binding.tvSn.text = name

            // 优先读取跳转传参中的型号，否则根据设备类型和蓝牙名称取值
            binding.deviceName.text = if (intent.getStringExtra("model") != null) {
                intent.getStringExtra("model")
            } else {
                // With no "model" extra, the model string follows the device type. For two types,
                // a substring of the Bluetooth name decides between two strings, and an unknown
                // type gives a blank label.
                when (BleTool.deviceType) {
                    DeviceType.TYPE_2501 -> "RD-ER1201"
                    DeviceType.TYPE_2503 ->  if (BleTool.mBleDevice!!.name.contains("250321")) "RD-ER1103A" else "RD-ER1203A"
                    DeviceType.TYPE_2503_B -> if (BleTool.mBleDevice!!.name.contains("250330")) "RD-ER1103B" else "RD-ER1203B"
                    DeviceType.TYPE_2504_B -> "RD-ER1204-M-A"
                    else -> ""
                }
            }

            // 是否需要绑定，默认不需要
            needBinding = intent.getBooleanExtra("needBinding", false)

            // 设备连接密码，默认 000
            BleTool.password = intent.getStringExtra("password") ?: "000"
            // Turns the password into hex, char by char, using each char code in base 16. For
            // example, the default "000" has code 0x30 per char, which gives "303030".
            var pass = ""
            BleTool.password.forEach {
             pass += it.code.toString(16)
            }
            // Later commands read this global, so it has to be set before any instruction that
            // needs the password.
            InstructChar.SEND_PASSWORD = pass
        }
    }

    /**
     * Each call waits 100 ms, writes C_200100, and on success sends the firmware query C_0B00. A
     * failed write bumps tryCount and retries, so the first call makes at most two attempts. The
     * answer arrives as a 0B01 notification, not through this callback.
     */
    fun getFirmwareVersion() {
        if (tryCount == 2) {
            WaitDialog.dismiss()
            showToast(this, getString(R.string.get_device_info_failed))
            finish()
            return
        }

        // The delay keeps this write apart from the one just before it in the startup chain.
        ThreadUtils.runOnUiThreadDelayed({
            BleTool.sendInstruct(
                InstructChar.SEND_HEAD_2501 + Command_2501.C_200100,
                object : BleWriteCallback() {
                    // Only a successful write moves on to the firmware query; its result is
                    // handled in the notification branch.
                    override fun onWriteSuccess(
                        current: Int,
                        total: Int,
                        justWrite: ByteArray?
                    ) {
                        // 发送读取板卡版本号指令
                        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_0B00)
                    }

                    // Retries recursively; the tryCount == 2 check at the top stops the recursion.
                    override fun onWriteFailure(exception: BleException?) {
                        tryCount++
                        getFirmwareVersion()
                    }
                })
        }, 100)
    }

    /**
     * Shows a loading dialog that stays up until the firmware reply arrives. Registers three
     * callbacks with BleTool.openNotify: subscribe success, subscribe failure, and incoming data.
     */
    override fun initView() {
        // Back press only closes the dialog, so the user can dismiss loading and stay on the
        // screen.
        WaitDialog.show(getString(R.string.loading)).setOnBackPressedListener {
            WaitDialog.dismiss()
            false
        }

        /*
        * 订阅特征，读取出数据后
        * */
        BleTool.openNotify({
            // Runs once notifications are live. Commands are sent only from this point, because a
            // reply sent before the subscription would be lost.
            LogUtils.eTag(
                "onSuccess",
                "notify success"
            )
            // 读取手控型号
            if (BleTool.deviceType == DeviceType.TYPE_2501) {
                // Only TYPE_2501 is asked for its shifter model; other types keep the default
                // third tab.
                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_270100)
            }

            // The 500 ms pause leaves time for the model reply to set tab3 before the firmware
            // reply builds the pager.
            ThreadUtils.runOnUiThreadDelayed({ getFirmwareVersion() }, 500)
        }, {
            // On subscribe failure the loading dialog closes and the screen stays open without
            // data.
            WaitDialog.dismiss()
        }, {
            // Handles each notification on the UI thread. The branches use substring contains
            // checks in a fixed order, and the first match returns. Moving a check up or down can
            // change which branch a payload lands in.
            runOnUiThread {
                LogUtils.eTag("onSuccessChar", ByteTransformUtil.bytesToHex(it))

                // Upper-cased so it compares against the upper-case codes below, whatever case
                // bytesToHex returns.
                val result: String = ByteTransformUtil.bytesToHex(it).uppercase(Locale.ROOT)

                // 密码错误 EEEEEE
                if (result.contains("EEEEEE")) {
                    // Checked before any command code. This reply shows an error tip for 500 ms
                    // and then closes the screen once the tip is dismissed.
                    TipDialog.show(
                        getString(R.string.password_error),
                        WaitDialog.TYPE.ERROR,
                        500
                    ).setDialogLifecycleCallback(object : DialogLifecycleCallback<WaitDialog>() {
                        override fun onDismiss(dialog: WaitDialog?) {
                            super.onDismiss(dialog)
                            finish()
                        }
                    })
                    return@runOnUiThread
                }

                // 通知 设置后续的处理
                if (result.contains(InstructChar.ANSWER_HEAD_2501 + "0009") ||
                    result.contains(InstructChar.ANSWER_HEAD_2501 + "0109") ||
                    result.contains(InstructChar.ANSWER_HEAD_2501 + "0209") ||
                    result.contains(InstructChar.ANSWER_HEAD_2501 + "0309") ||
                    result.contains(InstructChar.ANSWER_HEAD_2501 + "0409") ||
                    result.contains(InstructChar.ANSWER_HEAD_2501 + "0509") ||
                    result.contains(InstructChar.ANSWER_HEAD_2501 + "0609") ||
                    result.contains(InstructChar.ANSWER_HEAD_2501 + "09")
                ) {
                    // These replies are not handled here. Fragments subscribed to BleAnswerEvent
                    // act on them.
                    EventBus.getDefault().post(BleAnswerEvent("notify", result))
                    return@runOnUiThread
                }

                // 电量
                if (result.contains(InstructChar.ANSWER_HEAD_2501 + "0A01")) {
                    // Battery level is read from hex characters 18 to 20 of the payload. Values
                    // above 100 hide the percentage text.
                    val power = BleTool.getRealData(result.substring(18, 20)).toInt()
                    binding.batteryTxt.text = "$power%"
                    if (power > 100) {
                        binding.batteryTxt.visibility = View.GONE
                    } else {
                        binding.batteryTxt.visibility = View.VISIBLE
                    }

                    // Picks the icon by range. A value of exactly 5 falls in 5..30 because that
                    // range comes first, and both low ranges also start a pulse animation.
                    // Negative values change nothing.
                    when (power) {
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
                            val shakeAnimation =
                                AnimationUtils.loadAnimation(
                                    this,
                                    R.anim.big_to_small
                                )
                            binding.ivBattery.startAnimation(shakeAnimation)
                        }
                        in 0..5 -> {
                            binding.ivBattery.setImageResource(R.drawable.ic_battery_25)
                            val shakeAnimation = AnimationUtils.loadAnimation(
                                this,
                                R.anim.big_to_small
                            )
                            binding.ivBattery.startAnimation(shakeAnimation)
                        }
                        in 101..Int.MAX_VALUE -> {
                            // Any value above 100 shows the charging icon, with the text already
                            // hidden above.
                            binding.ivBattery.setImageResource(R.drawable.ic_battery_charging)
                        }
                    }
                    return@runOnUiThread
                }

                // 板卡版本
                if (result.contains(InstructChar.ANSWER_HEAD_2501 + "0B01")) {
                    // Stored globally so other screens can read the firmware version.
                    DeviceConfig2501.firmware_version =
                        BleTool.getRealData(result.substring(18, 20))
                    // Dots are placed between the characters of the padded version, then the
                    // leading dot is cut. For example, if the padded string is "123", temp becomes
                    // ".1.2.3" and the label shows "v1.2.3".
                    var temp = ""
                    addZeroForNum(DeviceConfig2501.firmware_version, 3).forEach {
                        temp += ".$it"
                    }

                    binding.deviceVersion.text = "v${temp.substring(1)}"

                    // 如果需要绑定调用添加设备接口
                    if (needBinding) {
                        // Binding runs here because the request sends the version label just set.
                        addEquipment()
                    }

                    /*
                    * 获取到版本号之后，真正的数据 才开始初始化
                    * */
                    val fragments = listOf(
                        RearDerailleur2501Fragment(),
                        FrontDerailleur2501Fragment(),
                        tab3
                    )
                    // Rebuilt on each firmware reply. It takes whatever tab3 holds at that moment,
                    // so a late model reply will not change the third tab.
                    binding.vpCtrl.apply {
                        ViewPager1Delegate.install(binding.vpCtrl, binding.dslTabLayout)

                        // A limit of 2 keeps all three pages alive, so each fragment's EventBus
                        // handling stays active while another tab is shown.
                        offscreenPageLimit = 2
                        adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
                            override fun getItem(position: Int): Fragment {
                                return fragments[position]
                            }

                            override fun getCount(): Int {
                                return fragments.size
                            }
                        }
                    }

                    // 发送读取电量指令
                    BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_0A00)

                    // 关闭loading框
                    WaitDialog.dismiss()
                    // The rear shift count is read 100 ms after the battery query, so the two
                    // writes do not overlap. Its reply then triggers the front count query.
                    ThreadUtils.runOnUiThreadDelayed({
                        // 发送读取后拨拨动次数指令
                        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1400)
                    }, 100)

                    return@runOnUiThread
                }

                // Sub-byte 00 means a model read: 01, 02 and 03 pick a shifter fragment, and
                // anything else falls back to type 01. Sub-byte 01 confirms a model change, after
                // which the device must be reconnected.
                if (result.contains(InstructChar.ANSWER_HEAD_2501 + "27")) {
                    // 获取手控型号成功
                    if (result.substring(18, 20) == "00") {
                        // BleTool.shifterType is stored globally next to the fragment choice, so
                        // other code can read the active shifter type.
                        when (result.substring(20, 22)) {
                            "01" -> {
                                tab3 = Shifter2501Fragment()
                                BleTool.shifterType = "01"
                            }

                            "02" -> {
                                tab3 = Shifter2501Fragment2()
                                BleTool.shifterType = "02"
                            }

                            "03" -> {
                                tab3 = Shifter2501Fragment3()
                                BleTool.shifterType = "03"
                            }

                            else -> {
                                tab3 = Shifter2501Fragment()
                                BleTool.shifterType = "01"
                            }
                        }
                    }

                    // 修改手控类型成功
                    if (result.substring(18, 20) == "01") {
                        // Not cancelable, so the user must press OK. OK closes the manage screen
                        // and this one, which disconnects through finish.
                        CustomDialog.build()
                            .setCancelable(false)
                            .setMaskColor(getColor(R.color.dialogMaskColor))
                            .setCustomView(object :
                                OnBindView<CustomDialog?>(R.layout.dialog_tip_2) {
                                override fun onBind(dialog: CustomDialog?, v: View) {

                                    val tvTip = v.findViewById<TextView>(R.id.dialog_tip)
                                    tvTip.text = getString(R.string.setting_success_and_reconnect)

                                    v.findViewById<TextView>(R.id.tv_ok)
                                        .setOnClickListener {
                                            dialog!!.dismiss()
                                            ActivityUtils.finishActivity(DeviceManage2501Activity::class.java)
                                            finish()
                                        }
                                }
                            })
                            .show()
                    }
                    return@runOnUiThread
                }

                // 磨损度
                if (result.contains(InstructChar.ANSWER_HEAD_2501 + "10")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", result))
                    return@runOnUiThread
                }

                // 设备SN
                if (result.contains(InstructChar.ANSWER_HEAD_2501 + "11")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", result))
                    return@runOnUiThread
                }

                // 后拨拨动次数
                if (result.contains(InstructChar.ANSWER_HEAD_2501 + "14")) {
                    // Combines two 16-bit parts, with chars 18 to 22 as the high word and 22 to 26
                    // as the low word. For example, parsed values 1 and 2 give 65538.
                    backShiftTimes =
                        (BleTool.getRealData(result.substring(22, 26)).toInt()) + (BleTool.getRealData(
                            result.substring(18, 22)
                        ).toInt() * 65536)
                    EventBus.getDefault().post(BleAnswerEvent("notify", result))

                    // 发送获取前拨拨动次数
                    BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1500)
                    return@runOnUiThread
                }

                // 前拨拨动次数
                if (result.contains(InstructChar.ANSWER_HEAD_2501 + "15")) {
                    // Same layout as the rear count. This reply ends the startup chain, so both
                    // counts and speed are known when the upload runs.
                    frontShiftTimes =
                        BleTool.getRealData(result.substring(22, 26)).toInt() + BleTool.getRealData(
                            result.substring(18, 22)
                        ).toInt() * 65536
                    // Shift data is uploaded only for an online login; in other app states it is
                    // just forwarded.
                    if (AppConfig.appState == AppConfig.AppStateEnum.ONLINE_LOGIN) {
                        saveEquipmentData()
                    }

                    EventBus.getDefault().post(BleAnswerEvent("notify", result))
                    return@runOnUiThread
                }

                // 修改密码结果
                if (result.contains(InstructChar.ANSWER_HEAD_2501 + "17")) {
                    // On success, the same hex encoding as in initData is applied to tempPassword.
                    // BleTool.password and SEND_PASSWORD are updated together, so later commands
                    // use the new password. Other results leave the old password in place.
                    if (result.contains("FFFFFF")) {
                        var tempStr = ""
                        tempPassword.forEach {
                            tempStr += it.code.toString(16)
                        }
                        BleTool.password = tempPassword
                        InstructChar.SEND_PASSWORD = tempStr
                        showToast(this, getString(R.string.success))
                    }
                    return@runOnUiThread
                }

                // 修改时间
                if (result.contains(InstructChar.ANSWER_HEAD_2501 + "18")) {
                    // 更新时间成功查询时间
                    EventBus.getDefault().post(BleAnswerEvent("notify", result))

                    return@runOnUiThread
                }

                // 重新设置软件,恢复出厂设置
                if (result.contains(InstructChar.ANSWER_HEAD_2501 + "19")) {
                    // Both screens close, and finish disconnects and resets all shared device
                    // state.
                    ActivityUtils.finishActivity(DeviceManage2501Activity::class.java)
                    finish()
                    return@runOnUiThread
                }

                // 查询时间
                if (result.contains(InstructChar.ANSWER_HEAD_2501 + "1A")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", result))
                    return@runOnUiThread
                }

                // 提交绑定状态
                if (result.contains(InstructChar.ANSWER_HEAD_2501 + "1B")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", result))
                    return@runOnUiThread
                }

                // 查询绑定状态
                if (result.contains(InstructChar.ANSWER_HEAD_2501 + "1D")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", result))
                    return@runOnUiThread
                }

                // 快分
                if (result.contains(InstructChar.ANSWER_HEAD_2501 + "20")) {
                    // Stored for saveEquipmentData and other screens; it is not forwarded on
                    // EventBus.
                    DeviceConfig2501.speed =
                        BleTool.getRealData(result.substring(18, 20)).toInt()

                    return@runOnUiThread
                }

                // 状态切换
                if (result.contains(InstructChar.ANSWER_HEAD_2501 + "21")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", result))
                    return@runOnUiThread
                }

                // 前拨页面首次进入仅获取当前前拨（几档）的限位信息，
                if (result.contains(InstructChar.ANSWER_HEAD_2501 + "22")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", result))
                    return@runOnUiThread
                }

                // 前拨点动结果、点动限位结果
                if (result.contains(InstructChar.ANSWER_HEAD_2501 + "23")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", result))
                    return@runOnUiThread
                }

                // 读取当前 前拨档位 / 后拨档位 / 当前分速  拨档次数 / 拨档磨损度 / 版本 / SN(20)
                if (result.contains(InstructChar.ANSWER_HEAD_2501 + "26")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", result))
                    return@runOnUiThread
                }

                // 单次复位结果
                if (result.contains(InstructChar.ANSWER_HEAD_2501 + "29")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", result))
                    return@runOnUiThread
                }

                // 手控确定功能结果
                if (result.contains(InstructChar.ANSWER_HEAD_2501 + "2A")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", result))
                    return@runOnUiThread
                }

                // DT1 / DT2 支持返回结果
                if (result.contains(InstructChar.ANSWER_HEAD_2501 + "2B")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", result))
                    return@runOnUiThread
                }

                // 手控长按选档结果
                if (result.contains(InstructChar.ANSWER_HEAD_2501 + "2C")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", result))
                    return@runOnUiThread
                }

                // 手控长按自检结果
                if (result.contains(InstructChar.ANSWER_HEAD_2501 + "2D")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", result))
                    return@runOnUiThread
                }

                // 前拨校准结果
                if (result.contains(InstructChar.ANSWER_HEAD_2501 + "2F")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", result))
                    return@runOnUiThread
                }
            }
        })
    }

    /**
     * Third pager page. The 27 reply replaces it with the fragment for the detected shifter model;
     * until then it holds the default shifter fragment.
     */
    var tab3: Fragment = Shifter2501Fragment()

    /**
     * Wires the back button, the manage button, and the tab-to-pager sync. ViewPager1Delegate in
     * the firmware branch handles the reverse pager-to-tab direction.
     */
    override fun initListener() {

        binding.include.ivBack.setOnClickListener {
            finish()
        }

        // Debounced to one tap per second, so fast taps do not send repeated commands or open
        // duplicate activities. The version label text is passed along to the manage screen.
        ClickUtils.applySingleDebouncing(binding.ivManage, 1000L) {
            /*
                发送读取手控信息指令
            */
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_210100)
            startActivity(
                Intent(
                    this@Detail2501Activity,
                    DeviceManage2501Activity::class.java
                )
                    .putExtra("version", binding.deviceVersion.text.toString())
            )
        }

        // Index -1 is the first report, which is skipped. Later changes move the pager. Only user
        // clicks on tabs other than the first send C_210100, the same command finish sends.
        binding.dslTabLayout?.observeIndexChange { lastIndex, currentIndex, byUser, byClick ->

            if (lastIndex != -1) {
                // Moves the pager to follow the tab; the first report (lastIndex -1) is skipped.
                binding.vpCtrl.setCurrentItem(currentIndex)
            }

            if (currentIndex != 0 && byClick) {
                /*
                发送读取手控信息指令
                */
                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_210100)
            }
        }
    }

    /**
     * 添加设备接口
     * */
    fun addEquipment() {
        // Sends the serial (the Bluetooth name), the displayed model and version, the device id,
        // MAC and password. It relies on mBleDevice being non-null, as initData already requires.
        val addArgs = HashMap<String, String?>()
        addArgs["snNumber"] = BleTool.mBleDevice!!.getName()
        addArgs["name"] = binding.deviceName.text.toString()
        addArgs["version"] = binding.deviceVersion.text.toString()
        addArgs["deviceId"] = InstructChar.CHAR_DEVICE_ID
        addArgs["mac"] = BleTool.mBleDevice?.getMac() ?: ""
        addArgs["password"] = BleTool.password

        RetrofitManager.getService()
            .addEquipment(addArgs)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this, false) {
                override fun onSubscribe(d: Disposable) {
                }

                override fun _onNext(t: BaseBean?) {
                    t?.let {
                        // Code 200 marks the device bound and then calls activateEquipment. Code
                        // 202 shows the server's message. Any other code, or a network error,
                        // shows the generic failure hint.
                        when (it.code) {
                            200 -> {
                                // 绑定成功
                                showToast(this@Detail2501Activity, getString(R.string.binding_device_succeeded))
                                BleTool.bind = true

                                // 绑定成功之后调用激活接口
                                activateEquipment()
                            }
                            202 -> {
                                // 已经绑定被其他账号绑定了
                                showToast(this@Detail2501Activity, it.msg)
                            }
                            else -> {
                                showToast(this@Detail2501Activity, getString(R.string.binding_device_failed_hint))
                            }
                        }
                    }
                }

                override fun _onError(message: String?) {
                    showToast(this@Detail2501Activity, getString(R.string.binding_device_failed_hint))
                }
            })
    }

    /**
     * 激活设备接口
     * */
    fun activateEquipment() {
        // Sends the serial and the externalIP value. Results and errors are both ignored.
        RetrofitManager.getService()
            .activateEquipment(
                hashMapOf(
                    "snNumber" to BleTool.mBleDevice!!.getName(),
                    "ipStr" to externalIP
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this, false) {
                override fun onSubscribe(d: Disposable) {
                }

                override fun _onNext(t: BaseBean?) {
                }

                override fun _onError(message: String?) {
                }
            })
    }

    /**
     * 同步设备数据上传
     * */
    fun saveEquipmentData() {
        // Uploads front and back shift totals and the speed as strings. Responses and errors are
        // ignored, so a failed upload is not retried.
        val updateArgs = HashMap<String, String?>()
        updateArgs["snNumber"] = BleTool.mBleDevice!!.getName()
        updateArgs["forwardDialNum"] = frontShiftTimes.toString()
        updateArgs["dialBackNum"] = backShiftTimes.toString()
        updateArgs["quickSeparation"] = DeviceConfig2501.speed.toString()

        RetrofitManager.getService()
            .saveEquipmentData(updateArgs)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this, false) {
                override fun onSubscribe(d: Disposable) {
                }

                override fun _onNext(t: BaseBean?) {
                }

                override fun _onError(message: String?) {
                }
            })
    }

    /**
     * Every exit from this screen runs this teardown. It closes any loading dialog, sends
     * C_210100, clears characteristic callbacks, disconnects if still connected, and resets the
     * shared device objects.
     */
    override fun finish() {
        if (WaitDialog.getInstance().isShow) {
            WaitDialog.dismiss()
        }
        // FindDeviceActivity is closed only when this screen was opened for binding.
        if (needBinding) {
            // 如果需要绑定，其实是以发现界面的途径跳过来的，直接结束发现界面
            ActivityUtils.finishActivity(FindDeviceActivity::class.java)
        }

        /*
        * 手控恢复成电池电量读取，并清除已订阅特征
        * */
        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_210100)
        // C_210100 is written just before callbacks are cleared and the device disconnects.
        BleManager.getInstance().clearCharacterCallback(BleTool.mBleDevice)
        if (BleManager.getInstance().isConnected(BleTool.mBleDevice)) {
            BleManager.getInstance().disconnect(BleTool.mBleDevice)
        }
        // The resets must come last, because the steps above still read BleTool.mBleDevice.
        DeviceConfig2501.reset()
        BleTool.reset()
        super.finish()
    }

    /**
     * Destroys the BleManager instance and unregisters from EventBus, balancing the registration
     * in initData.
     */
    override fun onDestroy() {
        BleManager.getInstance().destroy()
        EventBus.getDefault().unregister(this@Detail2501Activity)
        super.onDestroy()
    }
}
