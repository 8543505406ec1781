/*
 * Shows the detail screen for a connected Bluetooth device: it opens notifications through
 * BleTool, asks for the shifter type and firmware version, and sends each notification payload
 * through one hex-string dispatcher in initView. Some reply kinds are handled here: battery,
 * version, tab content, password change and shift counts. Others are posted on EventBus as
 * BleAnswerEvent("notify", answer) for the pager fragments. The firmware-version reply drives
 * setup: it builds the two-tab pager from tab3, registers the device with the server when needed,
 * and requests more data. finish tears down the BLE link and the shared BleTool and
 * DeviceConfig2501 state, and onDestroy releases BleManager and the EventBus registration.
 */
package com.renvenor.estep.module.device.detail_2201

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.util.Log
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
import com.renvenor.estep.databinding.Act2201DeviceDetailBinding
import com.renvenor.estep.module.device.detail_2501.DeviceConfig2501
import com.renvenor.estep.module.device.detail_2501.event.PasswordEvent
import com.renvenor.estep.module.device.detail_2501.fragment.RearDerailleur2501Fragment
import com.renvenor.estep.module.device.detail_2501.fragment.Shifter2501Fragment
import com.renvenor.estep.module.device.detail_2501.fragment.Shifter2501Fragment2
import com.renvenor.estep.module.device.find_device.FindDeviceActivity
import com.renvenor.estep.utils.addZeroForNum
import com.renvenor.estep.utils.isAndroid11
import com.renvenor.estep.utils.showToast

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.EasyPermissions

class Detail2201Activity : BaseBindingActivity<Act2201DeviceDetailBinding>() {

    /**
     * Read from the "needBinding" intent extra in initData. When true, each firmware-version reply
     * calls addEquipment, and finish also closes FindDeviceActivity.
     */
    private var needBinding: Boolean = false
    /**
     * Counts failed writes of the firmware request in getFirmwareVersion. When it reaches 2 the
     * screen gives up and closes. It is never reset, so at most two write attempts are made per
     * screen instance.
     */
    var tryCount = 0


    /**
     * Last password received through PasswordEvent. It is only applied to BleTool.password and
     * InstructChar.SEND_PASSWORD once a reply in the "17" branch contains "FFFFFF".
     */
    var tempPassword = ""

    /**
     * Fragment for the second pager tab, chosen from BleTool.deviceType at construction. The "27"
     * reply may replace it, but only before the firmware reply builds the pager, because the pager
     * list captures tab3 at that moment.
     */
    var tab3: Fragment = if (BleTool.deviceType == DeviceType.TYPE_2201_B) Shifter2201BFragment() else Shifter2501Fragment()

    /**
     * Combined shift count from the latest "14" reply (high * 65536 + low). It is uploaded as
     * dialBackNum by saveEquipmentData.
     */
    private var backShiftTimes = 0

    /**
     * Only write access to external storage is requested. It is used solely so that debug builds
     * can write log files.
     */
    val PERMISSION = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    private fun hasPermission(): Boolean {
        return EasyPermissions.hasPermissions(this, *PERMISSION)
    }

    /**
     * Request code 0 is used. The result comes back through onPermissionsGranted or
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
        // Logging to file is set up only after the grant. A denial leaves LogUtils with its
        // default configuration.
        android11CheckExternalStorageManager()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }

    /**
     * Points LogUtils at external storage and writes logs to files that are kept for 3 days. Only
     * ERROR-level messages reach the console.
     */
    private fun setLog() {
        LogUtils.getConfig()
            .setDir(PathUtils.getExternalStoragePath())
            .setBorderSwitch(false)
            .setLogHeadSwitch(false)
            .setLog2FileSwitch(true)
            .setSaveDays(3)
            .setConsoleFilter(Log.ERROR)
    }

    private fun android11CheckExternalStorageManager() {
        // On Android 11 and later the storage permission alone is not enough. File logging is
        // enabled only if the app also holds all-files access, and otherwise it is silently
        // skipped.
        if (isAndroid11()) {
            if (Environment.isExternalStorageManager()) {
                setLog()
            }
        } else {
            setLog()
        }
    }

