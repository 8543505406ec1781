/*
 * Lists nearby wireless shifter-type Bluetooth LE devices and hands a chosen one to
 * ShifterUpdateInfoActivity. Once location permissions, and on Android 12+ the Bluetooth
 * permissions, are held, the system enable-Bluetooth request is launched. Its OK result triggers a
 * pull-to-refresh, whose listener runs an 8-second FastBle scan filtered by name prefix. Scan
 * results fill DeviceAdapter, while replies to an instruction sent at scan start arrive through
 * EventBus as BleAnswerEvent and fill Device2900Adapter, which is listed above the scan results
 * via QuickAdapterHelper. Tapping a scanned device connects to it, stores it in
 * BleTool.mShifterDevice and passes a side-adjusted name on; tapping a reply entry opens the same
 * screen without connecting.
 */
package com.renvenor.estep.module.device.detail_2501.manage

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.data.BleScanState
import com.clj.fastble.exception.BleException
import com.clj.fastble.scan.BleScanRuleConfig
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.R
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.ble.BleAnswerEvent
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.Command_2503_B
import com.renvenor.estep.ble.DeviceType
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.databinding.ActFindDeviceBinding
import com.renvenor.estep.databinding.ItemFindDeviceBinding
import com.renvenor.estep.module.device.detail_2900.Shifter2900DeviceBean
import com.renvenor.estep.module.dfu.ShifterUpdateInfoActivity
import com.renvenor.estep.utils.isAndroid12
import com.renvenor.estep.utils.isLocServiceEnable
import com.renvenor.estep.utils.showToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions

