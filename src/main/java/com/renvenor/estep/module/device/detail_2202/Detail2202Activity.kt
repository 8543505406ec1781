/*
 * Drives the detail screen of a connected Bluetooth device: it opens notifications through
 * BleTool, sends request commands and parses each hex answer in one notify callback that updates
 * the views, the shared config objects and EventBus listeners. The answers chain the startup. The
 * shifter-type answer picks the second pager tab, the firmware answer builds the pager and sends
 * the next requests, and the shift-count answers lead to an upload through RetrofitManager.
 * Passwords come in through the intent and PasswordEvent and are stored on BleTool and, in hex
 * form, on InstructChar. finish disconnects and resets the shared device state.
 */
package com.renvenor.estep.module.device.detail_2202

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ThreadUtils
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBean
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.ble.BleAnswerEvent
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.ByteTransformUtil
import com.renvenor.estep.ble.Command_2501
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.databinding.Act2202DeviceDetailBinding
import com.renvenor.estep.module.device.detail_2501.DeviceConfig2501
import com.renvenor.estep.module.device.detail_2501.event.PasswordEvent
import com.renvenor.estep.module.device.detail_2501.fragment.RearDerailleur2501Fragment
import com.renvenor.estep.module.device.detail_2501.fragment.Shifter2501Fragment
import com.renvenor.estep.module.device.find_device.BindToBikeEvent
import com.renvenor.estep.module.device.find_device.FindDeviceActivity
import com.renvenor.estep.module.dfu.RDUpdateInfoActivity
import com.renvenor.estep.utils.addZeroForNum
import com.renvenor.estep.utils.isAndroid11
import com.renvenor.estep.utils.showToast
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions

class Detail2202Activity : BaseBindingActivity<Act2202DeviceDetailBinding>() {
    /**
     * Read from the intent. When true, the sub-version answer triggers addEquipment and finish
     * also closes FindDeviceActivity.
     */
    private var needBinding = false
    /**
     * Rear and front totals, filled by the answers tagged 14 and 15 and sent by saveEquipmentData.
     * Both stay 0 until their answers arrive.
     */
    private var backShiftTimes = 0
    private var frontShiftTimes = 0
    /**
     * Counts failed firmware-request writes; getFirmwareVersion gives up once this reaches 2.
     */
    var tryCount = 0
    /**
     * Holds the new password from a PasswordEvent. It is adopted only when an answer tagged 17
     * contains FFFFFF.
     */
    var tempPassword = ""
    /**
     * Holds "0.0" until an answer tagged 26 replaces it with v plus two values joined by a dot. It
     * is sent with addEquipment and passed to the upgrade screen.
     */
    var childVersion = "0.0"
    /**
     * Requested only in debug builds, so that setLog can write log files.
     */
    val PERMISSION =
        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    private fun hasPermission(): Boolean {
        return EasyPermissions.hasPermissions(this, * PERMISSION)
    }

    /**
     * 请求权限
     */
    private fun checkPermission() {
        EasyPermissions.requestPermissions(
            this,
            getString(R.string.requires_the_following_permissions),
            0,
            * PERMISSION
        )
    }

    /**
     * Storage access alone is not enough here: on Android 11 and later, file logging also needs
     * all-files access.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsGranted(requestCode, perms)
        android11CheckExternalStorageManager()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }

    /**
     * Writes logs to files under external storage, keeps them three days and shows only errors on
     * the console. It is called only after storage access is confirmed.
     */
    private fun setLog() {
        LogUtils.getConfig()
            .setDir(PathUtils.getExternalStoragePath())
            .setBorderSwitch(false)
            .setLogHeadSwitch(false)
            .setLog2FileSwitch(true)
            .setSaveDays(3).setConsoleFilter(Log.ERROR)
    }

    /**
     * On Android 11 and later without all-files access, logging stays unconfigured, and nothing
     * here asks for that access.
     */
    private fun android11CheckExternalStorageManager() {
        if (isAndroid11()) {
            //判断是否有管理所有文件得权限
            if (Environment.isExternalStorageManager()) {
                setLog()
            }
        } else {
            setLog()
        }
    }


