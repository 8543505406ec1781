/*
 * Shows the firmware update screen for the connected BLE device and decides whether an update can
 * start. On a normal open, initData shows a "latest version" layout and, unless the device type is
 * TYPE_2501, sends a query instruction. onEvent then reads the current version and the upgrade
 * state from the device's reply and passes that version to getFDSoftRollVersion, whose server
 * answer fills in downUrl and the new-version UI. A forced open skips the query and fills the
 * screen from intent extras. Replies are only received between the EventBus register in initView
 * and the unregister in onDestroy.
 */
package com.renvenor.estep.module.dfu

import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.ble.BleAnswerEvent
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.Command_2501
import com.renvenor.estep.ble.DeviceType
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.databinding.ActDeviceUpdateInfoBinding
import com.renvenor.estep.module.device.detail_2601.manage.DeviceCheckUpdateBean
import com.renvenor.estep.utils.replaceBr
import com.renvenor.estep.utils.showToast
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

class FDUpdateInfoActivity : BaseBindingActivity<ActDeviceUpdateInfoBinding>() {
    /****** 是否强制升级 *****/
    private var isForceUpgrade: Boolean = false
    /**
     * Empty until either the forced-open extra or a successful server response sets it; the update
     * button forwards it as is.
     */
    var downUrl: String = ""//固件下载地址
    private var oldVersion = ""//当前版本
    /**
     * Starts at 1 so the update button is not blocked before any device reply arrives; onEvent
     * overwrites it.
     */
    private var updateState = 1 // 设备上报的升级状态

    /**
     * Starts from the "latest version" layout with the update section hidden; only the forced
     * branch or a later server response reveals it.
     */
    override fun initData() {
        isForceUpgrade = intent.getBooleanExtra("isForceUpgrade", false)
        binding.include4.tvTitle.text = getString(R.string.update_device_front)
        binding.llContent.visibility = View.GONE
        binding.tvNewVersion.visibility = View.GONE
        binding.tvUpdate.visibility = View.GONE
        binding.tvVersionTitle.text = getString(R.string.currently_the_latest_version)

        // The wait dialog shown here is dismissed only in onEvent when a matching reply arrives.
        if (!isForceUpgrade && BleTool.getDeviceType() != DeviceType.TYPE_2501) {
            WaitDialog.show(getString(R.string.loading))
            BleTool.sendInstruct(InstructChar.getSEND_HEAD_2501() + Command_2501.c_2600)
        }

        if (isForceUpgrade) {
            binding.llContent.visibility = View.VISIBLE
            binding.tvNewVersion.visibility = View.VISIBLE
            binding.tvUpdate.visibility = View.VISIBLE
            binding.tvVersionTitle.text = getString(R.string.new_version_found)
            Glide.with(this).load(R.drawable.need_update).into(binding.firmwareUpdateIcon)

            // For forced opens, the download address and the texts come from the caller's extras,
            // not from the server.
            downUrl = intent.getStringExtra("downUrl") ?: ""

            binding.tvNewVersion.text =
                getString(R.string.latest_version) + "：" + intent.getStringExtra("newVersion")

            binding.tvUpdateContent.text = (intent.getStringExtra("updateContent") ?: "").replaceBr()
        }
    }

    override fun initView() {
        EventBus.getDefault().register(this)
    }

