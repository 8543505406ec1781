/*
 * Shows a connected Bluetooth shifting device in a two-tab pager, with a rear-derailleur page and
 * a shifter page, and handles every notification frame the device sends. initView enables
 * notifications through BleTool, then sends either the binding instruction or the version request.
 * Each incoming frame is turned into an uppercase hex string and routed by its prefix: battery,
 * version and gear frames update this screen or its fields, and most frames are reposted on
 * EventBus as BleAnswerEvent for the fragments. bikeGear and currentGear follow those frames and
 * SetGearEvent and are passed to the management screen. finish clears the characteristic callback,
 * disconnects the device and resets BleTool.
 */
package com.renvenor.estep.module.device.detail_2601

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.animation.AnimationUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ThreadUtils
import com.clj.fastble.BleManager
import com.kongzue.dialogx.dialogs.WaitDialog
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.ble.BleAnswerEvent
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.ByteTransformUtil
import com.renvenor.estep.ble.Command_2601
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.databinding.Act2601DeviceDetailBinding
import com.renvenor.estep.module.device.detail_2601.event.SetGearEvent
import com.renvenor.estep.module.device.detail_2601.fragment.RearDerailleur2601Fragment
import com.renvenor.estep.module.device.detail_2601.fragment.Shifter2601Fragment
import com.renvenor.estep.module.device.detail_2601.manage.DeviceManage2601Activity
import com.renvenor.estep.module.device.find_device.FindDeviceActivity
import com.renvenor.estep.utils.isAndroid11
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions
import java.util.Locale

//设备详情
class Detail2601Activity : BaseBindingActivity<Act2601DeviceDetailBinding>() {
    /**
     * Holds the device's Bluetooth name, or "000000" when no device is set. Its last six
     * characters go into the toolbar title and the whole string into the serial-number field.
     */
    var titleStr = ""
    /**
     * Read inside the notify-success callback when that callback fires, not when it is registered,
     * so it holds whatever initData stored from the "needBinding" extra by then.
     */
    private var needBinding = false //是否需要绑定
    private var dbcId = ""
    private var dmId = ""
    /**
     * Starts from the "bikeGear" extra and can be replaced by a SetGearEvent. A gear-group frame
     * fills it only while it is still 0, and the gear replies below compute currentGear from it.
     */
    private var bikeGear = 0

    /**
     * Overwritten by the 4B45, 4B55 and 4B44 replies and passed to the management screen as
     * "currentGear". It stays 1 until one of those replies arrives.
     */
    private var currentGear = 1//当前后拨档位

    //权限申请
    val PERMISSION =
        arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

    private fun hasPermission(): Boolean {
        return EasyPermissions.hasPermissions(this, *PERMISSION)
    }

    /**
     * Uses request code 0 and the rationale string; the outcome comes back through
     * onPermissionsGranted or onPermissionsDenied.
     */
    private fun checkPermission() {
        EasyPermissions.requestPermissions(
            this, getString(R.string.requires_the_following_permissions),
            0, *PERMISSION
        )
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        super.onPermissionsGranted(requestCode, perms)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    }