    /**
     * Registered in initData. Keeps the pending password until the device confirms the change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PasswordEvent) {
        tempPassword = event.password
    }

    override fun initData() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        if (AppConfig.environment == AppConfig.EnvironmentEnum.DEBUG) {
            if (!hasPermission()) {
                checkPermission()
            } else {
                android11CheckExternalStorageManager()
            }
        }

        // BleTool.mBleDevice must already be set before this screen opens. The title shows the
        // last six characters of the name, so the default "000000" appears whole.
        var name = BleTool.mBleDevice!!.name ?: "000000"
        binding.include.tvTitle.text = getString(
            R.string.device_detail_title
        ) + "-" + name.substring(
            name.length - 6,
            name.length
        )
        binding.deviceName.text = intent.getStringExtra("model") ?: "RD-ET1202"
        binding.tvSn.text = name
        needBinding = intent.getBooleanExtra("needBinding", false)

        val password = intent.getStringExtra("password") ?: "000"

        // The password is stored as given and also, for outgoing instructions, as the hex of each
        // character code: "123" becomes "313233".
        BleTool.password = password
        var tempPassword = ""
        for (c in BleTool.password) {
            tempPassword += c.code.toString(16)
        }
        InstructChar.SEND_PASSWORD = tempPassword

    }


    /**
     * Sends the firmware request after 100 ms on the UI thread. A successful write of C_200100 is
     * followed by C_0B00, whose answer is parsed in initView. Each failed write bumps tryCount and
     * calls this method again. After two failures the dialog closes, a toast shows and the screen
     * finishes.
     */
    internal fun getFirmwareVersion() {
        if (tryCount == 2) {
            WaitDialog.dismiss()
            showToast(this, getString(R.string.get_device_info_failed))
            finish()
            return
        }
        val activity = this
        ThreadUtils.runOnUiThreadDelayed({
            BleTool.sendInstruct(
                InstructChar.SEND_HEAD_2501 + Command_2501.C_200100,
                object : BleWriteCallback() {
                    override fun onWriteSuccess(
                        current: Int,
                        total: Int,
                        justWrite: ByteArray
                    ) {
                        BleTool.sendInstruct(
                            InstructChar.SEND_HEAD_2501 + Command_2501.C_0B00
                        )
                    }

                    override fun onWriteFailure(exception: BleException) {
                        activity.tryCount += 1
                        activity.getFirmwareVersion()
                    }

                }
            )
        }, 100)
    }

