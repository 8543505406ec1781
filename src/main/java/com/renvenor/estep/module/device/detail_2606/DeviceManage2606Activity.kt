/*
 * Shows a firmware management screen for a connected bike device. It reads the version, ids and
 * gear values from the launching Intent, and shows a firmware update badge and a shift count. The
 * shift count arrives asynchronously: a BLE query goes out through BleTool and the answer comes
 * back as a BleAnswerEvent on EventBus, so the activity registers in initView and unregisters in
 * onDestroy. When the app is online, logged in and bound, a server lookup fills the update fields
 * that the firmware update button later forwards to RDUpdateInfoActivity. Dialog handlers either
 * reset fine tuning, through the local database or a hardware command, or write a new gear count
 * to the device and then close this screen and Detail2606Activity.
 */
package com.renvenor.estep.module.device.detail_2606

import android.annotation.SuppressLint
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
import com.renvenor.estep.module.device.detail_2601.event.DefaultGearDistanceEvent
import com.renvenor.estep.module.device.detail_2601.event.DisConnectBleTimeEvent
import com.renvenor.estep.module.device.detail_2601.manage.DeviceCheckUpdateBean
import com.renvenor.estep.module.dfu.RDUpdateInfoActivity
import com.renvenor.estep.utils.TipEnum
import com.renvenor.estep.utils.getManualUrl
import com.renvenor.estep.utils.showMenuTipDialog
import com.renvenor.estep.utils.showToast
import com.renvenor.estep.utils.stringToList
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeviceManage2606Activity : BaseBindingActivity<Act2601DeviceManageBinding>() {

    /**
     * Gear count of the bike, taken from the "bikeGear" extra and shown as, for example, "11S". It
     * preselects the picker, and the gear write is refused unless it equals currentGear.
     */
    var bikeGear = 0

    /**
     * These update fields start empty or 0 and are set only by a successful server lookup. The
     * update button forwards them as they are, so a click before the reply arrives passes the
     * defaults.
     */
    var updateType = 0
    var updateContent = ""
    var downUrl = ""
    var newVersion = ""
    private var oldVersion = ""

    /**
     * dmId must parse as an Int because the reset flow looks up gear rows with dmId.toInt(). dbcId
     * picks the two-character value appended to the gear write.
     */
    var dmId = ""
    var dbcId = ""
    /**
     * Defaults to 1 when the extra is missing, and must equal bikeGear for a gear write to be
     * sent.
     */
    var currentGear = 1

    /**
     * Filled from the "defaultGear" extra. When it holds any item, the gear row is disabled and
     * its arrow hidden, so the gear dialog cannot be opened.
     */
    private var defaultGearList = listOf<String>()

    override fun initData() {
        binding.include2.tvTitle.text = getString(R.string.firmware_management)
    }

    /**
     * Runs on the main thread for every BleAnswerEvent posted while registered. Only events titled
     * "notify" are handled, and among them only answers that start with the answer head followed
     * by "474F", the prefix checked for the shift count query sent in initView and by the refresh
     * button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(event: BleAnswerEvent) {
        when (event.title) {
            "notify" -> {
                Log.e("event", event.content)
                val content: String = event.content
                runOnUiThread {
                    when {
                        //换挡次数
                        content.startsWith(InstructChar.ANSWER_HEAD + "474F") -> {
                            // The count is the eight hex characters that end four characters
                            // before the string's end. For a 20-character answer that is
                            // characters 8 to 15, so "0000001A" there gives 26.
                            val shiftTimes =
                                content.substring(content.length - 12, content.length - 4)
                                    .toInt(16)
                            runOnUiThread { binding.tvShiftTimes.text = shiftTimes.toString() }
                        }
                    }
                }
            }
        }
    }


    override fun initView() {
        EventBus.getDefault()
            .register(this);

        // The version, dmId and dbcId extras are required; a missing one throws here.
        oldVersion = intent.getStringExtra("version")!!
        dmId = intent.getStringExtra("dmId")!!
        dbcId = intent.getStringExtra("dbcId")!!
        bikeGear = intent.getIntExtra("bikeGear", 0) //车档位
        currentGear = intent.getIntExtra("currentGear", 1) //驱动卡档位
        // An empty "defaultGear" extra leaves defaultGearList empty, which keeps the gear row
        // clickable.
        if (intent.getStringExtra("defaultGear") != "") {
            //驱动卡里面每个档位对应的车档位字段    用来判断档位设置是否有针对性
            defaultGearList =
                intent.getStringExtra("defaultGear")!!.stringToList();
        }
        if (defaultGearList.isNotEmpty()) {
            binding.clSpeed.isEnabled = false
            binding.speedArrow.visibility = View.GONE
        }
        binding.tvSpeed.text = "${bikeGear}S"

        // The update lookup needs both an online login and a bound device, whose name is sent as
        // the serial number.
        if (AppConfig.appState == AppConfig.AppStateEnum.ONLINE_LOGIN) {
            if (BleTool.isBind) {
                val snNumber = BleTool.mBleDevice!!.name
                getSoftRollVersion(snNumber)
            }
        }

        //获取换挡次数
        BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.C_474F0040BF)
    }

    override fun initListener() {
        //操作说明
        binding.deviceInstructions.setOnClickListener {
            when (AppConfig.appState) {
                AppConfig.AppStateEnum.OFFLINE_NOT_LOGIN, AppConfig.AppStateEnum.OFFLINE_LOGIN -> showMenuTipDialog(
                    this
                )

                AppConfig.AppStateEnum.ONLINE_LOGIN, AppConfig.AppStateEnum.ONLINE_NOT_LOGIN -> {
                    getManualUrl(this, BleTool.mBleDevice!!.name)
                }
            }
        }
        //微调重置
        binding.clReset.setOnClickListener {
            // The reset asks for confirmation first. Only the confirm button starts the database
            // lookup; cancel just dismisses.
            CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        val tvDialogsTip = v!!.findViewById<TextView>(R.id.dialog_tip)
                        tvDialogsTip.text = getString(R.string.fine_tuning_reset_hint)
                        val ivCancel = v.findViewById<ImageView>(R.id.iv_cancel)
                        ivCancel.setOnClickListener { dialog!!.dismiss() }
                        val ivConfirm = v.findViewById<ImageView>(R.id.iv_confirm)
                        ivConfirm.setOnClickListener {
                            dialog!!.dismiss()
                            val dataBaseDefaultGearSearch =
                                mAppDatabase.gearDataDao()!!.searchGearFromId(dmId.toInt())
                            // The query runs on the io scheduler and the result is handled on the
                            // main thread. An empty result means no stored gear rows for dmId, so
                            // the device's own reset command is sent; otherwise
                            // DefaultGearDistanceEvent is posted for a subscriber to handle.
                            dataBaseDefaultGearSearch.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe { t ->
                                    if (t.isEmpty()) {
                                        //用硬件的恢复默认
                                        BleTool.sendInstruct(
                                            InstructChar.SEND_HEAD + Command_2601.C_52440040BF
                                        )
                                        Log.e("FineTuningModeActivity", "用硬件的恢复默认")
                                    } else {
                                        //用服务器传过来的恢复默认
                                        Log.e("FineTuningModeActivity", "用服务器的恢复默认")
                                        EventBus.getDefault().post(DefaultGearDistanceEvent())
                                    }
                                    // The screen closes after either branch without waiting for
                                    // any device answer.
                                    finish()
                                }
                        }
                    }
                }).show()
        }

        //档位设置
        binding.clSpeed.setOnClickListener {
            // The picker offers twelve entries, 2S to 13S, rebuilt on each click of the gear row.
            val wheelPickerArray = ArrayList<String>()
            for (i in 2..13) {
                wheelPickerArray.add("${i}S")
            }
            CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_menu) {
                    @SuppressLint("SetTextI18n")
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        val wheelPicker = v!!.findViewById<WheelPicker>(R.id.wp_menu)
                        wheelPicker.data = wheelPickerArray

                        val ivCancel = v.findViewById<ImageView>(R.id.iv_cancel)
                        ivCancel.setOnClickListener { dialog!!.dismiss() }

                        val menuTitle = v.findViewById<TextView>(R.id.menu_title)
                        menuTitle.text = getString(R.string.choice_speed)

                        val ivConfirm = v.findViewById<ImageView>(R.id.iv_confirm)
                        ivConfirm.setOnClickListener {
                            // The selected label is turned back into a number by dropping "S", so
                            // "11S" gives 11, which toHexString turns into "B".
                            val gearNumber =
                                wheelPickerArray[wheelPicker.currentItemPosition].replace("S", "").toInt()
                            // 档位转为大写十六进制
                            val gear =
                                Integer.toHexString(gearNumber).uppercase()
                            // A hint toast is shown and nothing is written when currentGear
                            // differs from bikeGear; the dialog stays open.
                            if (currentGear != bikeGear) {
                                showToast(this@DeviceManage2606Activity, getString(R.string.set_speed_hint))
                                return@setOnClickListener
                            }

                            // dbcId "2" maps to "01"; "1" and any other value map to "02".
                            val newCircle = when (dbcId) {
                                "1" -> {
                                    "02"
                                }

                                "2" -> {
                                    "01"
                                }

                                else -> {
                                    "02"
                                }
                            }
                            // The command is built by concatenation, so gear 11 with dbcId "1"
                            // gives SEND_HEAD + "5354060B02000000000C40". Because the picker stops
                            // at 13, the hex gear is always a single digit from "2" to "D".
                            BleTool.sendInstruct(
                                InstructChar.SEND_HEAD + "5354060" + gear + newCircle + "000000000C40",
                                object : BleWriteCallback() {
                                    @SuppressLint("NewApi")
                                    override fun onWriteSuccess(
                                        current: Int,
                                        total: Int,
                                        justWrite: ByteArray?
                                    ) {
                                        LogUtils.eTag("onSuccessWhite", HexUtil.formatHexString(justWrite, true))
                                        // On success the current sysTime is posted as a
                                        // DisConnectBleTimeEvent. Then the dialog, this screen and
                                        // any open Detail2606Activity are closed, so the user
                                        // returns past the detail screen.
                                        EventBus.getDefault()
                                            .post(DisConnectBleTimeEvent(AppConfig.sysTime))
                                        showToast(this@DeviceManage2606Activity, getString(R.string.setting_success))
                                        dialog!!.dismiss()
                                        finish()
                                        ActivityUtils.finishActivity(Detail2606Activity::class.java)
                                    }

                                    // When the write fails, the error is shown and the dialog
                                    // stays open, so the user can try again.
                                    override fun onWriteFailure(exception: BleException?) {
                                        showToast(this@DeviceManage2606Activity, exception?.description ?: exception.toString())
                                    }
                                })
                        }
                    }
                }).setDialogLifecycleCallback(object : DialogLifecycleCallback<CustomDialog>() {
                    override fun onShow(dialog: CustomDialog?) {
                        super.onShow(dialog)
                        //根据当前档位设置档位位置
                        var gearIndex = 0
                        // The loop keeps the index of the entry matching bikeGear, so bikeGear 11
                        // gives index 9. A bikeGear outside 2 to 13 leaves index 0, the 2S entry.
                        for ((index, value) in wheelPickerArray.withIndex()) {
                            gearIndex = if ("${bikeGear}S" == value)
                                index
                            else
                                continue
                        }
                        // The selection is applied 100 ms later on the UI thread rather than at
                        // once, with the picker found again through the dialog's custom view.
                        ThreadUtils.runOnUiThreadDelayed({
                            dialog!!.customView.findViewById<WheelPicker>(R.id.wp_menu)
                                .setSelectedItemPosition(gearIndex)
                        }, 100)
                    }
                })
                .show()
        }
        //返回
        binding.include2.ivBack.setOnClickListener { finish() }
        //固件升级
        binding.deviceUpdate.setOnClickListener {
            when {
                // Only an online login with a bound device opens the update screen, carrying
                // whatever the server lookup stored; any other state shows the not-logged-in tip.
                AppConfig.appState == AppConfig.AppStateEnum.ONLINE_LOGIN && BleTool.isBind -> {
                    startActivity(
                        Intent(this@DeviceManage2606Activity, RDUpdateInfoActivity::class.java)
                            .putExtra("updateContent", updateContent)
                            .putExtra("downUrl", downUrl)
                            .putExtra("updateType", updateType)
                            .putExtra("oldVersion", oldVersion)
                            .putExtra("newVersion", newVersion)
                    )
                }

                else -> showMenuTipDialog(this, TipEnum.NOT_LOGIN)
            }

        }

        //重新获取次数
        ClickUtils.applySingleDebouncing(binding.refreshShiftTimes, 1000) {
            // Repeats the shift count query. Taps within 1000 ms of the last accepted one are
            // ignored, and the answer arrives through onGetMessage.
            BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.C_474F0040BF)
        }
    }

    /**
     * Asks the server whether firmware newer than oldVersion exists for the given serial number.
     * An empty oldVersion skips the request and leaves the update fields at their defaults.
     */
    @SuppressLint("CheckResult")
    private fun getSoftRollVersion(snNumber: String) {
        //驱动卡版本为""  返回
        if (oldVersion == "") {
            return
        }
        val hashMap = HashMap<String, String>()
        hashMap["snNumber"] = snNumber
        hashMap["srVersion"] = oldVersion
        RetrofitManager.getService()
            .getSoftRollVersion(hashMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<DeviceCheckUpdateBean>(this@DeviceManage2606Activity, true) {

                override fun _onNext(t: DeviceCheckUpdateBean?) {
                    t?.run {
                        // Only a 200 code changes anything. Null data hides the new-version badge;
                        // otherwise the badge is shown and the four update fields are copied from
                        // data, using this@ qualifiers where the data object has fields of the
                        // same name.
                        if (t.code == 200) {
                            if (t.data == null) {
                                binding.tvNew.visibility = View.GONE
                            } else {
                                binding.tvNew.visibility = View.VISIBLE
                                //检测到固件升级
                                t.data!!.run {
                                    updateContent = content
                                    this@DeviceManage2606Activity.downUrl = this.downUrl
                                    this@DeviceManage2606Activity.updateType = this.updateType
                                    newVersion = version
                                }
                            }
                        }
                    }
                }

                // Errors are ignored, so a failed lookup leaves the badge unchanged and the update
                // fields at their defaults.
                override fun _onError(message: String?) {
                }

                override fun onSubscribe(d: Disposable) {

                }
            })
    }

    /**
     * Unregisters before super.onDestroy so no further BleAnswerEvent reaches a destroyed
     * activity. This pairs with the register call in initView.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


}
