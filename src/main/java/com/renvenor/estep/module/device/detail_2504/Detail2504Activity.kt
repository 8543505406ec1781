/*
 * Runs the detail screen for one connected Bluetooth derailleur of the 2504 family. It encodes the
 * login password, enables notifications and then drives a fixed request chain: firmware version,
 * then battery, then the two shift counters. One reply parser on the UI thread updates views,
 * stores values in BleTool and DeviceConfig2501, and forwards most replies to fragments over
 * EventBus. Binding and counter upload go to the server through Retrofit. finish() tears down the
 * shared BLE state, so every exit path, including password errors and failed reads, runs through
 * it.
 */
package com.renvenor.estep.module.device.detail_2504

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.animation.AnimationUtils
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
import com.renvenor.estep.ble.DeviceType
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.databinding.Act2501DeviceDetailBinding
import com.renvenor.estep.module.device.detail_2202.Shifter2202Fragment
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
import java.util.Locale

class Detail2504Activity : BaseBindingActivity<Act2501DeviceDetailBinding>() {
    /**
     * Counts failed firmware-request writes; getFirmwareVersion gives up when this reaches 2, so
     * the request is written at most twice before the screen closes.
     */
    var tryCount = 0

    /**
     * Read from the "needBinding" extra; when true, the device is registered on the server once
     * the firmware version is known, and finish() also closes FindDeviceActivity.
     */
    private var needBinding = false
    /**
     * Set from the reply to the second counter request (code 15); combines two fields into one
     * value but is not sent to the server.
     */
    private var frontShiftTimes = 0
    /**
     * Set from the reply to the first counter request (code 14); this is the value uploaded as
     * "dialBackNum" by saveEquipmentData.
     */
    private var backShiftTimes = 0
    /**
     * Holds a password proposed via PasswordEvent until the device confirms the change; it only
     * becomes BleTool.password when a reply with code 17 containing FFFFFF arrives.
     */
    var tempPassword: String = ""

    /**
     * Storage permission requested only in the debug environment so logs can be written to
     * external storage.
     */
    val PERMISSION = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Replaced by the Shifter2202Fragment instance actually placed in the pager when the firmware
     * reply builds the tabs.
     */
    var tab3: Fragment = Shifter2202Fragment()


    private fun hasPermission(): Boolean {
        return EasyPermissions.hasPermissions(this, *PERMISSION)
    }

    private fun checkPermission() {
        EasyPermissions.requestPermissions(
            this, getString(R.string.requires_the_following_permissions),
            0,
            * PERMISSION
        )
    }