    /**
     * Shows a wait dialog that stays until the firmware answer or a notify failure, then opens
     * notifications with success, failure and data callbacks.
     */
    override fun initView() {
        WaitDialog.show(getString(R.string.loading))
            .setOnBackPressedListener { dialog -> // 拦截返回键
                WaitDialog.dismiss()
                false
            }
        val activity = this

        BleTool.openNotify({
            LogUtils.eTag("onSuccess", "notify success")

            // After notify succeeds, the shifter-type request goes out at 100 ms and the firmware
            // request at 500 ms. The answer tagged 27 therefore normally sets tab3 before the 0B01
            // answer builds the pager. If it doesn't, the default Shifter2202Fragment is used.
            ThreadUtils.runOnUiThreadDelayed({
                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_270100);
            }, 100)
            ThreadUtils.runOnUiThreadDelayed({
                //获取固件版本号
                activity.getFirmwareVersion()
            }, 500)
        }, {
            // A notify failure only closes the dialog; the screen stays open with no data.
            WaitDialog.dismiss()
        }, {
            // Each answer is handled on the UI thread as an uppercase hex string. The tests use
            // contains on the whole string and run in this order, and the first match returns. An
            // answer matching several patterns is therefore handled by the earliest branch.
            runOnUiThread {
                LogUtils.eTag("onSuccessChar", ByteTransformUtil.bytesToHex(it))
                val dataStr = ByteTransformUtil.bytesToHex(it).uppercase()
                //密码错误
                if (dataStr.contains("EEEEEE")) {
                    // The error tip lasts 500 ms, and finish runs when it closes.
                    TipDialog.show(
                        getString(R.string.password_error),
                        WaitDialog.TYPE.ERROR,
                        500
                    ).setDialogLifecycleCallback(object : DialogLifecycleCallback<WaitDialog>() {
                        override fun onDismiss(dialog: WaitDialog) {
                            super.onDismiss(dialog)
                            finish()
                        }
                    })
                    return@runOnUiThread
                }
                //悬空停机
                if (dataStr.contains(InstructChar.ANSWER_HEAD_2501 + "0009")
                    //全停机
                    || dataStr.contains(InstructChar.ANSWER_HEAD_2501 + "0109")
                    //夹车
                    || dataStr.contains(InstructChar.ANSWER_HEAD_2501 + "0209")
                    //阳光模式
                    || dataStr.contains(InstructChar.ANSWER_HEAD_2501 + "0309")
                    //低轮撞击
                    || dataStr.contains(InstructChar.ANSWER_HEAD_2501 + "0409")
                    //破损关机
                    || dataStr.contains(InstructChar.ANSWER_HEAD_2501 + "0509")
                    //后拨磨损告警
                    || dataStr.contains(InstructChar.ANSWER_HEAD_2501 + "0609")
                    || dataStr.contains(InstructChar.ANSWER_HEAD_2501 + "09")
                ) {
                    // Status answers are forwarded to the fragments as BleAnswerEvent. When the
                    // payload holds the long run of zeros while logged in online, a forced-upgrade
                    // check runs. It repeats only until jumpToForceUpgrade turns false, which
                    // happens when the upgrade screen opens.
                    EventBus.getDefault().post(BleAnswerEvent("notify", dataStr))
                    if (dataStr.contains("0000000000000000000000") && AppConfig.appState == AppConfig.AppStateEnum.ONLINE_LOGIN)
                        if (activity.jumpToForceUpgrade)
                            activity.getSoftRollTwoVersion()
                    return@runOnUiThread
                }

                //电池电量
                if (dataStr.contains(InstructChar.ANSWER_HEAD_2501 + "0A01")) {
                    // The battery value comes from characters 18 and 19 of the hex string.
                    val batteryHex = dataStr.substring(18, 20)
                    val realData = BleTool.getRealData(batteryHex).toInt()
                    binding.batteryTxt.text = "$realData%"
                    //隐藏
                    if (realData > 100)
                        binding.batteryTxt.visibility = View.GONE
                    else
                        binding.batteryTxt.visibility = View.VISIBLE
                    //充电
                    if (realData > 100) binding.ivBattery.setImageResource(R.drawable.ic_battery_charging) else if (81 <= realData && realData < 101) { //充满
                        binding.ivBattery.setImageResource(R.drawable.ic_battery_100)
                    } else if (61 <= realData && realData < 81) {
                        binding.ivBattery.setImageResource(R.drawable.ic_battery_75)
                    } else if (31 <= realData && realData < 61) {
                        binding.ivBattery.setImageResource(R.drawable.ic_battery_50)

                    } else if (5 <= realData && realData < 31) {
                        binding.ivBattery.setImageResource(R.drawable.ic_battery_30)
                        val lowBatteryPulse: Animation =
                            AnimationUtils.loadAnimation(activity, R.anim.big_to_small)
                        binding.ivBattery.startAnimation(lowBatteryPulse)
                    } else if (0 <= realData && realData < 6) {
                        binding.ivBattery.setImageResource(R.drawable.ic_battery_25)
                        val lowBatteryPulse: Animation =
                            AnimationUtils.loadAnimation(activity, R.anim.big_to_small)
                        binding.ivBattery.startAnimation(lowBatteryPulse)
                    }

                    return@runOnUiThread
                }

                //固件版本
                if (dataStr.contains(InstructChar.ANSWER_HEAD_2501 + "0B01")) {
                    // The firmware value is stored in DeviceConfig2501 and shown with a dot
                    // between the characters of its padded form: "123" shows as v1.2.3.
                    val firmwareHex = dataStr.substring(18, 20)
                    val realData = BleTool.getRealData(firmwareHex)
                    DeviceConfig2501.firmware_version = realData
                    val stb = StringBuilder()
                    val s = addZeroForNum(realData, 3)
                    for (a in s) {
                        stb.append(".").append(a)
                    }
                    binding.deviceVersion.text = ("v" + stb.substring(1))
                    // The pager is built here, not in initView, so that tab3 already reflects the
                    // 27 answer. The second tab is whichever shifter fragment was chosen.
                    val fragments = listOf(RearDerailleur2501Fragment(), tab3)
                    ViewPager1Delegate.install(
                        binding.vpCtrl,
                        binding.dslTabLayout
                    )
                    binding.vpCtrl.offscreenPageLimit = 1
                    binding.vpCtrl.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
                        override fun getItem(position: Int): Fragment {
                            return fragments[position]
                        }

                        override fun getCount(): Int {
                            return fragments.size
                        }

                    }
                    // Sends the follow-up requests 100 ms apart: C_2600, whose 26 answer may
                    // trigger binding, then C_0A00 three times, then C_1400, which starts the
                    // shift-count chain. The wait dialog closes after the first send.
                    activity.lifecycleScope.launch {
                        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_2600)
                        delay(100)
                        WaitDialog.dismiss()
                        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_0A00)
                        delay(100)
                        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_0A00)
                        delay(100)
                        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_0A00)

