/*
 * Runs the firmware management screen for a connected 2501-family device. Taps on switches and
 * rows send instruction strings through BleTool or open dialogs. Device replies come back as
 * BleAnswerEvent posts, and onEvent parses them by character position to update switches and
 * labels. initView registers on EventBus and, when online, logged in and bound, asks the server
 * for a version. initData then sends the first queries. Network calls run on the io scheduler and
 * reach subscriber classes on the main thread, most of which receive this activity. Fields such as
 * shift_level carry parsed reply values into showShiftSpeedDialog.
 */
package com.renvenor.estep.module.device.detail_2501.manage

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.aigestudio.wheelpicker.WheelPicker
import com.blankj.utilcode.util.ClickUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.BaseDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.ble.BleAnswerEvent
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.Command_2501
import com.renvenor.estep.ble.DeviceType
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.databinding.Act2501DeviceManageBinding
import com.renvenor.estep.module.device.detail_2501.DeviceConfig2501
import com.renvenor.estep.module.dfu.FDUpdateInfoActivity
import com.renvenor.estep.module.dfu.RDUpdateInfoActivity
import com.renvenor.estep.module.dfu.ShifterUpdateInfoActivity
import com.renvenor.estep.utils.TipEnum
import com.renvenor.estep.utils.finishSpeciallyActivity
import com.renvenor.estep.utils.getManualUrl
import com.renvenor.estep.utils.showMenuTipDialog
import com.renvenor.estep.utils.showToast
import com.renvenor.estep.utils.startActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeviceManage2501Activity : BaseBindingActivity<Act2501DeviceManageBinding>() {
    /**
     * updateType, updateContent, downUrl and newVersion start as 0 or "" and are never assigned in
     * this class. Here they are only read, to be forwarded as extras to RDUpdateInfoActivity.
     */
    var updateType = 0
    var updateContent = ""
    var downUrl = ""
    var newVersion = ""
    /**
     * Comes from the required "version" extra in initView. While it is empty, getSoftRollVersion
     * sends nothing. It is also forwarded to RDUpdateInfoActivity.
     */
    private var oldVersion = ""
    /**
     * Holds the count parsed from the 14 answer, so the later 15 answer can show it alone or add
     * it to frontShiftTimes.
     */
    private var backShiftTimes = 0
    private var frontShiftTimes = 0
    /**
     * Set from characters 36..38 of a 09 answer, but only on the branch that also sets
     * shift_speed. It stays "" until such an answer arrives, and showShiftSpeedDialog reads it to
     * preselect low, middle or high.
     */
    private var shift_level = ""

    /**
     * Characters 38..40 of the same 09 answer. It is public and is not read within this class.
     */
    var shift_speed = ""

    override fun initListener() {
        // isChecked decides the command. Checked sends c_250101 with the on thumb; unchecked sends
        // c_250102 with the off thumb. setCheckedNoEvent fixes the state without firing the
        // switch's listeners, and the 500 ms debounce drops repeat taps. The 25 answer in onEvent
        // can later overwrite the switch.
        ClickUtils.applySingleDebouncing(
            binding.sbTransportMode, 500
        ) {
            if (binding.sbTransportMode.isChecked) {
                binding.sbTransportMode.setCheckedNoEvent(true)
                binding.sbTransportMode.setThumbDrawableRes(R.drawable.switch_thumb)
                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_250101)
            } else {
                binding.sbTransportMode.setCheckedNoEvent(false)
                binding.sbTransportMode.setThumbDrawableRes(R.drawable.switch_thumb_2)
                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_250102)
            }
        }
        binding.include2.ivBack.setOnClickListener {
            finish()
        }
        // Both online states open the manual for the connected device's name, which must be set
        // because of !!. Both offline states show the default menu tip instead.
        binding.deviceInstructions.setOnClickListener {
            when (AppConfig.appState) {
                AppConfig.AppStateEnum.ONLINE_LOGIN, AppConfig.AppStateEnum.ONLINE_NOT_LOGIN -> getManualUrl(
                    this@DeviceManage2501Activity, BleTool.mBleDevice!!.name
                )

                AppConfig.AppStateEnum.OFFLINE_NOT_LOGIN, AppConfig.AppStateEnum.OFFLINE_LOGIN -> {
                    this.showMenuTipDialog()
                }
            }
        }
        // Only ONLINE_LOGIN opens the password dialog, whose binder receives this activity.
        // ONLINE_NOT_LOGIN shows the not-logged-in tip, and the offline states show the default
        // tip.
        binding.clAlterDevicePwd.setOnClickListener {
            when (AppConfig.appState) {
                AppConfig.AppStateEnum.ONLINE_LOGIN -> {
                    CustomDialog.build()
                        .setMaskColor(this.getColor(R.color.dialogMaskColor))
                        .setCustomView(
                            PasswordDialogBind(
                                this,
                                R.layout.dialog_input_password
                            )
                        )
                        .show()
                }

                AppConfig.AppStateEnum.ONLINE_NOT_LOGIN -> {
                    this.showMenuTipDialog(TipEnum.NOT_LOGIN)
                }

                else -> {
                    this.showMenuTipDialog()
                }
            }
        }
        binding.clSpeed.setOnClickListener {
            // The list is rebuilt on each tap. 10..<13 yields "10S", "11S", "12S", and a
            // TYPE_2504_C gets "3S", "5S", "7S", "9S" inserted in front, giving seven entries. The
            // same list goes to the picker binder and to GearPreselectCallback, so their positions
            // agree.
            var list = arrayListOf<String>()
            for (i in 10..<13) {
                list.add(i.toString() + "S")
            }
            if (BleTool.deviceType == DeviceType.TYPE_2504_C) {
                list.addAll(0, listOf("3S", "5S", "7S", "9S"))
            }

            CustomDialog.build()
                .setMaskColor(this.getColor(R.color.dialogMaskColor))
                .setCustomView(
                    GearPickerBind(
                        list,
                        this,
                        R.layout.dialog_menu
                    )
                )
                .setDialogLifecycleCallback(GearPreselectCallback(list))
                .show()
        }
        binding.clDeviceUpdate.setOnClickListener {
            // Needs both ONLINE_LOGIN and a bound device; any other case, offline included, shows
            // the not-logged-in tip. The five extras pass the version details held in this
            // activity's fields.
            if (AppConfig.appState != AppConfig.AppStateEnum.ONLINE_LOGIN || !BleTool.isBind()) {
                this.showMenuTipDialog(TipEnum.NOT_LOGIN)
            } else {
                startActivity(
                    Intent(this, RDUpdateInfoActivity::class.java)
                        .putExtra(
                            "updateContent", this.updateContent
                        )
                        .putExtra("downUrl", this.downUrl)
                        .putExtra("updateType", this.updateType)
                        .putExtra("oldVersion", this.oldVersion)
                        .putExtra("newVersion", this.newVersion)
                )
            }
        }
        binding.clDeviceFrontUpdate.setOnClickListener {
            // Same gate as the rear update, but FDUpdateInfoActivity starts with no extras.
            // initData hides this row for 2502, 2504 and 2504_C.
            if (AppConfig.appState != AppConfig.AppStateEnum.ONLINE_LOGIN || !BleTool.isBind()) {
                this.showMenuTipDialog(TipEnum.NOT_LOGIN)
            } else {
                startActivity(FDUpdateInfoActivity::class.java)
            }
        }
        ClickUtils.applySingleDebouncing(
            binding.clShifterDeviceUpdate, 500
        ) {
            // Either online state, logged in or not, opens the wake-up tip dialog, with
            // BluetoothModeCallback attached to its lifecycle. Offline states get the default tip.
            if (AppConfig.appState != AppConfig.AppStateEnum.ONLINE_LOGIN && AppConfig.appState != AppConfig.AppStateEnum.ONLINE_NOT_LOGIN) {
                this.showMenuTipDialog()
            } else {
                CustomDialog.build()
                    .setMaskColor(this.getColor(R.color.dialogMaskColor))
                    .setCustomView(
                        WakeUpTipBind(
                            this,
                            R.layout.dialog_tip_2
                        )
                    )
                    .setDialogLifecycleCallback(BluetoothModeCallback())
                    .show()
            }
        }
        ClickUtils.applySingleDebouncing(
            binding.ivRefreshTimes, 1000
        ) {
            // Resends c_1400, the same query initData sends first. The 1000 ms debounce ignores
            // further taps within that window.
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_1400)
        }
        ClickUtils.applySingleDebouncing(
            binding.clReset, 1000
        ) {
            CustomDialog.build()
                .setMaskColor(this.getColor(R.color.dialogMaskColor))
                .setCustomView(
                    FineTuningResetDialogBind(
                        this,
                        R.layout.dialog_tip
                    )
                ).show()
        }
        ClickUtils.applySingleDebouncing(
            binding.sbOneTouch, 500
        ) {
            // Same pattern as transport mode, sending c_1B0101 when checked and c_1B0100 when not.
            // The code-11 answer in onEvent later sets this switch from the device's value.
            if (binding.sbOneTouch.isChecked) {
                binding.sbOneTouch.setCheckedNoEvent(true)
                binding.sbOneTouch.setThumbDrawableRes(R.drawable.switch_thumb)
                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_1B0101)
            } else {
                binding.sbOneTouch.setCheckedNoEvent(false)
                binding.sbOneTouch.setThumbDrawableRes(R.drawable.switch_thumb_2)
                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_1B0100)
            }
        }
        ClickUtils.applySingleDebouncing(
            binding.swGearProtect, 500
        ) {
            // Sends c_120101 or c_120100 the same way. A 09 answer in onEvent later sets this
            // switch from characters 32..34.
            if (binding.swGearProtect.isChecked) {
                binding.swGearProtect.setCheckedNoEvent(true)
                binding.swGearProtect.setThumbDrawableRes(R.drawable.switch_thumb)
                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_120101)
            } else {
                binding.swGearProtect.setCheckedNoEvent(false)
                binding.swGearProtect.setThumbDrawableRes(R.drawable.switch_thumb_2)
                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_120100)
            }
        }

        ClickUtils.applySingleDebouncing(
            binding.deviceShiftSpeed, 500
        ) {
            // The cached firmware version is parsed to Int here and decides which of the two
            // dialogs showShiftSpeedDialog opens.
            this.showShiftSpeedDialog(DeviceConfig2501.firmware_version.toInt())
        }
        ClickUtils.applySingleDebouncing(
            binding.triggerShifterSwitch, 500
        ) {
            // Opens the shifter-type picker; its binder receives only the layout.
            CustomDialog.build()
                .setMaskColor(this.getColor(R.color.dialogMaskColor))
                .setCustomView(
                    ShifterTypeDialogBind(
                        R.layout.dialog_select_shifter
                    )
                )
                .show()
        }
        // Opens a dialog_tip dialog bound by ResetHeightDialogBind. Unlike clReset, this row uses
        // a plain click listener rather than a debounce.
        binding.fdMechanicalHighPositionReset.setOnClickListener {
            CustomDialog.build()
                .setMaskColor(this.getColor(R.color.dialogMaskColor))
                .setCustomView(
                    ResetHeightDialogBind(
                        R.layout.dialog_tip
                    )
                ).show()
        }

        // The tool box is made visible only for 2503_B, 2504_B, 2501 and 2503; other types keep
        // the layout's visibility. Its click passes the device name, or "" when no device is set,
        // to forceUpgradeDeviceTypes.
        if (BleTool.deviceType == DeviceType.TYPE_2503_B || BleTool.deviceType == DeviceType.TYPE_2504_B || BleTool.deviceType == DeviceType.TYPE_2501 || BleTool.deviceType == DeviceType.TYPE_2503) {
            binding.toolBox.visibility = View.VISIBLE
            binding.toolBox.setOnClickListener {
                forceUpgradeDeviceTypes(BleTool.mBleDevice?.name ?: "")
            }
        }
    }

    private fun forceUpgradeDeviceTypes(snNumber: String) {
        // Sends the serial as snNumber. ForceUpgradeDeviceTypesSubscriber handles the reply on the
        // main thread and holds a reference to this activity.
        RetrofitManager.service.forceUpgradeDeviceTypes(hashMapOf<String, String>().apply {
            this["snNumber"] = snNumber
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(ForceUpgradeDeviceTypesSubscriber(this@DeviceManage2501Activity))
    }

    fun getForceUpgradeVersion(deviceType: String, hardwareNum: String) {
        // Public. Sends deviceType and hardwareNum, and the subscriber is given deviceType as well
        // as this activity.
        RetrofitManager.service.getForceUpgradeVersion(hashMapOf<String, String>().apply {
            this["deviceType"] = deviceType
            this["hardwareNum"] = hardwareNum
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(ForceUpgradeVersionSubscriber(this@DeviceManage2501Activity, deviceType))
    }

    override fun initData() {
        binding.include2.tvTitle.setText(getString(R.string.firmware_management))
        // The label starts from the cached DeviceConfig2501.speed with an S suffix, e.g. 5 shows
        // "5S". For a TYPE_2504_C, a later 09 answer may replace it.
        binding.tv2501Speed.setText("${DeviceConfig2501.speed}S")
        // 2502, 2504 and 2504_C hide the front update, one-touch and gear-protect rows; every
        // other type shows them.
        val visibility =
            if (BleTool.deviceType == DeviceType.TYPE_2502 || BleTool.deviceType == DeviceType.TYPE_2504 || BleTool.deviceType == DeviceType.TYPE_2504_C) {
                View.GONE
            } else {
                View.VISIBLE
            }
        binding.clDeviceFrontUpdate.visibility = visibility
        binding.clOneTouch.visibility = visibility
        binding.clGearProtect.visibility = visibility
        this.lifecycleScope.launch {
            // c_1400 goes first, and the 100 ms delay spaces it from c_250100. Only 2504_C and
            // 2507 get c_250100 and a visible transport-mode row. lifecycleScope cancels this
            // coroutine if the activity is destroyed during the delay.
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_1400)
            delay(100)
            if (BleTool.deviceType == DeviceType.TYPE_2504_C || BleTool.deviceType == DeviceType.TYPE_2507) {
                binding.clTransportMode.visibility = View.VISIBLE
                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_250100)
            } else {
                binding.clTransportMode.visibility = View.GONE
            }
        }
    }

    override fun initView() {
        // Pairs with the unregister in onDestroy; onEvent receives BLE answers only while
        // registered.
        EventBus.getDefault().register(this)
        // The "version" extra is required: !! throws if the caller left it out.
        oldVersion = intent.getStringExtra(
            "version"
        )!!
        // The version check needs a logged-in online session and a bound device. mBleDevice must
        // be set, since its name is read with !!.
        if (AppConfig.appState == AppConfig.AppStateEnum.ONLINE_LOGIN && BleTool.isBind()) {
            this.getSoftRollVersion(BleTool.mBleDevice!!.name)
        }
    }

    private fun getSoftRollVersion(snNumber: String) {
        if (oldVersion == "") {
            return
        }
        // Sends the serial and the current version as srVersion. SoftRollVersionSubscriber handles
        // the reply on the main thread with this activity.
        RetrofitManager.service.getSoftRollVersion(hashMapOf<String, String>().apply {
            this["snNumber"] = snNumber
            this["srVersion"] = oldVersion
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(SoftRollVersionSubscriber(this@DeviceManage2501Activity))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BleAnswerEvent) {
        // Only "notify" events are parsed. Branches are tested in order and only the first match
        // runs. The first two check the code at characters 14..16, and the rest look for the 2501
        // answer head followed by a code anywhere in the content.
        if (event.title == "notify") {
            val content = event.content
            Log.e(this.javaClass.name, content)
            runOnUiThread {
                var shiftSpeedLabel = ""
                // Code 25 reports transport mode at 18..20: "01" is on, "02" is off, and "03" is
                // on plus a low-battery toast. Any other value leaves the switch as it is.
                if (content.substring(14, 16) == "25") {
                    when (content.substring(18, 20)) {
                        "01" -> {
                            binding.sbTransportMode.setCheckedNoEvent(true)
                            binding.sbTransportMode.setThumbDrawableRes(R.drawable.switch_thumb)
                        }

                        "02" -> {
                            binding.sbTransportMode.setCheckedNoEvent(false)
                            binding.sbTransportMode.setThumbDrawableRes(R.drawable.switch_thumb_2)
                        }

                        "03" -> {
                            binding.sbTransportMode.setCheckedNoEvent(true)
                            binding.sbTransportMode.setThumbDrawableRes(R.drawable.switch_thumb)
                            showToast(this, getString(R.string.battery_low_and_entered_transportation_mode))
                            return@runOnUiThread
                        }

                        else -> {

                        }
                    }
                } else if (content.substring(14, 16) == "11") {
                    // Code 11 reads one-touch from 28..30: "00" is off and any other pair is on.
                    // c_0900 is then sent.
                    when (content.substring(28, 30)) {
                        "00" -> {
                            binding.sbOneTouch.setCheckedNoEvent(false)
                            binding.sbOneTouch.setThumbDrawableRes(R.drawable.switch_thumb_2)
                        }

                        else -> {
                            binding.sbOneTouch.setCheckedNoEvent(true)
                            binding.sbOneTouch.setThumbDrawableRes(R.drawable.switch_thumb)
                        }
                    }
                    BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_0900)
                } else if (content.contains(InstructChar.ANSWER_HEAD_2501 + "09")) {

                    // A TYPE_2501 on firmware other than 13 only shows the level. An unknown level
                    // leaves shiftSpeedLabel as "", which clears the label. The other branch also keeps
                    // shift_level and shift_speed for showShiftSpeedDialog.
                    if (BleTool.deviceType == DeviceType.TYPE_2501 && DeviceConfig2501.firmware_version.toInt() != 13) {
                        when (content.substring(36, 38)) {
                            "00" -> {
                                shiftSpeedLabel = getString(R.string.low_txt)
                            }

                            "01" -> {
                                shiftSpeedLabel = getString(R.string.middle_txt)
                            }

                            "02" -> {
                                shiftSpeedLabel = getString(R.string.high_txt)
                            }
                        }
                        binding.tvShiftSpeed.setText(shiftSpeedLabel)
                    } else {
                        // Keeps the level and the two following characters. For example, "0102" at
                        // 36..40 gives shift_level "01", shown as middle, and shift_speed "02".
                        shift_level = content.substring(36, 38)
                        shift_speed = content.substring(38, 40)
                        shiftSpeedLabel = when (shift_level) {
                            "00" -> {
                                this.getString(R.string.low_txt)
                            }

                            "01" -> {
                                this.getString(R.string.middle_txt)
                            }

                            "02" -> {
                                this.getString(R.string.high_txt)
                            }

                            else -> {
                                ""
                            }
                        }
                        binding.tvShiftSpeed.setText(shiftSpeedLabel)
                    }
                    // Gear protect is off only for "00" at 32..34; any other pair turns it on.
                    if (content.substring(32, 34) == "00") {
                        binding.swGearProtect.setCheckedNoEvent(false)
                        binding.swGearProtect.setThumbDrawableRes(R.drawable.switch_thumb_2)
                    } else {
                        binding.swGearProtect.setCheckedNoEvent(true)
                        binding.swGearProtect.setThumbDrawableRes(R.drawable.switch_thumb)
                    }
                    // For a TYPE_2504_C, the same 32..34 pair, converted by getRealData, replaces
                    // the speed label when above 1. A value of 7 shows "7S", while 0 or 1 leaves
                    // the label unchanged.
                    if (BleTool.deviceType == DeviceType.TYPE_2504_C) {
                        if (BleTool.getRealData(
                                content.substring(32, 34)
                            ).toInt() > 1
                        ) {
                            binding.tv2501Speed.setText(
                                BleTool.getRealData(
                                    content.substring(32, 34)
                                ).toInt().toString() + "S"
                            )
                        }
                    }
                } else if (content.contains(InstructChar.ANSWER_HEAD_2501 + "14")) {
                    // The 14 answer carries a high part at 18..22 and a low part at 22..26. The
                    // high part is scaled by 0x10000, so high 2 and low 5 give 2 * 65536 + 5 =
                    // 131077. Nothing is displayed yet.
                    backShiftTimes =
                        BleTool.getRealData(content.substring(22, 26)).toInt() + BleTool.getRealData(
                            content.substring(18, 22)
                        ).toInt() * 0x10000

                } else if (content.contains(InstructChar.ANSWER_HEAD_2501 + "15")) {
                    // Parsed the same way as the 14 answer. The label then shows backShiftTimes
                    // alone for a TYPE_2504_C, or the sum for other types, using whatever the last
                    // 14 answer stored (0 if none came). c_1100 is sent next.
                    frontShiftTimes =
                        BleTool.getRealData(content.substring(22, 26)).toInt() + BleTool.getRealData(
                            content.substring(18, 22)
                        ).toInt() * 0x10000
                    if (BleTool.deviceType == DeviceType.TYPE_2504_C) {
                        binding.tv2501ShiftTimes.setText(backShiftTimes.toString())
                    } else {
                        binding.tv2501ShiftTimes.setText((backShiftTimes + frontShiftTimes).toString())
                    }
                    BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_1100)
                } else if (content.contains(InstructChar.ANSWER_HEAD_2501 + "2F01FF")) {
                    // This answer closes ShifterUpdateInfoActivity and SearchShifterActivity and
                    // shows the shifter connection timeout toast.
                    finishSpeciallyActivity(ShifterUpdateInfoActivity::class.java, true)
                    finishSpeciallyActivity(SearchShifterActivity::class.java, true)
                    showToast(this, getString(R.string.shifter_connection_timed_out))
                }
            }
        }
    }


    fun saveEquipmentData(speed: String) {
        // Saves the given speed as quickSeparation under the current device's serial. The map type
        // allows null values, and EquipmentSaveSubscriber handles the reply on the main thread.
        RetrofitManager.service.saveEquipmentData(hashMapOf<String, String?>().apply {
            this["snNumber"] = BleTool.mBleDevice!!.name
            this["quickSeparation"] = speed
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(EquipmentSaveSubscriber(this@DeviceManage2501Activity))
    }


    override fun onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching onEvent once the
        // screen is being torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun updatePassword(oldPwd: String, newPwd: String) {
        // Sends the serial with the old and new passwords. UpdatePasswordSubscriber receives
        // newPwd as well as this activity.
        RetrofitManager.service.updatePassword(hashMapOf<String, String>().apply {
            this["snNumber"] = BleTool.mBleDevice!!.name
            this["oldPassword"] = oldPwd
            this["newPassword"] = newPwd
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(UpdatePasswordSubscriber(this@DeviceManage2501Activity, newPwd))
    }


    fun showShiftSpeedDialog(version: Int) {
        // The level-plus-limit dialog serves every type except TYPE_2501, plus a TYPE_2501 on
        // firmware 13, matching the onEvent branch that stores shift_level. Other TYPE_2501
        // firmware gets the three-label dialog.
        if (BleTool.deviceType != DeviceType.TYPE_2501 || version == 13) {
            // Wheel positions 0..3 map in this order to no limit, 1, 2 and 3 gears. The position
            // is sent as a single digit.
            val list = arrayListOf<String>(
                getString(R.string.no_limit),
                getString(R.string.txt_1_gears),
                getString(R.string.txt_2_gears),
                getString(R.string.txt_3_gears)
            )

            CustomDialog
                .build()
                .setMaskColor(this.getColor(R.color.dialogMaskColor))
                .setCustomView(
                    object : OnBindView<CustomDialog>(R.layout.dialog_speed_2201) {
                        override fun onBind(dialog: CustomDialog?, v: View) {
                            // A local copy: taps change only this value. shift_level itself
                            // changes only when a new 09 answer arrives.
                            var level = shift_level
                            val tvLow = v.findViewById<TextView>(R.id.tv_low)
                            val tvMiddle = v.findViewById<TextView>(R.id.tv_middle)
                            val tvHigh = v.findViewById<TextView>(R.id.tv_high)

                            // Highlight the currently reported level ("00", "01", "02")
                            when (shift_level) {
                                "00" -> tvLow.setBackgroundResource(R.drawable.btn_confirm_shape)
                                "01" -> tvMiddle.setBackgroundResource(R.drawable.btn_confirm_shape)
                                "02" -> tvHigh.setBackgroundResource(R.drawable.btn_confirm_shape)
                            }

                            // Unlike the initial highlight, this resets the other two buttons to
                            // the grey stroke, so exactly one stays highlighted after a tap.
                            val updateBackground = {
                                when (level) {
                                    "00" -> {
                                        tvLow.setBackgroundResource(R.drawable.btn_confirm_shape)
                                        tvMiddle.setBackgroundResource(R.drawable.btn_grey_shape_stroke)
                                        tvHigh.setBackgroundResource(R.drawable.btn_grey_shape_stroke)
                                    }

                                    "01" -> {
                                        tvLow.setBackgroundResource(R.drawable.btn_grey_shape_stroke)
                                        tvMiddle.setBackgroundResource(R.drawable.btn_confirm_shape)
                                        tvHigh.setBackgroundResource(R.drawable.btn_grey_shape_stroke)
                                    }

                                    "02" -> {
                                        tvLow.setBackgroundResource(R.drawable.btn_grey_shape_stroke)
                                        tvMiddle.setBackgroundResource(R.drawable.btn_grey_shape_stroke)
                                        tvHigh.setBackgroundResource(R.drawable.btn_confirm_shape)
                                    }
                                }
                            }

                            tvLow.setOnClickListener { level = "00";updateBackground() }
                            tvMiddle.setOnClickListener { level = "01";updateBackground() }
                            tvHigh.setOnClickListener { level = "02";updateBackground() }
                            val wpMenu = v.findViewById<WheelPicker>(R.id.wp_menu)
                            wpMenu.setData(list)

                            v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                                dialog!!.dismiss()
                            }
                            val titleTv = v.findViewById<TextView>(R.id.menu_title)
                            titleTv.text = this@DeviceManage2501Activity.getString(R.string.continuous_shift_speed)

                            v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                                // Nothing is sent until a level is known, either reported or tapped.
                                if (level.isEmpty()) return@setOnClickListener
                                // Appends level, "0" and the wheel position to c_1E02. For
                                // example, level "01" with "2 gears" at position 2 sends c_1E02 +
                                // "0102".
                                BleTool.sendInstruct(
                                    InstructChar.SEND_HEAD_2501 + Command_2501.c_1E02+level+"0"+wpMenu.currentItemPosition
                                )
                                dialog!!.dismiss()
                            }

                        }
                    }
                ).setDialogLifecycleCallback(ShiftSpeedValueDialogCallback(list, this))
                .show()

        } else {
            val list = arrayListOf(
                getString(R.string.low_txt), getString(R.string.middle_txt), getString(R.string.high_txt)
            )
            // ContinuousSpeedBind and ShiftSpeedTextDialogCallback share the same three-label
            // list, so their indexes agree.
            CustomDialog.build().setMaskColor(this.getColor(R.color.dialogMaskColor))
                .setCustomView(
                    ContinuousSpeedBind(
                        list, this, R.layout.dialog_menu
                    )
                )
                .setDialogLifecycleCallback(
                    ShiftSpeedTextDialogCallback(list, this)
                )
                .show()
        }
    }


}
