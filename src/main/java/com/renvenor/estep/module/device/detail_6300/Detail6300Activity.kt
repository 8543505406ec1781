/*
 * Shows live readings for a BLE device whose connection is held in BleTool: power and cadence from
 * one notify characteristic, battery from a read followed by notifications, gain from text replies
 * to commands, and firmware version from a one-time read. initView chains the BLE steps with short
 * delays. When the activity was opened with needBinding, the device is registered with the server
 * once the version is known. Battery updates pass through batteryObserve to the observer set up in
 * initListener, while the other readings write straight to the bound views. Dialogs send
 * calibration and gain commands as text through BleTool.sendTxt, and finish tears down the
 * connection and the shared BleTool and DeviceConfig2501 state.
 */
package com.renvenor.estep.module.device.detail_6300

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleReadCallback
import com.clj.fastble.exception.BleException
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBean
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.ble.BleDefinedUUIDs
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.ByteTransformUtil
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.databinding.Act6300DeviceDetailBinding
import com.renvenor.estep.module.device.detail_2501.DeviceConfig2501
import com.renvenor.estep.module.device.find_device.FindDeviceActivity
import com.renvenor.estep.utils.hexToUtf8
import com.renvenor.estep.utils.showToast
import com.renvenor.estep.utils.toBigEndian
import com.renvenor.estep.view.LongClickImageView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Detail6300Activity : BaseBindingActivity<Act6300DeviceDetailBinding>() {

    /**
     * Set from the intent in initData; when true, the firmware-version callback triggers
     * addEquipment and finish also closes FindDeviceActivity.
     */
    private var needBinding = false
    /**
     * Previous 16-bit revolution count and event time from the power notification; each new packet
     * is differenced against them to get cadence, and both start at zero, so the first packet is
     * measured from zero.
     */
    private var oldNumOfTurns = 0f
    private var oldDataTime = 0f
    /**
     * Battery percentage from both the one-time read and later notifications; postValue lets BLE
     * callbacks update it, and the observer in initListener redraws the text and icon.
     */
    val batteryObserve = MutableLiveData<Int>()
    override fun initData() {
        needBinding = intent.getBooleanExtra("needBinding", false)
        binding.tvSn.text = BleTool.mBleDevice?.name ?: ""
    }

    override fun initView() {
        // The back-press listener dismisses the dialog and returns false; otherwise the dialog
        // closes when the power notify is enabled or the battery read succeeds.
        WaitDialog.show(getString(R.string.loading))
            .setOnBackPressedListener { WaitDialog.dismiss();false }
        // BLE requests are staggered: the power notify is requested first, the Nordic notify 100
        // ms after it succeeds, the firmware read 200 ms after the power request is issued, and
        // the battery read 100 ms after the firmware read ends either way. Android's GATT stack
        // handles one operation at a time, and the gaps space the requests apart.
        lifecycleScope.launch {
            openPowerNotify {//获取实时功率
                lifecycleScope.launch {
                    delay(100)
                    notifyNordic()// 获取增益
                }
            }
            delay(200)
            BleManager.getInstance().read(
                BleTool.mBleDevice,
                BleDefinedUUIDs.Service.DEVICE_INFO.toString(),
                BleDefinedUUIDs.Characteristic.FIRMWARE_REVISION.toString(),
                object : BleReadCallback() {
                    override fun onReadSuccess(data: ByteArray?) {
                        // The version must be in deviceVersion before addEquipment runs, because
                        // that method reads it back from the view; the bytes are decoded with the
                        // platform default charset.
                        binding.deviceVersion.text = "v" + String(data!!)
                        if (needBinding) { // 需要绑定
                            addEquipment()
                        }
                        lifecycleScope.launch {
                            delay(100)
                            readAndNotifyBattery()
                        }
                    }

                    // Binding is not attempted here; a toast reports the failure, and the battery
                    // step still follows.
                    override fun onReadFailure(exception: BleException?) {
                        if (needBinding) {
                            showToast(this@Detail6300Activity, getString(R.string.binding_device_failed_hint))
                        }
                        lifecycleScope.launch {
                            delay(100)
                            readAndNotifyBattery()
                        }
                    }
                }
            )
        }
    }

    /**
     * Callbacks registered for the device are cleared before disconnecting, then the shared
     * DeviceConfig2501 and BleTool state is reset before the activity closes.
     */
    override fun finish() {
        if (WaitDialog.getInstance().isShow) {
            WaitDialog.dismiss()
        }
        // In the binding flow the device-search screen is closed as well, so going back does not
        // return to it.
        if (needBinding) {
            ActivityUtils.finishActivity(FindDeviceActivity::class.java)
        }
        BleManager.getInstance().clearCharacterCallback(BleTool.mBleDevice)
        if (BleManager.getInstance().isConnected(BleTool.mBleDevice)){
            BleManager.getInstance().disconnect(BleTool.mBleDevice)
        }
        DeviceConfig2501.reset()
        BleTool.reset()
        super.finish()
    }

    /**
     * onSuccess runs only once the subscription is confirmed; a failed subscription is ignored, so
     * neither this callback nor this dialog dismissal happens then.
     */
    private fun openPowerNotify(onSuccess:() ->Unit = {}) {
        BleManager.getInstance().notify(BleTool.mBleDevice,
            BleDefinedUUIDs.Service.T2_kinetic.toString(),
            BleDefinedUUIDs.Characteristic.T2_kinetic.toString(),
            object : BleNotifyCallback() {
                override fun onNotifySuccess() {
                    WaitDialog.dismiss()
                    LogUtils.eTag("onSuccess", "notify success")
                    onSuccess.invoke()
                }

                override fun onNotifyFailure(exception: BleException?) {
                }

                // Each packet is turned into an uppercase hex string: characters 4 to 7 give
                // power, 8 to 11 the cumulative revolution count and 12 to 15 the event time, each
                // passed through toBigEndian and BleTool.getRealData.
                override fun onCharacteristicChanged(data: ByteArray?) {
                    runOnUiThread {
                        LogUtils.eTag("onSuccessChar", ByteTransformUtil.bytesToHex(data))
                        val dataStr = ByteTransformUtil.bytesToHex(data).uppercase()
                        val power = BleTool.getRealData(dataStr.substring(4, 8).toBigEndian())
                        var numOfTurns = BleTool.getRealData(dataStr.substring(8, 12).toBigEndian()).toFloat()
                        var eventTime = BleTool.getRealData(dataStr.substring(12, 16).toBigEndian()).toFloat()
                        var timeWrapped = false
                        var turnsWrapped = false
                        // Counters are 16-bit and wrap around
                        if (eventTime < oldDataTime) {
                            // Example: an old time of 65000 and a new one of 500 means the counter
                            // wrapped, so 500 becomes 66036, giving 1036 elapsed units; the stored
                            // old value is set back to 500 below.
                            eventTime += 65536.0f
                            timeWrapped = true
                        }
                        if (numOfTurns < oldNumOfTurns) {
                            numOfTurns += 65536.0f
                            turnsWrapped = true
                        }
                        // Revolutions per event-time unit; the display scales by 1024 and 60,
                        // treating the unit as 1/1024 s. Example: 2 revolutions over 1024 units
                        // gives 2/1024, and times 1024 times 60 that is 120 rpm.
                        val rpm = (numOfTurns - oldNumOfTurns) / (eventTime - oldDataTime)
                        binding.tvPower.text = "$power w"
                        binding.tvRpm.text = "${(rpm * 1024 * 60).toInt()} rpm"
                        // The unwrapped values are shifted back into 0 to 65535 so the next packet
                        // compares against the raw counter.
                        oldDataTime = if (timeWrapped) { eventTime - 65536.0f } else { eventTime }
                        oldNumOfTurns = if (turnsWrapped) { numOfTurns - 65536.0f } else { numOfTurns }
                    }
                }
            })
    }

    /**
     * Reads the battery once and subscribes to battery notifications only after that read
     * succeeds; a failed read leaves the battery unshown and makes no subscription.
     */
    private fun readAndNotifyBattery() {
        BleManager.getInstance().read(
            BleTool.mBleDevice,
            BleDefinedUUIDs.Service.BATTERY.toString(),
            BleDefinedUUIDs.Characteristic.BATTERY.toString(),
            object : BleReadCallback() {
                override fun onReadSuccess(data: ByteArray?) {
                    WaitDialog.dismiss()
                    // The whole payload's hex is parsed as one number; for example, a single byte
                    // 5A gives 90.
                    val battery = ByteTransformUtil.bytesToHex(data).uppercase().toInt(16)
                    batteryObserve.postValue(battery)

                    BleManager.getInstance().notify(
                        BleTool.mBleDevice,
                        BleDefinedUUIDs.Service.BATTERY.toString(),
                        BleDefinedUUIDs.Characteristic.BATTERY.toString(),
                        object : BleNotifyCallback() {
                            override fun onNotifySuccess() {
                                LogUtils.eTag("onSuccess", "notify success")
                            }

                            override fun onNotifyFailure(exception: BleException?) {
                            }

                            override fun onCharacteristicChanged(data: ByteArray?) {
                                runOnUiThread {
                                    LogUtils.eTag("onSuccessChar", ByteTransformUtil.bytesToHex(data))
                                    val battery = ByteTransformUtil.bytesToHex(data).uppercase().toInt(16)
                                    batteryObserve.postValue(battery)
                                }
                            }
                        })
                }

                override fun onReadFailure(exception: BleException?) {

                }
            }
        )

    }

    /**
     * Enables the Nordic notify through BleTool and sends gp 200 ms after success; replies are
     * hex-decoded to text and handled by their prefix.
     */
    private fun notifyNordic() {
        BleTool.openNotify(
            {
                LogUtils.eTag("onSuccess", "NORDIC notify success")
                ThreadUtils.runOnUiThreadDelayed({
                    BleTool.sendTxt("gp")
                }, 200)
            },
            {},
            {
                runOnUiThread {
                    LogUtils.eTag("onSuccessChar", ByteTransformUtil.bytesToHex(it))
                    var data = ByteTransformUtil.bytesToHex(it).uppercase().replace(" ", "")
                    data = data.hexToUtf8()
                    when {
                        // A cp: reply acknowledges a gain write, and gp is sent again so the shown
                        // gain is refreshed from the device.
                        data.contains("cp:") -> {
                            showToast(this, "增益设置成功")
                            BleTool.sendTxt("gp")
                        }

                        data.contains("gp:") -> {
                            // The device value is offset by 100 for display, so gp:-20 shows 80%;
                            // the gain dialog removes the same offset when it sends cp.
                            binding.tvGain.text = "${(data.replace("gp:", "").toInt() + 100)}%"
                        }
                    }
                }
            }
        )
    }

    /**
     * Registers the device with the server; it needs BleTool.mBleDevice set and deviceVersion
     * already filled, and a null response does nothing.
     */
    fun addEquipment() {
        val data = HashMap<String, String?>()
        data["snNumber"] = BleTool.mBleDevice!!.name
        data["name"] = binding.deviceName.text.toString()
        data["version"] = binding.deviceVersion.text.toString()
        data["deviceId"] = InstructChar.CHAR_DEVICE_ID
        data["mac"] = BleTool.mBleDevice?.mac ?: ""
        RetrofitManager.getService().addEquipment(data).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean?>(this@Detail6300Activity, false) {
                override fun _onNext(t: BaseBean?) {
                    t?.let {
                        when (it.code) {
                            200 -> {
                                val msg = getString(R.string.binding_device_succeeded)
                                showToast(this@Detail6300Activity, msg)
                                // The bound state is recorded on the shared BleTool.
                                BleTool.bind = true
                            }
                            // The server's own message is shown here rather than the generic
                            // failure string.
                            202 -> {
                                showToast(this@Detail6300Activity, it.msg)
                            }
                            else -> {
                                val msg = getString(R.string.binding_device_failed_hint)
                                showToast(this@Detail6300Activity, msg)
                            }
                        }
                    }
                }

                override fun _onError(message: String?) {
                    showToast(this@Detail6300Activity, getString(R.string.binding_device_failed_hint))
                }

                override fun onSubscribe(d: Disposable) {

                }

            })
    }

    override fun initListener() {
        // Values over 100 show the charging icon, and levels of 30 and below also animate the
        // icon. Example: 90 picks ic_battery_100, while 5 lands in the 5..30 branch because when
        // takes the first matching range.
        batteryObserve.observe(this@Detail6300Activity) {
            binding.batteryTxt.text = "$it%"//显示电量
            when (it) {
                in 101..Int.MAX_VALUE -> binding.ivBattery.setImageResource(R.drawable.ic_battery_charging)
                in 81..100 -> binding.ivBattery.setImageResource(R.drawable.ic_battery_100)
                in 61..80 -> binding.ivBattery.setImageResource(R.drawable.ic_battery_75)
                in 31..60 -> binding.ivBattery.setImageResource(R.drawable.ic_battery_50)
                in 5..30 -> {
                    binding.ivBattery.setImageResource(R.drawable.ic_battery_30)
                    val animation = AnimationUtils.loadAnimation(this@Detail6300Activity, R.anim.big_to_small)
                    binding.ivBattery.startAnimation(animation)
                }
                in 0..5 -> {
                    binding.ivBattery.setImageResource(R.drawable.ic_battery_25)
                    val animation = AnimationUtils.loadAnimation(this@Detail6300Activity, R.anim.big_to_small)
                    binding.ivBattery.startAnimation(animation)
                }
            }
        }
        binding.ivManage.setOnClickListener {
            startActivity(Intent(this@Detail6300Activity, DeviceManage6300Activity::class.java)
                .putExtra("version", binding.deviceVersion.text.toString())
            )
        }
        // Calibration sends ca, then after 200 ms sends cg, shows the completion toast and closes
        // the dialog.
        binding.tvCalibration.setOnClickListener {
            CustomDialog.build()
                .setMaskColor(getColor(R.color.dialogMaskColor))
                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip_img) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        val tvTip = v!!.findViewById<TextView>(R.id.dialog_tip)
                        tvTip.text = "请确保在无负载下点击确认开始校准"
                        tvTip.gravity = Gravity.START
                        v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                            BleTool.sendTxt("ca")
                            ThreadUtils.runOnUiThreadDelayed({
                                BleTool.sendTxt("cg")
                                showToast(this@Detail6300Activity, "校准完成！")
                                dialog!!.dismiss()
                            },200)
                        }
                        v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                            dialog!!.dismiss()
                        }
                    }
                }).show()
        }
        // The gain dialog starts from the percentage shown in tvGain, which must hold an integer
        // followed by %. The seek bar is disabled, so only the minus and plus buttons change it,
        // one step per click.
        binding.llGain.setOnClickListener {
            CustomDialog.build()
                .setMaskColor(getColor(R.color.dialogMaskColor))
                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_gain) {

                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        val ivReduce = v!!.findViewById<LongClickImageView>(R.id.iv_reduce)
                        val ivAdd = v.findViewById<LongClickImageView>(R.id.iv_add)
                        val sbPower = v.findViewById<AppCompatSeekBar>(R.id.sb_power)
                        val tvPowerOutPut = v.findViewById<TextView>(R.id.tv_power_output)
                        sbPower.isEnabled = false
                        sbPower.progress = binding.tvGain.text.toString().replace("%", "").toInt()
                        tvPowerOutPut.text = "功率输出: ${sbPower.progress}%"
                        ivReduce.setOnClickListener {//减号点击
                            sbPower.progress -= 1
                            tvPowerOutPut.text = "功率输出: ${sbPower.progress}%"
                        }
                        ivAdd.setOnClickListener {//加号点击
                            sbPower.progress += 1
                            tvPowerOutPut.text = "功率输出: ${sbPower.progress}%"
                        }
                        v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                            // The display offset is removed before sending, so progress 80 sends
                            // cp:-20; the device's cp: reply then triggers a fresh gp request in
                            // notifyNordic.
                            BleTool.sendTxt("cp:${sbPower.progress - 100}")
                            dialog!!.dismiss()
                        }
                        v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                            dialog!!.dismiss()
                        }
                    }
                }).show()
        }
    }

}
