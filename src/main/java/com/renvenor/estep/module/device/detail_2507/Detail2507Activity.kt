/*
 * Drives the detail screen for a connected BLE device through the shared BleTool. It sends command
 * strings built from InstructChar.SEND_HEAD_2501 plus Command_2501 constants, then decodes each
 * notified packet as uppercase hex. A when chain matches answer codes by substring: some update
 * this screen or shared state (battery, firmware version, shift counts, speed, password), and
 * others are reposted unchanged as BleAnswerEvent. Startup runs as a chain: notify success, a 500
 * ms pause, then getFirmwareVersion with one retry, after which the firmware answer builds the
 * three-page pager and sends further queries. finish writes a last command, drops the link and
 * resets BleTool and DeviceConfig2501, so this screen owns that shared state while open.
 */
package com.renvenor.estep.module.device.detail_2507

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope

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
import com.renvenor.estep.module.device.detail_2501.DeviceConfig2501
import com.renvenor.estep.module.device.detail_2501.event.PasswordEvent
import com.renvenor.estep.module.device.detail_2501.fragment.FrontDerailleur2501Fragment
import com.renvenor.estep.module.device.detail_2501.fragment.RearDerailleur2501Fragment
import com.renvenor.estep.module.device.detail_2501.manage.DeviceManage2501Activity
import com.renvenor.estep.module.device.find_device.FindDeviceActivity
import com.renvenor.estep.utils.addZeroForNum
import com.renvenor.estep.utils.isAndroid11
import com.renvenor.estep.utils.showToast

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Locale

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.EasyPermissions

/**
 * Holds the state the notify handler fills in: two shift counters, the binding flag from the
 * intent, the retry count for the startup query, and a pending password delivered through
 * PasswordEvent.
 */
class Detail2507Activity : BaseBindingActivity<Act2501DeviceDetailBinding>() {
    /** 前拨换挡次数 */
    private var frontShiftTimes: Int = 0

    /** 后拨换挡次数 */
    private var backShiftTimes: Int = 0

    /** 需要绑定设备 */
    private var needBinding = false

    /** 查询设备信息次数 */
    var tryCount = 0

    /** 动态设置的密码 */
    var tempPassword: String = ""

    /**
     * Requested only in the DEBUG environment, before setLog points LogUtils at external storage.
     */
    val PERMISSION = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * The spread operator passes the array as the vararg; the result is true only when every
     * listed permission is granted.
     */
    private fun hasPermission() = EasyPermissions.hasPermissions(
        this,
        *PERMISSION
    )

