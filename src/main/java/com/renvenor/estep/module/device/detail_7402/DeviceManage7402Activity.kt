/*
 * Shows a management screen for a connected BLE device, combining Bluetooth commands with calls to
 * a backend service. At startup the screen sends a command over BLE and then listens on EventBus
 * for notify replies, from which it reads a count and shows it. When the app is online and logged
 * in with a bound device, it asks the server for newer firmware and keeps the result in fields
 * that the update button later passes to the update screen. Other controls open dialogs to change
 * the device password, start a shifter search, or send a reset command. EventBus registration in
 * initView is paired with unregistration in onDestroy.
 */
package com.renvenor.estep.module.device.detail_7402

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.kongzue.dialogx.dialogs.CustomDialog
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
import com.renvenor.estep.databinding.Act7402DeviceManageBinding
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
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeviceManage7402Activity : BaseBindingActivity<Act7402DeviceManageBinding>() {
    /**
     * Count parsed from the latest matching notify reply; it is rebuilt from scratch on each
     * reply, not added to.
     */
    private var backShiftTimes: Int = 0
    /**
     * Filled only by a successful getSoftRollVersion reply; until then these keep their defaults
     * (0 and empty strings) and are passed on as they are.
     */
    var updateType: Int = 0
    var updateContent: String = ""
    var downUrl: String = ""
    var newVersion: String = ""
    /**
     * Firmware version from the launching intent; it is sent to the server and forwarded to the
     * update screen.
     */
    private var oldVersion: String = ""

    @SuppressLint("SetTextI18n")
    override fun initData() {
        binding.include2.tvTitle.text = getString(R.string.firmware_management)
        // Shows the stored speed value with an "S" suffix.
        binding.tv7402Speed.text = "${DeviceConfig2501.speed}S"
        // Sends the same request as the refresh button; the reply is handled in onEvent.
        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_1400)
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BleAnswerEvent) {
        // Only "notify" events are handled; every other title is ignored.
        if (event.title == "notify") {
            Log.e(
                this.javaClass.name,
                event.content
            )

            val value = event.content

            val answerHead = InstructChar.ANSWER_HEAD_2501

            runOnUiThread {
                // contains matches the head plus "14" anywhere in the payload, not only at the
                // start; a null content throws here.
                if (value!!.contains(answerHead + "14")) {
                    // Reads two 4-character fields and joins them as high * 65536 + low. If
                    // getRealData gives 2 for the high part and 10 for the low part, the result is
                    // 2 * 65536 + 10 = 131082. A payload shorter than 26 characters makes
                    // substring throw.
                    backShiftTimes = BleTool.getRealData(value.substring(4 + 18, 4 + 22)).toInt()
                    backShiftTimes += BleTool.getRealData(value.substring(4 + 14, 4 + 18))
                        .toInt() * (256 * 256)

                    binding.tv7402ShiftTimes.text = backShiftTimes.toString()

                    // Sent only after a matching reply has been parsed and shown, so this
                    // follow-up command is chained to the count reply.
                    BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_0900)

                }
            }

        }
    }

    override fun initView() {
        // Registered before any BLE reply can arrive for this screen; onDestroy removes it.
        EventBus.getDefault().register(this)
        // The "version" extra is required; if it is missing, !! throws and the screen fails to
        // open.
        oldVersion = intent.getStringExtra("version")!!
        // The version check runs only when online, logged in and bound to a device, and mBleDevice
        // must be non-null here.
        if (AppConfig.appState == AppConfig.AppStateEnum.ONLINE_LOGIN && BleTool.isBind()) {
            getSoftRollVersion(BleTool.mBleDevice!!.name)
        }

    }

    override fun initListener() {
        binding.include2.ivBack.setOnClickListener {
            finish()
        }
        binding.deviceInstructions.setOnClickListener {
            // Both online states open the device manual; both offline states show the generic tip
            // dialog.
            when (AppConfig.appState) {
                AppConfig.AppStateEnum.ONLINE_LOGIN, AppConfig.AppStateEnum.ONLINE_NOT_LOGIN -> {
                    getManualUrl(this, BleTool.mBleDevice!!.name)
                }

                AppConfig.AppStateEnum.OFFLINE_NOT_LOGIN -> {
                    showMenuTipDialog(this)
                }

                AppConfig.AppStateEnum.OFFLINE_LOGIN -> {
                    showMenuTipDialog(this)
                }
            }
        }
        //远程修改登录密码
        binding.clAlterDevicePwd.setOnClickListener {
            when (AppConfig.appState) {
                AppConfig.AppStateEnum.ONLINE_LOGIN -> {
                    val dialog = CustomDialog.build()
                        .setMaskColor(getColor(R.color.dialogMaskColor))
                    dialog.setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_input_password) {
                        override fun onBind(dialog: CustomDialog?, v: View?) {
                            val mCodeView =
                                v!!.findViewById<VerificationCodeInputView>(R.id.mCodeView)
                            val tv = v.findViewById<TextView>(R.id.dialog_title)
                            // Holds the code only after the input view reports completion; partial
                            // input leaves it unchanged.
                            var userInputPassword = ""
                            tv.text = getString(R.string.new_device_password)
                            mCodeView.setOnInputListener(object :
                                VerificationCodeInputView.OnInputListener {
                                override fun onInput() {

                                }

                                override fun onComplete(content: String) {
                                    userInputPassword = content
                                    KeyboardUtils.hideSoftInput(this@DeviceManage7402Activity)
                                }
                            })
                            v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                                // Any length other than 3 is ignored and the dialog stays open.
                                // The current password comes from BleTool, not from the user.
                                if (userInputPassword.length == 3) {

                                    updatePassword(BleTool.password, userInputPassword)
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
        //设备更新
        binding.clDeviceUpdate.setOnClickListener {
            // Without a login or a bound device, this shows the not-logged-in tip, even when the
            // app is offline.
            if (AppConfig.appState == AppConfig.AppStateEnum.ONLINE_LOGIN && BleTool.isBind()) {
                startActivity(
                    Intent(
                        this,
                        RDUpdateInfoActivity::class.java
                    ).putExtra(
                        "updateContent", updateContent
                    ).putExtra(
                        "downUrl", downUrl
                    ).putExtra(
                        "updateType", updateType
                    ).putExtra(
                        "oldVersion", oldVersion
                    ).putExtra(
                        "newVersion", newVersion
                    )
                )
            } else {
                showMenuTipDialog(this, TipEnum.NOT_LOGIN)
            }
        }
        //换挡器固件升级
        ClickUtils.applySingleDebouncing(binding.clShifterDeviceUpdate, 500L) {
            when (AppConfig.appState) {
                AppConfig.AppStateEnum.ONLINE_LOGIN,
                AppConfig.AppStateEnum.ONLINE_NOT_LOGIN -> {
                    val dialog = CustomDialog.build()
                        .setMaskColor(getColor(R.color.dialogMaskColor))
                    dialog.setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_tip_2) {
                        override fun onBind(dialog: CustomDialog?, v: View?) {
                            v!!.findViewById<TextView>(R.id.dialog_tip).text = getString(R.string.wake_up_to_enter_bluetooth_mode)
                            v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                                // Opens the search screen before dismissing this dialog.
                                startActivity(this@DeviceManage7402Activity, SearchShifterActivity::class.java)
                                dialog!!.dismiss()
                            }
                        }
                    }).show()
                }

                else -> showMenuTipDialog(this)
            }


        }
        //刷新回档次数
        ClickUtils.applySingleDebouncing(binding.ivRefreshTimes, 1000L) {
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_1400)
        }
        //复位
        ClickUtils.applySingleDebouncing(binding.clReset, 1000L) {
            val dialog = CustomDialog.build()
                .setMaskColor(getColor(R.color.dialogMaskColor))
            dialog.setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_tip) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    v!!.findViewById<TextView>(R.id.dialog_tip).text =
                        getString(R.string.fine_tuning_reset_hint)
                    v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                        dialog!!.dismiss()
                    }
                    v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                        // The reset command is sent only after the user confirms; cancel just
                        // closes the dialog.
                        dialog!!.dismiss()
                        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_1900)
                    }
                }
            }).show()
        }

    }

    /**
     * 获取软滚版本
     */
    private fun getSoftRollVersion(snNumber: String) {
        // Without a current version, no request is made and the "new" marker keeps its layout
        // state.
        if (oldVersion == "") return
        val map = HashMap<String, String>()
        map["snNumber"] = snNumber
        map["srVersion"] = oldVersion

        RetrofitManager.service.getSoftRollVersion(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
            object : RxSubscriber<DeviceCheckUpdateBean>(this@DeviceManage7402Activity, true) {
                @SuppressLint("SetTextI18n")
                override fun _onNext(t: DeviceCheckUpdateBean?) {
                    t?.apply {
                        // A non-200 code leaves the fields and the "new" marker untouched. A 200
                        // with null data hides the marker and keeps any earlier values.
                        if (t.code == 200) {
                            val data = t.data
                            if (data == null) {
                                binding.tvNew.visibility = View.GONE
                                return
                            }
                            // The marker is shown whenever data is present; no version comparison
                            // is made on the client.
                            binding.tvNew.visibility = View.VISIBLE
                            updateContent = data.content
                            downUrl = data.downUrl
                            updateType = data.updateType
                            newVersion = data.version
                        }
                    }

                }

                // Request errors are ignored, so the stored update fields keep their previous
                // values.
                override fun _onError(message: String?) {

                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }


    /**
     * 保存7402的速度
     */
    fun saveEquipmentData(speed: String) {
        // Sends the device name and the given speed string; the reply is not read and errors are
        // ignored.
        val map = HashMap<String, String?>()
        // Throws if no BLE device is set.
        map["snNumber"] = BleTool.mBleDevice!!.name
        map["quickSeparation"] = speed
        RetrofitManager.service.saveEquipmentData(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
            object : RxSubscriber<BaseBean>(this,false){
                override fun _onNext(t: BaseBean?) {
                }

                override fun _onError(message: String?) {
                }

                override fun onSubscribe(d: Disposable) {
                }

            }
        )
    }

    /**
     * 修改登录密码
     */
    fun updatePassword(oldPwd: String, newPwd: String) {
        val map = HashMap<String, String?>()
        map["snNumber"] = BleTool.mBleDevice!!.name
        map["oldPassword"] = oldPwd
        map["newPassword"] = newPwd
        // On success, the new password is posted on EventBus and sent to the device; the device is
        // never updated when the server rejects the change.
        RetrofitManager.service.updatePassword(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
            RxSubscriber<BaseBean>(this, false) {
            override fun _onNext(t: BaseBean?) {
                t?.apply {
                    if (t.code == 200) {
                        var res = ""
                        // Writes each character's code in hexadecimal and joins them, so "123"
                        // (codes 49, 50, 51) becomes "313233", which is appended to the command.
                        for (s in newPwd) {
                            res += s.code.toString(16)
                        }
                        // Posted before the BLE command is sent, so subscribers learn of the new
                        // password even if the device write does not go through.
                        EventBus.getDefault().post(PasswordEvent(newPwd))
                        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_1703 + res)
                    } else {
                        // A non-200 response shows the failure toast. Network errors reach
                        // _onError, which shows the same toast.
                        showToast(this@DeviceManage7402Activity, getString(R.string.fail))
                    }
                }

            }

            override fun _onError(message: String?) {
                showToast(this@DeviceManage7402Activity, getString(R.string.fail))
            }

            override fun onSubscribe(d: Disposable) {
            }

        })
    }

    override fun onDestroy() {
        // Unregisters before the base class's teardown, matching the register call in initView.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