    /**
     * Granting the storage permission continues straight into the Android 11 check that decides
     * whether file logging is switched on.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        super.onPermissionsGranted(requestCode, perms)
        android11CheckExternalStorageManager()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    }

    private fun setLog() {
        LogUtils.getConfig()
            .setDir(PathUtils.getExternalStoragePath())                    //设置本地日志文件路径
            .setBorderSwitch(false)                            //设置打印日志边框开关
            .setLogHeadSwitch(false)                           //设置打印日志头部信息开关
            .setLog2FileSwitch(true)                          //设置日志写入文件开关
            .setSaveDays(3)                               //设置日志可保留天数
            .setConsoleFilter(LogUtils.E)                    //设置输出到控制台的日志级别
    }

    /**
     * When isAndroid11() is true, file logging is configured only if the app already has all-files
     * access; otherwise the granted runtime permission is enough and logging is set up directly.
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
     * Caches a new password from another screen; nothing is sent here, it is only applied on the
     * device's confirmation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PasswordEvent) {
        val password = event.password
        tempPassword = password
    }


    /**
     * Registers this activity on EventBus before any reply can be forwarded; the matching
     * unregister is in onDestroy.
     */
    @SuppressLint("SetTextI18n")
    override fun initData() {
        binding.tabFd.visibility = View.GONE
        EventBus.getDefault().register(this)
        if (AppConfig.getEnvironment() == AppConfig.EnvironmentEnum.DEBUG) {
            //测试环境申请动态权限将日志保存在本地
            if (!hasPermission()) {
                checkPermission()
            } else {
                android11CheckExternalStorageManager()
            }
        }
        // A missing device name falls back to six zeros, and the title uses the name's last six
        // characters, so "ABC123456" yields a title ending in "-123456".
        val bleName = BleTool.mBleDevice!!.name ?: "000000"
        binding.include.tvTitle.text = getString(R.string.device_detail_title) + "-" + bleName.substring(bleName.length - 6, bleName.length)
        binding.tvSn.text = bleName
        // A "model" extra wins; otherwise the device type picks the model label, and any other
        // type shows an empty name.
        binding.deviceName.text = if (intent.getStringExtra("model") != null) {
            intent.getStringExtra("model")
        } else {
            when (BleTool.deviceType) {
                DeviceType.TYPE_2504 -> "RD-ER1204"
                DeviceType.TYPE_2504_C -> "RD-ER1104-S-A"
                else -> ""
            }
        }

        needBinding = intent.getBooleanExtra("needBinding", false)


        // The password defaults to "000" and is stored in BleTool so later binding requests send
        // the same value.
        BleTool.password = intent.getStringExtra("password") ?: "000"
        val password = BleTool.password
        var pwd = ""
        // Each character's code is written as hex and concatenated, so "000" (code 48 each)
        // becomes "303030"; this hex form is what later instructions carry as SEND_PASSWORD.
        for (element in password) {
            val i: Int = element.code
            val hexString = i.toString(16)
            pwd += hexString
        }

        InstructChar.SEND_PASSWORD = pwd
    }


