/*
 * Runs the management screen for one Bluetooth device. It reads shift counters and shift settings
 * over BLE, checks the server for newer firmware, and lets the user change speed, continuous-shift
 * level and password, or reset fine tuning. Outgoing commands go through BleTool.sendInstruct as
 * strings built from InstructChar.SEND_HEAD_2501 plus a Command_2501 code. Device replies arrive
 * as BleAnswerEvent notifications, which onEvent matches by answer head plus a two-character code;
 * the "15" reply sends c_0900, and the "09" reply fills shift_level and shift_speed, which the
 * continuous-shift dialog reads later. Server calls run on the io scheduler and deliver results on
 * the main thread, and most actions depend on AppConfig.appState.
 */
package com.renvenor.estep.module.device.detail_2202

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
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
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.databinding.Act2202DeviceManageBinding
import com.renvenor.estep.module.device.detail_2501.DeviceConfig2501
import com.renvenor.estep.module.device.detail_2501.event.PasswordEvent
import com.renvenor.estep.module.device.detail_2501.manage.SearchShifterActivity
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
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeviceManage2202Activity : BaseBindingActivity<Act2202DeviceManageBinding>() {

    /**
     * Counters filled from the "14" and "15" replies. backShiftTimes is only stored; it is added
     * into the total when the "15" reply arrives, so if that reply comes first the default 0 is
     * used.
     */
    private var backShiftTimes = 0
    private var frontShiftTimes = 0

    /**
     * updateType, upgradeCategory, updateContent, downUrl, newVersion and childVersion are set
     * only by a successful firmware query and passed unchanged to RDUpdateInfoActivity; until then
     * they keep their 0 or empty defaults.
     */
    var updateType = 0

    var upgradeCategory = 0

    //升级内容
    var updateContent = ""

    // 升级文件下载地址
    var downUrl = ""

    // 升级版本号
    var newVersion = ""

    // 当前软件版本
    private var oldVersion = ""

    var childVersion = ""

    //档位
    var shift_level = ""

    //速度
    var shift_speed = ""

    /**
     * Shows the speed cached in DeviceConfig2501 with an S suffix, for example 11 shows "11S",
     * then sends c_1400; the replies are handled in onEvent.
     */
    override fun initData() {
        binding.include2.tvTitle.text = getString(R.string.firmware_management)
        binding.tv2202Speed.text = "${DeviceConfig2501.speed}S"
        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_1400)
    }

    //监听设备端返回数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BleAnswerEvent) {
        // Only "notify" events are parsed; other titles are ignored. content must not be null, as
        // !! throws, and it is read at fixed character offsets, so it must reach the largest end
        // index used in the branch that matches or substring throws.
        if (event.title == "notify") {
            Log.e(javaClass.name, event.content)
            val content = event.content
            val answerHead2501 = InstructChar.ANSWER_HEAD_2501
            runOnUiThread {
                content!!.run {
                    // Branches are tested in order, and each is a search anywhere in the content
                    // rather than at its start, so a reply containing more than one of these
                    // patterns takes the first that matches.
                    when {
                        // Characters 36 to 37 hold the level code and 38 to 39 the speed index,
                        // both kept as two-character strings; codes "00", "01" and "02" pick the
                        // low, middle or high label, and any other code clears the label.
                        contains(answerHead2501 + "09") -> {
                            //档位与速度查询返回
                            shift_level = substring(36, 38)
                            // Kept as text and later parsed with toIntOrNull to preselect the
                            // continuous-shift wheel.
                            shift_speed = substring(38, 40)
                            val levelTxt: String = when (shift_level) {
                                "00" -> {
                                    getString(R.string.low_txt)
                                }
                                "01" -> {
                                    getString(R.string.middle_txt)
                                }
                                "02" -> {
                                    getString(R.string.high_txt)
                                }
                                else -> {
                                    ""
                                }
                            }
                            binding.tvShiftSpeed.text = levelTxt
                        }
                        // Combines two four-character fields, with characters 18 to 21 as the high
                        // part weighted by 65536 and 22 to 25 as the low part. For example, if
                        // getRealData yields 1 for the first and 5 for the second, the count is 1
                        // * 65536 + 5 = 65541; toInt throws if the result is not a decimal
                        // integer.
                        contains(answerHead2501 + "14") -> {
                            //变速后轮次数
                            backShiftTimes =
                                BleTool.getRealData(substring(22, 26)).toInt() + BleTool.getRealData(
                                    substring(18, 22)
                                ).toInt() * 65536
                        }
                        // Same field layout as the "14" reply. Only this branch refreshes the
                        // counter label, adding the last stored back count, and only here is
                        // c_0900 sent, so the level and speed fields are filled after this reply.
                        contains(answerHead2501 + "15") -> {
                            //变速前轮次数
                            frontShiftTimes =
                                BleTool.getRealData(substring(22, 26)).toInt() + BleTool.getRealData(
                                    substring(18, 22)
                                ).toInt() * 65536
                            binding.tv2202ShiftTimes.text =
                                (backShiftTimes + frontShiftTimes).toString()
                            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_0900)
                        }
                    }
                }
            }
        }
    }

    /**
     * Registering here lets device replies reach onEvent until onDestroy unregisters. The
     * "version" extra is required, as !! throws when it is missing, and becomes oldVersion for the
     * update screen. The firmware query runs only when logged in online with a bound device, and
     * uses the device name as the serial number.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        oldVersion = intent.getStringExtra("version")!!
        // 软件滚轮升级查询
        if (AppConfig.appState == AppConfig.AppStateEnum.ONLINE_LOGIN) {
            if (BleTool.isBind)
                getSoftRollTwoVersion(BleTool.mBleDevice!!.name)
        }
    }

    override fun initListener() {
        binding.include2.ivBack.setOnClickListener { finish() }
        //设备说明书
        binding.deviceInstructions.setOnClickListener {
            // The manual is looked up by device name in both online states, logged in or not; any
            // other state gets the generic tip dialog.
            when (AppConfig.appState) {
                AppConfig.AppStateEnum.ONLINE_LOGIN, AppConfig.AppStateEnum.ONLINE_NOT_LOGIN -> {
                    getManualUrl(BleTool.mBleDevice!!.name)
                }
                else -> showMenuTipDialog()
            }
        }

        //修改设备密码
        binding.clAlterDevicePwd.setOnClickListener {
            // Needs a logged-in online state, because updatePassword sends the new password to the
            // server first and writes it to the device only afterwards.
            when (AppConfig.appState) {
                AppConfig.AppStateEnum.ONLINE_LOGIN -> {
                    CustomDialog.build().apply {
                        maskColor = getColor(R.color.dialogMaskColor)
                        setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_input_password) {
                            override fun onBind(dialog: CustomDialog?, v: View) {
                                val codeView = v.findViewById<VerificationCodeInputView>(R.id.mCodeView)
                                v.findViewById<TextView>(R.id.dialog_title).text =
                                    getString(R.string.new_device_password)
                                // Holds the code from the last completed input; tv_ok does nothing
                                // until a three-character code is present, and then passes the
                                // current BleTool.password as the old one.
                                var password = ""
                                codeView.setOnInputListener(object :
                                    VerificationCodeInputView.OnInputListener {
                                    override fun onComplete(code: String) {
                                        password = code
                                        KeyboardUtils.hideSoftInput(this@DeviceManage2202Activity)
                                    }

                                    override fun onInput() {}
                                })
                                v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                                    if (password.isNotEmpty() && password.length == 3) {
                                        updatePassword(BleTool.password, password)
                                        dialog?.dismiss()
                                    }
                                }
                            }
                        })
                    }.show()
                }
                AppConfig.AppStateEnum.ONLINE_NOT_LOGIN -> showMenuTipDialog(TipEnum.NOT_LOGIN)
                else -> showMenuTipDialog()
            }
        }

        //调速
        binding.clSpeed.setOnClickListener {
            // The choices are 10S, 11S and 12S; the S is stripped again on confirm, so each entry
            // must keep the form number plus S.
            val list: ArrayList<String> = ArrayList()
            for (i in 10..12) {
                list.add("${i}S")
            }
            CustomDialog.build().apply {
                maskColor = getColor(R.color.dialogMaskColor)
                setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_menu) {
                    override fun onBind(dialog: CustomDialog?, v: View) {
                        val mMenu = v.findViewById<WheelPicker>(R.id.wp_menu)
                        mMenu.data = list
                        v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener { dialog!!.dismiss() }
                        v.findViewById<TextView>(R.id.menu_title).text =
                            getString(R.string.choice_speed)
                        v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                            // Reads the wheel position at confirm time, for example position 2
                            // gives "12S" and speed 12; a second dialog then asks for
                            // confirmation.
                            val speed = list[mMenu.currentItemPosition].replace("S", "").toInt()
                            CustomDialog.build().apply {
                                maskColor = getColor(R.color.dialogMaskColor)
                                setCustomView(object :
                                    OnBindView<CustomDialog?>(R.layout.dialog_new_speed) {
                                    override fun onBind(dialog1: CustomDialog?, v: View) {
                                        v.findViewById<TextView>(R.id.tv_content).text =
                                            getString(R.string.new_speed_hint_2501_1) + " " + list[mMenu.currentItemPosition].replace(
                                                "S",
                                                ""
                                            ) + " " + getString(R.string.new_speed_hint_2501_2)
                                        // Cancel closes both the confirmation and the picker
                                        // dialog.
                                        v.findViewById<TextView>(R.id.tv_cancel)
                                            .setOnClickListener {
                                                dialog1!!.dismiss()
                                                dialog!!.dismiss()
                                            }
                                        v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                                            // Pads the uppercase hex value with one leading zero,
                                            // so 10, 11 and 12 become "0A", "0B" and "0C".
                                            val speedInt =
                                                "0" + Integer.toHexString(speed).uppercase(Locale.ROOT)
                                            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_2001 + speedInt,
                                                object : BleWriteCallback() {
                                                    override fun onWriteSuccess(
                                                        current: Int,
                                                        total: Int,
                                                        justWrite: ByteArray?
                                                    ) {
                                                        // Runs only after a successful write. The speed is
                                                        // saved to the server when logged in online; then,
                                                        // 200 ms later, the picker is closed and both this
                                                        // screen and Detail2202Activity finish. A failed
                                                        // write leaves the dialogs open and sends nothing to
                                                        // the server.
                                                        if (AppConfig.appState == AppConfig.AppStateEnum.ONLINE_LOGIN) {
                                                            saveEquipmentData(speed.toString())
                                                        }
                                                        ThreadUtils.runOnUiThreadDelayed({
                                                            dialog!!.dismiss()
                                                            finish()
                                                            ActivityUtils.finishActivity(Detail2202Activity::class.java)
                                                        }, 200)
                                                    }

                                                    override fun onWriteFailure(exception: BleException?) {}
                                                })
                                        }
                                    }
                                })
                            }.show()
                        }
                    }
                }).setDialogLifecycleCallback(object : DialogLifecycleCallback<CustomDialog?>() {
                    // Preselects the wheel on the speed cached in DeviceConfig2501; if it matches
                    // none of the three entries, index 0 (10S) stays. The selection is applied 100
                    // ms after the dialog shows, through the dialog's own custom view.
                    override fun onShow(dialog: CustomDialog?) {
                        super.onShow(dialog)
                        var homeShiftSpeedIndex = 0
                        for (i in list.indices) {
                            if ("${DeviceConfig2501.speed}S" == (list[i])) {
                                homeShiftSpeedIndex = i
                            }
                        }
                        ThreadUtils.runOnUiThreadDelayed({
                            dialog!!.customView.findViewById<WheelPicker>(R.id.wp_menu)
                                .setSelectedItemPosition(homeShiftSpeedIndex)
                        }, 100)
                    }
                })
            }.show()
        }


        //固件升级
        binding.clDeviceUpdate.setOnClickListener {
            // Opens the update screen with whatever the firmware query stored; if the query has
            // not returned or found nothing, the extras are empty strings and 0. Every other
            // state, including logged in but unbound, gets the not-logged-in tip.
            if (AppConfig.appState == AppConfig.AppStateEnum.ONLINE_LOGIN && BleTool.isBind) {
                startActivity(
                    Intent(this, RDUpdateInfoActivity::class.java)
                        .putExtra("updateContent", updateContent)
                        .putExtra("downUrl", downUrl)
                        .putExtra("updateType", updateType)
                        .putExtra("oldVersion", oldVersion)
                        .putExtra("newVersion", newVersion)
                        .putExtra(
                            "childVersion", childVersion
                        )
                        .putExtra("upgradeCategory", upgradeCategory)
                )
            } else {
                showMenuTipDialog(TipEnum.NOT_LOGIN)
            }
        }

        //进入固件升级
        ClickUtils.applySingleDebouncing(binding.clShifterDeviceUpdate, 500L) {
            // The 500 ms single debounce drops repeated taps. In either online state a prompt is
            // shown whose OK opens SearchShifterActivity; other states get the generic tip.
            if (AppConfig.appState == AppConfig.AppStateEnum.ONLINE_LOGIN || AppConfig.appState == AppConfig.AppStateEnum.ONLINE_NOT_LOGIN) {
                CustomDialog.build().apply {
                    maskColor = getColor(R.color.dialogMaskColor)
                    setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_tip_2) {
                        override fun onBind(dialog: CustomDialog?, v: View) {
                            v.findViewById<TextView>(R.id.dialog_tip).text =
                                getString(R.string.wake_up_to_enter_bluetooth_mode)
                            v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                                this@DeviceManage2202Activity.startActivity(SearchShifterActivity::class.java)
                                dialog!!.dismiss()
                            }
                        }
                    })
                }.show()
            } else {
                showMenuTipDialog()
            }
        }

        //刷新后轮次数
        ClickUtils.applySingleDebouncing(binding.ivRefreshTimes, 1000L) {
            // Repeats the start-up query, with the 1000 ms debounce limiting how often it can be
            // sent; the total on screen changes only when the "15" reply comes back.
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_1400)
        }

        //微调复位
        ClickUtils.applySingleDebouncing(binding.clReset, 1000L) {
            // c_1900 is sent only after the user confirms, and the dialog is closed before
            // sending.
            CustomDialog.build().apply {
                maskColor = getColor(R.color.dialogMaskColor)
                setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_tip) {
                    override fun onBind(dialog: CustomDialog?, v: View) {
                        v.findViewById<TextView>(R.id.dialog_tip).text =
                            getString(R.string.fine_tuning_reset_hint)
                        v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener { dialog!!.dismiss() }
                        v.findViewById<ImageView>(R.id.iv_confirm)
                            .setOnClickListener {
                                dialog!!.dismiss()
                                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_1900)
                            }
                    }
                })
            }.show()
        }


        //连续变速开启档位
        ClickUtils.applySingleDebouncing(binding.deviceShiftSpeed, 500L) {
            // The wheel position itself is sent, so the order of these four entries, positions 0
            // to 3, decides the value the device receives.
            val list: ArrayList<String> = arrayListOf(
                getString(R.string.no_limit),
                getString(R.string.txt_1_gears),
                getString(R.string.txt_2_gears),
                getString(R.string.txt_3_gears)
            )
            CustomDialog.build().apply {
                maskColor = getColor(R.color.dialogMaskColor)
                setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_speed_2201) {
                    override fun onBind(dialog: CustomDialog?, v: View) {
                        // level starts from the level last reported by the device and changes when
                        // a button is tapped; the matching button is highlighted on open, and each
                        // tap highlights one button and greys the other two.
                        var level = shift_level
                        val tvLow = v.findViewById<TextView>(R.id.tv_low)
                        val tvMiddle = v.findViewById<TextView>(R.id.tv_middle)
                        val tvHigh = v.findViewById<TextView>(R.id.tv_high)
                        when (shift_level) {
                            "00" -> tvLow.setBackgroundResource(R.drawable.btn_confirm_shape)
                            "01" -> tvMiddle.setBackgroundResource(R.drawable.btn_confirm_shape)
                            "02" -> tvHigh.setBackgroundResource(R.drawable.btn_confirm_shape)
                        }
                        tvLow.setOnClickListener {
                            level = "00"
                            tvLow.setBackgroundResource(R.drawable.btn_confirm_shape)
                            tvMiddle.setBackgroundResource(R.drawable.btn_grey_shape_stroke)
                            tvHigh.setBackgroundResource(R.drawable.btn_grey_shape_stroke)
                        }
                        tvMiddle.setOnClickListener {
                            level = "01"
                            tvMiddle.setBackgroundResource(R.drawable.btn_confirm_shape)
                            tvLow.setBackgroundResource(R.drawable.btn_grey_shape_stroke)
                            tvHigh.setBackgroundResource(R.drawable.btn_grey_shape_stroke)
                        }
                        tvHigh.setOnClickListener {
                            level = "02"
                            tvHigh.setBackgroundResource(R.drawable.btn_confirm_shape)
                            tvMiddle.setBackgroundResource(R.drawable.btn_grey_shape_stroke)
                            tvLow.setBackgroundResource(R.drawable.btn_grey_shape_stroke)
                        }
                        val mMenu = v.findViewById<WheelPicker>(R.id.wp_menu)
                        mMenu.data = list
                        v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener { dialog!!.dismiss() }
                        v.findViewById<TextView>(R.id.menu_title).text =
                            getString(R.string.continuous_shift_speed)
                        v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                            // Nothing is sent until a level is known or chosen.
                            if (level.isEmpty()) return@setOnClickListener
                            // Appends the two-character level, a "0", then the wheel position as
                            // one digit, so level "01" with position 2 gives the tail "0102".
                            BleTool.sendInstruct(
                                InstructChar.SEND_HEAD_2501 + Command_2501.c_1E02 + level + "0" + mMenu.currentItemPosition
                            )
                            dialog!!.dismiss()
                        }
                    }
                }).setDialogLifecycleCallback(object : DialogLifecycleCallback<CustomDialog?>() {
                    override fun onShow(dialog: CustomDialog?) {
                        super.onShow(dialog)
                        // Preselects the wheel on the speed index last reported by the device; an
                        // unparsed value or one outside 0 to 3 leaves position 0.
                        var homeShiftSpeedIndex = 0
                        for (i in list.indices) {
                            // shift_speed stays empty until the device has answered
                            if (i == shift_speed.toIntOrNull()) {
                                homeShiftSpeedIndex = i
                            }
                        }
                        ThreadUtils.runOnUiThreadDelayed({
                            dialog!!.customView.findViewById<WheelPicker>(R.id.wp_menu)
                                .setSelectedItemPosition(homeShiftSpeedIndex)
                        }, 100)
                    }
                })
            }.show()

        }

    }


    //软件滚轮升级接口
    private fun getSoftRollTwoVersion(snNumber: String) {
        // Asks the server for firmware for this serial number. On code 200 with data, the fields
        // are stored and the new-version badge is shown; on 200 without data, the badge is hidden;
        // other codes and errors change nothing.
        val params = HashMap<String, String>()
        params["snNumber"] = snNumber
        RetrofitManager.service.getSoftRollTwoVersion(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<SoftRollTwoVersionBean?>(this, true) {
                override fun _onNext(t: SoftRollTwoVersionBean?) {
                    t?.code?.let {
                        if (it == 200) {
                            if (t.data == null) {
                                binding.tvNew.visibility = View.GONE
                                return
                            }
                            binding.tvNew.visibility = View.VISIBLE
                            updateContent = t.data.content
                            downUrl = t.data.downUrl
                            updateType = t.data.updateType
                            newVersion = t.data.version
                            childVersion = t.data.childVersion
                            upgradeCategory = t.data.upgradeCategory

                        }
                    }

                }

                override fun _onError(message: String?) {}

                override fun onSubscribe(d: Disposable) {}

            })
    }


    //修改档位速度并保存至服务器
    fun saveEquipmentData(speed: String) {
        // Sends the chosen speed as quickSeparation for this device. Both the reply and errors are
        // discarded, so nothing on screen reflects whether the save worked.
        val map = java.util.HashMap<String, Any>()
        map["snNumber"] = BleTool.mBleDevice!!.name
        map["quickSeparation"] = speed
        RetrofitManager.service.saveEquipmentData(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this, false) {
                override fun _onNext(t: BaseBean?) {}
                override fun _onError(message: String?) {}
                override fun onSubscribe(d: Disposable) {}
            })
    }

    //修改设备密码
    fun updatePassword(oldPwd: String, newPwd: String) {
        // The server is updated first, and the device is changed only on code 200; any other code
        // shows a fail toast and nothing is written to the device.
        val map = java.util.HashMap<String, Any>()
        map["snNumber"] = BleTool.mBleDevice!!.name
        map["oldPassword"] = oldPwd
        map["newPassword"] = newPwd
        RetrofitManager.service.updatePassword(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this, false) {
                override fun _onNext(t: BaseBean?) {
                    t?.let {
                        if (t.code == 200) {
                            // each character of the new password as hex
                            var realPwd = ""
                            // Appends each character code in hex, for example "123" gives 31, 32
                            // and 33, so "313233" follows c_1703.
                            for (word in newPwd.iterator()) {
                                realPwd += word.code.toString(16)
                            }
                            // Hands the plain new password to other subscribers, before the device
                            // write is sent.
                            EventBus.getDefault().post(PasswordEvent(newPwd))
                            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_1703 + realPwd)
                        } else {
                            this@DeviceManage2202Activity.showToast(getString(R.string.fail))
                        }
                    }
                }

                override fun _onError(message: String?) {}

                override fun onSubscribe(d: Disposable) {}
            })
    }

    /**
     * Unregisters before the base teardown, so no further BleAnswerEvent reaches this screen after
     * it is destroyed.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
