/*
 * Scans for nearby Bluetooth LE devices whose names match a filter, lists them, connects to the
 * one the user taps, and opens the screen for that device type. Startup runs as a chain. initData
 * builds the permission list, registers with EventBus and, for an online login, fetches the
 * bound-device and bicycle lists. initView checks permissions, which leads to the Bluetooth enable
 * prompt, whose success starts a pull-to-refresh that runs startScan. A tap then goes through an
 * optional server binding check, then a password dialog or a device-id fetch, then connect, whose
 * success calls gotoDetail; along the way shared values are written into BleTool and InstructChar.
 */
package com.renvenor.estep.module.device.find_device

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter4.BaseQuickAdapter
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
import com.renvenor.estep.AppConfig.AppState
import com.renvenor.estep.AppConfig.AppStateEnum
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.app.MyApplication
import com.renvenor.estep.base.BaseBean
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.DeviceType.*
import com.renvenor.estep.ble.DeviceType.Companion.getType
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.databinding.ActFindDeviceBinding
import com.renvenor.estep.databinding.ItemFindDeviceBinding
import com.renvenor.estep.module.bicycle.BicycleListBean
import com.renvenor.estep.module.device.DeviceListBean
import com.renvenor.estep.module.device.detail_2201.Detail2201Activity
import com.renvenor.estep.module.device.detail_2202.Detail2202Activity
import com.renvenor.estep.module.device.detail_2402.Detail2402Activity
import com.renvenor.estep.module.device.detail_2501.Detail2501Activity
import com.renvenor.estep.module.device.detail_2502.Detail2502Activity
import com.renvenor.estep.module.device.detail_2504.Detail2504Activity
import com.renvenor.estep.module.device.detail_2507.Detail2507Activity
import com.renvenor.estep.module.device.detail_2601.Detail2601Activity
import com.renvenor.estep.module.device.detail_2601.add_device_info.AddDeviceInfo2601Activity
import com.renvenor.estep.module.device.detail_2606.AddDeviceInfo2606Activity
import com.renvenor.estep.module.device.detail_2606.Detail2606Activity
import com.renvenor.estep.module.device.detail_5500.Detail5500Activity
import com.renvenor.estep.module.device.detail_6300.Detail6300Activity
import com.renvenor.estep.module.device.detail_7402.Detail7402Activity
import com.renvenor.estep.module.main.MainActivity
import com.renvenor.estep.utils.isAndroid12
import com.renvenor.estep.utils.isLocServiceEnable
import com.renvenor.estep.utils.showToast
import com.renvenor.estep.utils.startActivity
import com.wynsbin.vciv.VerificationCodeInputView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions

/**
 * Hosts the scan list and the server-side lists used to mark and assign devices, and drops every
 * BLE connection and any running scan when it is destroyed.
 */
class FindDeviceActivity : BaseBindingActivity<ActFindDeviceBinding>() {

    /**
     * Assigned in initView; initListener and the scan callbacks in startScan read it, so it must
     * be set before either runs or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var mDeviceAdapter: DeviceAdapter
    /**
     * Serials already bound to the account. initData seeds it from the "bindDeviceList" intent
     * extra, and getEquipmentList then appends the server's list, so one serial can appear twice.
     * onBindViewHolder compares each snNumber with the advertised name to show the bound icon and
     * remark.
     */
    var bindDeviceList = arrayListOf<BoundDeviceBean>()
    /**
     * Sent as the bicycle id when a BindToBikeEvent arrives; batchMoveEquipment leaves the tag
     * field out of the request when it is 0.
     */
    private var bikeId = 0
    /**
     * Compared against 2 in gotoDetail for 2601 and 2606 devices: with an online login and any
     * other value, the add-device-info screen opens instead of the detail screen.
     */
    private var deviceHandle = 0


    /**
     * The runtime permissions this screen requests and the set onPermissionsGranted checks
     * against. Fine and coarse location are always present, and initData appends the two Bluetooth
     * permissions on Android 12, so the list is only complete after initData runs.
     */
    var PERMISSION = mutableListOf(
        ACCESS_FINE_LOCATION,
        ACCESS_COARSE_LOCATION
    )