class SearchShifterActivity : BaseBindingActivity<ActFindDeviceBinding>() {
    /**
     * Runtime permissions requested as one group. initView and onPermissionsGranted compare
     * against this list, so the Android 12 entries added in initData only take part if initData
     * has run before them.
     */
    var PERMISSION: MutableList<String> = mutableListOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /**
     * Sets the title and, on Android 12 or later, appends the Bluetooth scan and connect
     * permissions to PERMISSION.
     */
    override fun initData() {
        binding.include.tvTitle.text = getString(R.string.search_for_devices)

        if (isAndroid12()) {
            this.PERMISSION.add("android.permission.BLUETOOTH_SCAN")
            this.PERMISSION.add("android.permission.BLUETOOTH_CONNECT")
        }

    }
    /**
     * Launched with ACTION_REQUEST_ENABLE once permissions are held. On RESULT_OK, autoRefresh
     * fires the refresh listener set in initListener, which starts the scan; any other result
     * shows a hint and closes the screen.
     */
    private val enableBluetooth =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                binding.smartLayout.autoRefresh()
            } else {
                showToast(this, this.getString(R.string.enable_bluetooth_hint))
                finish()
            }
        }

    /**
     * Holds FastBle scan results; its rows connect on tap.
     */
    private lateinit var mDeviceAdapter: DeviceAdapter
    /**
     * Holds entries built from device-info replies in onEvent; it is cleared at every scan start.
     */
    private lateinit var mDevice2900Adapter: Device2900Adapter

    /**
     * Runs on the main thread because it updates an adapter. It only handles events titled
     * "notify" whose content contains the 2501 answer head followed by "2B". The content is read
     * as a hex string with two characters per byte.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BleAnswerEvent) {
        when (event.title) {
            "notify" -> {
                Log.e(this.javaClass.name, event.content)
                val answerInfo = event.content
                when {
                    answerInfo.contains(InstructChar.ANSWER_HEAD_2501 + "2B") -> {
                        // Decode the device info reply into a 2900 shifter entry
                        val answer = answerInfo.substring(18,22)
                        // Characters 18–21 hold two bytes in reverse order; swapping the pairs
                        // turns "3412" into "1234" before BleTool.getRealData converts it.
                        val deviceModelHex = answer.chunked(2).reversed().joinToString("")
                        val deviceModel = BleTool.getRealData(deviceModelHex).uppercase()

                        val sideHex = answerInfo.substring(22,24)
                        // versionId (24–25) and the byte at 26–27 are each read as one ASCII
                        // character. For example "31" becomes "1", so softwareVersion would be
                        // "v1".
                        val versionId = answerInfo.substring(24,26)
                        val boxVersion = convertHexToAsciiChunked(answerInfo.substring(26,28))
                        val softwareVersion = "v"+convertHexToAsciiChunked(versionId)
                        val hardwareVersion = "v"+boxVersion
                        // The byte at 28–29 is read as one ASCII character and becomes part of the
                        // composed name.
                        val sideCode = convertHexToAsciiChunked(answerInfo.substring(28,30))
                        val leftOrRight = BleTool.getRealData(sideHex).uppercase()

                        // Six bytes at characters 30–41 are decoded to ASCII and upper-cased to
                        // form the serial part of the name.
                        val snNumber = answerInfo.substring(30,42)
                        val sn = convertHexToAsciiChunked(snNumber).uppercase()

                        // A raw "00" at characters 26–27 drops the reply. Any other value adds one
                        // entry, so repeated replies give repeated rows until the next scan clears
                        // the list.
                        val connectedBoxVersion = (answerInfo.substring(26,28))
                        if(connectedBoxVersion != "00"){
                            // The composed name starts with the same text as shifterHead, followed
                            // by the model, box version, side code and serial; Device2900Adapter
                            // reads index 10 of it as the side.
                            mDevice2900Adapter.add(
                                Shifter2900DeviceBean(
                                    "LTOST" + deviceModel + boxVersion + sideCode + sn,
                                    softwareVersion,
                                    hardwareVersion,
                                )
                            )
                        }
                    }
                }
            }

        }
    }

    /**
     * Registration has to happen before any scan starts, because the scan sends the instruction
     * whose replies arrive as events. The reply adapter is placed before the scan adapter in one
     * combined adapter, so reply entries are listed first. Then one of three paths runs. If every
     * permission is held, the enable-Bluetooth request is launched. If fine location is missing,
     * the tip dialog is shown. Otherwise the whole list is requested with code 0.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        binding.rvDevice.layoutManager = LinearLayoutManager(this)
        mDeviceAdapter = DeviceAdapter(ArrayList())
        mDevice2900Adapter = Device2900Adapter(ArrayList())
        val quickAdapterHelper = QuickAdapterHelper.Builder(mDeviceAdapter).build()
        quickAdapterHelper.addBeforeAdapter(mDevice2900Adapter)
        binding.rvDevice.adapter = quickAdapterHelper.adapter

        if (EasyPermissions.hasPermissions(this, *this.PERMISSION.toTypedArray())) {
            enableBluetooth.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        } else if (!EasyPermissions.hasPermissions(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            dialogLocationPermissionTip()
        } else {
            EasyPermissions.requestPermissions(
                this,
                this.getString(R.string.android_12_ble_permission_hint),
                0,
                *this.PERMISSION.toTypedArray()
            )
        }
    }

    /**
     * Every permission request in this class uses code 0. Only when all PERMISSION entries are
     * granted does it go on to enable Bluetooth. Otherwise two checks run independently: a missing
     * fine-location grant shows the tip dialog, and a missing scan or connect grant shows a hint
     * and finishes, so both can happen in one callback.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        super.onPermissionsGranted(requestCode, perms)
        if (requestCode == 0 && perms.containsAll(this.PERMISSION)) {
            enableBluetooth.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        } else {
            if (!perms.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                dialogLocationPermissionTip()
            }

            if (!(perms.contains("android.permission.BLUETOOTH_SCAN") && perms.contains("android.permission.BLUETOOTH_CONNECT"))) {
                showToast(this, this.getString(R.string.android_12_ble_permission_hint))
                finish()
            }
        }
    }

    /**
     * Explains why location is needed. Confirm re-requests the full PERMISSION list with code 0,
     * so the result comes back through onPermissionsGranted; cancel closes the screen.
     */
    private fun dialogLocationPermissionTip() {
        CustomDialog.build()
            .setMaskColor(getColor(R.color.dialogMaskColor))
            .setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_tip) {
                override fun onBind(dialog: CustomDialog?, v: View) {
                    val dialogTipContent = v.findViewById<TextView>(R.id.dialog_tip)
                    dialogTipContent.text = this@SearchShifterActivity.getString(R.string.enable_location_permissions_tips)
                    dialogTipContent.gravity = Gravity.CENTER
                    val confirm = v.findViewById<ImageView>(R.id.iv_confirm)
                    confirm.setOnClickListener { v ->
                        dialog!!.dismiss()
                        EasyPermissions.requestPermissions(
                            this@SearchShifterActivity,
                            this@SearchShifterActivity.getString(R.string.opening_location_permission),
                            0,
                            *this@SearchShifterActivity.PERMISSION.toTypedArray()
                        )
                    }
                    val cancel = v.findViewById<ImageView>(R.id.iv_cancel)
                    cancel.setOnClickListener { v ->
                        dialog!!.dismiss()
                        this@SearchShifterActivity.finish()
                    }
                }
            })
            .show()
    }

    /**
     * Wires navigation, refresh and tap handling for the scan list. Both the back icon and the
     * hardware back key send C_2F0102 through BleTool before leaving.
     */
    override fun initListener() {
        binding.include.ivBack.setOnClickListener {
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501+ Command_2503_B.C_2F0102)
            this.finish()
        }
        // Every pull-to-refresh, including the automatic one after Bluetooth is enabled, starts a
        // new scan.
        binding.smartLayout.setOnRefreshListener {
            startScan()
        }
        binding.smartLayout.setEnableLoadMore(false)
        mDeviceAdapter.setOnDeviceClickListener(object :
            OnDeviceClickListener {
            // Only acts on devices not yet connected, and cancels scanning before any connect.
            override fun onConnect(bleDevice: BleDevice, position: Int) {
                if (!BleManager.getInstance().isConnected(bleDevice)) {
                    BleManager.getInstance().cancelScan()
                    // Index 10 of the advertised name is treated as the side marker. "L" or "R"
                    // connects directly, with isRightShifter true only for "R". Names shorter than
                    // 11 characters would throw here.
                    if (bleDevice.name.substring(10,11) == "L" || bleDevice.name.substring(10,11) == "R") {
                        connect(bleDevice, bleDevice.name.substring(10,11) == "R")
                        return
                    }
                    // Any other marker asks the user to pick a side. isRight stays null until an
                    // image is tapped, and confirm with no choice only shows a hint and keeps the
                    // dialog open.
                    CustomDialog.build()
                        .setMaskColor(getColor(R.color.dialogMaskColor))
                        .setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_select_shifter) {
                            override fun onBind(dialog: CustomDialog?, v: View) {
                                var isRight: Boolean? = null
                                val leftTextView = v.findViewById<TextView>(R.id.tv_left)
                                val leftImg = v.findViewById<ImageView>(R.id.dialog_img_1)
                                val rightTextView = v.findViewById<TextView>(R.id.tv_right)
                                val rightImg = v.findViewById<ImageView>(R.id.dialog_img_2)
                                leftTextView.text = "L"
                                rightTextView.text = "R"
                                leftImg.setImageResource(R.drawable.ic_tt_l_1)
                                rightImg.setImageResource(R.drawable.ic_tt_r_1)
                                leftImg.setOnClickListener {
                                    leftImg.setImageResource(R.drawable.ic_tt_l_2)
                                    rightImg.setImageResource(R.drawable.ic_tt_r_1)
                                    isRight = false
                                }
                                rightImg.setOnClickListener {
                                    leftImg.setImageResource(R.drawable.ic_tt_l_1)
                                    rightImg.setImageResource(R.drawable.ic_tt_r_2)
                                    isRight = true
                                }
                                val cancel = v.findViewById<ImageView>(R.id.iv_cancel)
                                cancel.setOnClickListener {
                                    dialog!!.dismiss()
                                }
                                val confirm = v.findViewById<ImageView>(R.id.iv_confirm)
                                confirm.setOnClickListener {
                                    isRight?.let {
                                        dialog!!.dismiss()
                                        connect(bleDevice, it)
                                    } ?: run { showToast(this@SearchShifterActivity, this@SearchShifterActivity.getString(R.string.choice_type_hint)) }
                                }
                            }
                        })
                        .show()
                }
            }

            // Disconnects only if FastBle reports the device as connected.
            override fun onDisConnect(bleDevice: BleDevice, position: Int) {
                if (BleManager.getInstance().isConnected(bleDevice)) {
                    BleManager.getInstance().disconnect(bleDevice)
                }
            }
        })
    }

    /**
     * On the key-down of back, sends the same instruction as the back icon, then returns the
     * default handling so the back action still goes through.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when(keyCode){
            KeyEvent.KEYCODE_BACK -> {
                if(event!!.action == KeyEvent.ACTION_DOWN){
                    BleTool.sendInstruct(InstructChar.SEND_HEAD_2501+ Command_2503_B.C_2F0102)
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Unregisters from EventBus, drops the stored shifter connection and stops a scan still in
     * progress before the activity is torn down.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        BleManager.getInstance().disconnect(BleTool.mShifterDevice)
        if (BleManager.getInstance().scanSate === BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan()
        }
        super.onDestroy()
    }

    /**
     * Connects with FastBle and shows a wait dialog for the attempt. On success the device is
     * stored in BleTool.mShifterDevice, and the name with index 10 replaced by the chosen side
     * goes to ShifterUpdateInfoActivity as snNumber; a later disconnect clears that field. For
     * example, "ABCDEFGHIJXYZ" with isRightShifter true becomes "ABCDEFGHIJRYZ".
     */
    fun connect(bleDevice: BleDevice, isRightShifter: Boolean) {
        BleManager.getInstance().connect(bleDevice, object : BleGattCallback() {
            override fun onStartConnect() {
                WaitDialog.show(this@SearchShifterActivity.getString(R.string.loading))
            }

            override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
                WaitDialog.dismiss()
                showConnectFailDialog()
            }

            override fun onConnectSuccess(
                bleDevice: BleDevice,
                gatt: BluetoothGatt,
                status: Int
            ) {
                BleTool.mShifterDevice = bleDevice
                WaitDialog.dismiss()
                var snNumber: String? = null
                if(isRightShifter){
                    snNumber = bleDevice.name.replaceRange(10,11, "R")
                } else {
                    snNumber = bleDevice.name.replaceRange(10,11, "L")
                }
                this@SearchShifterActivity.startActivity(
                    Intent(
                        this@SearchShifterActivity,
                        ShifterUpdateInfoActivity::class.java
                    ).putExtra("snNumber", snNumber)
                )
            }

            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                bleDevice: BleDevice,
                gatt: BluetoothGatt,
                status: Int
            ) {
                BleTool.mShifterDevice = null
                WaitDialog.dismiss()
            }
        })
    }

    /**
     * Failure notice whose OK button only dismisses it; tapping the device again goes back through
     * onConnect for a new attempt.
     */
    fun showConnectFailDialog() {
        CustomDialog.build()
            .setMaskColor(getColor(R.color.dialogMaskColor))
            .setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_tip_2) {
                override fun onBind(dialog: CustomDialog?, v: View) {
                    val dialogTipContent = v.findViewById<TextView>(R.id.dialog_tip)
                    dialogTipContent.text = this@SearchShifterActivity.getString(R.string.connect_fail)
                    dialogTipContent.gravity = Gravity.CENTER
                    val tvOk = v.findViewById<TextView>(R.id.tv_ok)
                    tvOk.setOnClickListener { v ->
                        dialog!!.dismiss()
                    }
                }
            })
            .show()
    }

    /**
     * Both guards end the refresh before returning, so the pull-to-refresh state does not stay
     * open when no scan starts.
     */
    private fun startScan() {
        if (!isLocServiceEnable(this)) {
            showToast(this, this.getString(R.string.open_the_location_service))
            binding.smartLayout.finishRefresh()
            return
        }

        if (!BleManager.getInstance().isBlueEnable) {
            showToast(this, this.getString(R.string.enable_bluetooth_hint))
            binding.smartLayout.finishRefresh()
            return
        }

        // Name filter with fuzzy matching (the true flag) on the prefix plus type name for seven
        // device types; the scan stops after 8000 ms.
        val scanRuleConfig = BleScanRuleConfig.Builder()
            .setDeviceName(
                true,
                shifterHead + DeviceType.TYPE_2300.typeName,
                shifterHead + DeviceType.TYPE_2902.typeName,
                shifterHead + DeviceType.TYPE_2101.typeName,
                shifterHead + DeviceType.TYPE_2103.typeName,
                shifterHead + DeviceType.TYPE_3001.typeName,
                shifterHead + DeviceType.TYPE_2901.typeName,
                shifterHead + DeviceType.TYPE_2105.typeName

            )
            .setScanTimeOut(8000)
            .build()
        BleManager.getInstance().initScanRule(scanRuleConfig)

        BleManager.getInstance().scan(object : BleScanCallback() {
            // Clears both lists and sends the 2B00 instruction; its replies fill Device2900Adapter
            // through onEvent while the scan runs.
            override fun onScanStarted(success: Boolean) {
                mDeviceAdapter.submitList(ArrayList())
                mDevice2900Adapter.submitList(ArrayList())
                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501+ Command_2503_B.C_2B00)
            }

            // Appends each device as it is found, giving a live list.
            override fun onScanning(result: BleDevice) {
                mDeviceAdapter.add(result)
            }

            // Replaces the live list with FastBle's final result list and sets the layout shown
            // when that list is empty.
            override fun onScanFinished(scanResultList: List<BleDevice>) {
                mDeviceAdapter.submitList(scanResultList)
                mDeviceAdapter.setStateViewLayout(
                    this@SearchShifterActivity,
                    R.layout.find_device_empty_view
                )
                binding.smartLayout.finishRefresh()
            }
        })
    }

    /**
     * Name prefix shared by the scan filter and by both adapters' type matching; onEvent writes
     * the same text as a literal.
     */
    val shifterHead = "LTOST"

    /**
     * Shows entries built from device-info replies. Only names containing the prefix plus the 2900
     * type name get a label, model number and image; others show an empty label. A tap opens
     * ShifterUpdateInfoActivity with the name and sVersion directly, without any BLE connect.
     */
    inner class Device2900Adapter(data: List<Shifter2900DeviceBean>) : BaseQuickAdapter<Shifter2900DeviceBean, Device2900Adapter.VH>(data) {
        inner class VH(parent: ViewGroup, val binding: ItemFindDeviceBinding = ItemFindDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

        private var mListener: OnDeviceClickListener? = null

        fun setOnDeviceClickListener(listener: OnDeviceClickListener?) {
            mListener = listener
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: Shifter2900DeviceBean?) {
            val binding = holder.binding

            var modelNumber = ""
            var imageResource = 0
            // Both item and its deviceName are required to be non-null here.
            item!!.let { item ->
                var deviceName = item.deviceName!!
                if (deviceName.contains(shifterHead+DeviceType.TYPE_2900.typeName)) {
                    if (deviceName.substring(10,11) == "L") {
                        modelNumber = "ST-ER1200-L"
                        imageResource = R.drawable.ic_2902_l
                    } else {
                        modelNumber = "ST-ER1200-R"
                        imageResource = R.drawable.ic_2902_r
                    }
                    deviceName = this@SearchShifterActivity.getString(R.string.erx_wireless_hydraulic_hand_shifter_gen_1)
                } else {
                    deviceName = ""
                }

                binding.itemDeviceName.text = deviceName
                binding.itemDeviceName2.text = modelNumber
                binding.llRemark.visibility = View.INVISIBLE
                binding.itemDeviceSn.text = item.deviceName
                Glide.with(this@SearchShifterActivity)
                    .load(imageResource)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(binding.itemDeviceImg)

                // Debounced to one trigger per 1000 ms, so a double tap does not open the screen
                // twice.
                ClickUtils.applySingleDebouncing(binding.itemDevice, 1000) { v ->
                    this@SearchShifterActivity.startActivity(
                        Intent(
                            this@SearchShifterActivity,
                            ShifterUpdateInfoActivity::class.java
                        ).putExtra("snNumber", item.deviceName).putExtra(
                            "sVersion", item.sVersion)
                    )
                }
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }
    }

    /**
     * Shows FastBle scan results. Types are checked in order with contains, so the first matching
     * prefix decides the label, model number and image. Where a type has left and right variants,
     * index 10 of the name picks one, and anything but "L" counts as right. Unknown names get an
     * empty label and model number.
     */
    inner class DeviceAdapter(data: List<BleDevice>) : BaseQuickAdapter<BleDevice, DeviceAdapter.VH>(data) {
        inner class VH(parent: ViewGroup, val binding: ItemFindDeviceBinding = ItemFindDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

        private var mListener: OnDeviceClickListener? = null

        fun setOnDeviceClickListener(listener: OnDeviceClickListener?) {
            mListener = listener
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: BleDevice?) {
            val binding = holder.binding

            var modelNumber = ""
            var imageResource = 0
            item!!.let { item ->
                var deviceName = item.name!!
                if (deviceName.contains(shifterHead+DeviceType.TYPE_2300.typeName)) {
                    if (deviceName.substring(10,11) == "L") {
                        modelNumber = "SW-ER1101-L"
                        imageResource = R.drawable.ic_2300_l
                    } else {
                        modelNumber = "SW-ER1101-R"
                        imageResource = R.drawable.ic_2300_r
                    }
                    deviceName = this@SearchShifterActivity.getString(R.string.tt_wireless_end_bar_controller_gen_1)
                }else if (deviceName.contains(shifterHead+DeviceType.TYPE_2902.typeName)) {
                    if (deviceName.substring(10,11) == "L") {
                        modelNumber = "ST-ER1202-L"
                        imageResource = R.drawable.ic_2902_l
                    } else {
                        modelNumber = "ST-ER1202-R"
                        imageResource = R.drawable.ic_2902_r
                    }
                    deviceName = this@SearchShifterActivity.getString(R.string.erx_wireless_hydraulic_hand_shifter_gen_3)
                }else if (deviceName.contains(shifterHead+DeviceType.TYPE_2901.typeName)) {
                    if (deviceName.substring(10,11) == "L") {
                        modelNumber = "ST-ER1202-L"
                        imageResource = R.drawable.ic_2902_l
                    } else {
                        modelNumber = "ST-ER1202-R"
                        imageResource = R.drawable.ic_2902_r
                    }
                    deviceName = "公路手变"
                }else if (deviceName.contains(shifterHead+DeviceType.TYPE_2101.typeName)) {
                    modelNumber = "SW-ET1201"
                    imageResource = R.drawable.ic_2101_r
                    deviceName = this@SearchShifterActivity.getString(R.string.wireless_finger_dial_gen_1)
                }else if (deviceName.contains(shifterHead+DeviceType.TYPE_2103.typeName)) {
                    modelNumber = "SW-ET1203"
                    imageResource = R.drawable.ic_2103_r
                    deviceName = this@SearchShifterActivity.getString(R.string.wireless_finger_dial_gen_2)
                } else if (deviceName.contains(shifterHead + DeviceType.TYPE_2105.typeName)) {
                    // This type sets no model number, so the empty starting value is shown.
                    imageResource = R.drawable.ic_2103_r
                    deviceName = "指环"
                }else if (deviceName.contains(shifterHead+DeviceType.TYPE_3001.typeName)) {
                    if (item.name.substring(10,11) == "L") {
                        modelNumber = "ST-ERT1101-L"
                        imageResource = R.drawable.ic_3001_l
                    } else {
                        modelNumber = "ST-ERT1101-R"
                        imageResource = R.drawable.ic_3001_r
                    }
                    deviceName = this@SearchShifterActivity.getString(R.string.tt_wireless_dual_control_brake_lever_gen_1)
                } else {
                    deviceName = ""
                }
                binding.itemDeviceName.text = deviceName
                binding.itemDeviceName2.text = modelNumber
                binding.llRemark.visibility = View.INVISIBLE
                // The raw advertised name is always shown on the serial line.
                binding.itemDeviceSn.text = item.name
                // The image skips both memory and disk cache, so each bind loads the resource
                // again.
                Glide.with(this@SearchShifterActivity)
                    .load(imageResource)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(binding.itemDeviceImg)

                // Debounced for 1000 ms; bindingAdapterPosition is read at click time, so it
                // reflects the row's current position.
                ClickUtils.applySingleDebouncing(binding.itemDevice, 1000) { v ->
                    mListener?.onConnect(item, holder.bindingAdapterPosition)
                }
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }
    }

    /**
     * Row actions for scan results; the activity supplies the implementation in initListener.
     */
    interface OnDeviceClickListener {
        fun onConnect(bleDevice: BleDevice, position: Int)

        fun onDisConnect(bleDevice: BleDevice, position: Int)
    }

    /**
     * Turns each pair of hex digits into the character with that code, so "3132" becomes "12". A
     * trailing single digit is parsed on its own, and a non-hex pair throws NumberFormatException.
     */
    fun convertHexToAsciiChunked(hexString: String): String {
        return hexString.chunked(2) // 每两个字符一组
            .map { it.toInt(16).toChar() } // 将每组 Hex 转为字符
            .joinToString("") // 拼接为字符串
    }
}