    /**
     * Sends LogUtils output to files under the external storage root and keeps them for three
     * days, without borders or headers. The console shows only error level.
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
     * On Android 11 and later, file logging starts only if the app already has all-files access.
     * On older versions the write permission checked in initData is enough, so logging starts
     * directly.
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
     * When the started activity returns RESULT_OK, this callback turns on file logging. Any other
     * result code leaves logging as it was.
     */
    private val enableExternalStorageManager =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                setLog()
            }
        }

    /**
     * Delivered on the main thread, so this write to bikeGear is serialized with the frame
     * handler, which also runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(event: SetGearEvent) {
        bikeGear = event.gear
    }

    override fun initView() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)

        // This class dismisses the dialog only in the notify-failure callback and in finish.
        WaitDialog.show(getString(R.string.loading))
        BleTool.openNotify({
            LogUtils.eTag("onSuccess", "notify success")
            // In both branches the write is deferred by 100 ms after notifications are enabled,
            // rather than sent inside the success callback.
            if (needBinding) {
                //绑定
                ThreadUtils.runOnUiThreadDelayed({
                    BleTool.sendInstruct(
                        "${InstructChar.SEND_FLAG}464646464646${Command_2601.C_4244}${InstructChar.CHAR_DEVICE_ID}6D76"
                    )
                }, 100)
            } else {
                //获取版本号
                ThreadUtils.runOnUiThreadDelayed({
                    BleTool.sendInstruct("${InstructChar.SEND_HEAD}${Command_2601.C_47560040BF}")
                }, 100)
            }
        }, {
            //fail
            WaitDialog.dismiss()
        }, {
            // Frames are handled on the UI thread because several branches write to views. Each
            // frame is converted to hex and uppercased with Locale.ROOT, so the prefix tests match
            // the uppercase command strings whatever case bytesToHex produces.
            runOnUiThread {
                LogUtils.eTag("onSuccessChar", ByteTransformUtil.bytesToHex(it))
                val knowData =
                    ByteTransformUtil.bytesToHex(it).uppercase(Locale.ROOT)
                // Branches are tried in order and the first matching prefix wins. The two-byte
                // prefixes at the bottom therefore only catch frames that no longer prefix above
                // matched, and frames matching nothing are dropped.
                when {
                    knowData.startsWith("${InstructChar.ANSWER_FLAG}464646464646424407") -> {
                        //set sn result
                        val snSetResult = knowData.substring(
                            knowData.length - 18, knowData.length - 16
                        )
                        // The result is the ninth byte from the end, at characters length-18 to
                        // length-16. "00" leads straight into the version request; any other value
                        // ends the binding sequence here.
                        if (snSetResult == "00") {
                            BleTool.sendInstruct("${InstructChar.SEND_HEAD}${Command_2601.C_47560040BF}")
                        }
                    }
                    knowData.startsWith("${InstructChar.ANSWER_HEAD}554201") -> {
                        //all sensor
                        EventBus.getDefault().post(BleAnswerEvent("notify", knowData))
                    }
                    knowData.startsWith("${InstructChar.ANSWER_HEAD}474202") -> {
                        //获取电池电量
                        val battery =
                            knowData.substring(knowData.length - 6, knowData.length - 4)
                        // The level is the third byte from the end read as hex, so it ranges from
                        // 0 to 255. For example, "50" gives 80, which shows "80%" and the 75 icon.
                        val batteryInt = battery.toInt(16)
                        binding.batteryTxt.text = "${batteryInt}%"
                        // Ranges are checked from top to bottom, so 5 falls into the 5..30 branch
                        // and pulses the icon. Every value above 80, including those over 100,
                        // uses the full icon.
                        when {
                            batteryInt > 80 -> {
                                binding.ivBattery.setImageResource(R.drawable.ic_battery_100)
                            }
                            batteryInt in 61..80 -> {
                                binding.ivBattery.setImageResource(R.drawable.ic_battery_75)
                            }
                            batteryInt in 31..60 -> {
                                binding.ivBattery.setImageResource(R.drawable.ic_battery_50)
                            }
                            batteryInt in 5..30 -> {
                                binding.ivBattery.setImageResource(R.drawable.ic_battery_30)
                                val animation = AnimationUtils.loadAnimation(this, R.anim.big_to_small)
                                binding.ivBattery.startAnimation(animation)
                            }
                            batteryInt in 0..5 -> {
                                binding.ivBattery.setImageResource(R.drawable.ic_battery_25)
                                val animation = AnimationUtils.loadAnimation(this, R.anim.big_to_small)
                                binding.ivBattery.startAnimation(animation)
                            }
                        }

                        // A battery reply triggers two requests: C_474F0040BF at once and
                        // C_4B430040BF 200 ms later, so the two writes are spaced apart.
                        BleTool.sendInstruct("${InstructChar.SEND_HEAD}${Command_2601.C_474F0040BF}")
                        ThreadUtils.runOnUiThreadDelayed({
                            BleTool.sendInstruct("${InstructChar.SEND_HEAD}${Command_2601.C_4B430040BF}")
                        }, 200)
                    }
                    knowData.startsWith("${InstructChar.ANSWER_HEAD}475406") -> {
                        //gear group
                        val knowGear =
                            knowData.substring(knowData.length - 16, knowData.length - 14)
                        // Fills bikeGear only when neither the intent nor a SetGearEvent supplied
                        // a value. The count is the eighth byte from the end; for example, "0C"
                        // gives 12.
                        if (bikeGear == 0) {
                            bikeGear =
                                knowGear.toInt(16)
                        }
                        EventBus.getDefault().post(BleAnswerEvent("notify", knowData))
                    }
                    knowData.startsWith("${InstructChar.ANSWER_HEAD}474C07") -> {
                        //实时后拨档位
                        EventBus.getDefault().post(BleAnswerEvent("notify", knowData))
                    }
                    knowData.startsWith("${InstructChar.ANSWER_HEAD}4B4507") -> {
                        //设置后拨档位
                        val knowCurrentGear =
                            knowData.substring(knowData.length - 16, knowData.length - 14)
                        // Example: with bikeGear 12, a reported value of "03" gives currentGear 9.
                        currentGear =
                            bikeGear - knowCurrentGear.toInt(16)
                        EventBus.getDefault().post(BleAnswerEvent("notify", knowData))
                    }
                    knowData.startsWith("${InstructChar.ANSWER_HEAD}4B5507") -> {
                        //自动变速设置
                        val knowCurrentGear =
                            knowData.substring(knowData.length - 16, knowData.length - 14)
                        // Reads the same eighth-from-last byte as the 4B45 reply, but
                        // BleTool.changeHardwareGear2ShowGear does the conversion instead of a
                        // subtraction.
                        currentGear = BleTool.changeHardwareGear2ShowGear(
                            bikeGear, knowCurrentGear.toInt(16)
                        )
                        EventBus.getDefault().post(BleAnswerEvent("notify", knowData))
                    }
                    knowData.startsWith("${InstructChar.ANSWER_HEAD}4B4407") -> {
                        //自动变速设置
                        val knowCurrentGear =
                            knowData.substring(knowData.length - 16, knowData.length - 14)
                        currentGear = BleTool.changeHardwareGear2ShowGear(
                            bikeGear, knowCurrentGear.toInt(16)
                        )
                        EventBus.getDefault().post(BleAnswerEvent("notify", knowData))
                    }
                    knowData.startsWith("${InstructChar.ANSWER_HEAD}475606") -> {
                        //版本号
                        val d =
                            knowData.substring(knowData.length - 12, knowData.length - 10)
                        val c =
                            knowData.substring(knowData.length - 14, knowData.length - 12)
                        val b =
                            knowData.substring(knowData.length - 16, knowData.length - 14)
                        // The eighth, seventh and sixth bytes from the end form the version as
                        // b.c.d, each parsed as a decimal number. For example, "01", "02", "03"
                        // shows "v1.2.3". This text is later passed to the management screen as
                        // "version".
                        binding.deviceVersion.text = "v${b.toInt()}.${c.toInt()}.${d.toInt()}"
                        EventBus.getDefault().post(BleAnswerEvent("notify", knowData))
                    }
                    knowData.startsWith("${InstructChar.ANSWER_HEAD}474B01") -> {
                        //点阵屏显示
                        EventBus.getDefault().post(BleAnswerEvent("notify", knowData))
                    }
                    knowData.startsWith("${InstructChar.ANSWER_HEAD}534B04") -> {
                        //按键设置
                        EventBus.getDefault().post(BleAnswerEvent("notify", knowData))
                    }
                    // Consumed here without updating the screen or posting an event; the 4B4307
                    // branch below does the same.
                    knowData.startsWith("${InstructChar.ANSWER_HEAD}535406") -> {
                        //按键配置
                    }
                    knowData.startsWith("${InstructChar.ANSWER_HEAD}474707") -> {
                        //变速模式设置
                        EventBus.getDefault().post(BleAnswerEvent("notify", knowData))
                    }
                    knowData.startsWith("${InstructChar.ANSWER_HEAD}4B4307") -> {
                        //变速模式设置 里程
                    }
                    knowData.startsWith("${InstructChar.ANSWER_HEAD}434607") -> {
                        //灵敏度
                        EventBus.getDefault().post(BleAnswerEvent("notify", knowData))
                    }
                    knowData.startsWith("${InstructChar.ANSWER_HEAD}434207") -> {
                        //灵敏度
                        EventBus.getDefault().post(BleAnswerEvent("notify", knowData))
                    }
                    knowData.startsWith("${InstructChar.ANSWER_HEAD}4B5104") -> {
                        //档位同步解锁
                        EventBus.getDefault().post(BleAnswerEvent("notify", knowData))
                    }
                    knowData.startsWith("${InstructChar.ANSWER_HEAD}4B5304") -> {
                        //档位同步状态读取
                        EventBus.getDefault().post(BleAnswerEvent("notify", knowData))
                    }
                    knowData.startsWith("${InstructChar.ANSWER_HEAD}524404") -> {
                        //归档
                        EventBus.getDefault().post(BleAnswerEvent("notify", knowData))
                    }
                    // Catch-all prefixes that repost every frame starting with these two bytes
                    // that none of the longer prefixes above matched.
                    knowData.startsWith("${InstructChar.ANSWER_HEAD}4751") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", knowData))
                    }
                    knowData.startsWith("${InstructChar.ANSWER_HEAD}4354") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", knowData))
                    }
                    knowData.startsWith("${InstructChar.ANSWER_HEAD}474F") -> {
                        EventBus.getDefault().post(BleAnswerEvent("notify", knowData))
                    }
                }
            }
        })

    }

    /**
     * True while the rear-derailleur tab at index 0 is selected and false for the shifter tab at
     * index 1. Only the tab listener changes it.
     */
    private var isBack = true//true选中后拨 false选中指拨
    override fun initData() {
        // The storage permission and file logging are set up only in the DEBUG environment.
        if (AppConfig.getEnvironment() == AppConfig.EnvironmentEnum.DEBUG) {
            if (!hasPermission()) {
                checkPermission()
            } else {
                android11CheckExternalStorageManager()
            }
        }

        titleStr = BleTool.mBleDevice?.name ?: "000000"
        // Takes the last six characters of titleStr. The "000000" fallback is exactly six
        // characters, so it shows in full.
        binding.include.tvTitle.text =
            "${getString(R.string.device_detail_title)}-${
                titleStr.substring(titleStr.length - 6, titleStr.length)
            }"
        // Defaults when extras are missing: model "ES-E6001", dbcId and dmId "0", needBinding
        // false and bikeGear 0.
        binding.deviceName.text = intent.getStringExtra("model") ?: "ES-E6001"
        dbcId = intent.getStringExtra("dbcId") ?: "0"
        dmId = intent.getStringExtra("dmId") ?: "0"
        binding.tvSn.text = titleStr
        needBinding = intent.getBooleanExtra("needBinding", false)
        bikeGear = intent.getIntExtra("bikeGear", 0)

        // The lazy delegate is local and listOf below reads both values right away, so both
        // fragments are created during initData.
        val rearDerailleurFragment by lazy { RearDerailleur2601Fragment() }
        val rearBundle = Bundle()
        // The rear fragment gets the gear count, the identifiers, the default gear and the binding
        // flag as arguments. The shifter fragment gets no arguments.
        rearBundle.putInt("bikeGear", bikeGear)
        rearBundle.putString("dbcId", dbcId)
        rearBundle.putString("defaultGear", intent.getStringExtra("defaultGear") ?: "")
        rearBundle.putBoolean("needBinding", needBinding)
        rearBundle.putString("dmId", dmId)
        rearDerailleurFragment.arguments = rearBundle
        val shifterFragment by lazy { Shifter2601Fragment() }
        val list = listOf(rearDerailleurFragment, shifterFragment)

        ViewPager1Delegate.install(binding.vpCtrl, binding.dslTabLayout)

        // The adapter returns the same two fragment instances from list for their positions
        // instead of creating new ones.
        binding.vpCtrl.adapter =
            object : FragmentStatePagerAdapter(supportFragmentManager) {
                override fun getItem(position: Int): Fragment {
                    return list[position]
                }

                override fun getCount(): Int {
                    return list.size
                }
            }
    }

    override fun initListener() {
        // A fromIndex of -1 means there was no previous selection, so that callback leaves both
        // the pager and isBack unchanged.
        binding.dslTabLayout?.observeIndexChange { fromIndex, toIndex, reselect, fromUser ->
            if (fromIndex == -1) {
                return@observeIndexChange
            }
            when (toIndex) {
                0 -> {
                    isBack = true
                }
                1 -> {
                    isBack = false
                }
            }
            binding.vpCtrl.currentItem = toIndex
        }

        // Debounced to one click per second, so a double tap cannot open two management screens.
        // The new screen gets the current identifiers, both gear values, the default gear and the
        // version text shown on this page.
        ClickUtils.applySingleDebouncing(binding.ivManage, 1000L) {
            //跳转设置界面
            startActivity(
                Intent(
                    this, DeviceManage2601Activity::class.java
                ).putExtra("dmId", dmId).putExtra("dbcId", dbcId).putExtra("bikeGear", bikeGear)
                    .putExtra("currentGear", currentGear)
                    .putExtra("defaultGear", intent.getStringExtra("defaultGear") ?: "")
                    .putExtra("version", binding.deviceVersion.text.toString())
            )
        }
        // Calls the overridden finish, so leaving through this button also disconnects the device.
        binding.include.ivBack.setOnClickListener { finish() }
    }

    /**
     * Unregisters from EventBus and destroys the BleManager instance before the base class
     * finishes destruction.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        BleManager.getInstance().destroy()
        super.onDestroy()
    }

    /**
     * Dismisses a visible loading dialog and closes any FindDeviceActivity still on the stack. It
     * then drops the characteristic callback and disconnects only if still connected.
     * BleTool.reset runs last, after the device reference has been used for those calls.
     */
    override fun finish() {
        if (WaitDialog.getInstance().isShow) {
            WaitDialog.dismiss()
        }
        if (ActivityUtils.isActivityExistsInStack(FindDeviceActivity::class.java)) {
            ActivityUtils.finishActivity(FindDeviceActivity::class.java)
        }
        BleManager.getInstance().clearCharacterCallback(BleTool.mBleDevice)
        if (BleManager.getInstance().isConnected(BleTool.mBleDevice)) {
            BleManager.getInstance().disconnect(BleTool.mBleDevice)
        }
        BleTool.reset()
        super.finish()
    }
}
