/*
 * Lists the devices tagged to one bicycle, lets the user unbind one, and takes a tapped device
 * through an optional update check, permission and Bluetooth prompts, a BLE scan-and-connect, and
 * then a model-specific screen. A tap stores the item in deviceBean, then calls hasBlePermission
 * directly or after showDeviceUpdateDialog and a version request that fills deviceUpdateBean. The
 * launchers below chain into one another until searchDefaultGearDataAndConnectBle loads saved gear
 * data and calls connectDevice. On connect, shared BleTool and InstructChar state is set, and the
 * next screen depends on needUpdate and the serial number.
 */
package com.renvenor.estep.module.bicycle

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleScanAndConnectCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.app.MyApplication
import com.renvenor.estep.base.BaseBean
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.DeviceType
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.databinding.ActBicycleDetailBinding
import com.renvenor.estep.databinding.ItemBicycleDeviceBinding
import com.renvenor.estep.module.device.DeviceListBean
import com.renvenor.estep.module.device.DeviceUpdateBean
import com.renvenor.estep.module.device.detail_2201.Detail2201Activity
import com.renvenor.estep.module.device.detail_2202.Detail2202Activity
import com.renvenor.estep.module.device.detail_2501.Detail2501Activity
import com.renvenor.estep.module.device.detail_2601.Detail2601Activity
import com.renvenor.estep.module.device.detail_2606.Detail2606Activity
import com.renvenor.estep.module.device.detail_7402.Detail7402Activity
import com.renvenor.estep.module.device.detail_2202.SoftRollTwoVersionBean
import com.renvenor.estep.module.device.detail_2601.manage.DeviceCheckUpdateBean
import com.renvenor.estep.module.dfu.RDUpdateInfoActivity
import com.renvenor.estep.module.main.GearDataListBean
import com.renvenor.estep.module.main.MainActivity
import com.renvenor.estep.utils.getNetImg
import com.renvenor.estep.utils.hasPermission
import com.renvenor.estep.utils.isAndroid12
import com.renvenor.estep.utils.isLocServiceEnable
import com.renvenor.estep.utils.showToast
import com.renvenor.estep.utils.startActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

class BicycleDetailActivity : BaseBindingActivity<ActBicycleDetailBinding>() {
    /**
     * Set on each accepted item tap and read again only after the asynchronous permission and
     * Bluetooth callbacks, which is why it is a field and not a parameter.
     */
    private lateinit var deviceBean: DeviceListBean.DataBean
    /**
     * Stamped from AppConfig.sysTime in onDisConnected; the item click handler ignores taps until
     * the difference reaches 2500, so a device is not reconnected right after a disconnect.
     */
    var disConnectBleTime = 0L
    /**
     * Lateinit: it is assigned only by a successful getSoftRollVersion or getSoftRollTwoVersion
     * response, and onConnectSuccess reads it whenever the item's needUpdate is true.
     */
    lateinit var deviceUpdateBean: DeviceUpdateBean
    /**
     * Filled from the first saved gear row just before connecting and passed, with bikeGear, only
     * to the 2601 and 2606 detail screens; empty string and 0 mean no saved row.
     */
    private var defaultGear: String = ""
    private var bikeGear = 0