                        delay(100)
                        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1400)
                    }
                    return@runOnUiThread
                } else if (dataStr.contains(InstructChar.ANSWER_HEAD_2501 + "10")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", dataStr))
                    return@runOnUiThread
                } else if (dataStr.contains(InstructChar.ANSWER_HEAD_2501 + "11")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", dataStr))
                    return@runOnUiThread
                } else if (dataStr.contains(InstructChar.ANSWER_HEAD_2501 + "14")) {
                    val lowHex = dataStr.substring(22, 26)
                    val low = BleTool.getRealData(lowHex).toInt()
                    val highHex = dataStr.substring(18, 22)
                    val high = BleTool.getRealData(highHex)
                    // The count spans two fields: high times 65536 plus low, so high 1 and low 2
                    // give 65538. Sending C_1500 next asks for the front count.
                    backShiftTimes = low + high.toInt() * 65536
                    EventBus.getDefault().post(BleAnswerEvent("notify", dataStr))
                    BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1500)
                    return@runOnUiThread
                } else if (dataStr.contains(InstructChar.ANSWER_HEAD_2501 + "15")) {
                    val lowHex = dataStr.substring(22, 26)
                    val low = BleTool.getRealData(lowHex).toInt()
                    val highHex = dataStr.substring(18, 22)
                    val high = BleTool.getRealData(highHex)
                    // Same layout as the rear count. This last answer of the chain uploads both
                    // totals when logged in online.
                    frontShiftTimes = low + high.toInt() * 65536
                    if (AppConfig.appState == AppConfig.AppStateEnum.ONLINE_LOGIN)
                        activity.saveEquipmentData()
                    EventBus.getDefault().post(BleAnswerEvent("notify", dataStr))
                    return@runOnUiThread
                } else if (dataStr.contains(InstructChar.ANSWER_HEAD_2501 + "17")) {
                    // FFFFFF confirms the change. The local tempPassword shadows the field and
                    // holds the hex form, while the field's plain text goes to BleTool.password.
                    if (dataStr.contains("FFFFFF")) {
                        var tempPassword = ""
                        for (c in activity.tempPassword) {
                            tempPassword += c.code.toString(16)
                        }
                        BleTool.password = activity.tempPassword
                        InstructChar.SEND_PASSWORD = tempPassword
                        showToast(this@Detail2202Activity, getString(R.string.success))
                    }
                    return@runOnUiThread
                } else if (dataStr.contains(InstructChar.ANSWER_HEAD_2501 + "18")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", dataStr))
                    return@runOnUiThread
                } else if (dataStr.contains(InstructChar.ANSWER_HEAD_2501 + "19")) {
                    // Closes the management screen and this one.
                    ActivityUtils.finishActivity(DeviceManage2202Activity::class.java)
                    finish()
                    return@runOnUiThread
                } else if (dataStr.contains(InstructChar.ANSWER_HEAD_2501 + "1A")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", dataStr))
                    return@runOnUiThread
                } else if (dataStr.contains(InstructChar.ANSWER_HEAD_2501 + "1B")) {
                    //快拆
                    EventBus.getDefault().post(BleAnswerEvent("notify", dataStr))
                    return@runOnUiThread
                } else if (dataStr.contains(InstructChar.ANSWER_HEAD_2501 + "20")) {
                    // Stored for the quickSeparation field sent by saveEquipmentData.
                    val speedHex = dataStr.substring(18, 20)
                    val realData = BleTool.getRealData(speedHex).toInt()
                    DeviceConfig2501.speed = realData

                    return@runOnUiThread
                } else if (dataStr.contains(InstructChar.ANSWER_HEAD_2501 + "21")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", dataStr))
                    return@runOnUiThread
                } else if (dataStr.contains(InstructChar.ANSWER_HEAD_2501 + "22")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", dataStr))
                    return@runOnUiThread
                } else if (dataStr.contains(InstructChar.ANSWER_HEAD_2501 + "23")) {
                    EventBus.getDefault().post(BleAnswerEvent("notify", dataStr))
                    return@runOnUiThread
                } else if (dataStr.contains(InstructChar.ANSWER_HEAD_2501 + "26")) {
                    // Two single-byte fields become the sub-version. Binding waits for this
                    // answer, so both childVersion and the firmware text set earlier are filled.
                    val majorHex = dataStr.substring(18, 20)
                    val realData = BleTool.getRealData(majorHex)
                    val minorHex = dataStr.substring(20, 22)
                    val realData2 = BleTool.getRealData(minorHex)
                    childVersion = "v$realData.$realData2"
                    if (needBinding)
                        activity.addEquipment()
                    return@runOnUiThread
                } else if (dataStr.contains(InstructChar.ANSWER_HEAD_2501 + "27")) {
                    // Only a 00 value at characters 18-19 is handled. Type 01 chooses
                    // Shifter2501Fragment and any other type chooses Shifter2202Fragment, with
                    // BleTool.shifterType set to match. Other values fall through with no effect.
                    val type0 = dataStr.substring(18, 20)
                    if (type0 == "00") {
                        val type = dataStr.substring(20, 22)
                        if (type == "01") {
                            tab3 = Shifter2501Fragment()
                            BleTool.shifterType = "01"
                        } else if (type == "02") {
                            tab3 = Shifter2202Fragment()
                            BleTool.shifterType = "02"
                        } else {
                            tab3 = Shifter2202Fragment()
                            BleTool.shifterType = "02"
                        }
                        return@runOnUiThread
                    }
                }

            }
        })
    }

    /**
     * Replaced by the 27 answer and read once, when the 0B01 answer builds the pager, so later
     * changes don't reach the pager.
     */
    var tab3: Fragment = Shifter2202Fragment()
    /**
     * Cleared when the upgrade screen opens, so the check doesn't repeat for this screen.
     */
    var jumpToForceUpgrade = true
    override fun initListener() {
        val activity = this
        binding.include.ivBack.setOnClickListener {
            finish()
        }
        // Debounced to one tap per second. C_210100 is sent before the management screen opens,
        // and that screen receives the firmware text shown here.
        ClickUtils.applySingleDebouncing(binding.ivManage, 1000) { view: View? ->
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_210100)
            startActivity(
                Intent(this, DeviceManage2202Activity::class.java)
                    .putExtra("version", binding.deviceVersion.text.toString())
            )
        }

        // The initial selection has fromIndex -1 and doesn't move the pager. Selecting any tab but
        // the first sends C_210100.
        binding.dslTabLayout?.observeIndexChange {
                fromIndex,
                toIndex,
                fromSelected,
                toSelected,
                ->
                if (fromIndex != -1) {
                    binding.vpCtrl.currentItem = toIndex
                }
                if (toIndex != 0 && toSelected) {
                    BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_210100)
                }
            }
    }


    /**
     * Registers the device with the server, using BleTool's device, the shown name and firmware
     * text, the password and childVersion. Code 200 marks BleTool as bound and posts
     * BindToBikeEvent, and 202 shows the server's message. Other codes and errors show the generic
     * failure hint.
     */
    fun addEquipment() {
        val hashMap = HashMap<String, Any>()
        hashMap["snNumber"] = BleTool.mBleDevice!!.name
        hashMap["name"] = binding.deviceName.text.toString()
        hashMap["version"] = binding.deviceVersion.text.toString()
        hashMap["deviceId"] = InstructChar.CHAR_DEVICE_ID
        hashMap["mac"] = BleTool.mBleDevice?.mac ?: ""
        hashMap["password"] = BleTool.password
        hashMap["childVersion"] = childVersion
        RetrofitManager.service.addEquipment(hashMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : RxSubscriber<BaseBean>(this, false) {
                override fun _onNext(t: BaseBean?) {
                    t?.let {
                        when (t.code) {
                            200 -> {
                                showToast(this@Detail2202Activity, getString(R.string.binding_device_succeeded))
                                BleTool.bind = true
                                EventBus.getDefault().post(BindToBikeEvent(BleTool.mBleDevice!!.name))
                            }
                            202 -> {
                                showToast(this@Detail2202Activity, t.msg)
                            }
                            else -> {
                                //其他异常
                                showToast(
                                    this@Detail2202Activity,
                                    getString(R.string.binding_device_failed_hint)
                                )
                            }
                        }
                    }
                }

                override fun _onError(message: String) {
                    showToast(this@Detail2202Activity, getString(R.string.binding_device_failed_hint))
                }

                override fun onSubscribe(d: Disposable) {
                }

            })


    }


    /**
     * Uploads the front and rear shift totals and the speed value. Responses and errors are
     * ignored.
     */
    fun saveEquipmentData() {
        val hashMap = HashMap<String, Any>()
        hashMap["snNumber"] = BleTool.mBleDevice!!.name
        hashMap["forwardDialNum"] = frontShiftTimes.toString()
        hashMap["dialBackNum"] = backShiftTimes.toString()
        hashMap["quickSeparation"] = DeviceConfig2501.speed.toString()
        RetrofitManager.service.saveEquipmentData(hashMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : RxSubscriber<BaseBean>(this, false) {
                override fun _onNext(t: BaseBean?) {

                }

                override fun _onError(message: String) {

                }

                override fun onSubscribe(d: Disposable) {

                }

            })
    }



    /**
     * Asks the server for a forced upgrade. On code 200 with data, it opens RDUpdateInfoActivity
     * with the current and new versions. Errors are ignored, so the check can run again on a later
     * zero-payload answer.
     */
    private fun getSoftRollTwoVersion() {
        RetrofitManager.service.getSoftRollTwoVersion(hashMapOf("snNumber" to BleTool.mBleDevice!!.name, "forceUpgrade" to "1"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<SoftRollTwoVersionBean>(this, true) {
                override fun _onNext(t: SoftRollTwoVersionBean?) {
                    t?.let {
                        if (t.code == 200) {
                            val data = t.data ?: return
                            jumpToForceUpgrade = false
                            startActivity(
                                Intent(this@Detail2202Activity, RDUpdateInfoActivity::class.java)
                                    .putExtra("updateContent", data.content)
                                    .putExtra("downUrl", data.downUrl)
                                    .putExtra("updateType", data.updateType!!)
                                    .putExtra("oldVersion", binding.deviceVersion.text.toString())
                                    .putExtra("newVersion", data.version)
                                    .putExtra("childVersion", childVersion)
                                    .putExtra("upgradeCategory", data.upgradeCategory!!)
                            )
                        }
                    }
                }

                override fun _onError(message: String) {

                }

                override fun onSubscribe(d: Disposable) {

                }
            })
    }

    /**
     * Counterpart to the registration in initData. It also destroys the BleManager instance, after
     * finish has already disconnected.
     */
    override fun onDestroy() {
        BleManager.getInstance().destroy()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * The back button, failed startup, a wrong password and the answer tagged 19 all end here. The
     * steps close the wait dialog, send C_210100, drop the notify callbacks and disconnect, then
     * reset DeviceConfig2501 and BleTool for the next device screen. In the binding flow,
     * FindDeviceActivity is also closed.
     */
    override fun finish() {
        if (WaitDialog.getInstance().isShow) {
            WaitDialog.dismiss()
        }
        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_210100)
        BleManager.getInstance().clearCharacterCallback(BleTool.mBleDevice)
        if (BleManager.getInstance().isConnected(BleTool.mBleDevice)) {
            BleManager.getInstance().disconnect(BleTool.mBleDevice)
        }
        if (needBinding) {
            ActivityUtils.finishActivity(FindDeviceActivity::class.java)
        }
        DeviceConfig2501.reset()
        BleTool.reset()
        super.finish()
    }

}
