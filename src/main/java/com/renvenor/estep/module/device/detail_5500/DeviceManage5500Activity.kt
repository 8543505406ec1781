/*
 * Firmware management screen for a bound BLE device. initData sends command c_1400, and the
 * device's reply comes back as a BleAnswerEvent through EventBus, where onEvent decodes a shift
 * counter and shows it. initView registers for those events and, when the user is logged in and a
 * device is bound, asks the server whether newer firmware exists; the answer fills the update
 * fields that the update click later forwards to RDUpdateInfoActivity. Password changes go to the
 * server first and reach the device over BLE only after the server accepts them. onDestroy
 * unregisters from EventBus to match the registration in initView.
 */
package com.renvenor.estep.module.device.detail_5500

import android.content.Intent
import android.util.Log
import android.view.View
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
import com.renvenor.estep.databinding.Act5500DeviceManageBinding
import com.renvenor.estep.module.device.detail_2501.event.PasswordEvent
import com.renvenor.estep.module.device.detail_2601.manage.DeviceCheckUpdateBean
import com.renvenor.estep.module.dfu.RDUpdateInfoActivity
import com.renvenor.estep.utils.TipEnum
import com.renvenor.estep.utils.showMenuTipDialog
import com.renvenor.estep.utils.showToast
import com.wynsbin.vciv.VerificationCodeInputView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeviceManage5500Activity: BaseBindingActivity<Act5500DeviceManageBinding>() {

    /**
     * Shift counter decoded from the "14" reply; it is kept in the field so the "15" reply can
     * show it again.
     */
    private var backShiftTimes = 0

    /**
     * updateType, updateContent and newVersion are filled only by a server answer that carries
     * data, and are otherwise forwarded with their defaults.
     */
    var updateType = 0

    var updateContent = ""

    var downUrl = ""

    var newVersion = ""

    private var oldVersion = ""

    override fun initData() {
        binding.include2.tvTitle.text = getString(R.string.firmware_management)
        // Asks the device for the counter; the reply is handled in onEvent.
        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_1400)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BleAnswerEvent) {
        // Only notify events carry device replies, so all other event titles are ignored.
        if (event.title == "notify") {
            Log.e(javaClass.name, event.content)
            // The subscriber already runs on the main thread, so runOnUiThread runs this block at
            // once rather than posting it.
            runOnUiThread {
                if (event.content.contains(InstructChar.ANSWER_HEAD_2501 + "14")) {
                    // Fixed character offsets in the reply: characters 22 to 25 give the low part
                    // and characters 18 to 21 give the high part. A reply shorter than 26
                    // characters makes substring throw.
                    val rackets = event.content.substring(22, 26)
                    backShiftTimes = BleTool.getRealData(rackets).toInt()
                    val short = event.content.substring(18, 22)
                    // The high part is scaled by 65536. For example, a low part of 3 and a high
                    // part of 1 give 3 + 1 * 65536 = 65539.
                    backShiftTimes += BleTool.getRealData(short).toInt() * 256 * 256
                    binding.tv2201ShiftTimes.text = backShiftTimes.toString()
                } else if (event.content.contains(InstructChar.ANSWER_HEAD_2501 + "15")) {
                    val rackets = event.content.substring(22, 26)
                    val racketSs = BleTool.getRealData(rackets).toInt()
                    val short = event.content.substring(18, 22)
                    val shortSs = BleTool.getRealData(short).toInt()
                    // The "15" reply shows the stored counter again and then sends c_0900 to the
                    // device.
                    binding.tv2201ShiftTimes.text = backShiftTimes.toString()
                    BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_0900)
                }
            }
        }
    }

    override fun initView() {
        // Registration has to stay paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)

        // The caller must pass a "version" extra, because !! throws when it is missing. An empty
        // value makes the update check return early.
        oldVersion = intent.getStringExtra("version")!!
        //检测固件是否有更新
        if (AppConfig.appState == AppConfig.AppStateEnum.ONLINE_LOGIN && BleTool.isBind()) {
            // The bound device's name serves as the serial number for the server lookup.
            getSoftRollVersion(BleTool.mBleDevice!!.name)
        }
    }

    override fun initListener() {
        binding.include2.ivBack.setOnClickListener { finish() }
        //更改密码
        binding.clAlterDevicePwd.setOnClickListener {
            // Only a logged-in user gets the password dialog. A user who is online but not logged
            // in gets a login prompt, and any other state gets the default tip dialog.
            when(AppConfig.appState) {
                //登陆了点击“设备密码修改”，弹出修改密码的dialog。
                AppConfig.AppStateEnum.ONLINE_LOGIN -> {
                    CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
                        .setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_input_password) {
                        override fun onBind(dialog: CustomDialog?, v: View) {
                            val codeInputView =
                                v.findViewById<VerificationCodeInputView>(R.id.mCodeView)
                            val title = v.findViewById<TextView>(R.id.dialog_title)
                            title.text = getString(R.string.new_device_password)
                            // The closure captures this value, which changes only when the code
                            // view reports complete input. OK does nothing unless the value is
                            // exactly 3 characters long.
                            var password = ""
                            codeInputView.setOnInputListener(object :
                                VerificationCodeInputView.OnInputListener {
                                override fun onComplete(code: String?) {
                                    password = code as String
                                    KeyboardUtils.hideSoftInput(this@DeviceManage5500Activity)
                                }

                                override fun onInput() {
                                }

                            })
                            v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                                if (password.length == 3) {
                                    // The current BleTool.password is sent as the old password,
                                    // and the dialog closes before the server answers.
                                    updatePassword(BleTool.password, password)
                                    if (dialog != null) {
                                        dialog.dismiss()
                                    }
                                }
                            }
                        }
                    }).show()
                }
                AppConfig.AppStateEnum.ONLINE_NOT_LOGIN -> {
                    //显示请登录弹窗
                    showMenuTipDialog( this, TipEnum.NOT_LOGIN)
                }
                else -> {
                    showMenuTipDialog( this)
                }
            }
        }

        binding.clDeviceUpdate.setOnClickListener {
            //点击“更新”
            if (AppConfig.appState == AppConfig.AppStateEnum.ONLINE_LOGIN && BleTool.isBind()) {
                // If the update check never ran or found no data, the default field values are
                // forwarded.
                startActivity(Intent(this, RDUpdateInfoActivity::class.java)
                    .putExtra("updateContent", updateContent)
                    .putExtra("downUrl", downUrl)
                    .putExtra("updateType", updateType)
                    .putExtra("oldVersion", oldVersion)
                    .putExtra("newVersion", newVersion))
            } else {
                showMenuTipDialog(this, TipEnum.NOT_LOGIN)
            }
        }

        // Taps within 1000 ms of each other count once; each accepted tap asks the device for the
        // counter again.
        ClickUtils.applySingleDebouncing(binding.ivRefreshTimes, 1000L) {
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_1400)
        }
    }

    private fun getSoftRollVersion(snNumber: String) {
        // With no known current version, no server request is made.
        if (oldVersion == "") return
        val map = HashMap<String, Any>()
        map["snNumber"] = snNumber
        map["srVersion"] = oldVersion

        RetrofitManager.getService()
            .getSoftRollVersion(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<DeviceCheckUpdateBean>(this, true) {
                override fun onSubscribe(d: Disposable) {

                }

                override fun _onNext(t: DeviceCheckUpdateBean?) {
                    if (t != null) {
                        if (t.code == 200) {
                            // A null data field means no newer firmware, so the marker stays
                            // hidden. When data is present, a null content, downUrl or version
                            // makes !! throw.
                            if (t.data == null) {
                                binding.tvNew.visibility = View.GONE
                            } else {
                                binding.tvNew.visibility = View.VISIBLE
                                updateContent = t.data!!.content!!
                                downUrl = t.data!!.downUrl!!
                                updateType = t.data!!.updateType
                                newVersion = t.data!!.version!!
                            }
                        }
                    }
                }

                override fun _onError(message: String) {

                }
            })
    }

    //保存设备的快装慢装设置
    fun saveEquipmentData(speed: String) {
        // The bound device's name identifies it to the server, and speed is stored as
        // quickSeparation. The response is ignored.
        val map = HashMap<String, Any>()
        map["snNumber"] = BleTool.mBleDevice!!.name
        map["quickSeparation"] = speed

        RetrofitManager.getService()
            .saveEquipmentData(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean?>(this, false) {
                override fun _onNext(t: BaseBean?) {

                }

                override fun _onError(message: String) {

                }

                override fun onSubscribe(d: Disposable) {
                }

            })
    }

    //修改设备密码
    fun updatePassword(oldPwd: String, newPwd: String) {
        // The server must accept the change before the device is told. A non-200 code shows a
        // failure toast, and a null response does nothing.
        val map = HashMap<String, Any>()
        map["snNumber"] = BleTool.mBleDevice!!.name
        map["oldPassword"] = oldPwd
        map["newPassword"] = newPwd

        RetrofitManager.getService()
            .updatePassword(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean?>(this, false) {
                override fun onSubscribe(d: Disposable) {
                }

                override fun _onNext(t: BaseBean?) {
                    if (t != null) {
                        if (t.code == 200) {
                            var data = ""
                            // Each character becomes the hex of its char code, without padding.
                            // For example, "123" gives 31, 32, 33, so data is "313233".
                            for (c in newPwd.toCharArray()) {
                                data += Integer.toHexString(c.code)
                            }
                            // Other screens learn the new password through PasswordEvent, and the
                            // hex string is then sent to the device after c_1703.
                            EventBus.getDefault().post(PasswordEvent(newPwd))
                            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_1703 + data)
                        } else {
                            showToast(this@DeviceManage5500Activity, getString(R.string.fail))
                        }
                    }
                }

                override fun _onError(message: String) {

                }

            })
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops device replies from reaching this screen once
        // it is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