    /**
     * Delivered on the main thread, so tempPassword is only written from the UI thread. The "17"
     * branch reads it on that same thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PasswordEvent) {
        tempPassword = event.password
    }

    override fun initData() {
        // Registration happens here, and the matching unregister is in onDestroy. PasswordEvent
        // can therefore arrive for as long as the activity exists.
        EventBus.getDefault().register(this)
        // The permission and file-logging setup runs only in the DEBUG environment. Other builds
        // skip it entirely.
        if (AppConfig.getEnvironment() == AppConfig.EnvironmentEnum.DEBUG) {
            if (!hasPermission()) {
                checkPermission()
            } else {
                android11CheckExternalStorageManager()
            }
        }
        // The "000000" fallback keeps the six-character substring below in range when the device
        // has no name. For example, the name "ABC123456" yields the title suffix "123456".
        val name = BleTool.mBleDevice!!.name ?: "000000"
        binding.include.tvTitle.text =
            getString(R.string.device_detail_title) + "-" + name.substring(
                name.length - 6,
                name.length
            )
        binding.tvSn.text = name
        // An explicit "model" extra wins over the name derived from the device type. Unknown types
        // show an empty name.
        binding.deviceName.text = intent.getStringExtra("model") ?: when (BleTool.deviceType) {
            DeviceType.TYPE_2201 -> "RD-EG1201"
            DeviceType.TYPE_2201_B -> "RD-EG1201-B"
            DeviceType.TYPE_2201_JC -> "RD-EG1201-J"
            else -> ""
        }
        needBinding = intent.getBooleanExtra("needBinding", false)
        // Without a "password" extra the default "000" is used, which the loop below turns into
        // "303030".
        BleTool.password = intent.getStringExtra("password") ?: "000"
        //密码每个字符转为十六进制
        var temp = ""
        val str: String = BleTool.password
        // Each character's code is written in base 16 and appended without padding or separators.
        // For example, "123" gives "31" + "32" + "33" = "313233". This is the format stored in
        // InstructChar.SEND_PASSWORD.
        for (i in str.indices) {
            val decimal: Int = str[i].code
            val hex = Integer.toString(decimal, 16)
            temp += hex
        }
        InstructChar.SEND_PASSWORD = temp
    }

    fun getFirmwareVersion() {
        // With two failures already counted, the loading dialog is dropped, a toast is shown, and
        // the screen closes instead of retrying.
        if (tryCount == 2) {
            WaitDialog.dismiss()
            showToast(this, getString(R.string.get_device_info_failed))
            finish()
            return
        }
        // Every attempt, including each retry, is delayed by 100 ms on the UI thread before the
        // command is written.
        ThreadUtils.runOnUiThreadDelayed({
            BleTool.sendInstruct(
                InstructChar.SEND_HEAD_2501 + Command_2501.c_200100,
                object : BleWriteCallback() {
                    override fun onWriteSuccess(
                        current: Int, total: Int, justWrite: ByteArray?
                    ) {
                        // The follow-up command goes out only after the first write succeeds. Its
                        // reply is handled by the "0B01" branch, which finishes screen setup.
                        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_0B00)
                    }

                    override fun onWriteFailure(exception: BleException?) {
                        // A failed write counts one try and schedules the next attempt through the
                        // same method. The tryCount check at the top bounds this recursion.
                        tryCount++
                        getFirmwareVersion()
                    }

                })
        }, 100)

    }

    override fun initView() {
        // The loading dialog stays up until the firmware reply arrives, the notify setup fails, or
        // the user presses back.
        WaitDialog.show(getString(R.string.loading))
            .setOnBackPressedListener { dialog: WaitDialog? ->
                WaitDialog.dismiss()
                false
            }
        // The notify callbacks drive the whole screen. onSuccess schedules the shifter-type
        // request at 100 ms and the firmware request at 500 ms, so the "27" reply normally lands
        // before the pager is built from tab3.
        BleTool.openNotify(
            onSuccess = {
                LogUtils.eTag("onSuccess", "notify success")
                ThreadUtils.runOnUiThreadDelayed({
                    BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_270100)
                }, 100)
                ThreadUtils.runOnUiThreadDelayed({
                    getFirmwareVersion()
                }, 500)
            },
            onFailure = {
                WaitDialog.dismiss()
            },
            onSuccessChar = {
                runOnUiThread {
                    // Replies arrive off the UI thread. They are handled inside runOnUiThread
                    // because most branches touch views or dialogs.
                    LogUtils.eTag(
                        "onSuccessChar", ByteTransformUtil.bytesToHex(it)
                    )
                    val answer = ByteTransformUtil.bytesToHex(it).uppercase(Locale.ROOT)
                    // Branches are tried in order on substring matches, and the first match wins.
                    // A reply containing "EEEEEE" is treated as a password error before any header
                    // is checked. The ANSWER_HEAD_2501 + "0009" to "0609" cases come before the
                    // shorter + "09" case that would also match them.
                    when {
                        answer.contains("EEEEEE") -> {
                            TipDialog.show(
                                getString(R.string.password_error),
                                WaitDialog.TYPE.ERROR,
                                500
                            ).setDialogLifecycleCallback(object :
                                    DialogLifecycleCallback<WaitDialog>() {
                                    override fun onDismiss(dialog: WaitDialog) {
                                        super.onDismiss(dialog)
                                        // The screen closes only after the 500 ms error tip
                                        // dismisses, so the user sees the message first.
                                        finish()
                                    }
                                })
                        }

                        answer.contains(InstructChar.ANSWER_HEAD_2501 + "0009") -> {
                            EventBus.getDefault().post(
                                BleAnswerEvent(
                                    "notify",
                                    answer
                                )
                            )
                        }

                        answer.contains(InstructChar.ANSWER_HEAD_2501 + "0109") -> {
                            EventBus.getDefault().post(
                                BleAnswerEvent(
                                    "notify",
                                    answer
                                )
                            )
                        }

                        answer.contains(InstructChar.ANSWER_HEAD_2501 + "0209") -> {
                            EventBus.getDefault().post(
                                BleAnswerEvent(
                                    "notify",
                                    answer
                                )
                            )
                        }

                        answer.contains(InstructChar.ANSWER_HEAD_2501 + "0309") -> {
                            EventBus.getDefault().post(
                                BleAnswerEvent(
                                    "notify",
                                    answer
                                )
                            )
                        }

                        answer.contains(InstructChar.ANSWER_HEAD_2501 + "0409") -> {
                            EventBus.getDefault().post(
                                BleAnswerEvent(
                                    "notify",
                                    answer
                                )
                            )
                        }

                        answer.contains(InstructChar.ANSWER_HEAD_2501 + "0509") -> {
                            EventBus.getDefault().post(
                                BleAnswerEvent(
                                    "notify",
                                    answer
                                )
                            )
                        }

                        answer.contains(InstructChar.ANSWER_HEAD_2501 + "0609") -> {
                            EventBus.getDefault().post(
                                BleAnswerEvent(
                                    "notify",
                                    answer
                                )
                            )
                        }

                        answer.contains(InstructChar.ANSWER_HEAD_2501 + "09") -> {
                            EventBus.getDefault().post(
                                BleAnswerEvent(
                                    "notify",
                                    answer
                                )
                            )
                        }

                        answer.contains(InstructChar.ANSWER_HEAD_2501 + "0A01") -> {
                            // Two hex characters at offsets 18 to 20 hold the level. Values above
                            // 100 hide the percentage text and show the charging icon.
                            val hex = answer.substring(18, 20)
                            val battery = BleTool.getRealData(hex).toInt()
                            binding.batteryTxt.text = "$battery%"
                            if (battery > 100) {
                                binding.batteryTxt.visibility = View.GONE
                            } else {
                                binding.batteryTxt.visibility = View.VISIBLE
                            }
                            when {
                                battery > 100 -> {
                                    binding.ivBattery.setImageResource(R.drawable.ic_battery_charging)
                                }
                                // The ranges are checked top to bottom. A level of exactly 5
                                // therefore lands in the 5..30 branch, not 0..5. Both low branches
                                // also start the shrinking animation.
                                battery in 81..100 -> {
                                    binding.ivBattery.setImageResource(R.drawable.ic_battery_100)
                                }
                                battery in 61..80 -> {
                                    binding.ivBattery.setImageResource(R.drawable.ic_battery_75)
                                }
                                battery in 31..60 -> {
                                    binding.ivBattery.setImageResource(R.drawable.ic_battery_50)
                                }
                                battery in 5..30 -> {
                                    binding.ivBattery.setImageResource(R.drawable.ic_battery_30)
                                    val anim = AnimationUtils.loadAnimation(
                                        this,
                                        R.anim.big_to_small
                                    )
                                    binding.ivBattery.startAnimation(anim)
                                }
                                battery in 0..5 -> {
                                    binding.ivBattery.setImageResource(R.drawable.ic_battery_25)
                                    val anim = AnimationUtils.loadAnimation(
                                        this,
                                        R.anim.big_to_small
                                    )
                                    binding.ivBattery.startAnimation(anim)
                                }
                            }
                        }

                        answer.contains(InstructChar.ANSWER_HEAD_2501 + "0B01") -> {  //固件版本号
                            // The value is padded to three digits, and each digit is prefixed with
                            // a dot. For example, "105" becomes ".1.0.5", and the label shows
                            // "v1.0.5" once the leading dot is removed.
                            val hex = answer.substring(18, 20)
                            val realData = BleTool.getRealData(hex)
                            DeviceConfig2501.firmware_version = realData
                            var version = ""
                            //添加没有的位数的0  3位数
                            val formatData = addZeroForNum(realData, 3)
                            for (i in formatData.indices) {
                                version += ".${formatData[i]}"
                            }
                            binding.deviceVersion.text = "v" + version.substring(1)
                            // Registration with the server runs on every firmware reply while
                            // needBinding is true, after the version label has been filled in.
                            // addEquipment reads that label.
                            if (needBinding) {
                                addEquipment()
                            }
                            // The pager is built here rather than in initView so that tab3
                            // reflects the shifter type reported by the "27" reply, if that reply
                            // came first.
                            val list: MutableList<Fragment> = ArrayList()
                            list.add(RearDerailleur2501Fragment())
                            list.add(tab3)
                            ViewPager1Delegate.install(
                                binding.vpCtrl,
                                binding.dslTabLayout
                            )
                            binding.vpCtrl.offscreenPageLimit = 1
                            binding.vpCtrl.adapter = object :
                                FragmentStatePagerAdapter(supportFragmentManager) {
                                override fun getItem(position: Int): Fragment {
                                    return list[position]
                                }

                                override fun getCount(): Int {
                                    return list.size
                                }
                            }
                            // After setup the battery request is sent at once, and the shift-count
                            // request follows 100 ms later. Their replies are handled by the
                            // "0A01" and "14" branches.
                            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_0A00)
                            WaitDialog.dismiss()
                            ThreadUtils.runOnUiThreadDelayed({
                                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_1400)
                            }, 100)
                        }

                        answer.contains(InstructChar.ANSWER_HEAD_2501 + "27") -> {
                            val hex1 = answer.substring(18, 20)
                            // When the byte at offsets 18 to 20 is "00", the next byte selects the
                            // shifter tab. "02" picks Shifter2501Fragment2; "01" and any other
                            // value fall back to the device-type default, and BleTool.shifterType
                            // is set to "01".
                            if (hex1 == "00") {
                                val shifterType = answer.substring(20, 22)
                                if (shifterType == "01") {
                                    this.tab3 =
                                        if (BleTool.deviceType == DeviceType.TYPE_2201_B) Shifter2201BFragment() else Shifter2501Fragment()
                                    BleTool.shifterType = "01"
                                } else if (shifterType == "02") {
                                    this.tab3 = Shifter2501Fragment2()
                                    BleTool.shifterType = "02"
                                } else {
                                    this.tab3 =
                                        if (BleTool.deviceType == DeviceType.TYPE_2201_B) Shifter2201BFragment() else Shifter2501Fragment()
                                    BleTool.shifterType = "01"
                                }
                            } else {
                                val hex = answer.substring(18, 20)
                                // Any other leading byte is checked again. Only "01" shows a
                                // non-cancelable dialog, and its OK button closes
                                // DeviceManage2201Activity and then this screen.
                                if (hex == "01") {
                                    CustomDialog.build().setCancelable(false)
                                        .setMaskColor(getColor(R.color.dialogMaskColor))
                                        .setCustomView(object :
                                            OnBindView<CustomDialog>(R.layout.dialog_tip_2) {
                                            override fun onBind(
                                                dialog: CustomDialog?,
                                                v: View
                                            ) {
                                                v.findViewById<TextView>(R.id.dialog_tip).text =
                                                    getString(R.string.setting_success_and_reconnect)
                                                val tvOk = v.findViewById<TextView>(R.id.tv_ok)
                                                tvOk.setOnClickListener {
                                                    dialog!!.dismiss()
                                                    ActivityUtils.finishActivity(
                                                        DeviceManage2201Activity::class.java
                                                    )
                                                    finish()
                                                }
                                            }
                                        })
                                        .show()
                                }
                            }
                        }

                        answer.contains(InstructChar.ANSWER_HEAD_2501 + "10") -> {
                            EventBus.getDefault().post(
                                BleAnswerEvent(
                                    "notify",
                                    answer
                                )
                            )
                        }

                        answer.contains(InstructChar.ANSWER_HEAD_2501 + "11") -> {
                            EventBus.getDefault().post(
                                BleAnswerEvent(
                                    "notify",
                                    answer
                                )
                            )
                        }

                        answer.contains(InstructChar.ANSWER_HEAD_2501 + "14") -> {   //实时更新的变速次数
                            // The count is split into two 4-character hex fields and recombined as
                            // high * 65536 + low. For example, high 1 and low 2 give 65538.
                            val hex1 = answer.substring(22, 26)  //低四位
                            val low = BleTool.getRealData(hex1).toInt()

                            val hex = answer.substring(18, 22)  //高四位
                            val high = BleTool.getRealData(hex).toInt()

                            backShiftTimes = low + high * 65536

                            EventBus.getDefault().post(
                                BleAnswerEvent(
                                    "notify",
                                    answer
                                )
                            )
                            // The count is forwarded to the fragments in every state, but it is
                            // uploaded to the server only when the app is logged in online.
                            if (AppConfig.getAppState() == AppConfig.AppStateEnum.ONLINE_LOGIN) {
                                saveEquipmentData()
                            }
                        }


                        answer.contains(InstructChar.ANSWER_HEAD_2501 + "17") -> {
                            // Only a reply containing "FFFFFF" commits the pending password. The
                            // same per-character hex encoding as in initData is then applied to
                            // tempPassword.
                            if (answer.contains("FFFFFF")) {
                                var temp = ""
                                val str: String = tempPassword
                                for (i in str.indices) {
                                    val decimal: Int = str[i].code
                                    val hex = Integer.toString(decimal, 16)
                                    temp += hex
                                }
                                BleTool.password = tempPassword
                                InstructChar.SEND_PASSWORD = temp
                                showToast(this, getString(R.string.success))
                            }
                        }

                        answer.contains(InstructChar.ANSWER_HEAD_2501 + "18") -> {
                            EventBus.getDefault().post(
                                BleAnswerEvent(
                                    "notify",
                                    answer
                                )
                            )
                        }


                        answer.contains(InstructChar.ANSWER_HEAD_2501 + "19") -> {
                            // This reply closes both the management screen and this one. finish
                            // then runs its full BLE teardown.
                            ActivityUtils.finishActivity(DeviceManage2201Activity::class.java)
                            finish()
                        }


                        answer.contains(InstructChar.ANSWER_HEAD_2501 + "1A") -> {
                            EventBus.getDefault().post(
                                BleAnswerEvent(
                                    "notify",
                                    answer
                                )
                            )
                        }

                        answer.contains(InstructChar.ANSWER_HEAD_2501 + "1B") -> {
                            EventBus.getDefault().post(
                                BleAnswerEvent(
                                    "notify",
                                    answer
                                )
                            )
                        }

                        answer.contains(InstructChar.ANSWER_HEAD_2501 + "20") -> {  //获取快分次数
                            // The value is stored only in DeviceConfig2501.speed.
                            // saveEquipmentData later sends it as quickSeparation.
                            val hex = answer.substring(18, 20)
                            val speed = BleTool.getRealData(hex).toInt()
                            DeviceConfig2501.speed = speed
                        }

                        answer.contains(InstructChar.ANSWER_HEAD_2501 + "21") -> {
                            EventBus.getDefault().post(
                                BleAnswerEvent(
                                    "notify",
                                    answer
                                )
                            )
                        }

                        answer.contains(InstructChar.ANSWER_HEAD_2501 + "25") -> {
                            EventBus.getDefault().post(
                                BleAnswerEvent(
                                    "notify",
                                    answer
                                )
                            )
                        }
                    }
                }
            },
        )
    }

    override fun initListener() {
        binding.include.ivBack.setOnClickListener {
            finish()
        }
        // The click is debounced to once per 1000 ms. The current version label is passed to
        // DeviceManage2201Activity as the "version" extra.
        ClickUtils.applySingleDebouncing(binding.ivManage, 1000) {
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_210100)
            startActivity(
                Intent(
                    this,
                    DeviceManage2201Activity::class.java
                ).putExtra("version", binding.deviceVersion.text.toString())
            )
        }
        // Tab changes reported with fromIndex -1 do not move the pager. Only user-driven moves to
        // a tab other than the first send the extra command.
        binding.dslTabLayout.observeIndexChange { fromIndex, toIndex, _, fromUser ->
            if (fromIndex != -1) {
                binding.vpCtrl.currentItem = toIndex
            }
            if (toIndex != 0 && fromUser) {
                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_210100)
            }
        }
    }

    //添加设备
    fun addEquipment() {
        // Builds the registration request from the device name, the displayed model and version,
        // the device id, the MAC (empty if there is no device) and the plain-text password.
        val map: MutableMap<String, String> = HashMap()
        map["snNumber"] = BleTool.mBleDevice!!.name
        map["name"] = binding.deviceName.text.toString()
        map["version"] = binding.deviceVersion.text.toString()
        map["deviceId"] = InstructChar.CHAR_DEVICE_ID
        map["mac"] = BleTool.mBleDevice?.mac ?: ""
        map["password"] = BleTool.password
        RetrofitManager.service.addEquipment(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this@Detail2201Activity, false) {
                override fun _onNext(t: BaseBean?) {
                    t?.let {
                        // Code 200 marks the device as bound in BleTool. Code 202 shows the
                        // server's own message. Any other code, or a transport error, shows the
                        // generic failure hint.
                        when (t.code) {
                            200 -> {
                                showToast(
                                    this@Detail2201Activity,
                                    getString(R.string.binding_device_succeeded)
                                )
                                BleTool.bind = true
                            }
                            202 -> {
                                showToast(this@Detail2201Activity, t.msg)
                            }
                            else -> {
                                showToast(
                                    this@Detail2201Activity,
                                    getString(R.string.binding_device_failed_hint)
                                )
                            }
                        }
                    }
                }

                override fun _onError(message: String?) {
                    showToast(this@Detail2201Activity, getString(R.string.binding_device_failed_hint))
                }

                override fun onSubscribe(d: Disposable) {
                }

            })
    }

    //上传更新设备信息
    fun saveEquipmentData() {
        // forwardDialNum is always sent as "0". Only the back-shift count and the quick-separation
        // value change between uploads.
        val map: MutableMap<String, String> = HashMap()
        map["snNumber"] = BleTool.mBleDevice!!.name
        map["forwardDialNum"] = "0"
        map["dialBackNum"] = "$backShiftTimes"
        map["quickSeparation"] = "${DeviceConfig2501.speed}"
        // Neither success nor error is acted on, so an upload failure is silent.
        RetrofitManager.service.saveEquipmentData(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this@Detail2201Activity, false) {
                override fun _onNext(t: BaseBean?) {
                }

                override fun _onError(message: String?) {
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    /**
     * Each exit path funnels through here. It drops the loading dialog, closes FindDeviceActivity
     * when binding, sends one last command, detaches callbacks, disconnects if still connected,
     * and clears the shared config before the activity closes.
     */
    override fun finish() {
        if (WaitDialog.getInstance().isShow) {
            WaitDialog.dismiss()
        }
        if (needBinding) {
            ActivityUtils.finishActivity(FindDeviceActivity::class.java)
        }
        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_210100)
        // Callbacks are cleared before the disconnect so that late notifications do not reach this
        // screen while it closes.
        BleManager.getInstance().clearCharacterCallback(BleTool.mBleDevice)
        if (BleManager.getInstance().isConnected(BleTool.mBleDevice)) {
            BleManager.getInstance().disconnect(BleTool.mBleDevice)
        }
        DeviceConfig2501.reset()
        // BleTool.reset() runs after the disconnect, since the disconnect above still needs
        // BleTool.mBleDevice.
        BleTool.reset()
        super.finish()
    }

    override fun onDestroy() {
        // BleManager is destroyed as a whole here, not just disconnected. The EventBus
        // registration made in initData is undone at the same point.
        BleManager.getInstance().destroy()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