    private fun checkPermission() {
        // Request code 0 is used, and onPermissionsGranted ignores the code, so any grant leads to
        // the storage-manager check.
        EasyPermissions.requestPermissions(this, getString(R.string.requires_the_following_permissions), 0, *PERMISSION)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        super.onPermissionsGranted(requestCode, perms)
        // Holding the runtime permission alone does not start file logging on Android 11 and
        // later, because the all-files-access check below still applies.
        android11CheckExternalStorageManager()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {

    }

    /**
     * Sends LogUtils output to files in the external storage root and keeps three days of files.
     * It turns off the border and head decoration and sets the console filter to error level.
     */
    private fun setLog() {
        LogUtils.getConfig().setDir(PathUtils.getExternalStoragePath())
            .setBorderSwitch(false)
            .setLogHeadSwitch(false)
            .setLog2FileSwitch(true)
            .setSaveDays(3)
            .setConsoleFilter(LogUtils.E)
    }

    /**
     * On Android 11 and later, file logging is enabled only if all-files access is already held;
     * nothing is requested here, so without it LogUtils keeps its defaults. Below Android 11,
     * setLog runs unconditionally.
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
     * Stores the password without applying it. It takes effect only when a 17 answer containing
     * FFFFFF arrives in the notify handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PasswordEvent) {
        tempPassword = event.password
    }

    override fun initData() {
        // Registered here and unregistered in onDestroy; PasswordEvent reaches onEvent only while
        // registered.
        EventBus.getDefault().register(this)

        if (AppConfig.environment == AppConfig.EnvironmentEnum.DEBUG) {
            if(!hasPermission()){
                checkPermission()
            }else{
                android11CheckExternalStorageManager()
            }
        }
        // A null name falls back to six zeros. BleTool.mBleDevice must be set before this screen
        // opens, or the !! throws.
        val deviceName = BleTool.mBleDevice!!.name ?: "000000"
        // The title ends with the last six characters of the name, e.g. a name ending in ABC123
        // gives title-ABC123. A name shorter than six characters makes substring throw.
        binding.include.tvTitle.text =
            getString(R.string.device_detail_title) + "-" +
                    deviceName.substring(deviceName.length - 6, deviceName.length)
        // The model text falls back to RD-ER1202 and is later sent as the name field by
        // addEquipment.
        binding.deviceName.text = intent.getStringExtra("model") ?: "RD-ER1202"
        binding.tvSn.text = deviceName
        // needBinding decides whether the firmware answer triggers addEquipment and whether finish
        // also closes FindDeviceActivity.
        needBinding = intent.getBooleanExtra("needBinding", false)
        // The intent password, defaulting to "000", becomes the shared BleTool.password that
        // addEquipment uploads.
        BleTool.password = intent.getStringExtra("password") ?: "000"
        //密码
        var password = ""
        // Each character becomes its code in hex with no padding, e.g. "000" gives "303030". A
        // code below 16 gives a single digit. SEND_PASSWORD holds this hex form.
        for (char in BleTool.password) {
            password += char.code.toString(16)
        }
        InstructChar.SEND_PASSWORD = password
    }

    /**
     * The loading dialog stays up until one of these happens: the firmware answer, a notify
     * failure, the retry limit in getFirmwareVersion, or finish.
     */
    override fun initView() {
        //加载动画
        WaitDialog.show(getString(R.string.loading))
            ?.setOnBackPressedListener {
                WaitDialog.dismiss()
                false
            }

        // Three callbacks are passed. The first runs once notifications are on and starts the
        // startup queries. The second only closes the loading dialog. The third receives every
        // notified byte array.
        BleTool.openNotify({
            //查询设备信息
            LogUtils.eTag("onSuccess", "notify success")
            // The coroutine lets the 500 ms pause pass without blocking. Because it runs on
            // lifecycleScope, it is cancelled if the activity is destroyed first.
            lifecycleScope.launch {
                // TYPE_2503 devices skip C_270100; every type still goes on to the firmware query.
                if (BleTool.deviceType != DeviceType.TYPE_2503) {
                    BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_270100)
                }
                //延迟500毫秒
                delay(500)
                getFirmwareVersion()
            }
        }, {
            // On notify failure only the dialog closes; the screen stays open without data.
            WaitDialog.dismiss()
        }, {
            // Posted to the UI thread because the branches change views, show dialogs and finish
            // the activity.
            runOnUiThread {
                LogUtils.eTag("onSuccessChar", ByteTransformUtil.bytesToHex(it))
                // Uppercasing lets the literal codes compare as text. contains matches anywhere in
                // the packet and when takes the first matching branch, so order counts; for
                // example, the EEEEEE check runs before any answer code.
                val temp = ByteTransformUtil.bytesToHex(it).uppercase(Locale.ROOT)
                when {
                    temp.contains("EEEEEE") -> {
                        // The password error shows for 500 ms, then finish closes the screen,
                        // which also drops the connection.
                        TipDialog.show(getString(R.string.password_error), WaitDialog.TYPE.ERROR, 500)
                            ?.setDialogLifecycleCallback(object : DialogLifecycleCallback<WaitDialog>() {
                                override fun onDismiss(dialog: WaitDialog?) {
                                    super.onDismiss(dialog)
                                    finish()
                                }
                            })
                    }
                    // These answers are not decoded here. They are reposted as BleAnswerEvent for
                    // whichever EventBus subscribers listen for them.
                    temp.contains("${InstructChar.ANSWER_HEAD_2501}0009")
                            || temp.contains("${InstructChar.ANSWER_HEAD_2501}0109")
                            || temp.contains("${InstructChar.ANSWER_HEAD_2501}0209")
                            || temp.contains("${InstructChar.ANSWER_HEAD_2501}0309")
                            || temp.contains("${InstructChar.ANSWER_HEAD_2501}0409")
                            || temp.contains("${InstructChar.ANSWER_HEAD_2501}0509")
                            || temp.contains("${InstructChar.ANSWER_HEAD_2501}0609")
                            || temp.contains("${InstructChar.ANSWER_HEAD_2501}09") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", temp))
                    }
                    temp.contains("${InstructChar.ANSWER_HEAD_2501}0A01") -> {
                        // The battery level is the tenth byte of the packet (hex characters 18 and
                        // 19), converted through BleTool.getRealData.
                        val battery = BleTool.getRealData(temp.substring(18, 20)).toInt()
                        binding.batteryTxt.text = "$battery%"
                        // Values above 100 hide the percentage and select the charging icon
                        // instead.
                        if (battery > 100) {
                            binding.batteryTxt.visibility = View.GONE
                        } else {
                            binding.batteryTxt.visibility = View.VISIBLE
                        }
                        when {
                            battery > 100 -> {
                                binding.ivBattery.setImageResource(R.drawable.ic_battery_charging)
                            }
                            // For example, 85 shows the full icon, 70 the 75 icon and 40 the 50
                            // icon.
                            81 <= battery && battery < 101 -> {
                                binding.ivBattery.setImageResource(R.drawable.ic_battery_100)
                            }
                            61 <= battery && battery < 81 -> {
                                binding.ivBattery.setImageResource(R.drawable.ic_battery_75)
                            }
                            31 <= battery && battery < 61 -> {
                                binding.ivBattery.setImageResource(R.drawable.ic_battery_50)
                            }
                            // Because when stops at the first match, 5 lands in this branch; only
                            // 0 to 4 reach the next one. Both low ranges pulse the icon with
                            // big_to_small.
                            5 <= battery && battery < 31 -> {
                                binding.ivBattery.setImageResource(R.drawable.ic_battery_30)
                                val shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.big_to_small)
                                binding.ivBattery.startAnimation(shakeAnimation)
                            }
                            0 <= battery && battery < 6 -> {
                                binding.ivBattery.setImageResource(R.drawable.ic_battery_25)
                                val shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.big_to_small)
                                binding.ivBattery.startAnimation(shakeAnimation)
                            }
                        }
                    }
                    temp.contains("${InstructChar.ANSWER_HEAD_2501}0B01") -> {
                        // The firmware version is the byte at hex characters 18 and 19, stored in
                        // the shared DeviceConfig2501.
                        DeviceConfig2501.firmware_version =
                            BleTool.getRealData(temp.substring(18, 20))
                        var version = ""

                        // Each character returned by addZeroForNum with width 3 becomes a
                        // dot-prefixed part. If it yields "105", the text builds as ".1.0.5" and
                        // shows as "v1.0.5" after substring(1) drops the leading dot.
                        for (i in addZeroForNum(DeviceConfig2501.firmware_version, 3)) {
                            version += ".$i"
                        }
                        binding.deviceVersion.text = "v" + version.substring(1)
                        // Binding runs after the version text is set, because addEquipment reads
                        // its version from binding.deviceVersion.
                        if (needBinding) {
                            addEquipment()
                        }
                        //自定义的frament列表---
                        val mFragments = listOf(
                            RearDerailleur2501Fragment(),
                            FrontDerailleur2501Fragment(),
                            Shifter2507Fragment(),
                        )
                        // Links the tab layout to the pager. The page order is rear derailleur,
                        // front derailleur, then shifter.
                        ViewPager1Delegate.install(binding.vpCtrl, binding.dslTabLayout)
                        // With three pages, a limit of 2 keeps every page alive whichever one is
                        // shown.
                        binding.vpCtrl.offscreenPageLimit = 2

                        // The fragments and adapter are rebuilt each time a 0B01 answer arrives.
                        binding.vpCtrl.adapter =
                            object : FragmentStatePagerAdapter(supportFragmentManager) {
                                override fun getItem(position: Int): Fragment {
                                    return mFragments[position]
                                }

                                override fun getCount(): Int {
                                    return mFragments.size
                                }
                            }
                        // Runs once the pager exists. It sends C_0A00, closes the loading dialog,
                        // then sends C_1400 after 100 ms.
                        lifecycleScope.launch {
                            //查询电量
                            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_0A00)
                            WaitDialog.dismiss()
                            delay(100)
                            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1400)
                        }
                    }
                    temp.contains("${InstructChar.ANSWER_HEAD_2501}27") -> {
                        // The byte at characters 18 and 19 decides the outcome. 00 sets
                        // shifterType to "01". 01 shows a non-cancelable dialog whose OK closes
                        // the manage screen and this one. Any other value does nothing.
                        if (temp.substring(18, 20) == "00") {
                            BleTool.shifterType = "01"
                        } else if (temp.substring(18, 20) == "01") {
                            CustomDialog.build()
                                .setCancelable(false)
                                .setMaskColor(getColor(R.color.dialogMaskColor))
                                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip_2) {
                                    override fun onBind(dialog: CustomDialog?, v: View?) {
                                        v!!.findViewById<TextView>(R.id.dialog_tip).text = getString(R.string.setting_success_and_reconnect)
                                        v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                                            dialog!!.dismiss()
                                            ActivityUtils.finishActivity(DeviceManage2501Activity::class.java)
                                            finish()
                                        }
                                    }
                                })
                                .show()
                        }
                    }
                    temp.contains("${InstructChar.ANSWER_HEAD_2501}10") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", temp))
                    }
                    temp.contains("${InstructChar.ANSWER_HEAD_2501}11") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", temp))
                    }
                    //后拨换挡
                    temp.contains("${InstructChar.ANSWER_HEAD_2501}14") -> {
                        val low = BleTool.getRealData(temp.substring(22, 26)).toInt()
                        val high = BleTool.getRealData(temp.substring(18, 22)).toInt()
                        // The high word is the four hex digits at 18 to 22 and the low word is the
                        // four at 22 to 26. For example, high = 1 and low = 2 give 1 * 65536 + 2
                        // = 65538. The Int overflows once high reaches 32768.
                        backShiftTimes = low + high * 65536
                        // The raw answer is still reposted, and C_1500 is sent only after
                        // backShiftTimes is stored.
                        EventBus.getDefault().post(BleAnswerEvent("notify", temp))
                        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1500)
                    }
                    //前拨换挡
                    temp.contains("${InstructChar.ANSWER_HEAD_2501}15") -> {
                        val low = BleTool.getRealData(temp.substring(22, 26)).toInt()
                        val high = BleTool.getRealData(temp.substring(18, 22)).toInt()
                        // Uses the same word layout as the back count.
                        frontShiftTimes = low + high * 65536
                        // Uploads only when logged in online. The upload carries both counters, so
                        // the back count is whatever the last 14 answer left, or 0 if none came;
                        // speed comes from the last 20 answer.
                        if (AppConfig.appState == AppConfig.AppStateEnum.ONLINE_LOGIN) {
                            saveEquipmentData()
                        }
                        EventBus.getDefault().post(BleAnswerEvent("notify", temp))
                    }
                    temp.contains("${InstructChar.ANSWER_HEAD_2501}17") -> {
                        // Any other 17 answer is ignored. On FFFFFF, the pending password is
                        // hex-encoded the same way as in initData and replaces both
                        // BleTool.password and SEND_PASSWORD.
                        if (temp.contains("FFFFFF")) {
                            var charPassword = ""
                            for (char in tempPassword) {
                                charPassword += char.code.toString(16)
                            }
                            BleTool.password = tempPassword
                            InstructChar.SEND_PASSWORD = charPassword
                            showToast(this, getString(R.string.success))
                        }
                    }
                    temp.contains("${InstructChar.ANSWER_HEAD_2501}18") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", temp))
                    }
                    temp.contains("${InstructChar.ANSWER_HEAD_2501}19") -> {
                        // A 19 answer closes the manage screen and then this one; finish then
                        // disconnects.
                        ActivityUtils.finishActivity(DeviceManage2501Activity::class.java)
                        finish()
                    }
                    temp.contains("${InstructChar.ANSWER_HEAD_2501}1A") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", temp))
                    }
                    temp.contains("${InstructChar.ANSWER_HEAD_2501}1B") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", temp))
                    }
                    temp.contains("${InstructChar.ANSWER_HEAD_2501}1D") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", temp))
                    }
                    temp.contains("${InstructChar.ANSWER_HEAD_2501}20") -> {
                        // Speed (hex characters 18 and 19) is kept in DeviceConfig2501 and later
                        // sent as quickSeparation by saveEquipmentData.
                        DeviceConfig2501.speed =
                            BleTool.getRealData(temp.substring(18, 20)).toInt()
                    }
                    temp.contains("${InstructChar.ANSWER_HEAD_2501}21") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", temp))
                    }
                    temp.contains("${InstructChar.ANSWER_HEAD_2501}22") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", temp))
                    }
                    temp.contains("${InstructChar.ANSWER_HEAD_2501}23") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", temp))
                    }
                    temp.contains("${InstructChar.ANSWER_HEAD_2501}25") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", temp))
                    }
                    temp.contains("${InstructChar.ANSWER_HEAD_2501}26") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", temp))
                    }
                    temp.contains("${InstructChar.ANSWER_HEAD_2501}29") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", temp))
                    }
                    temp.contains("${InstructChar.ANSWER_HEAD_2501}2A") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", temp))
                    }
                }
            }
        })
    }

    /**
     * Writes C_200100 after 100 ms on the UI thread. A successful write is followed by C_0B00; a
     * failed write retries. tryCount starts at 0: the first failure sets it to 1 and retries, and
     * the second sets it to 2, so the next call gives up. That makes two write attempts in all.
     */
    fun getFirmwareVersion() {
        // Giving up closes the dialog, shows the failure toast and finishes, which also
        // disconnects.
        if (tryCount == 2) {
            WaitDialog.dismiss()
            showToast(this, getString(R.string.get_device_info_failed))
            finish()
            return
        }
        ThreadUtils.runOnUiThreadDelayed({
            //获取设备信息
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_200100,
                object : BleWriteCallback() {
                    override fun onWriteSuccess(
                        current: Int,
                        total: Int,
                        justWrite: ByteArray
                    ) {
                        //如果成功就查询版本
                        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_0B00)
                    }

                    override fun onWriteFailure(exception: BleException?) {
                        //写入失败则重试
                        tryCount++
                        getFirmwareVersion()
                    }

                })
        }, 100)
    }

    /**
     * Wires the back arrow, the manage button and tab changes. All three send or lead to C_210100,
     * as finish does.
     */
    override fun initListener() {
        binding.include.ivBack.setOnClickListener {
            finish()
        }

        // Debounced to one click per 1000 ms, so a double tap neither sends the command twice nor
        // opens two manage screens. The displayed version text is passed as the "version" extra.
        ClickUtils.applySingleDebouncing(binding.ivManage, 1000) {
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_210100)
            startActivity(
                Intent(this, DeviceManage2501Activity::class.java).putExtra(
                    "version",
                    binding.deviceVersion.text.toString()
                )
            )
        }
        // The pager follows the tab only when reselectIndex is not -1. C_210100 is sent only when
        // the user clicks a tab other than the first.
        binding.dslTabLayout?.observeIndexChange { reselectIndex, selectIndex, reselect, fromClick ->
            if (reselectIndex != -1) {
                binding.vpCtrl.currentItem = selectIndex
            }
            if (selectIndex != 0 && fromClick) {
                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_210100)
            }
        }
    }

    /**
     * 绑定设备
     */
    fun addEquipment() {
        // Uploads the device name as snNumber, the model text, the version text, the device id,
        // the MAC (empty when unknown) and the password. Code 200 sets BleTool.bind. Code 202
        // shows the server message. Any other code or an error shows the failure hint. A null body
        // shows nothing.
        val map = hashMapOf<String, Any>()
        map["snNumber"] = BleTool.mBleDevice!!.name
        map["name"] = binding.deviceName.text.toString()
        map["version"] = binding.deviceVersion.text.toString()
        map["deviceId"] = InstructChar.CHAR_DEVICE_ID
        map["mac"] = BleTool.mBleDevice?.mac ?: ""
        map["password"] = BleTool.password
        RetrofitManager.service.addEquipment(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this, false) {
                override fun _onNext(t: BaseBean?) {
                    t?.let {
                        when (t.code) {
                            200 -> {
                                showToast(
                                    this@Detail2507Activity,
                                    getString(R.string.binding_device_succeeded)
                                )
                                BleTool.bind = true
                            }
                            202 -> {
                                showToast(this@Detail2507Activity, t.msg)
                            }
                            else -> {
                                showToast(
                                    this@Detail2507Activity,
                                    getString(R.string.binding_device_failed_hint)
                                )
                            }
                        }
                    }
                }

                override fun _onError(message: String?) {
                    showToast(this@Detail2507Activity, getString(R.string.binding_device_failed_hint))
                }

                override fun onSubscribe(d: Disposable) {

                }
            })
    }

    /**
     *储存设备数据
     */
    fun saveEquipmentData() {
        // Counts and speed are sent as decimal strings; the response and any error are ignored.
        val map = HashMap<String, Any>()
        map["snNumber"] = BleTool.mBleDevice!!.name
        map["forwardDialNum"] = frontShiftTimes.toString()
        map["dialBackNum"] = backShiftTimes.toString()
        map["quickSeparation"] = DeviceConfig2501.speed.toString()
        RetrofitManager.service.saveEquipmentData(map)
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
        // Closes a loading dialog that is still open, e.g. when the user leaves with the back
        // arrow before the firmware answer.
        if (WaitDialog.getInstance().isShow) {
            WaitDialog.dismiss()
        }
        // When this screen was opened for binding, the device search screen is closed too.
        if (needBinding) {
            ActivityUtils.finishActivity(FindDeviceActivity::class.java)
        }
        // C_210100 is written while the link is still up, before the callbacks are cleared and the
        // device disconnected.
        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_210100)
        BleManager.getInstance().clearCharacterCallback(BleTool.mBleDevice)
        if (BleManager.getInstance().isConnected(BleTool.mBleDevice)) {
            BleManager.getInstance().disconnect(BleTool.mBleDevice)
        }
        // The resets run after the disconnect, because the calls above still read
        // BleTool.mBleDevice.
        DeviceConfig2501.reset()
        BleTool.reset()
        super.finish()
    }

    override fun onDestroy() {
        // Destroys the whole BleManager, not just this device, and unregisters from EventBus to
        // match initData.
        BleManager.getInstance().destroy()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
