/*
 * Shows firmware update info for the connected device using only intent extras, with no device
 * query or network call. initData picks the version to display and switches between the "latest"
 * and "new version found" layouts according to updateType. The update button sends most devices
 * straight to gotoUpdateRD. For TYPE_2503 with an old version number of 8 or less, it first
 * requires an online app state and then offers a choice between updating the shifter and
 * continuing with this update. gotoUpdateRD chooses the updating screen by device type. When the
 * screen was opened from home, leaving it by either back path disconnects all BLE devices.
 */
package com.renvenor.estep.module.dfu

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.clj.fastble.BleManager
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.DeviceType
import com.renvenor.estep.databinding.ActDeviceUpdateInfoBinding
import com.renvenor.estep.module.device.detail_2501.DeviceConfig2501
import com.renvenor.estep.module.device.detail_2501.manage.SearchShifterActivity
import com.renvenor.estep.utils.replaceBr
import com.renvenor.estep.utils.showMenuTipDialog
import com.renvenor.estep.utils.startActivity

class RDUpdateInfoActivity : BaseBindingActivity<ActDeviceUpdateInfoBinding>() {
    private var isFromHome = false
    private var updateType: Int = 0 //升级类型 0=最新版本 1=有新版本
    private var updateContent: String = "" //更新日志
    private var downUrl: String = "" //固件下载地址
    private var oldVersion: String = "" //老版本
    private var newVersion: String = ""
    private var childVersion: String = ""
    /**
     * Also forwarded to DFUAndOTAUpdatingActivity for TYPE_2202 devices.
     */
    private var upgradeCategory = 0 //升级类别，为 2 时显示从机版本
    override fun initView() {}
    override fun initData() {
        binding.include4.tvTitle.text = getString(R.string.update_device)
        updateType = intent.getIntExtra("updateType", 0)
        // These four extras are required: a missing one throws a NullPointerException while the
        // screen loads. childVersion is optional and defaults to "".
        updateContent = intent.getStringExtra("updateContent")!!
        downUrl = intent.getStringExtra("downUrl")!!
        oldVersion = intent.getStringExtra("oldVersion")!!
        newVersion = intent.getStringExtra("newVersion")!!
        isFromHome = intent.getBooleanExtra("isFromHome", false)
        childVersion = intent.getStringExtra("childVersion") ?: ""
        upgradeCategory = intent.getIntExtra("upgradeCategory", 0)
        // With upgradeCategory 2 the shown current version is childVersion, for example "v1.3";
        // otherwise it is oldVersion.
        val currentVersion = if (upgradeCategory == 2) childVersion else oldVersion

        binding.tvOldVersion.text = getString(R.string.current_version) + ": $currentVersion"
        binding.tvNewVersion.text = getString(R.string.latest_version) + ": " + newVersion

        binding.tvUpdateContent.text = updateContent.replaceBr()

        // The update button is visible only when updateType is non-zero, so its click handler runs
        // only in that case.
        if (updateType == 0) {
            binding.llContent.visibility = View.GONE
            binding.tvNewVersion.visibility = View.GONE
            binding.tvUpdate.visibility = View.GONE
            binding.tvVersionTitle.text = getString(R.string.currently_the_latest_version)
            Glide.with(this).load(R.drawable.newest).into(binding.firmwareUpdateIcon)
        } else {
            binding.llContent.visibility = View.VISIBLE
            binding.tvNewVersion.visibility = View.VISIBLE
            binding.tvUpdate.visibility = View.VISIBLE
            binding.tvVersionTitle.text = getString(R.string.new_version_found)
            Glide.with(this).load(R.drawable.need_update).into(binding.firmwareUpdateIcon)
        }
    }

    /**
     * The back press is handled first and then, only for screens opened from home, every BLE
     * connection is dropped.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (isFromHome) {
            BleManager.getInstance().disconnectAllDevice()
        }
    }

    override fun initListener() {
        binding.include4.ivBack.setOnClickListener {
            if (isFromHome) {
                BleManager.getInstance().disconnectAllDevice()
            }
            finish()
        }

        binding.tvUpdate.setOnClickListener {
            if (BleTool.getDeviceType() == DeviceType.TYPE_2503) {
                // Strips every "v" and "." and reads the rest as an integer: "v0.8" gives 8 and
                // "v1.2" gives 12; any other leftover character throws NumberFormatException.
                val version =
                    oldVersion.replace("v", "").replace(".", "").toInt()
                // Stored without leading zeros, so "v0.8" is saved as "8".
                DeviceConfig2501.firmware_version = "$version"
                // Only versions up to 8 get the extra dialogs; higher versions fall through to
                // gotoUpdateRD.
                if (version <= 8) {
                    // In any state other than the two online ones, a menu tip dialog is shown and
                    // no update starts.
                    if (AppConfig.getAppState() !== AppConfig.AppStateEnum.ONLINE_LOGIN && AppConfig.getAppState() !== AppConfig.AppStateEnum.ONLINE_NOT_LOGIN) {
                        showMenuTipDialog(this)
                        return@setOnClickListener
                    }

                    // The dialog's two buttons lead either to the shifter tip
                    // (showShifterTipsDialog) or to the update confirmation
                    // (showRdUpdateTipsDialog).
                    CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
                        .setCustomView(object :
                            OnBindView<CustomDialog>(R.layout.dialog_shifter_update) {
                            override fun onBind(dialog: CustomDialog?, v: View?) {
                                v!!.findViewById<TextView>(R.id.tv_update_shifter).setOnClickListener {
                                    showShifterTipsDialog()
                                }

                                v.findViewById<TextView>(R.id.tv_update_rd).setOnClickListener {
                                    showRdUpdateTipsDialog()
                                }
                            }

                        }).show()
                    return@setOnClickListener
                }
            }

            gotoUpdateRD()

        }
    }

    /**
     * Confirming opens SearchShifterActivity and closes this tip.
     */
    fun showShifterTipsDialog() {
        CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip_2) {
                override fun onBind(dialog: CustomDialog?, v: View?) {

                    v!!.findViewById<TextView>(R.id.dialog_tip).text =
                        getString(R.string.wake_up_to_enter_bluetooth_mode)

                    v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                        startActivity(this@RDUpdateInfoActivity, SearchShifterActivity::class.java)
                        dialog!!.dismiss()
                    }
                }
            }).show()
    }

    /**
     * Confirming closes this dialog and starts the update through gotoUpdateRD; cancelling only
     * closes it.
     */
    fun showRdUpdateTipsDialog() {
        CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_shifter_tip_2) {
                override fun onBind(dialog: CustomDialog?, v: View?) {

                    v!!.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                        dialog!!.dismiss()
                        gotoUpdateRD()
                    }
                    v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                        dialog!!.dismiss()
                    }

                }

            }).show()
    }

    /**
     * TYPE_2202 devices go to DFUAndOTAUpdatingActivity with downUrl and upgradeCategory; every
     * other type goes to UpdatingActivity with downUrl only.
     */
    private fun gotoUpdateRD() {
        if (BleTool.getDeviceType() == DeviceType.TYPE_2202) {
            startActivity(
                Intent(
                    this,
                    DFUAndOTAUpdatingActivity::class.java
                ).putExtra("downUrl", downUrl)
                    .putExtra("upgradeCategory", upgradeCategory)
            )
        } else {
            startActivity(Intent(this, UpdatingActivity::class.java).putExtra("downUrl", downUrl))
        }
    }

}