    /**
     * The launchers are created as properties so they are registered while the activity is being
     * constructed, as the Activity Result API requires, not later from a click.
     */
    private val requestBluetoothConnect =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                // With BLUETOOTH_CONNECT granted, the flow continues by asking the system to turn
                // Bluetooth on; the scan permission is handled afterwards in enableBluetooth.
                enableBluetooth.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            } else {
                showToast(this, getString(R.string.android_12_ble_permission_hint))
            }
        }

    private val requestBluetoothScan =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                // The scan permission alone does not end the chain: fine location is still needed
                // before the gear lookup and scan can start.
                if (!hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    requestLocation.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                } else {
                    searchDefaultGearDataAndConnectBle()
                }
            } else {
                showToast(this, getString(R.string.android_12_ble_permission_hint))
            }
        }

    private val requestLocation =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                // Last step of the location branch; both the pre-Android 12 path and the Android
                // 12 scan path can end here.
                searchDefaultGearDataAndConnectBle()
            } else {
                showToast(this, getString(R.string.opening_location_permission))
            }
        }

    private val enableBluetooth =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // On Android 12 and later the scan permission comes first, then location inside
                // requestBluetoothScan; on older versions only fine location is checked.
                if (isAndroid12()) {
                    if (!hasPermission(this, Manifest.permission.BLUETOOTH_SCAN)) {
                        requestBluetoothScan.launch(Manifest.permission.BLUETOOTH_SCAN)
                    } else {
                        searchDefaultGearDataAndConnectBle()
                    }
                } else {
                    if (!hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        requestLocation.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                    } else {
                        searchDefaultGearDataAndConnectBle()
                    }
                }
            } else {
                showToast(this, getString(R.string.enable_bluetooth_hint))
            }
        }

    /**
     * Reads gear rows for deviceBean.dmId on the IO scheduler and handles them on the main thread.
     * Only the first row is used; for example rows [(value "3", gear 2), ...] give defaultGear "3"
     * and bikeGear 2. Empty results reset both values, and the connection starts either way.
     */
    private fun searchDefaultGearDataAndConnectBle() {
        mAppDatabase.gearDataDao()!!.searchGearFromId(deviceBean.dmId).subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(object : Consumer<List<GearDataListBean.DataBean>> {
                override fun accept(gearList: List<GearDataListBean.DataBean>) {
                    if (gearList.isEmpty()) {
                        defaultGear = ""
                        bikeGear = 0
                    } else {
                        // A null value becomes an empty string, so the intent extra later is never
                        // null.
                        defaultGear = gearList[0].value ?: ""
                        bikeGear = gearList[0].gear
                    }
                    connectDevice(deviceBean)
                }
            })
    }

    override fun initData() {
        // The title comes from the launching intent; a missing extra leaves the TextView with null
        // text and does not throw.
        binding.include.tvTitle.text = intent.getStringExtra("title")
    }

    override fun initView() {
        // The device list is loaded from the server each time the view is set up; unbinding calls
        // it again to refresh.
        getBikeList()
    }

    override fun initListener() {
        binding.include.ivBack.setOnClickListener {
            finish()
        }
    }


    /**
     * Requires a "bicycleId" extra, and the !! throws if it is absent. A response with code 200
     * replaces the adapter with a new DeviceAdapter built from equipmentViewList. Any other code,
     * or an error, leaves the current list unchanged, because both _onError and onSubscribe are
     * empty.
     */
    fun getBikeList() {
        RetrofitManager.service
            .getBicycleTagById(hashMapOf("id" to intent.getStringExtra("bicycleId")!!))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(

                object : RxSubscriber<BicycleDetailBean?>(this, true) {
                    override fun _onNext(t: BicycleDetailBean?) {
                        t?.let {
                            if (t.code == 200) {
                                binding.rvDevice.adapter =
                                    DeviceAdapter(t.data.equipmentViewList)
                            }
                        }
                    }

                    override fun _onError(message: String?) {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                }
            )
    }

    /**
     * Inner class, so the getString, getColor and intent calls inside it and the click handlers
     * reach this activity's members and write its deviceBean field.
     */
    inner class DeviceAdapter(data: List<DeviceListBean.DataBean>) :
        BaseQuickAdapter<DeviceListBean.DataBean, DeviceAdapter.VH>(data) {
        override fun onBindViewHolder(holder: VH, position: Int, item: DeviceListBean.DataBean?) {

            // This local shadows the activity's binding, so every binding reference below,
            // including swipeLayout in the dismiss callback, refers to the row, not the screen.
            val binding = holder.binding

            // Assumes the adapter never passes a null item; a null would throw here.
            val itemBean = item!!

            binding.itemName.text = itemBean.name ?: ""

            binding.tvVersion.text = itemBean.version

            Glide.with(context).load(getNetImg(itemBean.img)).into(binding.itemImg)

            // updateType 0 means no update badge; any other value shows ivNew, and the click
            // handler below acts only on 0, 1 and 2.
            if (itemBean.updateType == 0) {
                binding.ivNew.visibility = View.GONE
            } else {
                binding.ivNew.visibility = View.VISIBLE
            }

            // A debounce of 500 ms drops repeated taps. Taps are also ignored until sysTime minus
            // disConnectBleTime reaches 2500: a disconnect stamped at 10000 blocks a tap at 11000
            // (difference 1000) but allows one at 12600 (difference 2600).
            ClickUtils.applySingleDebouncing(binding.itemDevice, 500L) {
                if (AppConfig.sysTime - disConnectBleTime >= 2500) {
                    deviceBean = itemBean
                    // 0 goes straight to the permission and connect chain, 1 offers an optional
                    // update, and 2 marks the item for update and shows the dialog without its
                    // cancel button. Other values do nothing apart from storing deviceBean.
                    when (itemBean.updateType) {
                        0 -> {
                            hasBlePermission()
                        }

                        1 -> {
                            showDeviceUpdateDialog(itemBean, false)
                        }

                        2 -> {
                            itemBean.needUpdate = true
                            showDeviceUpdateDialog(itemBean, true)
                        }
                    }
                }
            }

            // Unbinding asks for confirmation first; only the confirm button sends the request.
            ClickUtils.applySingleDebouncing(binding.deleteLayout, 500L) {
                CustomDialog.build()
                    .setMaskColor(getColor(R.color.dialogMaskColor))
                    .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip) {
                        override fun onBind(dialog: CustomDialog?, v: View?) {
                            v!!.findViewById<TextView>(R.id.dialog_tip).apply {
                                text = getString(R.string.unbinding_device_hint)
                                gravity =
                                    Gravity.CENTER
                            }
                            v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                                dialog!!.dismiss()
                            }

                            v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                                dialog!!.dismiss()
                                // The id is turned into a string by the template, and the bicycle
                                // id is read again from the intent with the same !! requirement as
                                // getBikeList.
                                removeEquipment(
                                    "${itemBean.id}",
                                    intent.getStringExtra("bicycleId")!!
                                )
                            }
                        }
                    }).setDialogLifecycleCallback(object : DialogLifecycleCallback<CustomDialog>() {
                        // Runs on every dismissal, whether by cancel or confirm, so the swiped row
                        // always closes back over its delete button.
                        override fun onDismiss(dialog: CustomDialog?) {
                            super.onDismiss(dialog)
                            binding.swipeLayout.close(true)
                        }
                    }).show()
            }
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            // The adapter's own context parameter is not used; the row is inflated from the
            // parent's context inside VH.
            return VH(parent)
        }

        /**
         * The binding is a default constructor argument, so each holder inflates its row without
         * attaching it; RecyclerView attaches the root itself.
         */
        inner class VH(
            parent: ViewGroup,
            val binding: ItemBicycleDeviceBinding = ItemBicycleDeviceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Sends the device id and bicycle tag id to the server. 200 shows success and reloads the
     * list, 202 shows the server's own msg, and any other code shows a generic failure. A null
     * body or a network error shows nothing.
     */
    fun removeEquipment(eId: String, bicycleTagId: String) {
        val map = hashMapOf<String, Any>()
        map["eId"] = eId
        map["bicycleTagId"] = bicycleTagId
        RetrofitManager.service.removeEquipment(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                RxSubscriber<BaseBean?>(this, false) {
                override fun _onNext(t: BaseBean?) {
                    t?.let {
                        when (t.code) {
                            200 -> {
                                showToast(this@BicycleDetailActivity, getString(R.string.unbinding_the_device_success))
                                getBikeList()
                            }

                            202 -> {
                                showToast(this@BicycleDetailActivity, t.msg)
                            }

                            else -> {
                                showToast(this@BicycleDetailActivity, getString(R.string.unbinding_the_device_failed))
                            }
                        }
                    }
                }

                override fun _onError(message: String?) {
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    fun connectDevice(item: DeviceListBean.DataBean) {
        // The scan rule must be set before scanAndConnect, because the scan uses whatever rule
        // BleManager holds at that point.
        BleManager.getInstance().initScanRule(BleTool.getScanRuleConfig(item))

        BleManager.getInstance().scanAndConnect(object : BleScanAndConnectCallback() {
            override fun onScanStarted(success: Boolean) {
                // The waiting dialog is shown even if success is false; each failure path below
                // dismisses it.
                WaitDialog.show(getString(R.string.connecting))
            }

            override fun onScanning(bleDevice: BleDevice?) {

            }

            override fun onScanFinished(scanResult: BleDevice?) {
                //如果连接失败
                if (scanResult == null) {
                    WaitDialog.dismiss()
                    showConnectFailDialog()
                }
            }

            override fun onStartConnect() {
            }

            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                WaitDialog.dismiss()
                showConnectFailDialog()
            }

            override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt?, status: Int) {
                WaitDialog.dismiss()
                // These writes to shared BleTool and InstructChar state are what the screens
                // started below rely on for the open connection.
                InstructChar.CHAR_DEVICE_ID = item.deviceId
                BleTool.mBleDevice = bleDevice
                BleTool.bind = true
                // needUpdate is set by an updateType 2 tap or by the update button; then the
                // update screen is opened instead of a detail screen, using the deviceUpdateBean
                // filled by the version request.
                if (item.needUpdate) {
                    startActivity(
                        Intent(
                            this@BicycleDetailActivity,
                            RDUpdateInfoActivity::class.java
                        )
                            .putExtra("updateType", deviceUpdateBean.updateType)
                            .putExtra("updateContent", deviceUpdateBean.updateContent)
                            .putExtra("downUrl", deviceUpdateBean.downUrl)
                            .putExtra("oldVersion", deviceUpdateBean.oldVersion)
                            .putExtra("newVersion", deviceUpdateBean.newVersion)
                            .putExtra("childVersion", deviceUpdateBean.childVersion)
                            .putExtra(
                                "upgradeCategory",
                                deviceUpdateBean.upgradeCategory
                            ).putExtra("isFromHome", true)
                    )
                } else {
                    // The order of these checks matters because they are substring tests: the
                    // first match wins. A serial number matching none of them leaves the device
                    // connected without opening any screen.
                    if (item.snNumber.contains("LTOED2601") || item.snNumber.contains("LTOED00")) {
                        startActivity(
                            Intent(
                                this@BicycleDetailActivity,
                                Detail2601Activity::class.java
                            ).putExtra("needBinding", false)
                                .putExtra("dmId", "${item.dmId}")
                                .putExtra("dbcId", "${item.dbcId}")
                                .putExtra("model", item.model)
                                .putExtra("defaultGear", defaultGear)
                                .putExtra("bikeGear", bikeGear)
                        )
                    } else if (item.snNumber.contains("LTOED2606")) {
                        startActivity(
                            Intent(
                                this@BicycleDetailActivity,
                                Detail2606Activity::class.java
                            ).putExtra("needBinding", false)
                                .putExtra("dmId", "${item.dmId}")
                                .putExtra("dbcId", "${item.dbcId}")
                                .putExtra("model", item.model)
                                .putExtra("defaultGear", defaultGear)
                                .putExtra("bikeGear", bikeGear)
                        )
                    } else if (item.snNumber.contains("2501") || bleDevice.name.contains("2503")) {
                        // The 2501 branch is entered through the serial number or the advertised
                        // name, but the type depends only on the name: serial "X2501" with name
                        // "Y2503" gives TYPE_2503.
                        val type = if (bleDevice.name.contains("2503")) DeviceType.TYPE_2503 else DeviceType.TYPE_2501
                        startActivity(
                            Intent(
                                this@BicycleDetailActivity,
                                Detail2501Activity::class.java
                            ).putExtra("needBinding", false)
                                .putExtra("model", item.model)
                                .putExtra("password", item.password)
                                .putExtra("title", item.snNumber)
                                .putExtra("type", type)
                        )
                    } else if (item.snNumber.contains("LTOED2201")) {
                        startActivity(
                            Intent(
                                this@BicycleDetailActivity,
                                Detail2201Activity::class.java
                            ).putExtra("needBinding", false)
                                .putExtra("model", item.model)
                                .putExtra("password", item.password)
                                .putExtra("title", item.snNumber)
                        )
                    } else if (item.snNumber.contains("LTOED2202")) {
                        startActivity(
                            Intent(
                                this@BicycleDetailActivity,
                                Detail2202Activity::class.java
                            ).putExtra("needBinding", false)
                                .putExtra("model", item.model)
                                .putExtra("password", item.password)
                                .putExtra("title", item.snNumber)
                        )
                    } else if (item.snNumber.contains("LTOED7402")) {
                        startActivity(
                            Intent(
                                this@BicycleDetailActivity,
                                Detail7402Activity::class.java
                            ).putExtra("needBinding", false)
                                .putExtra("model", item.model)
                                .putExtra("password", item.password)
                                .putExtra("title", item.snNumber)
                        )
                    }
                }
            }

            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                device: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                WaitDialog.dismiss()
                // The timestamp feeds the 2500 guard in the click handler, and the device
                // reference is cleared for both kinds of disconnect.
                disConnectBleTime = AppConfig.sysTime
                BleTool.mBleDevice = null
                if (isActiveDisConnected) { //主动断开
                    showToast(this@BicycleDetailActivity, getString(R.string.device_disconnected))
                } else {
                    // An unexpected disconnect sends the user back to MainActivity, except while
                    // MyApplication.default.isdfuing is true, when only the cleanup above runs.
                    if (!MyApplication.default.isdfuing) {
                        showToast(this@BicycleDetailActivity, getString(R.string.device_disconnected_1))
                        startActivity(
                            MainActivity::class.java
                        )
                    }
                }
            }

        })
    }

    /**
     * A single OK button just closes the dialog; the user retries by tapping the device again.
     */
    fun showConnectFailDialog() {
        CustomDialog.build()
            .setMaskColor(getColor(R.color.dialogMaskColor))
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip_2) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    v!!.findViewById<TextView>(R.id.dialog_tip).apply {
                        text = getString(R.string.connect_fail)
                        gravity =
                            Gravity.CENTER
                    }
                    v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                        dialog!!.dismiss()
                    }
                }
            }).show()
    }

    /**
     * isForceUpdate hides the cancel button, so the only way forward is the update. Cancel
     * continues to the plain connect flow, and item.needUpdate stays unchanged.
     */
    private fun showDeviceUpdateDialog(item: DeviceListBean.DataBean, isForceUpdate: Boolean) {
        CustomDialog.build()
            .setMaskColor(getColor(R.color.dialogMaskColor))
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_device_update_msg) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    v!!.findViewById<TextView>(R.id.tv_cancel).apply {
                        if (isForceUpdate) {
                            visibility = View.GONE
                        }
                    }.setOnClickListener {
                        hasBlePermission()
                        dialog!!.dismiss()
                    }

                    v.findViewById<TextView>(R.id.tv_update).setOnClickListener {
                        dialog!!.dismiss()
                        // Sets the shared device type from the serial number. Checks run in order,
                        // so a number containing both "2501" and "2503" gets TYPE_2501. A number
                        // matching none leaves the previous deviceType in place.
                        if (item.snNumber.contains("LTOED2601") || item.snNumber.contains("LTOED00")) {
                            BleTool.deviceType = DeviceType.TYPE_2601
                        } else if (item.snNumber.contains("LTOED2606")) {
                            BleTool.deviceType = DeviceType.TYPE_2606
                        } else if (item.snNumber.contains("2501")) {
                            BleTool.deviceType = DeviceType.TYPE_2501
                        } else if (item.snNumber.contains("2503")) {
                            BleTool.deviceType = DeviceType.TYPE_2503
                        } else if (item.snNumber.contains("LTOED2201")) {
                            BleTool.deviceType = DeviceType.TYPE_2201
                        } else if (item.snNumber.contains("LTOED2202")) {
                            BleTool.deviceType = DeviceType.TYPE_2202
                        } else if (item.snNumber.contains("LTOED7402")) {
                            BleTool.deviceType = DeviceType.TYPE_7402
                        }
                        item.needUpdate = true
                        // The 2202 model uses its own version request that sends only the serial
                        // number and keeps the current version locally. All other models send both
                        // the serial number and the current version.
                        if (item.snNumber.contains("LTOED2202")) {
                            getSoftRollTwoVersion(item.snNumber, item.version)
                        } else {
                            getSoftRollVersion(item.snNumber, item.version)
                        }
                    }
                }
            }).show()
    }


    /**
     * On code 200 with data, builds deviceUpdateBean from the server's content, URL, type and
     * version, with srVersion as the old version, then starts the permission chain that ends in
     * connecting. Any other response, or an error, stops here without feedback.
     */
    fun getSoftRollVersion(snNumber: String, srVersion: String) {
        RetrofitManager.service
            .getSoftRollVersion(hashMapOf("snNumber" to snNumber, "srVersion" to srVersion))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                RxSubscriber<DeviceCheckUpdateBean?>(this, false) {
                override fun _onNext(t: DeviceCheckUpdateBean?) {
                    t?.let {
                        if (t.code == 200 && t.data != null) {
                            deviceUpdateBean = DeviceUpdateBean(
                                t.data.content,
                                t.data.downUrl,
                                t.data.updateType,
                                srVersion,
                                t.data.version
                            )
                            hasBlePermission()
                        }
                    }
                }

                override fun _onError(message: String?) {
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    /**
     * Same as getSoftRollVersion, but the response also carries childVersion and upgradeCategory,
     * which are stored for the update screen. The oldVersion passed in is the item's current
     * version.
     */
    fun getSoftRollTwoVersion(snNumber: String, oldVersion: String) {
        RetrofitManager.service.getSoftRollTwoVersion(hashMapOf("snNumber" to snNumber))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<SoftRollTwoVersionBean?>(this, false) {
                override fun _onNext(t: SoftRollTwoVersionBean?) {
                    t?.let {
                        if (t.code == 200 && t.data != null) {
                            deviceUpdateBean = DeviceUpdateBean(
                                t.data.content,
                                t.data.downUrl,
                                t.data.updateType,
                                oldVersion,
                                t.data.version,
                                t.data.childVersion,
                                t.data.upgradeCategory
                            )
                            hasBlePermission()
                        }
                    }
                }

                override fun _onError(message: String?) {
                }

                override fun onSubscribe(d: Disposable) {
                }

            })
    }

    /**
     * 判断蓝牙权限
     */
    fun hasBlePermission() {
        // Location services must be on for every Android version before anything else. Otherwise
        // only a toast is shown and the flow stops.
        if (isLocServiceEnable(this)) {
            if (isAndroid12()) {
                // On Android 12 and later, a missing BLUETOOTH_CONNECT is requested first, and its
                // launcher then requests enabling Bluetooth. If it is already granted, the enable
                // request is sent directly.
                if (hasPermission(this, Manifest.permission.BLUETOOTH_CONNECT)) {
                    enableBluetooth.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                } else {
                    requestBluetoothConnect.launch(Manifest.permission.BLUETOOTH_CONNECT)
                }
            } else {
                // Below Android 12 no runtime Bluetooth permission is requested here; location is
                // checked later in enableBluetooth.
                enableBluetooth.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            }
        } else {
            showToast(this, getString(R.string.open_the_location_service))
        }
    }

}
