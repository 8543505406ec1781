/*
 * Shows and edits settings of a connected 2201-family device over BLE, and checks the server for a
 * firmware update. Commands go out through BleTool.sendInstruct as strings built from
 * InstructChar.SEND_HEAD_2501 plus a Command_2501 code. Replies arrive as BleAnswerEvent
 * notifications over EventBus and are parsed by fixed character positions in onEvent, which
 * updates fields and views. The shift-times answer triggers a c_0900 request, whose answer fills
 * shift_level and shift_speed for the continuous-shift dialog. Calls through RetrofitManager fill
 * the firmware-update fields, save a chosen speed and change the password before the new one is
 * written to the device.
 */
package com.renvenor.estep.module.device.detail_2201

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.aigestudio.wheelpicker.WheelPicker
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ThreadUtils
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import com.kongzue.dialogx.dialogs.CustomDialog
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
import com.renvenor.estep.ble.Command_2501
import com.renvenor.estep.ble.DeviceType
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.databinding.Act2201DeviceManageBinding
import com.renvenor.estep.module.device.detail_2501.DeviceConfig2501
import com.renvenor.estep.module.device.detail_2501.event.PasswordEvent
import com.renvenor.estep.module.device.detail_2501.manage.SearchShifterActivity
import com.renvenor.estep.module.device.detail_2601.manage.DeviceCheckUpdateBean
import com.renvenor.estep.module.dfu.RDUpdateInfoActivity
import com.renvenor.estep.utils.TipEnum
import com.renvenor.estep.utils.getManualUrl
import com.renvenor.estep.utils.showMenuTipDialog
import com.renvenor.estep.utils.showToast
import com.renvenor.estep.utils.startActivity
import com.wynsbin.vciv.VerificationCodeInputView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeviceManage2201Activity : BaseBindingActivity<Act2201DeviceManageBinding>() {

    /**
     * Combined shift count decoded from the "14" answer, where two 16-bit halves are joined.
     */
    private var backShiftTimes = 0
    /**
     * This field, updateContent, downUrl and newVersion are filled only by a successful
     * getSoftRollVersion answer that carries data. Otherwise they keep their defaults of 0 and "",
     * and are passed unchanged to RDUpdateInfoActivity.
     */
    var updateType = 0

    //  更新提示
    var updateContent = ""

    //    更新地址路径
    var downUrl = ""

    //  新版本固件版本号
    var newVersion = ""
    /**
     * Firmware version taken from the required "version" intent extra. It is sent to the server as
     * srVersion and forwarded to the update screen.
     */
    private var oldVersion = ""

    /**
     * Two-character level code ("00", "01" or "02") copied from the "09" answer. It stays "" until
     * that answer arrives, and the continuous-shift dialog uses it to preselect and send a level.
     */
    var shift_level = ""
    /**
     * Two-character index into the continuous-shift wheel list, from the same "09" answer. The
     * dialog parses it with toIntOrNull, so "" selects the first entry.
     */
    var shift_speed = ""

    override fun initData() {
        binding.include2.tvTitle.text = getString(R.string.firmware_management)

        // Shows the speed cached in DeviceConfig2501 with an "S" suffix, for example 12 becomes
        // "12S", before any device answer arrives.
        binding.tv2201Speed.text = "${DeviceConfig2501.speed}S"

        // Requests the shift counter first, then waits 100 ms before checking the device type.
        // Only TYPE_2201_B shows the transport-mode row and queries its state with c_250100; other
        // types hide the row and send nothing more.
        lifecycleScope.launch {
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_1400)
            delay(100)
            if (BleTool.deviceType == DeviceType.TYPE_2201_B) {
                binding.clTransportMode.visibility = View.VISIBLE
                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_250100)
            } else {
                binding.clTransportMode.visibility = View.GONE
            }
        }
    }

    /**
     * Handles every BleAnswerEvent on the main thread but acts only on events titled "notify". The
     * reply type is chosen from fixed positions in the content string, so each branch expects a
     * string long enough for the substrings it reads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BleAnswerEvent) {
        if (event.title == "notify") {
            Log.e(javaClass.name, event.content)
            runOnUiThread {
                val content = event.content!!
                // Characters 14–15 equal to "25" mark a transport-mode answer. Characters 18–19
                // then give the state: "01" and "03" turn the switch on, "02" turns it off, and
                // "03" also shows the low-battery toast.
                val data = content.substring(14, 16)
                if (data == "25") {
                    when (content.substring(18, 20)) {
                        "01" -> {
                            // setCheckedNoEvent changes the switch from device data. The thumb
                            // drawable is set alongside so the two always match: switch_thumb when
                            // on, switch_thumb_2 when off.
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
                        }
                    }
                } else if (content.contains(InstructChar.ANSWER_HEAD_2501 + "09")) {
                    // The "09" answer carries the level at characters 36–37 and the speed index at
                    // 38–39. The level maps to the low, middle or high label, and any other code
                    // leaves the label blank.
                    shift_level = content.substring(36, 38)
                    shift_speed = content.substring(38, 40)
                    val part: String = when (shift_level) {
                        "00" -> getString(R.string.low_txt)
                        "01" -> getString(R.string.middle_txt)
                        "02" -> getString(R.string.high_txt)
                        else -> ""
                    }
                    binding.tvShiftSpeed.text = part
                } else if (content.contains(InstructChar.ANSWER_HEAD_2501 + "14")) {
                    // The "14" answer holds the high half at characters 18–21 and the low half at
                    // 22–25, each converted by BleTool.getRealData. For example, high 1 and low 10
                    // give 10 + 1 × 65536 = 65546.
                    val low = BleTool.getRealData(content.substring(22, 26)).toInt()
                    val high = BleTool.getRealData(content.substring(18, 22)).toInt()
                    backShiftTimes = low + high * 65536
                    binding.tv2201ShiftTimes.text = backShiftTimes.toString()
                    // Requests the shift settings only after the counter has been shown, so every
                    // counter answer, including one from the refresh button, is followed by a
                    // fresh level and speed reading.
                    BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_0900)
                }
            }
        }
    }

    override fun initView() {
        // Registers for BleAnswerEvent so replies to the commands sent in initData and the
        // listeners reach onEvent. onDestroy removes the registration.
        EventBus.getDefault().register(this)
        // The "version" extra must be present, because the non-null assertion throws on a missing
        // extra.
        oldVersion = intent.getStringExtra("version")!!
        // The version check runs only when logged in online with a bound device, and it uses the
        // BLE device name as the serial number.
        if (AppConfig.appState == AppConfig.AppStateEnum.ONLINE_LOGIN && BleTool.isBind()) {
            getSoftRollVersion(BleTool.mBleDevice!!.name)
        }
    }

    override fun initListener() {
        binding.include2.ivBack.setOnClickListener { finish() }

        // Online states open the manual for the device name. Offline states only show the generic
        // tip dialog.
        binding.deviceInstructions.setOnClickListener {
            when (AppConfig.appState) {
                AppConfig.AppStateEnum.ONLINE_LOGIN, AppConfig.AppStateEnum.ONLINE_NOT_LOGIN -> {
                    getManualUrl(this, BleTool.mBleDevice!!.name)
                }

                AppConfig.AppStateEnum.OFFLINE_NOT_LOGIN, AppConfig.AppStateEnum.OFFLINE_LOGIN -> {
                    showMenuTipDialog(this)
                }
            }
        }

        // Password change is offered only when logged in online. Online without login shows the
        // NOT_LOGIN tip, and every other state shows the generic tip.
        binding.clAlterDevicePwd.setOnClickListener {
            when (AppConfig.appState) {
                AppConfig.AppStateEnum.ONLINE_LOGIN -> {
                    CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
                        .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_input_password) {
                            override fun onBind(dialog: CustomDialog?, v: View) {
                                val code = v.findViewById<VerificationCodeInputView>(R.id.mCodeView)
                                v.findViewById<TextView>(R.id.dialog_title).text = getString(R.string.new_device_password)
                                // Holds the code from the input view's onComplete. The OK button
                                // ignores presses until exactly three characters have been
                                // entered.
                                var password = ""
                                code.setOnInputListener(object : VerificationCodeInputView.OnInputListener {
                                    override fun onComplete(code: String) {
                                        password = code
                                        KeyboardUtils.hideSoftInput(this@DeviceManage2201Activity)
                                    }

                                    override fun onInput() {}
                                })
                                v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                                    if (password.length == 3) {
                                        // Sends the current BleTool.password as the old password.
                                        // The device is written only later, in updatePassword,
                                        // after the server accepts the change.
                                        updatePassword(BleTool.password, password)
                                        dialog?.dismiss()
                                    }
                                }
                            }
                        }).show()
                }

                AppConfig.AppStateEnum.ONLINE_NOT_LOGIN -> {
                    showMenuTipDialog(this, TipEnum.NOT_LOGIN)
                }

                else -> {
                    showMenuTipDialog(this)
                }
            }
        }

        // Builds the speed choices "10S", "11S" and "12S", and adds "13S" only for TYPE_2201_B.
        binding.clSpeed.setOnClickListener {
            val list = mutableListOf<String>()
            for (i in 10..12) {
                list.add("${i}S")
            }
            if (BleTool.deviceType == DeviceType.TYPE_2201_B) {
                list.add("13S")
            }
            CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_menu) {
                    override fun onBind(dialog: CustomDialog, v: View) {
                        val wp = v.findViewById<WheelPicker>(R.id.wp_menu)
                        wp.setData(list)
                        v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                            dialog.dismiss()
                        }
                        v.findViewById<TextView>(R.id.menu_title).text = getString(R.string.choice_speed)
                        v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                            // Strips the "S" from the chosen entry, so "12S" gives 12. A second
                            // dialog asks for confirmation before anything is sent.
                            val choiceGear = list[wp.currentItemPosition].replace("S", "").toInt()
                            //  先弹出二次确认提示框
                            CustomDialog.build()
                                .setMaskColor(getColor(R.color.dialogMaskColor))
                                .setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_new_speed) {
                                    @SuppressLint("SetTextI18n")
                                    override fun onBind(b_dialog: CustomDialog?, v: View) {
                                        v.findViewById<TextView>(R.id.tv_content).text =
                                            getString(R.string.new_speed_hint_2501_1) + " ${list[wp.currentItemPosition].replace("S", "")} " + getString(
                                                R.string.new_speed_hint_2501_2
                                            )
                                        v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                                            b_dialog!!.dismiss()
                                            dialog.dismiss()
                                        }
                                        v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                                            // The speed byte is "0" plus the upper-case hex digit.
                                            // For example, 10 becomes "0A" and 13 becomes "0D",
                                            // which stays two characters because every choice is
                                            // from 10 to 15.
                                            BleTool.sendInstruct(
                                                InstructChar.SEND_HEAD_2501 + Command_2501.c_2001 + "0${
                                                    Integer.toHexString(choiceGear)
                                                        .uppercase()
                                                }", object : BleWriteCallback() {
                                                    // After a successful write, the speed is saved to
                                                    // the server only when logged in online. After 200
                                                    // ms, the menu dialog, this screen and
                                                    // Detail2201Activity are all closed. A failed write
                                                    // does nothing and leaves the dialogs open.
                                                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                                                        if (AppConfig.appState == AppConfig.AppStateEnum.ONLINE_LOGIN) {
                                                            saveEquipmentData("$choiceGear")
                                                        }
                                                        ThreadUtils.runOnUiThreadDelayed({
                                                            dialog.dismiss()
                                                            this@DeviceManage2201Activity.finish()
                                                            ActivityUtils.finishActivity(Detail2201Activity::class.java)
                                                        }, 200)
                                                    }

                                                    override fun onWriteFailure(exception: BleException?) {}
                                                })
                                        }
                                    }
                                }).show()
                        }
                    }
                }).setDialogLifecycleCallback(object : DialogLifecycleCallback<CustomDialog>() {
                    // Preselects the wheel entry that matches the cached speed. For example, a
                    // speed of 12 matches "12S" at index 2, and no match keeps index 0. The
                    // selection is applied 100 ms after the dialog shows.
                    override fun onShow(dialog: CustomDialog) {
                        super.onShow(dialog)
                        var selectedIndex = 0
                        list.forEachIndexed { index, s ->
                            if ("${DeviceConfig2501.speed}S" == s) {
                                selectedIndex = index
                            }
                        }
                        ThreadUtils.runOnUiThreadDelayed({
                            dialog.customView.findViewById<WheelPicker>(R.id.wp_menu).setSelectedItemPosition(selectedIndex)
                        }, 100)
                    }
                }).show()
        }

        // The update screen opens only when logged in online with a bound device, and it receives
        // whatever update fields the version check stored. In every other case the NOT_LOGIN tip
        // is shown.
        binding.clDeviceUpdate.setOnClickListener {
            if (AppConfig.appState == AppConfig.AppStateEnum.ONLINE_LOGIN && BleTool.isBind()) {
                startActivity(
                    Intent(this, RDUpdateInfoActivity::class.java).putExtra("updateContent", updateContent).putExtra("downUrl", downUrl)
                        .putExtra("updateType", updateType).putExtra("oldVersion", oldVersion).putExtra("newVersion", newVersion)
                )
            }else{
                showMenuTipDialog(this, TipEnum.NOT_LOGIN)
            }
        }

        // Available in either online state. It first shows a wake-up tip, and only its OK button
        // opens SearchShifterActivity. Taps are debounced to one per 500 ms.
        ClickUtils.applySingleDebouncing(binding.clShifterDeviceUpdate, 500) {
            if (AppConfig.appState != AppConfig.AppStateEnum.ONLINE_LOGIN && AppConfig.appState != AppConfig.AppStateEnum.ONLINE_NOT_LOGIN) {
                showMenuTipDialog(this)
            } else {
                CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
                    .setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_tip_2) {
                        override fun onBind(dialog: CustomDialog?, v: View) {
                            v.findViewById<TextView>(R.id.dialog_tip).text = getString(R.string.wake_up_to_enter_bluetooth_mode)
                            v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                                startActivity(SearchShifterActivity::class.java)
                                dialog!!.dismiss()
                            }
                        }
                    }).show()
            }
        }

        // Sends the same counter request as initData. The answer refreshes the shift times and
        // then triggers the c_0900 settings request.
        ClickUtils.applySingleDebouncing(binding.ivRefreshTimes, 1000) {
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_1400)
        }

        // The reset command c_1900 is sent only after the user confirms in the tip dialog. Cancel
        // just closes the dialog.
        ClickUtils.applySingleDebouncing(binding.clReset, 1000) {
            CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip) {
                    override fun onBind(dialog: CustomDialog, v: View) {
                        v.findViewById<TextView>(R.id.dialog_tip).text =
                            getString(R.string.fine_tuning_reset_hint)
                        v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                            dialog.dismiss()
                        }
                        v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                            dialog.dismiss()
                            BleTool.sendInstruct(
                                InstructChar.SEND_HEAD_2501 + Command_2501.c_1900
                            )
                        }
                    }
                }).show()
        }

        // Wheel positions 0–3 map to no limit and 1 to 3 gears. The three buttons choose the level
        // code, and the highlight starts on the level last reported by the device.
        ClickUtils.applySingleDebouncing(binding.deviceShiftSpeed, 500) {
            val list = arrayListOf(
                getString(R.string.no_limit), getString(R.string.txt_1_gears), getString(R.string.txt_2_gears), getString(R.string.txt_3_gears)
            )
            CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_speed_2201) {
                    override fun onBind(dialog: CustomDialog, v: View) {
                        // Starts from the device-reported level, so an unanswered "" stays empty
                        // unless the user taps a level button.
                        var selectLow = shift_level
                        val tvLow = v.findViewById<TextView>(R.id.tv_low)
                        val tvMiddle = v.findViewById<TextView>(R.id.tv_middle)
                        val tvHigh = v.findViewById<TextView>(R.id.tv_high)
                        when (shift_level) {
                            "00" -> tvLow.setBackgroundResource(R.drawable.btn_confirm_shape)

                            "01" -> tvMiddle.setBackgroundResource(R.drawable.btn_confirm_shape)

                            "02" -> tvHigh.setBackgroundResource(R.drawable.btn_confirm_shape)
                        }
                        // Each level button stores its code, highlights itself and greys out the
                        // other two, so exactly one button looks selected after any tap.
                        tvLow.setOnClickListener {
                            selectLow = "00"
                            tvLow.setBackgroundResource(R.drawable.btn_confirm_shape)
                            tvMiddle.setBackgroundResource(R.drawable.btn_grey_shape_stroke)
                            tvHigh.setBackgroundResource(R.drawable.btn_grey_shape_stroke)
                        }
                        tvMiddle.setOnClickListener {
                            selectLow = "01"
                            tvMiddle.setBackgroundResource(R.drawable.btn_confirm_shape)
                            tvLow.setBackgroundResource(R.drawable.btn_grey_shape_stroke)
                            tvHigh.setBackgroundResource(R.drawable.btn_grey_shape_stroke)
                        }
                        tvHigh.setOnClickListener {
                            selectLow = "02"
                            tvHigh.setBackgroundResource(R.drawable.btn_confirm_shape)
                            tvMiddle.setBackgroundResource(R.drawable.btn_grey_shape_stroke)
                            tvLow.setBackgroundResource(R.drawable.btn_grey_shape_stroke)
                        }
                        val wpMenu = v.findViewById<WheelPicker>(R.id.wp_menu)
                        wpMenu.setData(list)
                        v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                            dialog.dismiss()
                        }
                        v.findViewById<TextView>(R.id.menu_title).text = getString(R.string.continuous_shift_speed)
                        v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                            // Nothing is sent until a level is known or chosen.
                            if (selectLow.isEmpty()) return@setOnClickListener
                            // Sends the level code followed by "0" plus the wheel position. For
                            // example, middle with 2 gears sends "01" then "02". Positions only
                            // reach 3, so the suffix stays two characters.
                            BleTool.sendInstruct(
                                InstructChar.SEND_HEAD_2501 + Command_2501.c_1E02 + selectLow + "0${
                                    wpMenu.currentItemPosition
                                }"
                            )
                            dialog.dismiss()
                        }
                    }
                }).setDialogLifecycleCallback(object : DialogLifecycleCallback<CustomDialog>() {
                    override fun onShow(dialog: CustomDialog) {
                        super.onShow(dialog)
                        var selectIndex = 0
                        for (i in 0 until list.size) {
                            // shift_speed stays empty until the device has answered
                            if (i == shift_speed.toIntOrNull()) {
                                selectIndex = i
                            }
                        }
                        ThreadUtils.runOnUiThreadDelayed({
                            dialog.customView.findViewById<WheelPicker>(R.id.wp_menu).setSelectedItemPosition(selectIndex)
                        }, 100)
                    }
                }).show()
        }

        // Starts from BleTool.shifterType: "01" selects the first image, and any other value
        // selects the second. Each tap swaps the two drawables, and confirm sends c_2701 with the
        // chosen code.
        ClickUtils.applySingleDebouncing(binding.triggerShifterSwitch, 500) {
            CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_select_shifter) {
                    override fun onBind(dialog: CustomDialog, v: View) {
                        val dialogImg1 = v.findViewById<ImageView>(R.id.dialog_img_1)
                        val dialogImg2 = v.findViewById<ImageView>(R.id.dialog_img_2)
                        if (BleTool.shifterType == "01") {
                            dialogImg1.setImageResource(R.drawable.ic_shifter_m_1)
                            dialogImg2.setImageResource(R.drawable.ic_shifter_s_2)
                        } else {
                            dialogImg2.setImageResource(R.drawable.ic_shifter_m_2)
                            dialogImg1.setImageResource(R.drawable.ic_shifter_s_1)
                        }

                        var selectShifter = if (BleTool.shifterType == "01") "01" else "02"
                        dialogImg1.setOnClickListener {
                            dialogImg1.setImageResource(R.drawable.ic_shifter_m_1)
                            dialogImg2.setImageResource(R.drawable.ic_shifter_s_2)
                            selectShifter = "01"
                        }
                        dialogImg2.setOnClickListener {
                            dialogImg2.setImageResource(R.drawable.ic_shifter_m_2)
                            dialogImg1.setImageResource(R.drawable.ic_shifter_s_1)
                            selectShifter = "02"
                        }
                        v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                            dialog.dismiss()
                        }
                        v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                            dialog.dismiss()
                            BleTool.sendInstruct(
                                InstructChar.SEND_HEAD_2501 + Command_2501.c_2701 + selectShifter
                            )
                        }
                    }
                }).show()
        }


        // Sends c_250101 when the switch ends up checked and c_250102 when it ends up unchecked.
        // The thumb drawable is set to match in each case.
        ClickUtils.applySingleDebouncing(binding.sbTransportMode, 500) {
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
    }

    /**
     * Skips the request when no old version is known. A 200 answer with data shows the "new"
     * marker and stores the update fields. A 200 answer without data hides the marker. Errors and
     * other codes change nothing.
     */
    private fun getSoftRollVersion(snNumber: String) {
        if (oldVersion == "") {
            return
        }
        ///版本更新
        val hashMap = HashMap<String, String>()
        hashMap["snNumber"] = snNumber
        hashMap["srVersion"] = oldVersion
        RetrofitManager.service.getSoftRollVersion(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<DeviceCheckUpdateBean>(this, true) {
                override fun onSubscribe(d: Disposable) {
                }

                override fun _onNext(t: DeviceCheckUpdateBean?) {
                    t?.run {
                        if (code == 200) {
                            if (data == null) {
                                binding.tvNew.visibility = View.GONE
                            } else {
                                binding.tvNew.visibility = View.VISIBLE
                                updateContent = data!!.content
                                downUrl = data!!.downUrl
                                updateType = data!!.updateType
                                newVersion = data!!.version
                            }
                        }
                    }
                }

                override fun _onError(msg: String?) {
                }
            })
    }

    //  保存档位数据到后台
    @SuppressLint("CheckResult")
    fun saveEquipmentData(speed: String) {
        val hashMap = HashMap<String, String>()
        hashMap["snNumber"] = BleTool.mBleDevice!!.name
        hashMap["quickSeparation"] = speed
        RetrofitManager.service.saveEquipmentData(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this, false) {
                override fun onSubscribe(d: Disposable) {
                }

                override fun _onNext(t: BaseBean?) {
                }

                override fun _onError(msg: String?) {
                }
            })
    }

    //  更新密码
    @SuppressLint("CheckResult")
    fun updatePassword(oldPwd: String, newPwd: String) {
        val hashMap = HashMap<String, String>()
        hashMap["snNumber"] = BleTool.mBleDevice!!.name
        hashMap["oldPassword"] = oldPwd
        hashMap["newPassword"] = newPwd
        RetrofitManager.service.updatePassword(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this, false) {
                override fun onSubscribe(d: Disposable) {
                }

                override fun _onNext(t: BaseBean?) {
                    t?.run {
                        if (code == 200) {
                            var newPwdStr = ""
                            for (element in newPwd) {
                                newPwdStr += element.code.toString(16)
                            }
                            EventBus.getDefault().post(PasswordEvent(newPwd))
                            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_1703 + newPwdStr)
                        } else {
                            showToast(this@DeviceManage2201Activity, getString(R.string.fail))
                        }
                    }
                }

                override fun _onError(msg: String?) {
                }
            })
    }

    /**
     * Unregisters before the superclass teardown, so no later notification reaches this destroyed
     * screen.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