    /**
     * Launcher for the system Bluetooth enable prompt. It is created as a field initializer
     * because activity result launchers must be registered before the activity reaches STARTED.
     */
    private val enableBluetooth =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // autoRefresh fires the refresh listener set in initListener, which calls
                // startScan, so the first scan starts here.
                binding.smartLayout.autoRefresh()
            } else {
                // Declining the prompt closes the screen, since every later step needs Bluetooth.
                showToast(this, getString(R.string.enable_bluetooth_hint))
                finish()
            }
        }

    /**
     * Delivered on the main thread, and only while registered, which is from initData until
     * onDestroy. The event's sn is sent together with the current bikeId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(event: BindToBikeEvent) {
        // 将设备分配到车子
        batchMoveEquipment(bikeId, event.sn)
    }

    override fun initData() {
        binding.include.tvTitle.text = getString(R.string.search_for_devices)
        // Pairs with the unregister in onDestroy. EventBus accepts the registration because
        // onGetMessage is an @Subscribe method.
        EventBus.getDefault().register(this)
        // A missing extra falls back to an empty list, so later lookups never see null.
        bindDeviceList = intent.getParcelableArrayListExtra("bindDeviceList") ?: arrayListOf()
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT exist only from Android 12, so they are requested
        // only there.
        if (isAndroid12()) {
            PERMISSION.add(BLUETOOTH_SCAN)
            PERMISSION.add(BLUETOOTH_CONNECT)
        }

        // Both lists are fetched only for an online login. Offline, bindDeviceList holds only the
        // intent extra and the bike lists stay empty.
        if (AppState == AppStateEnum.ONLINE_LOGIN) {
            getEquipmentList()
            getBicycleList()
        }

    }

    override fun initView() {
        binding.rvDevice.layoutManager = LinearLayoutManager(this)
        // The adapter starts empty; scan results fill it.
        mDeviceAdapter = DeviceAdapter(arrayListOf())
        binding.rvDevice.adapter = mDeviceAdapter

        // Decision order. If any permission is missing and fine location is one of them, the
        // explanatory dialog comes first. If location is granted but the Bluetooth permissions are
        // missing, they are requested directly. With everything granted, the Bluetooth prompt
        // opens at once.
        if (!EasyPermissions.hasPermissions(this, *PERMISSION.toTypedArray())) {
            if (!EasyPermissions.hasPermissions(this, ACCESS_FINE_LOCATION)) {
                dialogLocationPermissionTip()
            } else {
                // Request code 0 is the only code onPermissionsGranted treats as this screen's
                // request.
                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.android_12_ble_permission_hint),
                    0,
                    *PERMISSION.toTypedArray()
                )
            }
        } else {
            // From here the scan starts only through this launcher's result callback.
            enableBluetooth.launch(Intent(ACTION_REQUEST_ENABLE))
        }

    }

    /**
     * EasyPermissions reports only the granted subset here, so perms may hold part of the request.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        super.onPermissionsGranted(requestCode, perms)
        // The flow continues to the Bluetooth prompt only when every entry in PERMISSION came back
        // granted. Example: on Android 12, with both location permissions granted and
        // BLUETOOTH_SCAN denied, containsAll is false and the else branch runs.
        if (requestCode == 0 && perms.containsAll(PERMISSION)) {
            enableBluetooth.launch(Intent(ACTION_REQUEST_ENABLE))
        } else {
            // A missing fine location permission shows the explanatory dialog again.
            if (!perms.contains(ACCESS_FINE_LOCATION)) {
                dialogLocationPermissionTip()
            }
            // Before Android 12 the Bluetooth permissions are never requested and so never appear
            // in perms. Whenever this branch is reached there, the check is true and the screen
            // closes.
            if (!perms.contains(BLUETOOTH_SCAN) || !perms.contains(BLUETOOTH_CONNECT)) {
                showToast(this, getString(R.string.android_12_ble_permission_hint))
                finish()
                return
            }
        }
    }

    /**
     * Explains the location requirement before asking. Confirm requests the whole PERMISSION list
     * with code 0, and cancel closes the screen.
     */
    private fun dialogLocationPermissionTip() {
        CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
            .setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_tip) {
                override fun onBind(dialog: CustomDialog?, v: View) {
                    val tvTip = v.findViewById<TextView>(R.id.dialog_tip)
                    tvTip.text = getString(R.string.enable_location_permissions_tips)
                    tvTip.gravity = Gravity.CENTER

                    v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                        dialog!!.dismiss()
                        // Uses the same request code 0, so the answer goes through the same
                        // containsAll check in onPermissionsGranted.
                        EasyPermissions.requestPermissions(
                            this@FindDeviceActivity,
                            getString(R.string.opening_location_permission),
                            0,
                            *PERMISSION.toTypedArray()
                        )
                    }
                    v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                        dialog!!.dismiss()
                        finish()
                    }

                }
            }).show()
    }

    /**
     * Connects pull-to-refresh to scanning and sets the adapter's tap callbacks. It uses
     * mDeviceAdapter, so initView must have created the adapter first.
     */
    override fun initListener() {
        binding.include.ivBack.setOnClickListener { finish() }
        // Every refresh, including the autoRefresh after Bluetooth is enabled, starts a new scan.
        // startScan calls finishRefresh on each of its exit paths, so the spinner stops.
        binding.smartLayout.setOnRefreshListener {
            startScan()
        }
        // Load-more stays off because only scanning fills the list.
        binding.smartLayout.setEnableLoadMore(false)

        mDeviceAdapter.setOnDeviceClickListener(object : OnDeviceClickListener {
            // Tapping an already connected device does nothing. Otherwise the running scan is
            // cancelled before any connect attempt, and the next step depends on the login state.
            override fun onConnect(bleDevice: BleDevice, position: Int) {
                if (!BleManager.getInstance().isConnected(bleDevice)) {
                    BleManager.getInstance().cancelScan();
                    when (AppState) {
                        AppStateEnum.ONLINE_LOGIN -> {
                            // Online, the server first decides whether the device may be bound,
                            // and isBinding then picks the password or device-id path.
                            isBinding(bleDevice)
                            return
                        }
                        else -> {
                            // Offline, the listed types and any unknown type go to the password
                            // dialog, while 2601, 2606 and 6300 connect at once with an empty
                            // password.
                            when (getType(bleDevice.name)) {
                                TYPE_2501, TYPE_2502, TYPE_2503, TYPE_2504,
                                TYPE_2201, TYPE_2202, TYPE_7402, TYPE_7114,
                                TYPE_2503_B, TYPE_2504_B, TYPE_2201_JC,
                                TYPE_2201_B, TYPE_2402, TYPE_2504_C, TYPE_5500 -> {
                                    showPasswordDialog(bleDevice)
                                }
                                TYPE_2601, TYPE_2606, TYPE_6300 -> {
                                    connect(bleDevice)
                                }
                                else -> {
                                    showPasswordDialog(bleDevice)
                                }
                            }
                            return
                        }
                    }

                }
            }


            override fun onDisConnect(bleDevice: BleDevice, position: Int) {
                // Disconnects only a device that is currently connected. The GATT callback's
                // onDisConnected then clears BleTool.mBleDevice.
                if (BleManager.getInstance().isConnected(bleDevice)) {
                    BleManager.getInstance().disconnect(bleDevice)
                }
            }
        })
    }

    /**
     * Unregisters first so no event arrives during teardown. It then drops every connection and
     * stops a scan only if one is running.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        //断开设备所有的连接
        BleManager.getInstance().disconnectAllDevice()
        // 关闭扫描
        if (BleManager.getInstance().scanSate == BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan()
        }
        super.onDestroy()
    }


    /**
     * Connects through FastBle and routes the outcome. Success stores the device in BleTool and
     * opens its screen, passing on the password from the dialog, which is empty for the types that
     * connect directly. Failure shows a tip dialog.
     */
    private fun connect(bleDevice: BleDevice, password: String = "") {
        BleManager.getInstance().connect(bleDevice, object : BleGattCallback() {
            override fun onStartConnect() {
                // The wait dialog stays up until a fail, success or disconnect callback dismisses
                // it.
                WaitDialog.show(getString(R.string.loading))
            }

            // The user has to tap the device again to retry; nothing here reconnects.
            override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
                WaitDialog.dismiss()
                showConnectFailDialog()

            }

            override fun onConnectSuccess(
                bleDevice: BleDevice,
                gatt: BluetoothGatt,
                status: Int
            ) {
                // Stored in the shared BleTool holder before gotoDetail runs, so the value is in
                // place when the next screen starts.
                BleTool.mBleDevice = bleDevice
                WaitDialog.dismiss()
                // 进入具体型号设备页面
                gotoDetail(bleDevice, password)
            }

            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                bleDevice: BleDevice,
                gatt: BluetoothGatt,
                status: Int
            ) {
                // Cleared on every disconnect, so BleTool never keeps a device that is no longer
                // connected.
                BleTool.mBleDevice = null
                WaitDialog.dismiss()
                // isActiveDisConnected is true when the app called disconnect itself, and then
                // only a toast appears. An unexpected drop returns to MainActivity unless
                // MyApplication's isdfuing flag is set.
                if (isActiveDisConnected) {
                    showToast(this@FindDeviceActivity, getString(R.string.device_disconnected))
                } else {
                    // 升级时不显示断开
                    if (!MyApplication.getDefault().isdfuing) {
                        showToast(
                            this@FindDeviceActivity,
                            getString(R.string.device_disconnected_1)
                        )
                        startActivity(this@FindDeviceActivity, MainActivity::class.java)
                    }
                }
            }
        })
    }

    /**
     * Records the device type, writes the command header value into InstructChar.CHAR_DEVICE_ID,
     * and starts the matching screen. Most branches pass needBinding, which is true only for an
     * online login, and the password. An unknown type starts nothing, so the user stays on this
     * list while the connection stays open.
     */
    private fun gotoDetail(bleDevice: BleDevice, password: String = "") {
        val deviceType = getType(bleDevice.name)
        // Set for every type, including ones that open no screen.
        BleTool.deviceType = deviceType
        when (deviceType) {
            TYPE_2501, TYPE_2503, TYPE_2503_B, TYPE_2504_B -> {
                // 替换写入命令框头
                InstructChar.CHAR_DEVICE_ID = "464646"
                val isOnline = AppState == AppStateEnum.ONLINE_LOGIN
                startActivity(
                    Intent(
                        this,
                        Detail2501Activity::class.java
                    ).putExtra("needBinding", isOnline).putExtra("password", password)
                )
            }
            // TYPE_2504_D has no case in the type lists of onConnect or isBinding. It reaches
            // connect through their else branch, so it still gets the password dialog first.
            TYPE_2504, TYPE_2504_C, TYPE_2504_D -> {
                // 替换写入命令框头
                InstructChar.CHAR_DEVICE_ID = "464646"
                val isOnline = AppState == AppStateEnum.ONLINE_LOGIN
                startActivity(
                    Intent(
                        this,
                        Detail2504Activity::class.java
                    ).putExtra("needBinding", isOnline).putExtra("password", password)
                )
            }
            TYPE_2502 -> {
                // 替换写入命令框头
                InstructChar.CHAR_DEVICE_ID = "464646"
                val isOnline = AppState == AppStateEnum.ONLINE_LOGIN
                startActivity(
                    Intent(
                        this,
                        Detail2502Activity::class.java
                    ).putExtra("needBinding", isOnline).putExtra("password", password)
                )
            }
            // TYPE_2507 is also missing from those type lists and reaches here through their else
            // branch after the password dialog.
            TYPE_2507 -> {
                // 替换写入命令框头
                InstructChar.CHAR_DEVICE_ID = "464646"
                val isOnline = AppState == AppStateEnum.ONLINE_LOGIN
                startActivity(
                    Intent(
                        this,
                        Detail2507Activity::class.java
                    ).putExtra("needBinding", isOnline).putExtra("password", password)
                )
            }
            TYPE_2201, TYPE_2201_JC, TYPE_2201_B -> {
                // 替换写入命令框头
                InstructChar.CHAR_DEVICE_ID = "464646"
                val isOnline = AppState == AppStateEnum.ONLINE_LOGIN
                startActivity(
                    Intent(
                        this,
                        Detail2201Activity::class.java
                    ).putExtra("needBinding", isOnline).putExtra("password", password)
                )
            }
            TYPE_2202 -> {
                // 替换写入命令框头
                InstructChar.CHAR_DEVICE_ID = "464646"
                val isOnline = AppState == AppStateEnum.ONLINE_LOGIN
                startActivity(
                    Intent(
                        this,
                        Detail2202Activity::class.java
                    ).putExtra("needBinding", isOnline).putExtra("password", password)
                )
            }
            TYPE_2601 -> {
                // For an online 2601, unless deviceHandle is 2, the add-device-info screen opens
                // with needBinding true, and CHAR_DEVICE_ID keeps the value getDeviceId fetched
                // just before connecting.
                if (AppState == AppStateEnum.ONLINE_LOGIN && deviceHandle != 2) {
                    startActivity(
                        Intent(
                            this, AddDeviceInfo2601Activity::class.java
                        ).putExtra("needBinding", true)
                    )
                } else {
                    // This path covers offline connections. It writes the longer fixed value and
                    // opens the detail screen with no extras.
                    InstructChar.CHAR_DEVICE_ID = "464646464646"
                    startActivity(
                        Intent(
                            this,
                            Detail2601Activity::class.java
                        )
                    )
                }

            }
            TYPE_2606 -> {
                // Follows the same online/offline split as 2601, using the 2606 screens.
                if (AppState == AppStateEnum.ONLINE_LOGIN && deviceHandle != 2) {
                    startActivity(
                        Intent(
                            this,
                            AddDeviceInfo2606Activity::class.java
                        ).putExtra("needBinding", true)
                    )
                } else {
                    InstructChar.CHAR_DEVICE_ID = "464646464646"
                    startActivity(
                        Intent(
                            this,
                            Detail2606Activity::class.java
                        )
                    )
                }

            }
            // Leaves CHAR_DEVICE_ID unchanged and passes no password. Online, a password is still
            // asked for in isBinding's else branch, but it is not forwarded from here.
            TYPE_6300 -> {
                startActivity(
                    Intent(
                        this, Detail6300Activity::class.java
                    ).putExtra("needBinding", AppState == AppStateEnum.ONLINE_LOGIN)
                )
            }
            TYPE_5500 -> {
                // 替换写入命令框头
                InstructChar.CHAR_DEVICE_ID = "464646"
                val isOnline = AppState == AppStateEnum.ONLINE_LOGIN
                startActivity(
                    Intent(
                        this,
                        Detail5500Activity::class.java
                    ).putExtra("needBinding", isOnline).putExtra("password", password)
                )
            }
            TYPE_2402 -> {
                // 替换写入命令框头
                InstructChar.CHAR_DEVICE_ID = "464646"
                val isOnline = AppState == AppStateEnum.ONLINE_LOGIN
                startActivity(
                    Intent(
                        this,
                        Detail2402Activity::class.java
                    ).putExtra("needBinding", isOnline).putExtra("password", password)
                )
            }
            // 7114 and 7402 share one detail screen.
            TYPE_7114, TYPE_7402 -> {
                // 替换写入命令框头
                InstructChar.CHAR_DEVICE_ID = "464646"
                val isOnline = AppState == AppStateEnum.ONLINE_LOGIN
                startActivity(
                    Intent(
                        this,
                        Detail7402Activity::class.java
                    ).putExtra("needBinding", isOnline).putExtra("password", password)
                )
            }
            else -> {}
        }
    }

    /**
     * Checks the location service and the Bluetooth state in that order. Each early return stops
     * the refresh indicator so the user can pull again.
     */
    private fun startScan() {
        if (!isLocServiceEnable(this)) {
            showToast(this, getString(R.string.open_the_location_service))
            binding.smartLayout.finishRefresh()
            return
        }
        if (!BleManager.getInstance().isBlueEnable) {
            showToast(this, getString(R.string.enable_bluetooth_hint))
            binding.smartLayout.finishRefresh()
            return
        }
        // Only devices whose advertised name matches "LT" are reported, and the true flag makes
        // FastBle use fuzzy matching. The scan stops by itself after 8000 ms, and onScanFinished
        // fires then.
        val scanRuleConfig = BleScanRuleConfig.Builder()
            .setDeviceName(true, "LT")
            .setScanTimeOut(8000)
            .build()
        // The scan rule is held inside BleManager, so it is set again before each scan call.
        BleManager.getInstance().initScanRule(scanRuleConfig)
        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {
                // Devices that are still connected are kept, so a device in use stays listed while
                // the others are found again.
                mDeviceAdapter.clearScanDevice()
            }

            override fun onScanning(result: BleDevice) {
                // Each result is appended as it arrives, so the list grows during the 8-second
                // window.
                mDeviceAdapter.addDevice(result)
            }

            override fun onScanFinished(scanResultList: List<BleDevice>) {
                // Replaces the list with FastBle's full result. A connected device kept by
                // clearScanDevice stays listed only if this scan reported it again.
                mDeviceAdapter.submitList(scanResultList.toMutableList())
                // The empty view is set only once the first scan ends, so no placeholder shows
                // while that scan runs.
                mDeviceAdapter.isStateViewEnable = true
                mDeviceAdapter.setStateViewLayout(
                    this@FindDeviceActivity,
                    R.layout.find_device_empty_view
                )
                binding.smartLayout.finishRefresh()
            }
        })

    }

    /**
     * An inner class so it can read bindDeviceList, string resources and the activity context
     * directly. Each row shows one scanned BleDevice.
     */
    inner class DeviceAdapter(data: MutableList<BleDevice>) :
        BaseQuickAdapter<BleDevice, DeviceAdapter.VH>(data) {


        /**
         * Set from initListener; while it is null, taps do nothing.
         */
        private var mListener: OnDeviceClickListener? = null

        /**
         * This always returns the adapter's current list, so addDevice and
         * clearScanDevice change the shown data in place and must call notifyDataSetChanged
         * themselves.
         */
        private val bleDeviceList: MutableList<BleDevice>
            get() = items as MutableList<BleDevice>
        fun addDevice(bleDevice: BleDevice) {
            bleDeviceList.add(bleDevice)
            // Every discovered device rebinds all rows, not just the new one.
            notifyDataSetChanged()
        }

        fun clearScanDevice() {
            // The filter runs before clear because both work on the same backing list.
            val preConnectedDevice =
                bleDeviceList.filter { BleManager.getInstance().isConnected(it) }
            bleDeviceList.clear()
            bleDeviceList.addAll(preConnectedDevice)
            notifyDataSetChanged()
        }
        fun setOnDeviceClickListener(listener: OnDeviceClickListener?) {
            this.mListener = listener
        }

        /**
         * Maps the advertised name through getType to a display name, model text and image. An
         * unknown type shows empty names and loads image 0.
         */
        override fun onBindViewHolder(holder: VH, position: Int, item: BleDevice?) {
            holder.binding.run {
                val deviceName: String
                val model: String
                val img: Int
                when (getType(item!!.name)) {
                    TYPE_2601 -> {
                        deviceName = getString(R.string.device_name_2601)
                        img = R.drawable.ic_2601
                        model = "AE-6001"
                    }
                    TYPE_2606 -> {
                        deviceName = getString(R.string.device_name_2601)
                        img = R.drawable.ic_2601
                        model = "AE-6006"
                    }
                    TYPE_2501 -> {
                        deviceName = getString(R.string.device_name_2501)
                        img = R.drawable.ic_2501
                        model = "RD-ER1201"
                    }
                    TYPE_2503 -> {
                        // Within TYPE_2503, a name containing "250321" gets the ER9 label and the
                        // 1103 model, and any other name gets the ERX label.
                        if (item.name.contains("250321")) {
                            deviceName = getString(R.string.er9_road_rear_derailleur_gen2)
                            model = "RD-ER1103-A"
                        } else {
                            deviceName = getString(R.string.erx_road_rear_derailleur_gen2)
                            model = "RD-ER1203-A"
                        }
                        img = R.drawable.ic_2501
                    }
                    TYPE_2503_B -> {
                        // Within TYPE_2503_B, the substring "250330" chooses between the same two
                        // label families.
                        if (item.name.contains("250330")) {
                            deviceName = getString(R.string.er9_road_rear_derailleur_gen_2a)
                            model = "RD-ER1103-B"
                        } else {
                            deviceName = getString(R.string.erx_road_rear_derailleur_gen_2a)
                            model = "RD-ER1203-B"
                        }

                        img = R.drawable.ic_2501
                    }
                    TYPE_2504 -> {
                        deviceName = getString(R.string.erx_road_rear_derailleur_gen_s)
                        img = R.drawable.ic_2501
                        model = "RD-ER1204"
                    }
                    TYPE_2504_B -> {
                        deviceName = getString(R.string.erx_road_rear_derailleur_gen_s)
                        img = R.drawable.ic_2501
                        model = "RD-ER1204-M-A"
                    }
                    TYPE_2502 -> {
                        deviceName = getString(R.string.erx_full_wireless_road_rear_derailleur_gen_1)
                        img = R.drawable.ic_2501
                        model = "RD-ER1202"
                    }
                    TYPE_2201 -> {
                        deviceName = getString(R.string.device_name_2201)
                        img = R.drawable.ic_2201
                        model = "RD-EG1201"
                    }
                    TYPE_2201_JC -> {
                        deviceName = getString(R.string.device_name_2201)
                        img = R.drawable.ic_2201
                        model = "RD-EG1201-J"
                    }
                    TYPE_2201_B -> {
                        deviceName = getString(R.string.device_name_2201)
                        img = R.drawable.ic_2201
                        model = "RD-EG1201-B"
                    }
                    TYPE_2202 -> {
                        deviceName = getString(R.string.device_name_2202)
                        img = R.drawable.ic_2202
                        model = "RD-ET1202"
                    }
                    TYPE_7402 -> {
                        deviceName = getString(R.string.device_name_7402)
                        img = R.drawable.ic_7402
                        model = "SG-EF0502"
                    }
                    TYPE_7114 -> {
                        deviceName = getString(R.string.device_name_7402)
                        img = R.drawable.ic_7402
                        model = "SG-EF1414"
                    }
                    TYPE_6300 -> {
                        deviceName = getString(R.string.power_meter)
                        // No drawable is assigned for this type, so Glide is given 0.
                        img = 0
                        model = "PM-6300"
                    }
                    TYPE_2402 -> {
                        deviceName =
                            getString(R.string.erx_fully_wireless_road_front_derailleur)
                        img = R.drawable.ic_2402
                        model = "FD-ER1202"
                    }
                    TYPE_2504_D -> {
                        deviceName = getString(R.string.er9_road_rear_derailleur_gen_s)
                        img = R.drawable.ic_2501
                        model = "RD-ER1104-E-F"
                    }
                    TYPE_2504_C -> {
                        deviceName = getString(R.string.er9_road_rear_derailleur_gen_s)
                        img = R.drawable.ic_2501
                        model = "RD-ER1104-S-A"
                    }
                    else -> {
                        deviceName = ""
                        img = 0
                        model = ""
                    }
                }
                holder.binding.itemDeviceName.text = deviceName
                holder.binding.itemDeviceName2.text = model
                holder.binding.itemDeviceSn.text = item.name
                // Reset before the lookup because rows are recycled; otherwise a reused row would
                // keep the previous device's bound icon and remark.
                ivIsBind.visibility = View.INVISIBLE
                tvNote.text = ""
                // A linear pass over bindDeviceList. When several entries share the serial, the
                // last one's remark is shown.
                if (AppState == AppStateEnum.ONLINE_LOGIN) {
                    // 已添加过的设备在筛选的时候显示已添加图标
                    for (device in bindDeviceList) {
                        if (device.snNumber == item.name) {
                            ivIsBind.visibility = View.VISIBLE
                            tvNote.text = device.remarkName
                        }
                    }
                }
                // Both memory and disk caching are off, so the drawable is decoded again on every
                // bind.
                Glide.with(this@FindDeviceActivity)
                    .load(img)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.binding.itemDeviceImg)

                // Taps within 1000 ms of the last accepted tap are ignored, so one tap does not
                // start two connects. The position is read at tap time, not at bind time.
                ClickUtils.applySingleDebouncing(itemDevice, 1000) {
                    mListener?.onConnect(item, holder.bindingAdapterPosition)
                }
            }

        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            return VH(parent)
        }

        /**
         * The default argument inflates the row with the parent's context without attaching it, as
         * RecyclerView requires.
         */
        inner class VH(
            parent: ViewGroup,
            val binding: ItemFindDeviceBinding = ItemFindDeviceBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) : RecyclerView.ViewHolder(binding.root)

    }

    /**
     * Row actions that the activity implements in initListener.
     */
    interface OnDeviceClickListener {
        fun onConnect(bleDevice: BleDevice, position: Int)
        fun onDisConnect(bleDevice: BleDevice, position: Int)
    }


    /**
     * Asks the server whether the scanned serial, which is the device name, can be bound. _onError
     * is empty, so a failed request ends the tap with no visible result.
     */
    fun isBinding(bleDevice: BleDevice) {
        val map = hashMapOf<String, String>(
            "snNumber" to bleDevice.name
        )
        RetrofitManager.getService().isBindingEquipment(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this, false) {
                override fun _onNext(t: BaseBean?) {
                    t?.let {
                        // Code 202 shows the server's message and stops, so no connection is
                        // attempted.
                        if (it.code == 202) {
                            showToast(this@FindDeviceActivity, it.msg)
                        } else {
                            // Any other code continues. 2601 and 2606 fetch a device id first, and
                            // every other type, including 6300 and unknown ones, asks for a
                            // password.
                            when (getType(bleDevice.name)) {
                                TYPE_2501, TYPE_2502, TYPE_2503, TYPE_2504,
                                TYPE_2201, TYPE_2202, TYPE_7402, TYPE_7114,
                                TYPE_2503_B, TYPE_2504_B, TYPE_2201_JC,
                                TYPE_2201_B, TYPE_2402, TYPE_2504_C, TYPE_5500 -> {
                                    showPasswordDialog(bleDevice)

                                }
                                TYPE_2601, TYPE_2606 -> {
                                    getDeviceId(bleDevice)
                                }
                                else -> {
                                    showPasswordDialog(bleDevice)
                                }
                            }
                        }
                    }
                }

                override fun _onError(message: String) {}
                override fun onSubscribe(d: Disposable) {}
            })
    }



    /**
     * Fetches a value from the server before connecting. Only code 200 continues; any other code
     * or an error leaves the device unconnected with no message.
     */
    fun getDeviceId(bleDevice: BleDevice) {
        RetrofitManager.getService().getDeviceId(hashMapOf())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<DeviceIdBean>(this, false) {
                override fun _onNext(t: DeviceIdBean?) {
                    t?.let {
                        if (it.code == 200) {
                            // Must be written before connect, because gotoDetail's online branch
                            // for 2601 and 2606 does not overwrite it.
                            InstructChar.CHAR_DEVICE_ID = it.data
                            connect(bleDevice)
                        }
                    }
                }

                override fun _onError(message: String) {}
                override fun onSubscribe(d: Disposable) {}
            })
    }

    /**
     * Filled in step by getBicycleList, so bikeStrList[i] is the name of bikeList[i].
     */
    var bikeStrList = arrayListOf<String>()
    var bikeList = mutableListOf<BicycleListBean.DataBean>()
    fun getBicycleList() {
        RetrofitManager.getService().listBicycleTag(hashMapOf())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BicycleListBean>(this, false) {
                override fun _onNext(t: BicycleListBean?) {
                    t?.let {
                        if (it.code == 200) {
                            // Appends without clearing, so each call adds to what is already
                            // stored.
                            for (bicycle in it.data) {
                                bikeList.add(bicycle)
                                bikeStrList.add(bicycle.name)
                            }
                        }
                    }
                }

                override fun _onError(message: String) {}
                override fun onSubscribe(d: Disposable) {}
            })
    }

    /**
     * Moves the given serial to a bicycle tag. Only code 202 reaches the user, as a toast with the
     * server's message, and errors are dropped.
     */
    fun batchMoveEquipment(bicycleId: Int, snNumber: String) {
        val map = hashMapOf<String, String>()
        // With bicycleId 0 the request carries only snNumberContent.
        if (bicycleId != 0) map["bicycleTagId"] = bicycleId.toString()
        map["snNumberContent"] = snNumber
        RetrofitManager.getService().batchMoveEquipment(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this, false) {
                override fun _onNext(t: BaseBean?) {
                    t?.let {
                        if (it.code == 202) {
                            showToast(this@FindDeviceActivity, it.msg)
                        }
                    }
                }

                override fun _onError(message: String) {}
                override fun onSubscribe(d: Disposable) {}
            })
    }


    /**
     * Collects the device password through a verification-code view, then connects with it.
     * Closing the dialog any other way leaves the device unconnected.
     */
    fun showPasswordDialog(bleDevice: BleDevice) {
        CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
            .setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_input_password) {
                override fun onBind(dialog: CustomDialog?, v: View) {
                    val mCodeView = v.findViewById<VerificationCodeInputView>(R.id.mCodeView)
                    val tvTitle = v.findViewById<TextView>(R.id.dialog_title)
                    val tvRemark = v.findViewById<TextView>(R.id.tv_pwd_remark)
                    tvRemark.visibility = View.VISIBLE
                    tvTitle.text = getString(R.string.device_password)
                    // Holds the code only after onComplete. Any later onInput call resets it to
                    // empty, so OK goes ahead only with a fully entered code.
                    var password = ""
                    mCodeView.setOnInputListener(object : VerificationCodeInputView.OnInputListener {
                        override fun onComplete(code: String) {
                            password = code
                            KeyboardUtils.hideSoftInput(this@FindDeviceActivity)
                        }

                        override fun onInput() {
                            password = ""
                        }
                    })
                    // Example: after a full code sets password, an onInput call resets it to empty
                    // and OK shows the hint toast instead of connecting.
                    v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                        if (password == "") {
                            showToast(
                                this@FindDeviceActivity,
                                getString(R.string.input_pwd_dialog_hint)
                            )
                        } else {
                            // The entered code travels through connect into gotoDetail, which
                            // passes it to the detail screen as the "password" extra.
                            connect(bleDevice, password)
                            dialog?.dismiss()
                        }
                    }
                }
            }).show()
    }


    /**
     * A one-button notice after a failed connect; dismissing it leaves the scan list as it was.
     */
    fun showConnectFailDialog() {
        CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
            .setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_tip_2) {
                override fun onBind(dialog: CustomDialog?, v: View) {
                    val tvTip = v.findViewById<TextView>(R.id.dialog_tip)
                    tvTip.text = getString(R.string.connect_fail)
                    tvTip.gravity = Gravity.CENTER
                    v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                        dialog!!.dismiss()
                    }
                }
            }).show()
    }


    /**
     * Appends each server device to bindDeviceList as a serial and remark pair. It does not notify
     * the adapter, so rows bound before the reply show their bound state only after they rebind.
     */
    private fun getEquipmentList() {
        RetrofitManager.getService().getEquipmentList(hashMapOf())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<DeviceListBean>(this, false) {
                override fun _onNext(t: DeviceListBean?) {
                    t?.let {
                        if (it.code == 200) {
                            // 设备列表
                            for (device in it.data) {
                                // Added even when the intent extra already held the same serial.
                                bindDeviceList.add(
                                    BoundDeviceBean(device.snNumber, device.remarks)
                                )
                            }

                        }
                    }
                }

                override fun _onError(message: String) {

                }

                override fun onSubscribe(d: Disposable) {

                }
            })
    }


}