    /**
     * Called after notifications are on; sends C_200100 after 100 ms and, only if that write
     * succeeds, follows with C_0B00, whose 0B01 reply starts the rest of the setup chain.
     */
    internal fun getFirmwareVersion() {
        // The second failure ends the attempt: the wait dialog is closed, a failure toast shown
        // and finish() releases the connection.
        if (tryCount == 2) {
            WaitDialog.dismiss()
            showToast(this, getString(R.string.get_device_info_failed))
            finish()
            return
        }
        ThreadUtils.runOnUiThreadDelayed({
            BleTool.sendInstruct(
                (InstructChar.SEND_HEAD_2501) + Command_2501.C_200100,
                object : BleWriteCallback() {
                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                        BleTool.sendInstruct((InstructChar.SEND_HEAD_2501) + Command_2501.C_0B00)
                    }

                    // Each write failure increments the counter and retries through the same 100
                    // ms delay.
                    override fun onWriteFailure(exception: BleException?) {
                        tryCount++
                        getFirmwareVersion()
                    }
                })
        }, 100)

    }

    /**
     * Shows a blocking loading dialog that stays until the firmware reply arrives or notification
     * setup fails.
     */
    override fun initView() {
        WaitDialog.show(getString(R.string.loading))
            .setOnBackPressedListener { dialog1 ->
                WaitDialog.dismiss()
                false
            }

        // Notifications must be enabled before any request is sent, so the firmware request is
        // only scheduled, 500 ms later, from the success callback.
        BleTool.openNotify(onSuccess = {
            LogUtils.eTag("onSuccess", "notify success")
            ThreadUtils.runOnUiThreadDelayed({ getFirmwareVersion() }, 500)
        }, onFailure = {
            //开启notify失败
            WaitDialog.dismiss()
        }, onSuccessChar = {
            runOnUiThread {
                // Every reply is converted to upper-case hex so the substring tests below match
                // regardless of case.
                LogUtils.eTag("onSuccessChar", ByteTransformUtil.bytesToHex(it))
                val string = ByteTransformUtil.bytesToHex(it).uppercase(Locale.ROOT)
                // A reply containing EEEEEE anywhere is shown as a password error for 500 ms; the
                // screen closes when that tip is dismissed, and no other branch runs for it.
                if (string.contains("EEEEEE")) {
                    TipDialog.show(getString(R.string.password_error), WaitDialog.TYPE.ERROR, 500)
                        .setDialogLifecycleCallback(object : DialogLifecycleCallback<WaitDialog>() {
                            override fun onDismiss(dialog: WaitDialog?) {
                                super.onDismiss(dialog)
                                finish()
                            }
                        })
                    return@runOnUiThread
                }
                // Matching uses contains, so the order of these branches decides which one handles
                // a reply; four-character codes such as 0A01 and 0B01 are tested before the
                // two-character codes further down.
                if (string.contains(InstructChar.ANSWER_HEAD_2501 + "0009")
                    || string.contains(InstructChar.ANSWER_HEAD_2501 + "0109")
                    || string.contains(InstructChar.ANSWER_HEAD_2501 + "0209")
                    || string.contains(InstructChar.ANSWER_HEAD_2501 + "0309")
                    || string.contains(InstructChar.ANSWER_HEAD_2501 + "0409")
                    || string.contains(InstructChar.ANSWER_HEAD_2501 + "0509")
                    || string.contains(InstructChar.ANSWER_HEAD_2501 + "0609")
                    || string.contains(InstructChar.ANSWER_HEAD_2501 + "09")
                ) {
                    // Replies in this first group are only forwarded; the fragments subscribed to
                    // BleAnswerEvent parse them.
                    EventBus.getDefault().post(BleAnswerEvent("notify", string))
                }

                else if (string.contains(InstructChar.ANSWER_HEAD_2501 + "0A01")) {
                    //电量
                    val batteryHex = string.substring(18, 20)
                    // Characters 18 and 19 are the tenth byte of the reply, converted by
                    // BleTool.getRealData into the battery percentage.
                    val battery = BleTool.getRealData(batteryHex).toInt()
                    binding.batteryTxt.text = "$battery%"
                    // Values above 100 hide the percentage text and, below, select the charging
                    // icon; for example 101 shows no number and the charging image.
                    if (battery>100){
                        binding.batteryTxt.visibility = View.GONE
                    }else{
                        binding.batteryTxt.visibility = View.VISIBLE
                    }
                    when {
                        battery > 100 -> {
                            binding.ivBattery.setImageResource(R.drawable.ic_battery_charging)
                        }

                        // Branches are tried in order, so 5 falls in the 5..30 range before 0..5
                        // is reached, and only 0 to 4 show the lowest icon; negative values leave
                        // the icon unchanged.
                        battery in 81..100 //包含边界值81和100
                        -> {
                            binding.ivBattery.setImageResource(R.drawable.ic_battery_100)
                        }

                        battery in 61..80 -> {
                            binding.ivBattery.setImageResource(R.drawable.ic_battery_75)
                        }

                        battery in 31..60 -> {
                            binding.ivBattery.setImageResource(R.drawable.ic_battery_50)
                        }

                        // Both low ranges also start the big_to_small scale animation on the icon
                        // to draw attention.
                        battery in 5..30 -> {
                            binding.ivBattery.setImageResource(R.drawable.ic_battery_30)
                            // 加载动画
                            val scaleAnimation =
                                AnimationUtils.loadAnimation(this, R.anim.big_to_small)

                            // 启动动画
                            binding.ivBattery.startAnimation(scaleAnimation)
                        }

                        battery in 0..5 -> {
                            binding.ivBattery.setImageResource(R.drawable.ic_battery_25)
                            // 加载动画
                            val scaleAnimation =
                                AnimationUtils.loadAnimation(this, R.anim.big_to_small)

                            // 启动动画
                            binding.ivBattery.startAnimation(scaleAnimation)
                        }

                    }

                } else if (string.contains(InstructChar.ANSWER_HEAD_2501 + "0B01")) {
                    //固件版本号
                    var firmversion = ""
                    // The version comes from the tenth byte, like the battery value, and is stored
                    // globally for other screens of this device.
                    val firmware = string.substring(18, 20)

                    DeviceConfig2501.firmware_version = BleTool.getRealData(firmware)

                    // Each character of the padded string is prefixed with a dot; if raw is "123"
                    // the loop builds ".1.2.3" and substring(1) gives the text "v1.2.3".
                    val raw = addZeroForNum(
                        DeviceConfig2501.firmware_version,
                        3
                    )
                    raw.forEach { element ->
                        firmversion += ".$element"
                    }

                    binding.deviceVersion.text = "v" + firmversion.substring(1)
                    // Binding runs here because addEquipment reads the version text just set
                    // above.
                    if (needBinding) {
                        addEquipment()
                    }
                    //初始化fragment
                    val fragments = listOf(
                        RearDerailleur2501Fragment(),
                        Shifter2202Fragment().apply {
                            // Keeps a reference to the shifter fragment that is actually in the
                            // pager, replacing the instance created with the field.
                            tab3 = this
                        }
                    )
                    // Links the tab layout and the pager so that tab selection and paging stay in
                    // step.
                    ViewPager1Delegate.install(binding.vpCtrl, binding.dslTabLayout)
                    // With only two fragments, a limit of 2 keeps both pages alive, so both stay
                    // registered for forwarded replies.
                    binding.vpCtrl.offscreenPageLimit = 2 // 这将确保它不会预加载更多的页面
                    // 设置适配器
                    binding.vpCtrl.adapter = object :
                        FragmentStatePagerAdapter(supportFragmentManager) {
                        override fun getItem(position: Int) = fragments[position]
                        override fun getCount() = fragments.size
                    }

                    //获取电量
                    BleTool.sendInstruct((InstructChar.SEND_HEAD_2501) + Command_2501.C_0A00)
                    // The loading dialog closes once the pager exists; the first counter request
                    // follows 100 ms after the battery request.
                    WaitDialog.dismiss()
                    ThreadUtils.runOnUiThreadDelayed(
                        {
                            //获取前拨状态
                            BleTool.sendInstruct((InstructChar.SEND_HEAD_2501) + Command_2501.C_1400)

                        }, 100
                    )
                } else if (string.contains(InstructChar.ANSWER_HEAD_2501 + "10")) {
                    //前后拨锁定设置
                    EventBus.getDefault().post(BleAnswerEvent("notify", string))
                } else if (string.contains(InstructChar.ANSWER_HEAD_2501 + "11")) {
                    //变速方式设置
                    EventBus.getDefault().post(BleAnswerEvent("notify", string))
                } else if (string.contains(InstructChar.ANSWER_HEAD_2501 + "14")) {
                    //获取当前当前前拨挡位
                    val lowHex = string.substring(22, 26)
                    // The high part comes from characters 18 to 21 and the low part from 22 to 25;
                    // getRealData results of 1 and 2 combine to 1 × 65536 + 2 = 65538.
                    val low = BleTool.getRealData(lowHex).toInt()

                    val highHex = string.substring(18, 22)
                    val high = BleTool.getRealData(highHex).toInt()
                    backShiftTimes = low + (high * 65536)


                    // After storing the counter the reply is still forwarded, and only then is the
                    // second counter request sent, so the two counter requests never overlap.
                    EventBus.getDefault().post(BleAnswerEvent("notify", string))
                    //再发送获取当前当前后拨挡位
                    BleTool.sendInstruct((InstructChar.SEND_HEAD_2501) + Command_2501.C_1500)

                } else if (string.contains(InstructChar.ANSWER_HEAD_2501 + "15")) {
                    //获取当前当前后拨挡位
                    val lowHex = string.substring(22, 26)
                    val low = BleTool.getRealData(lowHex).toInt()

                    val highHex = string.substring(18, 22)
                    val high = BleTool.getRealData(highHex).toInt()
                    // Same layout as the previous reply; this is the last step of the startup
                    // chain and triggers the server upload when the app is logged in online.
                    frontShiftTimes = low + (high * 65536)
                    //在线登录时保存数据到服务器
                    if (AppConfig.getAppState() == AppConfig.AppStateEnum.ONLINE_LOGIN) {
                        saveEquipmentData()
                    }
                    EventBus.getDefault().post(BleAnswerEvent("notify", string))

                }
                //密码修改
                else if (string.contains(InstructChar.ANSWER_HEAD_2501 + "17")) {
                    // Only a confirmation containing FFFFFF updates the password; any other
                    // code-17 reply leaves the old password in place.
                    if (string.contains("FFFFFF")) {
                        var pwd = ""
                        for (element in tempPassword) {
                            val i: Int = element.code
                            val hexString = i.toString(16)
                            pwd += hexString
                        }
                        //保存最新密码
                        BleTool.password = tempPassword
                        // Re-encoded with the same per-character hex rule as in initData, so later
                        // instructions carry the new password.
                        InstructChar.SEND_PASSWORD = pwd
                        showToast(this, getString(R.string.success))
                    }

                } else if (string.contains(InstructChar.ANSWER_HEAD_2501 + "18")) {
                    //自适灵敏度设置
                    EventBus.getDefault().post(BleAnswerEvent("notify", string))

                } else if (string.contains(InstructChar.ANSWER_HEAD_2501 + "19")) {
                    //恢复出厂
                    ActivityUtils.finishActivity(DeviceManage2501Activity::class.java)
                    // A factory-reset reply closes the manage screen and this one, which also
                    // disconnects the device through finish().
                    finish()

                } else if (string.contains(InstructChar.ANSWER_HEAD_2501 + "1A")) {
                    //下拨点设置
                    EventBus.getDefault().post(BleAnswerEvent("notify", string))
                } else if (string.contains(InstructChar.ANSWER_HEAD_2501 + "1B")) {
                    //变速间隔模式
                     EventBus.getDefault().post(BleAnswerEvent("notify", string))
                } else if (string.contains(InstructChar.ANSWER_HEAD_2501 + "1D")) {
                    //升级
                    EventBus.getDefault().post(BleAnswerEvent("notify", string))

                } else if (string.contains(InstructChar.ANSWER_HEAD_2501 + "20")) {
                    //获取当前拨挡速度
                    val speedHex = string.substring(18, 20)
                    // Stored globally so saveEquipmentData can send it as "quickSeparation"; it
                    // keeps its previous value until such a reply arrives.
                    val speed = BleTool.getRealData(speedHex).toInt()
                    DeviceConfig2501.speed = speed
                } else if (string.contains(InstructChar.ANSWER_HEAD_2501 + "21")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", string))

                } else if (string.contains(InstructChar.ANSWER_HEAD_2501 + "22")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", string))

                } else if (string.contains(InstructChar.ANSWER_HEAD_2501 + "23")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", string))
                } else if (string.contains(InstructChar.ANSWER_HEAD_2501 + "25")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", string))

                } else if (string.contains(InstructChar.ANSWER_HEAD_2501 + "26")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", string))

                } else if (string.contains(InstructChar.ANSWER_HEAD_2501 + "29")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", string))

                } else if (string.contains(InstructChar.ANSWER_HEAD_2501 + "2A")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", string))

                } else if (string.contains(InstructChar.ANSWER_HEAD_2501 + "2B")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", string))
                } else if (string.contains(InstructChar.ANSWER_HEAD_2501 + "2C")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", string))
                } else if (string.contains(InstructChar.ANSWER_HEAD_2501 + "2D")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", string))
                } else if (string.contains(InstructChar.ANSWER_HEAD_2501 + "2F")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", string))
                }
            }

        })
    }

    @SuppressLint("CheckResult")
    override fun initListener() {
        // Sets up the back button, the manage button and tab changes; the last two send the
        // C_210100 instruction.
        binding.apply {
            include.ivBack.setOnClickListener {
                finish()
            }
            // Debounced to one tap per 1000 ms; C_210100 is sent first, then the manage screen
            // opens with the displayed version text.
            ClickUtils.applySingleDebouncing(ivManage, 1000) {
                //解锁前后拨
                BleTool.sendInstruct((InstructChar.SEND_HEAD_2501) + Command_2501.C_210100)

                startActivity(
                    Intent(
                        this@Detail2504Activity,
                        DeviceManage2501Activity::class.java
                    ).putExtra("version", binding.deviceVersion.text.toString())
                )
            }
            // A current index of -1 is treated as the initial selection and does not move the
            // pager.
            dslTabLayout?.observeIndexChange { curIndex, newIndex, fromUser, anim ->
                if (curIndex != -1) {
                    binding.vpCtrl.currentItem = newIndex
                }
                // C_210100 is sent only when an animated change targets a tab other than the
                // first.
                if (newIndex != 0 && anim) {
                    BleTool.sendInstruct((InstructChar.SEND_HEAD_2501) + Command_2501.C_210100)
                }
            }
        }
    }

    /**
     * Reads name and version from the views, so it must run after initData and after the firmware
     * reply has filled the version text.
     */
    fun addEquipment() {
        val map = HashMap<String, Any>()
        // The name is required here; the MAC falls back to an empty string.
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
                // A network or server error shows the generic binding-failure toast.
                override fun _onError(message: String) {
                    showToast(this@Detail2504Activity, getString(R.string.binding_device_failed_hint))
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun _onNext(t: BaseBean?) {
                    if (t != null) {
                        // Code 200 marks the device as bound, 202 shows the server's own message,
                        // and any other code or an error shows a generic failure. A null response
                        // is ignored.
                        when (t.code) {
                            //绑定成功
                            200 -> {
                                showToast(
                                    this@Detail2504Activity,
                                    this@Detail2504Activity.getString(R.string.binding_device_succeeded)
                                )
                                // Marks the device as bound in the shared BleTool state, which
                                // other screens can read.
                                BleTool.bind=true
                            }

                            202 -> {
                                showToast(this@Detail2504Activity, t.msg)
                            }

                            else -> {
                                showToast(
                                    this@Detail2504Activity,
                                    this@Detail2504Activity.getString(R.string.binding_device_failed_hint)
                                )
                            }
                        }
                    }
                }
            })
    }


    /**
     * Uploads the counters with "forwardDialNum" fixed at "0"; success and failure are both
     * ignored.
     */
    fun saveEquipmentData() {
        val map = HashMap<String, Any>()
        map["snNumber"] = BleTool.mBleDevice!!.name
        map["forwardDialNum"] = "0"
        // Uses whichever counter the code-14 reply stored.
        map["dialBackNum"] = backShiftTimes.toString()
        map["quickSeparation"] = DeviceConfig2501.speed.toString()

        RetrofitManager.service.saveEquipmentData(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this, false) {
                override fun _onError(message: String) {
                }

                override fun _onNext(t: BaseBean?) {

                }

                override fun onSubscribe(d: Disposable) {
                }

            })
    }

    /**
     * Every exit path ends here, so it dismisses any open wait dialog before the activity goes
     * away.
     */
    override fun finish() {
        if (WaitDialog.getInstance().isShow) {
            WaitDialog.dismiss()
        }
        // In the binding flow the device search screen is closed as well, so going back does not
        // return to it.
        if (needBinding) {
            ActivityUtils.finishActivity(FindDeviceActivity::class.java)
        }
        // C_210100 is written before the callbacks are cleared and the link is dropped; in the
        // opposite order it could not reach the device.
        BleTool.sendInstruct (InstructChar.SEND_HEAD_2501 + Command_2501.C_210100)
        BleManager.getInstance().clearCharacterCallback(BleTool.mBleDevice)
        //仅断开手机蓝牙连接
        if (BleManager.getInstance().isConnected(BleTool.mBleDevice)) {
            BleManager.getInstance().disconnect(BleTool.mBleDevice)
        }
        // Clears the shared device state so the next detail screen starts empty.
        DeviceConfig2501.reset()
        BleTool.reset()
        super.finish()
    }

    /**
     * Releases the BLE manager and removes this activity from EventBus, matching the registration
     * in initData.
     */
    override fun onDestroy() {
        BleManager.getInstance().destroy()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
