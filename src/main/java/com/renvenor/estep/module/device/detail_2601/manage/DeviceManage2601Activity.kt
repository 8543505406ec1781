/*
 * Shows the management screen for a 2601 device and drives it over BLE. It reads identifiers, gear
 * values and the current firmware version from the launching Intent. It registers with EventBus
 * and then sends the shift-count instruction, so the device's reply reaches onGetMessage. It also
 * sends the server version query, whose result fills the fields that the update button later
 * passes to RDUpdateInfoActivity. The click listeners reset fine tuning (a local database lookup
 * chooses a hardware or a server default), write a new speed count to the device, open the manual,
 * or open the update screen; onDestroy unregisters from EventBus.
 */
package com.renvenor.estep.module.device.detail_2601.manage

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import com.clj.fastble.utils.HexUtil
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.ble.BleAnswerEvent
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.Command_2601
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.databinding.Act2601DeviceManageBinding
import com.renvenor.estep.module.device.detail_2601.Detail2601Activity
import com.renvenor.estep.module.device.detail_2601.event.DefaultGearDistanceEvent
import com.renvenor.estep.module.device.detail_2601.event.DisConnectBleTimeEvent
import com.renvenor.estep.module.dfu.RDUpdateInfoActivity
import com.renvenor.estep.module.main.GearDataListBean
import com.renvenor.estep.utils.TipEnum
import com.renvenor.estep.utils.getManualUrl
import com.renvenor.estep.utils.showMenuTipDialog
import com.renvenor.estep.utils.showToast
import com.renvenor.estep.utils.stringToList
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Keeps no state beyond its fields, which are filled in initView and by getSoftRollVersion and
 * then read by the click listeners.
 */
class DeviceManage2601Activity : BaseBindingActivity<Act2601DeviceManageBinding>() {

    /**
     * Speed count of the bike from the Intent (default 0). It is shown as "NS", preselects the
     * wheel picker, and must equal currentGear before a new speed can be written.
     */
    var bikeGear = 0
    /**
     * updateType, updateContent, downUrl and newVersion stay at 0 or empty until the version query
     * returns data; they are forwarded unchanged to the update screen.
     */
    var updateType: Int = 0
    var updateContent = ""
    var downUrl = ""
    var newVersion = ""
    /**
     * Firmware version from the Intent; when it is empty, getSoftRollVersion returns without
     * querying the server.
     */
    private var oldVersion = ""
    /**
     * Parsed with toInt() when resetting, so it must hold a decimal integer.
     */
    var dmId = ""
    /**
     * Selects the derate byte of the speed instruction: "1" and any other value give "02", and "2"
     * gives "01".
     */
    var dbcId = ""
    var currentGear = 1

    /**
     * When non-empty, initView disables the speed row so the speed count cannot be changed here.
     */
    private var defaultGearList: List<String> = listOf()