    override fun initListener() {
        binding.include4.ivBack.setOnClickListener { finish() }
        binding.tvUpdate.setOnClickListener {
            // Blocks the download screen when the device reported state 0, except on TYPE_2503 and
            // TYPE_2503_B, which are allowed through.
            if (updateState == 0 && BleTool.getDeviceType() != DeviceType.TYPE_2503_B && BleTool.getDeviceType() != DeviceType.TYPE_2503) {
                showToast(this, getString(R.string.communication_error_or_offline))
                return@setOnClickListener
            }
            startActivity(
                Intent(this, FDUpdatingActivity::class.java).putExtra("downUrl", downUrl)
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BleAnswerEvent) {
        // Only "notify" events are handled, and only those whose content contains the answer head
        // followed by "26".
        if (event.title == "notify") {
            Log.e(javaClass.name, event.content)
            val content = event.content
            runOnUiThread {
                if (content!!.contains(InstructChar.getANSWER_HEAD_2501() + "26")) {
                    WaitDialog.dismiss()
                    // TYPE_2501 devices are treated as state 1 regardless of the reply; other
                    // types parse the two characters at offsets 26–27 as a decimal number, so "02"
                    // gives 2, and non-digit characters there throw NumberFormatException.
                    updateState = if (BleTool.getDeviceType() == DeviceType.TYPE_2501) {
                        1
                    } else {
                        content.substring(26, 28).toInt()
                    }
                    // Builds "v<a>.<b>" from the character pairs at offsets 18–19 and 20–21, each
                    // converted by BleTool.getRealData; the content must be at least 28 characters
                    // long for these substrings.
                    oldVersion =
                        "v${BleTool.getRealData(content.substring(18, 20))}.${
                            BleTool.getRealData(
                                content.substring(
                                    20,
                                    22
                                )
                            )
                        }"

                    /** 当前版本   **/
                    binding.tvOldVersion.text =
                        getString(R.string.current_version) + "：$oldVersion"
                    // States 0 and 2 end in an error dialog that closes the screen, except on
                    // TYPE_2503 and TYPE_2503_B, which continue to the server check. State 1 goes
                    // straight to the server check. Any other value stops after the current
                    // version is shown.
                    when (updateState) {
                        0, 2 -> {
                            if (BleTool.getDeviceType() != DeviceType.TYPE_2503_B && BleTool.getDeviceType() != DeviceType.TYPE_2503) {
                                CustomDialog.build()
                                    .setMaskColor(getColor(R.color.dialogMaskColor))
                                    .setCustomView(object :
                                        OnBindView<CustomDialog>(R.layout.dialog_tip_error) {
                                        override fun onBind(dialog: CustomDialog?, v: View?) {
                                            val view = v!!.findViewById<TextView>(R.id.dialog_tip)
                                            view.text = getString(R.string.front_ota_error)
                                            view.gravity = Gravity.START
                                            v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                                                dialog!!.dismiss()
                                                finish()
                                            }
                                        }
                                    }).show()

                                // Returning here skips the server check, so downUrl stays empty
                                // for these devices.
                                return@runOnUiThread
                            }
                            getFDSoftRollVersion(oldVersion)
                        }

                        1 -> {
                            getFDSoftRollVersion(oldVersion)
                        }
                    }
                }
            }
        }
    }

    /**
     * 查询 前变软绒最新版本
     */
    private fun getFDSoftRollVersion(srVersion: String) {
        // The request carries the connected device's name as the serial number and the version
        // parsed from the reply, for example "v1.2"; mBleDevice must be non-null or this throws.
        val params = HashMap<String, String>()
        params["snNumber"] = BleTool.mBleDevice!!.name
        params["srVersion"] = srVersion
        RetrofitManager.getService().getFrontDerailleurVersion(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<DeviceCheckUpdateBean>(this, false) {
                override fun _onNext(t: DeviceCheckUpdateBean?) {
                    if (t != null) {
                        val data = t.data
                        // Only code 200 with non-null data changes the UI. Other responses
                        // leave the screen as initData set it.
                        if (t.code == 200 && data != null) {
                            downUrl = data.downUrl
                            binding.tvNewVersion.text =
                                getString(R.string.latest_version) + "：" + data.version
                            binding.tvUpdateContent.text = data.content.replaceBr()
                            // updateType 0 hides the update section again and shows the "newest"
                            // icon; any other value reveals the section and sets the button's
                            // downUrl from this response.
                            if (data.updateType == 0) {
                                binding.llContent.visibility = View.GONE
                                binding.tvNewVersion.visibility = View.GONE
                                binding.tvUpdate.visibility = View.GONE
                                Glide.with(this@FDUpdateInfoActivity).load(R.drawable.newest)
                                    .into(binding.firmwareUpdateIcon)
                            } else {
                                binding.llContent.visibility = View.VISIBLE
                                binding.tvNewVersion.visibility = View.VISIBLE
                                binding.tvUpdate.visibility = View.VISIBLE
                                binding.tvVersionTitle.text =
                                    getString(R.string.new_version_found)
                                Glide.with(this@FDUpdateInfoActivity).load(R.drawable.need_update)
                                    .into(binding.firmwareUpdateIcon)
                            }
                        }
                    }

                }

                // On failure the title is replaced with the offline message and a toast shows the
                // error text, falling back to the same message when it is null.
                override fun _onError(message: String?) {
                    binding.tvVersionTitle.text = getString(R.string.communication_error_or_offline)
                    showToast(this@FDUpdateInfoActivity, message ?: getString(R.string.communication_error_or_offline))
                }

                override fun onSubscribe(d: Disposable) {}

            })
    }


    /**
     * Unregisters the EventBus subscriber so onEvent no longer fires for this finished screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
