/*
 * Runs a device's firmware management screen by pairing Bluetooth instructions with server
 * requests. Setup sends a query through BleTool, and onEvent parses the device's notify answers to
 * show a count and the one-touch switch state, sending a follow-up C_1100 instruction only after a
 * count arrives. When the app is online and logged in with a bound device, a server lookup caches
 * update details that the update row passes on to RDUpdateInfoActivity. Password changes go to the
 * server first and reach the device only after a 200 reply. The activity receives answers only
 * while registered with EventBus, from initView until onDestroy.
 */
package com.renvenor.estep.module.device.detail_2402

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
import com.renvenor.estep.databinding.Act2402DeviceManageBinding
import com.renvenor.estep.module.device.detail_2601.manage.DeviceCheckUpdateBean
import com.renvenor.estep.module.device.detail_2501.event.PasswordEvent
import com.renvenor.estep.module.dfu.RDUpdateInfoActivity
import com.renvenor.estep.utils.TipEnum
import com.renvenor.estep.utils.getManualUrl
import com.renvenor.estep.utils.showMenuTipDialog
import com.renvenor.estep.utils.showToast
import com.wynsbin.vciv.VerificationCodeInputView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeviceManage2402Activity : BaseBindingActivity<Act2402DeviceManageBinding>() {
    /**
     * Latest count parsed from a notify answer and shown in tv2501ShiftTimes.
     */
    private var frontShiftTimes: Int = 0
    /**
     * updateType, updateContent, downUrl and newVersion stay at these defaults unless
     * getSoftRollVersion gets a 200 reply with data; the update row forwards them either way.
     */
    var updateType = 0
    var updateContent = ""
    var downUrl = ""
    var newVersion = ""
    /**
     * Set from the "version" intent extra in initView; an empty value skips the server lookup.
     */
    private var oldVersion = ""

    override fun initData() {
        binding.include2.tvTitle.text = getString(R.string.firmware_management)
        // Starts the query chain; the answers are parsed and followed up in onEvent.
        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1500)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BleAnswerEvent) {
        // Only notify answers are parsed; the when tests in order, so a message whose characters
        // 14 to 15 are "11" takes the switch branch even if it also contains the count header.
        if (event.title == "notify") {
            Log.e(javaClass.name, event.content)
            val content = event.content
            when {
                content.substring(14, 16) == "11" -> {
                    runOnUiThread {
                        // Characters 28 to 29 equal to "00" mean off; any other value shows the
                        // switch on, each with its matching thumb drawable and without firing the
                        // switch's listener.
                        if (content.substring(28, 30) == "00") {
                            binding.sbOneTouch.setCheckedNoEvent(false)
                            binding.sbOneTouch.setThumbDrawableRes(R.drawable.switch_thumb_2)
                        } else {
                            binding.sbOneTouch.setCheckedNoEvent(true)
                            binding.sbOneTouch.setThumbDrawableRes(R.drawable.switch_thumb)
                        }
                    }
                }

                content.contains(InstructChar.ANSWER_HEAD_2501 + "15") -> {
                    // Characters 18 to 21 hold the high part and 22 to 25 the low part; if
                    // getRealData yields 2 and 100 for them, the count is 2 * 65536 + 100 =
                    // 131172.
                    runOnUiThread {
                        // low word plus high word shifted by 16 bits
                        frontShiftTimes =
                            BleTool.getRealData(content.substring(22, 26)).toInt() +
                                    BleTool.getRealData(content.substring(18, 22)).toInt() *
                                    65536
                        binding.tv2501ShiftTimes.text = frontShiftTimes.toString()
                        // Each handled count answer triggers exactly one C_1100 instruction.
                        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1100)
                    }
                }
            }
        }
    }

    override fun initView() {
        // Pairs with the unregister in onDestroy; without it onEvent receives nothing.
        EventBus.getDefault().register(this)
        // The !! requires every caller to start this screen with a "version" string extra.
        oldVersion = intent.getStringExtra("version")!!
        // The lookup needs both an online login and a bound device, whose name is sent as the
        // serial number.
        if (AppConfig.appState == AppConfig.AppStateEnum.ONLINE_LOGIN && BleTool.isBind()) {
            getSoftRollVersion(BleTool.mBleDevice!!.name)
        }
    }

    override fun initListener() {
        binding.include2.ivBack.setOnClickListener { finish() }
        // Online states open the manual for the connected device's name; offline states only show
        // the default tip dialog.
        binding.deviceInstructions.setOnClickListener { _ ->
            when (AppConfig.appState) {
                AppConfig.AppStateEnum.ONLINE_LOGIN,
                AppConfig.AppStateEnum.ONLINE_NOT_LOGIN -> {
                    this.getManualUrl(BleTool.mBleDevice!!.name)
                }

                AppConfig.AppStateEnum.OFFLINE_NOT_LOGIN, AppConfig.AppStateEnum.OFFLINE_LOGIN -> {
                    this.showMenuTipDialog()
                }
            }
        }

        binding.clAlterDevicePwd.setOnClickListener {
            when (AppConfig.appState) {
                AppConfig.AppStateEnum.ONLINE_LOGIN -> {
                    // Only an online, logged-in user can change the password; not-logged-in users
                    // get the NOT_LOGIN tip and offline states the default tip.
                    CustomDialog.build()
                        .setMaskColor(getColor(R.color.dialogMaskColor))
                        .setCustomView(object :
                            OnBindView<CustomDialog>(R.layout.dialog_input_password) {
                            override fun onBind(dialog: CustomDialog?, v: View?) {
                                v!!
                                val mCodeView = v.findViewById<VerificationCodeInputView>(R.id.mCodeView)
                                v.findViewById<TextView>(R.id.dialog_title).text = getString(R.string.new_device_password)
                                // Holds the last completed code; partial input never updates it,
                                // so OK does nothing until a full code has been entered.
                                var newPassword = ""
                                mCodeView.setOnInputListener(object : VerificationCodeInputView.OnInputListener {
                                    override fun onComplete(code: String) {
                                        newPassword = code
                                        KeyboardUtils.hideSoftInput(this@DeviceManage2402Activity)
                                    }

                                    override fun onInput() {
                                    }
                                })
                                v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                                    // Exactly three characters are required; the current password
                                    // comes from BleTool.password, and the dialog closes before
                                    // the server answers.
                                    if (newPassword.length == 3) {
                                        updatePassword(BleTool.password, newPassword)
                                        dialog?.dismiss()
                                    }
                                }
                            }
                        }).show()
                }
                AppConfig.AppStateEnum.ONLINE_NOT_LOGIN -> {
                    this.showMenuTipDialog(TipEnum.NOT_LOGIN)
                }
                else -> {
                    this.showMenuTipDialog()
                }
            }
        }

        binding.clDeviceUpdate.setOnClickListener {
            // Opens the update screen with whatever getSoftRollVersion cached; any other state,
            // including offline or unbound, shows the NOT_LOGIN tip.
            when {
                (AppConfig.appState == AppConfig.AppStateEnum.ONLINE_LOGIN) && BleTool.isBind() -> startActivity(
                    Intent(this, RDUpdateInfoActivity::class.java)
                        .putExtra("updateContent", updateContent)
                        .putExtra("downUrl", downUrl)
                        .putExtra("updateType", updateType)
                        .putExtra("oldVersion", oldVersion)
                        .putExtra("newVersion", newVersion)
                )

                else -> this.showMenuTipDialog(TipEnum.NOT_LOGIN)
            }
        }
        // Taps within one second of the last accepted tap are ignored.
        ClickUtils.applySingleDebouncing(binding.ivRefreshTimes, 1000) {
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1500)
        }

        ClickUtils.applySingleDebouncing(binding.clReset, 1000) {
            CustomDialog.build()
                .setMaskColor(getColor(R.color.dialogMaskColor))
                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        v!!
                        v.findViewById<TextView>(R.id.dialog_tip).text = getString(R.string.fine_tuning_reset_hint)
                        v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                            dialog!!.dismiss()
                        }
                        // The reset instruction is sent only on confirm; cancel just closes the
                        // dialog.
                        v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                            dialog!!.dismiss()
                            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1900)
                        }
                    }
                }).show()
        }

        // The tap has already flipped isChecked; this re-applies the state without events, sets
        // the matching thumb and sends C_1B0101 for on or C_1B0100 for off, mirroring the switch
        // branch of onEvent.
        ClickUtils.applySingleDebouncing(binding.sbOneTouch, 500) {
            if (binding.sbOneTouch.isChecked) {
                binding.sbOneTouch.setCheckedNoEvent(true)
                binding.sbOneTouch.setThumbDrawableRes(R.drawable.switch_thumb)
                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1B0101)
            } else {
                binding.sbOneTouch.setCheckedNoEvent(false)
                binding.sbOneTouch.setThumbDrawableRes(R.drawable.switch_thumb_2)
                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1B0100)
            }
        }
    }

    private fun getSoftRollVersion(snNumber: String) {
        // With no installed version there is nothing to compare, so no request is made.
        if (oldVersion == "") {
            return
        }
        val map = HashMap<String, Any>()
        map["snNumber"] = snNumber
        map["srVersion"] = oldVersion
        RetrofitManager.getService().getSoftRollVersion(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<DeviceCheckUpdateBean>(this@DeviceManage2402Activity, true) {
                override fun onSubscribe(d: Disposable) {
                }

                override fun _onNext(t: DeviceCheckUpdateBean?) {
                    if (t != null) {
                        if (t.code == 200) {
                            // A 200 reply without data hides the badge and returns early, so the
                            // cached update fields keep their previous values.
                            if (t.data == null) {
                                binding.tvNew.visibility = View.GONE
                                return
                            } else {
                                binding.tvNew.visibility = View.VISIBLE
                            }
                            updateContent = t.data.content
                            downUrl = t.data.downUrl
                            updateType = t.data.updateType
                            newVersion = t.data.version
                        }
                    }
                }

                // Errors are ignored, leaving the badge as the layout sets it and the update
                // fields unchanged.
                override fun _onError(message: String?) {
                }
            })
    }

    /**
     * Sends the given quickSeparation value to the server keyed by the bound device name; the
     * reply and any error are ignored.
     */
    fun saveEquipmentData(speed: String) {
        val map = HashMap<String, Any>()
        map["snNumber"] =  BleTool.mBleDevice!!.name
        map["quickSeparation"] = speed
        RetrofitManager.getService().saveEquipmentData(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean?>(this@DeviceManage2402Activity, false) {
                override fun onSubscribe(d: Disposable) {
                }

                override fun _onNext(t: BaseBean?) {
                }

                override fun _onError(message: String?) {
                }
            })
    }

    /**
     * Server first, device second: PasswordEvent and the Bluetooth instruction go out only after a
     * 200 reply, so a rejected change is never sent to the device.
     */
    fun updatePassword(oldPwd: String, newPwd: String) {
        val map = HashMap<String, Any>()
        map["snNumber"] = BleTool.mBleDevice!!.name
        map["oldPassword"] = oldPwd
        map["newPassword"] = newPwd
        RetrofitManager.getService().updatePassword(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean?>(this@DeviceManage2402Activity, false) {
                override fun onSubscribe(d: Disposable) {
                }

                override fun _onNext(t: BaseBean?) {
                    if (t != null) {
                        if (t.code == 200) {
                            // each password character as its hex char code
                            var pwd = ""
                            // For "123" the codes 49, 50 and 51 become "31", "32" and "33", giving
                            // "313233".
                            for (char in newPwd.indices) {
                                pwd += newPwd[char].code.toString(16)
                            }
                            // Other subscribers get the plain password before the encoded form is
                            // sent to the device.
                            EventBus.getDefault().post(PasswordEvent(newPwd))
                            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1703 + pwd)
                        } else {
                            // A non-200 code, a null body and transport errors all show a
                            // toast.
                            this@DeviceManage2402Activity.showToast(getString(R.string.fail))
                        }
                    } else {
                        this@DeviceManage2402Activity.showToast(getString(R.string.fail))
                    }
                }

                override fun _onError(message: String?) {
                    this@DeviceManage2402Activity.showToast(getString(R.string.fail))
                }
            })
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy keeps onEvent from running once the screen is torn
        // down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
