/*
 * Shows a shifter's current and latest firmware versions and starts the update screen. Type
 * TYPE_2900 takes its current version, or the whole forced-update details, from the intent. Every
 * other type opens a BLE notification on the shifter, sends a version query and builds the current
 * version from the reply. Whenever a current version is known and no forced update applies,
 * getSoftRollVersion asks the server for the latest release, fills the fields and shows or hides
 * the update section. The update button later passes the stored downUrl to one of two updating
 * activities.
 */
package com.renvenor.estep.module.dfu

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.utils.HexUtil
import com.kongzue.dialogx.dialogs.WaitDialog
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.ByteTransformUtil
import com.renvenor.estep.ble.Command_2501
import com.renvenor.estep.ble.Command_2503_B
import com.renvenor.estep.ble.DeviceType
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.databinding.ActDeviceUpdateInfoBinding
import com.renvenor.estep.module.device.detail_2601.manage.DeviceCheckUpdateBean
import com.renvenor.estep.utils.addZeroForNum
import com.renvenor.estep.utils.replaceBr
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class ShifterUpdateInfoActivity : BaseBindingActivity<ActDeviceUpdateInfoBinding>() {

    var isForceUpgrade: Boolean = false
    var updateType = 0
    var updateContent = ""
    var downUrl = ""
    private var oldVersion = ""
    var newVersion = ""
    /**
     * Read once when the activity is built, so a later change to BleTool.mShifterDevice is not
     * seen here; the same device is used for the notify, the query write and stopNotify.
     */
    val mBle: BleDevice? = BleTool.mShifterDevice
    var deviceType: DeviceType = DeviceType.TYPE_2300

    override fun initData() {
        binding.include4.tvTitle.text = getString(R.string.update_device)

        // Throws if the intent has no "snNumber"; the serial decides the device type here and the
        // request fields in getSoftRollVersion.
        val snNumber = intent.getStringExtra("snNumber") !!
        deviceType = DeviceType.getType(snNumber)
        isForceUpgrade = intent.getBooleanExtra("isForceUpgrade", false)
        if (deviceType == DeviceType.TYPE_2900) {
            //强制更新
            if (isForceUpgrade){
                binding.llContent.visibility = View.VISIBLE
                binding.tvNewVersion.visibility = View.VISIBLE
                binding.tvUpdate.visibility = View.VISIBLE
                binding.tvVersionTitle.text = getString(R.string.new_version_found)
                Glide.with(this)
                    .load(R.drawable.need_update)
                    .into(binding.firmwareUpdateIcon)
                // A forced update comes with all of its details in the intent, so this branch
                // makes no server request; updateType falls back to 1, which counts as "update
                // available".
                updateContent = intent.getStringExtra("updateContent")!!
                downUrl = intent.getStringExtra("downUrl")!!
                updateType = intent.getIntExtra("updateType",1)
                newVersion = intent.getStringExtra("newVersion")!!
                binding.tvNewVersion.text  = "${getString(R.string.latest_version)}: $newVersion"
                binding.tvUpdateContent.text = updateContent.replaceBr()
            }else{
                // The "sVersion" extra is the only source of the current version for this type; if
                // it is an empty string, getSoftRollVersion returns without a request.
                oldVersion = intent.getStringExtra("sVersion")!!
                binding.tvOldVersion.text = "${getString(R.string.current_version)}: $oldVersion"

                getSoftRollVersion(snNumber)
            }

        } else {
            // The first callback sends the version query 100 ms later on the UI thread. The third
            // callback gets each received payload as bytes and handles only replies that carry the
            // answer head plus "0B01".
            BleTool.openNotify({
                //读取当前版本号
                ThreadUtils.runOnUiThreadDelayed({
                    BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_0B00, object : BleWriteCallback() {
                        override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                            LogUtils.eTag("onSuccessWhite", HexUtil.formatHexString(justWrite, true))
                        }

                        override fun onWriteFailure(exception: BleException) {
                            // A failed write only closes the wait dialog, so oldVersion stays
                            // empty and no server check follows.
                            WaitDialog.dismiss()
                        }

                    }, mBle)
                }, 100)
            }, {}, {
                val hex: String = ByteTransformUtil.bytesToHex(it).uppercase()
                if (hex.contains(InstructChar.ANSWER_HEAD_2501 + "0B01")) {
                    // Takes the one byte at hex characters 18–19 of the reply and turns it into a
                    // string of at least three characters.
                    var oldTmp = BleTool.getRealData(hex.substring(18, 20)).addZeroForNum(3)
                    var sum = ""
                    // Each character becomes one version part. For example, "123" gives ".1.2.3",
                    // and dropping the first dot gives "v1.2.3".
                    for (i in oldTmp) {
                        sum += ".$i"
                    }
                    oldVersion = "v${sum.substring(1)}"
                    binding.tvOldVersion.text = "${getString(R.string.current_version)}: $oldVersion"

                    val snNumber = intent.getStringExtra("snNumber") !!
                    getSoftRollVersion(snNumber)
                }
            }, mBle)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the notification opened in initData, and does nothing if no shifter device was
        // set.
        mBle?.let { BleTool.stopNotify(it) }
    }

    override fun initView() {

    }

    override fun initListener() {
        val activity: Activity = this
        binding.include4.ivBack.setOnClickListener {
            // Sends this instruction before leaving; onKeyDown sends the same one for the hardware
            // back key.
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2503_B.C_2F0102)
            finish()
        }
        binding.tvUpdate.setOnClickListener {
            //启动ota自升级界面
            if (deviceType == DeviceType.TYPE_2900) {
                // downUrl is still empty if the server reply has not arrived or was not code 200.
                startActivity(Intent(activity, Shifter2900UpdatingActivity::class.java).putExtra("downUrl", downUrl))
            } else {
                startActivity(Intent(activity, ShifterDFUActivity::class.java).putExtra("downUrl", downUrl))
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sends only on ACTION_DOWN, so one back press writes once; super then handles the key
            // as usual.
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2503_B.C_2F0102)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun getSoftRollVersion(
        snNumber: String
    ) {
        // Without a current version there is nothing to compare, so no request is made.
        if (oldVersion == ""){
            return
        }
        // The serial needs at least 11 characters, or substring throws. For "ABCDEFGHI01X",
        // deviceType is "ABCDEFGHI" and hardwareNum is "01".
        val deviceType = snNumber.substring(0, 9)
        RetrofitManager.getService().getShifterVersion(
            hashMapOf(
                "deviceType" to deviceType,
                "srVersion" to oldVersion,
                "hardwareNum" to snNumber.substring(9, 11)
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<DeviceCheckUpdateBean>(this, false) {
                override fun _onNext(t: DeviceCheckUpdateBean?) {
                    t?.let {
                        // Replies with any other code, and errors (the empty _onError), leave the
                        // screen as it was.
                        if (it.code == 200) {
                            // If data is null, updateType keeps its earlier value, 0 at first, so
                            // the screen below shows "latest version".
                            it.data?.let { data ->
                                updateContent = data.content
                                downUrl = data.downUrl
                                updateType = data.updateType
                                newVersion = data.version
                                binding.tvNewVersion.text  = "${getString(R.string.latest_version)}: $newVersion"
                                binding.tvUpdateContent.text = updateContent.replaceBr()
                            }
                            //0.无更新版本
                            if (updateType == 0){
                                binding.llContent.visibility = View.GONE
                                binding.tvNewVersion.visibility = View.GONE
                                binding.tvUpdate.visibility = View.GONE
                                binding.tvVersionTitle.text = getString(R.string.currently_the_latest_version)
                                Glide.with(this@ShifterUpdateInfoActivity)
                                    .load(R.drawable.newest)
                                    .into(binding.firmwareUpdateIcon)
                            }else{
                                // Any nonzero updateType shows the new version, the notes and the
                                // update button.
                                binding.llContent.visibility = View.VISIBLE
                                binding.tvNewVersion.visibility = View.VISIBLE
                                binding.tvUpdate.visibility = View.VISIBLE
                                binding.tvVersionTitle.text = getString(R.string.new_version_found)
                                Glide.with(this@ShifterUpdateInfoActivity)
                                    .load(R.drawable.need_update)
                                    .into(binding.firmwareUpdateIcon)
                            }
                        }
                    }
                }

                override fun _onError(msg: String?) {
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

}
