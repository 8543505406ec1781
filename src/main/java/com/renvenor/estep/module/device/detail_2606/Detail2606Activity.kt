/*
 * Shows a connected BLE device's detail screen with two pager tabs and drives the device exchange
 * through BleTool. initData reads the intent extras into the id, gear and binding fields and
 * builds the tab fragments. initView opens notifications, sends either a binding instruction or a
 * version query, then routes each incoming notification by its hex prefix. Replies that change
 * this screen (level text and icon, version label, gear counters) are handled here, and most are
 * also reposted as BleAnswerEvent for other subscribers. bikeGear and currentGear are shared by
 * the reply handler, the SetGearEvent subscriber and the manage button; finish and onDestroy tear
 * down the BLE link and the EventBus registration.
 */
package com.renvenor.estep.module.device.detail_2606

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.angcyo.tablayout.DslTabLayout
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
import com.renvenor.estep.module.device.find_device.FindDeviceActivity
import com.renvenor.estep.utils.isAndroid11
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions

class Detail2606Activity : BaseBindingActivity<Act2601DeviceDetailBinding>() {

    /**
     * The last six characters of this string form the title, and the whole string fills the serial
     * label.
     */
    var titleStr = ""

    /**
     * Both ids default to "0" when the intent lacks them, and both are passed on to the first
     * fragment and to the manage screen.
     */
    private var dbcId = ""
    private var dmId = ""
    /**
     * Set by tab changes: true on the first tab, false on the second.
     */
    private var isBack = true
    /**
     * Zero means not yet known. The 475406 reply fills it only while it is still zero, while the
     * intent extra and SetGearEvent overwrite it unconditionally.
     */
    private var bikeGear = 0

    /**
     * The displayed gear derived from device replies and forwarded to the manage screen. It stays
     * 1 until a 4B4507, 4B5507 or 4B4407 reply arrives.
     */
    private var currentGear = 1

    // 是否需要绑定
    private var needBinding: Boolean = false

    /**
     * Only write access to external storage is checked, and only in the DEBUG environment, so that
     * logs can go to files.
     */
    val PERMISSION = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    private fun hasPermission(): Boolean {
        return EasyPermissions.hasPermissions(this, *PERMISSION)
    }

    // 检查权限
    private fun checkPermission() {
        // Uses request code 0, and onPermissionsDenied below takes no action on a refusal.
        EasyPermissions.requestPermissions(
            this,
            getString(R.string.requires_the_following_permissions),
            0, *PERMISSION)
    }


    /**
     * Sends LogUtils output to files under the external storage root and keeps them for three
     * days, without border or header decoration. Console output is limited to error level.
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
     * On Android 11 and later, file logging starts only if the app already holds all-files access.
     * Earlier versions need only the storage permission that the caller has already checked.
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
     * Runs on the main thread, the same thread on which the notification handler reads bikeGear.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(event: SetGearEvent) {
        bikeGear = event.gear
    }


    /**
     * File logging is set up only in the DEBUG environment and only when the permission is already
     * held. Otherwise it is just requested.
     */
    override fun initData() {
        if (AppConfig.environment == AppConfig.EnvironmentEnum.DEBUG) {
            if (!hasPermission()) {
                checkPermission()
            } else {
                android11CheckExternalStorageManager()
            }
        }
        // Falls back to a six-character name because the title below takes the last six
        // characters. A shorter device name is shown whole.
        titleStr = BleTool.mBleDevice?.name ?: "000000"
        // Example: a device named ABC123456789 gives the title suffix "-456789".
        binding.include.tvTitle.text =
            getString(R.string.device_detail_title) + "-" + titleStr.takeLast(6)
        binding.deviceName.text = intent.getStringExtra("model") ?: "ES-E6002"
        dbcId = intent.getStringExtra("dbcId") ?: "0"
        dmId = intent.getStringExtra("dmId") ?: "0"
        binding.tvSn.text = titleStr.toString()
        // Decides, in the notify success callback in initView, whether the binding instruction or
        // the version query is sent first.
        needBinding = intent.getBooleanExtra("needBinding", false)
        bikeGear = intent.getIntExtra("bikeGear", 0)

        // Only the first fragment gets arguments. They carry bikeGear as of this moment, so later
        // changes to it reach the fragment only through events.
        val tab = listOf(
            RearDerailleur2606Fragment().apply {
                arguments = Bundle().apply {
                    putInt("bikeGear", bikeGear)
                    putString("dbcId", dbcId)
                    putString("defaultGear", intent.getStringExtra("defaultGear") ?: "")
                    putBoolean("needBinding", needBinding)
                    putString("dmId", dmId)
                }
            },
            Shifter2606Fragment()
        )
        // Links tab selections and page swipes so that each follows the other.
        ViewPager1Delegate.install(binding.vpCtrl, binding.dslTabLayout)
        // Returns the same two prebuilt fragment instances rather than creating new ones per
        // position, and the count is fixed at two.
        binding.vpCtrl.adapter = object :
            FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return tab[position]
            }