    override fun initData() {
        binding.include2.tvTitle.text = getString(R.string.firmware_management)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(event: BleAnswerEvent) {
        when (event.title) {
            "notify" -> {
                Log.e("event", event.content)
                val content = event.content
                runOnUiThread {
                    /**换挡次数*/
                    if (content.startsWith(InstructChar.ANSWER_HEAD + "474F")) {
                        // Takes the 8 hex characters (4 bytes) that end 4 characters before the
                        // end of the reply, skipping its last two bytes. For a 30-character reply
                        // this is substring(18, 26); "0000012C" parses to 300.
                        val hexStr =
                            content.substring(content.length - 12, content.length - 4)
                        val second = hexStr.toInt(16)
                        binding.tvShiftTimes.text = "$second"
                    }
                }
            }
        }
    }


    override fun initView() {
        // Registered before the instruction is sent at the end of initView, so the device's reply
        // is not missed.
        EventBus.getDefault().register(this)
        // Each !! here throws if the launching Intent lacks that string extra.
        oldVersion = intent.getStringExtra("version")!!
        dmId = intent.getStringExtra("dmId")!!
        dbcId = intent.getStringExtra("dbcId")!!
        bikeGear = intent.getIntExtra("bikeGear", 0)
        currentGear = intent.getIntExtra("currentGear", 1)
        // Only a non-empty defaultGear string is converted into defaultGearList.
        if (intent.getStringExtra("defaultGear") != "") {
            val defaultGear = intent.getStringExtra("defaultGear")!!
            defaultGearList = defaultGear.stringToList()
        }
        if (defaultGearList.isNotEmpty()) {
            binding.clSpeed.isEnabled = false
            binding.speedArrow.visibility = View.GONE
        }

        // For example, a bikeGear of 11 is shown as "11S".
        binding.tvSpeed.text = "${bikeGear}S"

        // The firmware check runs only when the app is online and logged in and a device is bound;
        // the device's BLE name is sent as the serial number.
        if (AppConfig.appState == AppConfig.AppStateEnum.ONLINE_LOGIN) {
            if (BleTool.isBind()) {
                getSoftRollVersion(BleTool.mBleDevice!!.name)
            }
        }

        /**换挡次数*/
        BleTool.sendInstruct(
            InstructChar.SEND_HEAD + Command_2601.C_474F0040BF,
        )
    }

    override fun initListener() {
        // Online states open the device manual by BLE name; offline states show a tip dialog
        // instead.
        binding.deviceInstructions.setOnClickListener {
            when (AppConfig.appState) {
                AppConfig.AppStateEnum.ONLINE_LOGIN, AppConfig.AppStateEnum.ONLINE_NOT_LOGIN -> {
                    this.getManualUrl(BleTool.mBleDevice!!.name)
                }
                AppConfig.AppStateEnum.OFFLINE_NOT_LOGIN, AppConfig.AppStateEnum.OFFLINE_LOGIN -> {
                    showMenuTipDialog()
                }
            }
        }

        binding.clReset.setOnClickListener {
            val customDialog = CustomDialog.build()
                .setMaskColor(getColor(R.color.dialogMaskColor))
                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        v!!.findViewById<TextView>(R.id.dialog_tip).text =
                            getString(R.string.fine_tuning_reset_hint)
                        v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                            dialog!!.dismiss()
                        }
                        v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                            dialog!!.dismiss()

                            // The lookup runs on the io scheduler and delivers its result on the
                            // main thread, where the BLE write, the event post and finish()
                            // happen.
                            val dao = mAppDatabase.gearDataDao()!!
                            dao.searchGearFromId(dmId.toInt())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : Consumer<List<GearDataListBean.DataBean>> {
                                    override fun accept(data: List<GearDataListBean.DataBean>) {
                                        // With no stored gear data for dmId, the device restores
                                        // its own defaults through an instruction; otherwise
                                        // DefaultGearDistanceEvent is posted so a subscriber
                                        // applies the server values. In both cases the screen then
                                        // closes.
                                        if (data.isEmpty()) {
                                            /**用硬件的恢复默认*/
                                            BleTool.sendInstruct(
                                                InstructChar.SEND_HEAD + Command_2601.C_52440040BF
                                            )
                                            Log.e("FineTuningModeActivity", "用硬件的恢复默认")
                                        } else {
                                            Log.e("FineTuningModeActivity", "用服务器的恢复默认")
                                            EventBus.getDefault()
                                                .post(DefaultGearDistanceEvent())
                                        }
                                        finish()
                                    }
                                })
                        }
                    }
                })
            customDialog.show()
        }

        binding.clSpeed.setOnClickListener {
            val list = ArrayList<String>()
            // until excludes 14, so the picker offers the 12 entries "2S" through "13S".
            for (i in 2 until 14) {
                list.add("${i}S")
            }
            CustomDialog.build()
                .setMaskColor(getColor(R.color.dialogMaskColor))
                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_menu) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        val wp = v!!.findViewById<WheelPicker>(R.id.wp_menu)
                        wp.setData(list)
                        v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                            dialog!!.dismiss()
                        }
                        v.findViewById<TextView>(R.id.menu_title).text =
                            getString(R.string.choice_speed)
                        v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                            val selectedItemIndex = wp.currentItemPosition
                            val itemText = list[selectedItemIndex]
                            // For example, "12S" becomes 12 and then hex "C". Because the list
                            // stops at 13 ("D"), speedHex is always a single digit.
                            val speed = itemText.replace("S", "").toInt()
                            var speedHex = Integer.toHexString(speed).uppercase(Locale.ROOT)
                            // A speed is written only when currentGear equals bikeGear; otherwise
                            // a hint toast is shown and the dialog stays open.
                            if (currentGear != bikeGear) {
                                showToast(getString(R.string.set_speed_hint))
                                return@setOnClickListener
                            } else {
                                val derate = if (dbcId == "1") {
                                    "02"
                                } else if (dbcId == "2") {
                                    "01"
                                } else {
                                    "02"
                                }
                                // The "0" before the single hex digit completes a full byte. For
                                // speed 12 with dbcId "2", the payload after SEND_HEAD is
                                // "5354060C01000000000C40".
                                BleTool.sendInstruct(
                                    InstructChar.SEND_HEAD + "5354060${speedHex}${derate}000000000C40",
                                    object : BleWriteCallback() {
                                        // After a successful write, the disconnect-time event is
                                        // posted with AppConfig.sysTime. Then the dialog, this
                                        // screen and Detail2601Activity are all closed.
                                        override fun onWriteSuccess(
                                            current: Int,
                                            total: Int,
                                            justWrite: ByteArray?
                                        ) {
                                            LogUtils.eTag("onSuccessWhite", HexUtil.formatHexString(justWrite, true))
                                            EventBus.getDefault().post(
                                                DisConnectBleTimeEvent(
                                                    AppConfig.sysTime
                                                )
                                            )
                                            showToast(getString(R.string.setting_success))
                                            dialog!!.dismiss()
                                            finish()
                                            ActivityUtils.finishActivity(Detail2601Activity::class.java)
                                        }

                                        override fun onWriteFailure(exception: BleException?) {
                                            // Shows the exception's description, or its toString()
                                            // when the description is null.
                                            showToast(exception?.description ?: exception.toString())
                                        }
                                    }
                                )
                            }
                        }
                    }
                })
                .setDialogLifecycleCallback(object : DialogLifecycleCallback<CustomDialog>() {
                    override fun onShow(dialog: CustomDialog?) {
                        super.onShow(dialog)
                        // position stays 0 ("2S") when bikeGear matches no entry, for example when
                        // its default of 0 is used.
                        var position = 0
                        list.forEachIndexed { index, it ->
                            if ("${bikeGear}S" == it) {
                                position = index
                            }
                        }
                        // The picker selection is set 100 ms after the dialog is shown, on the UI
                        // thread, through the dialog's custom view.
                        ThreadUtils.runOnUiThreadDelayed({
                            dialog!!.customView.findViewById<WheelPicker>(R.id.wp_menu)
                                .setSelectedItemPosition(position)
                        }, 100)
                    }
                }).show()
        }

        binding.include2.ivBack.setOnClickListener {
            finish()
        }

        binding.deviceUpdate.setOnClickListener {
            // Uses whatever update fields the version query has set, so an update screen opened
            // before the query returns receives empty values and type 0.
            if (AppConfig.appState == AppConfig.AppStateEnum.ONLINE_LOGIN && BleTool.isBind()) {
                startActivity(
                    Intent(this, RDUpdateInfoActivity::class.java)
                        .putExtra("updateContent", updateContent)
                        .putExtra("downUrl", downUrl)
                        .putExtra("updateType", updateType)
                        .putExtra("oldVersion", oldVersion)
                        .putExtra("newVersion", newVersion)
                )
            } else {
                showMenuTipDialog(TipEnum.NOT_LOGIN)
            }
        }

        // Taps within 1000 ms of the last accepted tap are ignored; each accepted tap asks the
        // device again, and the reply updates tvShiftTimes through onGetMessage.
        ClickUtils.applySingleDebouncing(binding.refreshShiftTimes, 1000) {
            /**换挡次数*/
            BleTool.sendInstruct(
                InstructChar.SEND_HEAD + Command_2601.C_474F0040BF
            )
        }
    }

    private fun getSoftRollVersion(snNumber: String) {
        if (oldVersion == "") {
            return
        }
        // Sends the serial number and current version; the subscriber's results are handled on the
        // main thread.
        RetrofitManager.service.getSoftRollVersion(
            hashMapOf(
                "snNumber" to snNumber,
                "srVersion" to oldVersion
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<DeviceCheckUpdateBean>(this, true) {
                override fun onSubscribe(d: Disposable) {

                }

                override fun _onNext(t: DeviceCheckUpdateBean?) {
                    if (t == null) return
                    // Only code 200 changes anything: a null data hides the "new" badge, while
                    // non-null data shows it and stores the update details for the update button.
                    if (t.code == 200) {
                        if (t.data == null) {
                            binding.tvNew.visibility = View.GONE
                        } else {
                            binding.tvNew.visibility = View.VISIBLE
                            updateContent = t.data.content
                            downUrl = t.data.downUrl
                            updateType = t.data.updateType
                            newVersion = t.data.version
                        }
                    }
                }

                // Errors are ignored, so the badge and the update fields keep their previous
                // values.
                override fun _onError(message: String?) {

                }
            })
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy(), so no further BLE answers reach this finishing
        // activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