            override fun getCount(): Int {
                return tab.size
            }
        }
    }


    override fun initView() {
        // Registered before notifications are opened, so SetGearEvent can update bikeGear while
        // replies arrive. It is unregistered in onDestroy.
        EventBus.getDefault().register(this)
        // Dismissed by the second lambda passed to openNotify, or by finish if it is still
        // showing. The 5254 reply branch shows it again.
        WaitDialog.show(getString(R.string.loading))
        // Takes three lambdas: the first runs after notifications are enabled, the second only
        // dismisses the wait dialog, and the third receives each notified byte array.
        BleTool.openNotify(
            {
                LogUtils.eTag("onSuccess", "notify success")
                if (needBinding) {
                    // 绑定
                    ThreadUtils.runOnUiThreadDelayed({
                        // A binding instruction built from fixed hex pieces. Its reply is matched
                        // by the ANSWER_FLAG branch in the handler below.
                        BleTool.sendInstruct(
                            InstructChar.SEND_FLAG +
                                    "464646464646" +
                                    Command_2601.C_4244 +
                                    InstructChar.CHAR_DEVICE_ID +
                                    "6D76")

                    }, 100)
                } else {
                    // 直接获取版本号
                    ThreadUtils.runOnUiThreadDelayed({
                        BleTool.sendInstruct(
                            InstructChar.SEND_HEAD + Command_2601.C_47560040BF
                        )
                    }, 100)
                }

            },
            { WaitDialog.dismiss() },
            {
                // Replies are handled on the UI thread because the branches update views and
                // schedule writes. The chain is checked from top to bottom, and only the first
                // matching prefix runs.
                runOnUiThread {
                    LogUtils.eTag("onSuccessChar", ByteTransformUtil.bytesToHex(it))
                    // Uppercased so that the uppercase hex prefixes below match whatever letter
                    // case the converter produces.
                    val hexStr = ByteTransformUtil.bytesToHex(it).uppercase()
                    if (hexStr.startsWith(InstructChar.ANSWER_FLAG + "464646464646424407")) {
                        // Takes the two hex characters that lie 18 to 16 from the end. Only "00"
                        // goes on to the version query; any other value sends nothing further from
                        // this branch.
                        val batteryHex = hexStr.substring(hexStr.length - 18, hexStr.length - 16)
                        if ("00" == batteryHex) {
                            // 查版本号
                            BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.C_47560040BF)
                        }


                    }
                    else if (hexStr.startsWith(InstructChar.ANSWER_HEAD + "554201")) {
                        EventBus.getDefault()
                            .post(BleAnswerEvent("notify", hexStr))
                    }
                    // 电量显示
                    else if (hexStr.startsWith(InstructChar.ANSWER_HEAD + "474202")) {

                        // Reads the two hex characters 6 to 4 from the end as base 16. For
                        // example, "4B" gives 75, which is shown as 75% with the 75 icon.
                        val battery =
                            hexStr.substring(hexStr.length - 6, hexStr.length - 4).toInt(16)
                        binding.batteryTxt.text = "$battery%"
                        // The last two ranges overlap at 5, and when picks the first match, so 5
                        // gets the 30 icon while only 0 to 4 reach the last branch. Any value
                        // above 80, including one over 100, takes the first branch.
                        when {
                            battery > 80 -> {
                                binding.ivBattery.setImageResource(
                                    R.drawable.ic_battery_100
                                )
                            }
                            battery in 61..80 -> {
                                binding.ivBattery.setImageResource(
                                    R.drawable.ic_battery_75
                                )
                            }
                            battery in 31..60 -> {
                                binding.ivBattery.setImageResource(
                                    R.drawable.ic_battery_50
                                )
                            }
                            battery in 5..30 -> {
                                binding.ivBattery.setImageResource(
                                    R.drawable.ic_battery_30
                                )
                                binding.ivBattery.startAnimation(
                                    AnimationUtils.loadAnimation(
                                        this,
                                        R.anim.big_to_small
                                    )
                                )
                            }
                            battery in 0..5 -> {
                                binding.ivBattery.setImageResource(
                                    R.drawable.ic_battery_25
                                )
                                binding.ivBattery.startAnimation(
                                    AnimationUtils.loadAnimation(
                                        this,
                                        R.anim.big_to_small
                                    )
                                )
                            }
                        }
                        // A level reply triggers two follow-up queries, with the second sent 200
                        // ms after the first.
                        BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.C_474F0040BF)

                        ThreadUtils.runOnUiThreadDelayed({
                            BleTool.sendInstruct(
                                InstructChar.SEND_HEAD + Command_2601.C_4B430040BF
                            )
                        }, 200)

                    }
                    else if (hexStr.startsWith(InstructChar.ANSWER_HEAD + "475406")) {
                        // Reads the two hex characters 16 to 14 from the end as base 16. The value
                        // is adopted only if no gear count has come from the intent or from a
                        // SetGearEvent.
                        val hexGear = hexStr.substring(hexStr.length - 16, hexStr.length - 14)
                        if (bikeGear == 0) {
                            bikeGear = hexGear.toInt(16)
                        }
                        EventBus.getDefault()
                            .post(BleAnswerEvent("notify", hexStr))
                    }
                    else if (hexStr.startsWith(InstructChar.ANSWER_HEAD + "474C07")) {
                        EventBus.getDefault()
                            .post(BleAnswerEvent("notify", hexStr))
                    }
                    else if (hexStr.startsWith(InstructChar.ANSWER_HEAD + "4B4507")) {
                        val hexCurrentGear = hexStr.substring(hexStr.length - 16, hexStr.length - 14)
                        // Example: bikeGear 12 and a reply value of "03" give currentGear 9. If
                        // bikeGear is still 0, the result is negative.
                        currentGear = bikeGear - hexCurrentGear.toInt(16)
                        EventBus.getDefault()
                            .post(BleAnswerEvent("notify", hexStr))
                    } else if (hexStr.startsWith(InstructChar.ANSWER_HEAD + "4B5507") || hexStr.startsWith(
                            InstructChar.ANSWER_HEAD + "4B4407"
                        )
                    ) {
                        // BleTool converts the raw value in the reply to the displayed gear, using
                        // the current bikeGear.
                        currentGear = BleTool.changeHardwareGear2ShowGear(
                            bikeGear,
                            hexStr.substring(hexStr.length - 16, hexStr.length - 14).toInt(16)
                        )
                        EventBus.getDefault()
                            .post(BleAnswerEvent("notify", hexStr))
                    }
                    // 版本号
                    else if (hexStr.startsWith(InstructChar.ANSWER_HEAD + "475606")) {
                        // Each pair is parsed as decimal text, not as hex. If the pairs at 16, 14
                        // and 12 from the end are 01, 02 and 03, the label reads "v1.2.3".
                        val c = hexStr.substring(hexStr.length - 12, hexStr.length - 10)
                        val b = hexStr.substring(hexStr.length - 14, hexStr.length - 12)
                        val a = hexStr.substring(hexStr.length - 16, hexStr.length - 14)
                        binding.deviceVersion.text =
                            "v" + a.toInt() + "." + b.toInt() + "." + c.toInt()

                        EventBus.getDefault()
                            .post(BleAnswerEvent("notify", hexStr))
                    }
                    else if (hexStr.startsWith(InstructChar.ANSWER_HEAD + "474B01")) {
                        EventBus.getDefault()
                            .post(BleAnswerEvent("notify", hexStr))
                    }
                    else if (hexStr.startsWith(InstructChar.ANSWER_HEAD + "534B04")) {
                        EventBus.getDefault()
                            .post(BleAnswerEvent("notify", hexStr))
                    }
                    // 不处理
                    else if (hexStr.startsWith(InstructChar.ANSWER_HEAD + "535406")) { }
                    else if (hexStr.startsWith(InstructChar.ANSWER_HEAD + "474707")) {
                        EventBus.getDefault()
                            .post(BleAnswerEvent("notify", hexStr))
                    }
                    // 不处理
                    else if (hexStr.startsWith(InstructChar.ANSWER_HEAD + "4B4307")) { }
                    else if (hexStr.startsWith(InstructChar.ANSWER_HEAD + "434607") || hexStr.startsWith(
                            InstructChar.ANSWER_HEAD + "434207"
                        )
                    ) {
                        EventBus.getDefault()
                            .post(BleAnswerEvent("notify", hexStr))
                    } else if (hexStr.startsWith(InstructChar.ANSWER_HEAD + "4B5104")) {
                        EventBus.getDefault()
                            .post(BleAnswerEvent("notify", hexStr))
                    } else if (hexStr.startsWith(InstructChar.ANSWER_HEAD + "4B5304")) {
                        EventBus.getDefault()
                            .post(BleAnswerEvent("notify", hexStr))
                    } else if (hexStr.startsWith(InstructChar.ANSWER_HEAD + "524404")) {
                        EventBus.getDefault()
                            .post(BleAnswerEvent("notify", hexStr))
                    } else if (hexStr.startsWith(InstructChar.ANSWER_HEAD + "4751")) {
                        EventBus.getDefault()
                            .post(BleAnswerEvent("notify", hexStr))
                    } else if (hexStr.startsWith(InstructChar.ANSWER_HEAD + "4354")) {
                        EventBus.getDefault()
                            .post(BleAnswerEvent("notify", hexStr))
                    } else if (hexStr.startsWith(InstructChar.ANSWER_HEAD + "474F")) {
                        EventBus.getDefault()
                            .post(BleAnswerEvent("notify", hexStr))
                    } else if (hexStr.startsWith(InstructChar.ANSWER_HEAD + "5254")) {
                        // Checks the fixed positions 20 to 22 counted from the start. A value of
                        // "00" reopens the wait dialog and, after one second, sends the 4B45
                        // query.
                        if (hexStr.substring(20, 22) == "00") {
                            WaitDialog.show(this.getString(R.string.loading))
                            ThreadUtils.runOnUiThreadDelayed({
                                BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.C_4B450040BF)
                            }, 1000L)
                        }
                    }
                }
            }
        )
    }

    override fun initListener() {
        // oldIndex is -1 on the initial selection. That case is skipped, so the pager moves only
        // on real tab changes.
        binding.dslTabLayout?.observeIndexChange { oldIndex, newIndex, fromTab, animate -> // 切换时回调, 通常需要切换Page
            if (oldIndex != -1) {
                when (newIndex) {
                    0 -> {
                        isBack = true
                    }
                    1 -> {
                        isBack = false
                    }
                }
                binding.vpCtrl.setCurrentItem(newIndex)
            }
        }
        // Debounced to one click per second. It passes the gear values and the version label text
        // as they stand at click time.
        ClickUtils.applySingleDebouncing(binding.ivManage, 1000L) {
            startActivity(
                Intent(this, DeviceManage2606Activity::class.java)
                    .putExtra("dmId", dmId)
                    .putExtra("dbcId", dbcId)
                    .putExtra("bikeGear", bikeGear)
                    .putExtra("currentGear", currentGear)
                    .putExtra("defaultGear", intent.getStringExtra("defaultGear") ?: "")
                    .putExtra("version", binding.deviceVersion.text.toString())
            )
        }
        // Goes through finish, so the back arrow performs the same BLE cleanup as any other exit.
        binding.include.ivBack.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        // Pairs with the register call in initView, after which the BleManager instance is
        // destroyed.
        EventBus.getDefault().unregister(this)
        BleManager.getInstance().destroy()
        super.onDestroy()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {

    }

    /**
     * Before the normal finish, this closes any FindDeviceActivity still in the stack and drops
     * the characteristic callbacks for the current device. It then disconnects the device if it is
     * still connected and resets BleTool.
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
