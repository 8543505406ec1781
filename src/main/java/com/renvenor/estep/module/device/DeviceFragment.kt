/*
 * Lists the signed-in user's bound devices and turns a tap on one into a Bluetooth connection
 * followed by a device screen. A tap records the device in deviceBean, optionally fetches firmware
 * info into deviceUpdateBean, and then runs a chain of permission and Bluetooth-enable launchers.
 * That chain ends in searchDefaultGearDataAndConnectBle, which reads the default gear from the
 * local database and calls connectDevice. On connect success, the item's needUpdate flag chooses
 * between the firmware update screen and a detail screen matched from the serial number.
 * deviceBean must be set before the chain starts, and deviceUpdateBean must be filled before a
 * connection whose item has needUpdate set succeeds.
 */
package com.renvenor.estep.module.device

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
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
import com.renvenor.estep.base.BaseBindingFragment
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.DeviceType
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.databinding.FragDeviceBinding
import com.renvenor.estep.databinding.ItemDeviceBinding
import com.renvenor.estep.module.device.detail_2201.Detail2201Activity
import com.renvenor.estep.module.device.detail_2202.Detail2202Activity
import com.renvenor.estep.module.device.detail_2202.SoftRollTwoVersionBean
import com.renvenor.estep.module.device.detail_2501.Detail2501Activity
import com.renvenor.estep.module.device.detail_2601.Detail2601Activity
import com.renvenor.estep.module.device.detail_2601.event.DisConnectBleTimeEvent
import com.renvenor.estep.module.device.detail_2601.manage.DeviceCheckUpdateBean
import com.renvenor.estep.module.device.detail_2606.Detail2606Activity
import com.renvenor.estep.module.device.detail_7402.Detail7402Activity
import com.renvenor.estep.module.device.find_device.BoundDeviceBean
import com.renvenor.estep.module.device.find_device.FindDeviceActivity
import com.renvenor.estep.module.dfu.RDUpdateInfoActivity
import com.renvenor.estep.module.login.PhoneLoginActivity
import com.renvenor.estep.module.main.GearDataListBean
import com.renvenor.estep.module.main.MainActivity
import com.renvenor.estep.module.mine.MineActivity
import com.renvenor.estep.utils.getNetImg
import com.renvenor.estep.utils.hasPermission
import com.renvenor.estep.utils.isAndroid12
import com.renvenor.estep.utils.isLocServiceEnable
import com.renvenor.estep.utils.showToast
import com.renvenor.estep.utils.startActivity
import com.tencent.mmkv.MMKV
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeviceFragment : BaseBindingFragment<FragDeviceBinding>() {


    /**
     * Android 12+ step after hasBlePermission asks for BLUETOOTH_CONNECT; once granted, the flow
     * continues by asking the system to turn Bluetooth on.
     */
    private val requestBluetoothConnect =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { bol ->
            if (bol) {
                enableBluetooth.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            } else {
                showToast(getString(R.string.android_12_ble_permission_hint))
            }
        }

    /**
     * Android 12+ step reached after Bluetooth is enabled without BLUETOOTH_SCAN; once granted, it
     * still requires fine location before searching and connecting.
     */
    private val requestBluetoothScan =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { bol ->
            if (bol) {
                if (!requireContext().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    requestLocation.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                } else {
                    searchDefaultGearDataAndConnectBle()
                }

            } else {
                showToast(getString(R.string.android_12_ble_permission_hint))
            }
        }

    /**
     * Central step of the connect chain: a RESULT_OK from the enable-Bluetooth screen leads to the
     * scan permission on Android 12+, or to fine location on older versions, and each path ends in
     * searchDefaultGearDataAndConnectBle. Any other result only shows a hint, so no scan starts.
     */
    private val enableBluetooth =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (isAndroid12()) {
                    if (!requireContext().hasPermission(Manifest.permission.BLUETOOTH_SCAN)) {
                        requestBluetoothScan.launch(Manifest.permission.BLUETOOTH_SCAN)
                    } else {
                        searchDefaultGearDataAndConnectBle()
                    }
                } else {
                    if (!requireContext().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        requestLocation.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                    } else {
                        searchDefaultGearDataAndConnectBle()
                    }
                }
            } else {
                showToast(getString(R.string.enable_bluetooth_hint))
            }
        }


    /**
     * Last permission step; a grant goes straight to the gear lookup and connection, a denial only
     * shows a hint.
     */
    private val requestLocation =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { b ->
            if (b) {
                searchDefaultGearDataAndConnectBle()
            } else {
                showToast(getString(R.string.opening_location_permission))
            }
        }


    /**
     * Time of the last disconnect, pushed in over EventBus; a device tap is ignored while
     * AppConfig.sysTime is less than 2500 past this value. Starting at 0 means taps are not
     * blocked until an event arrives.
     */
    var disConnectBleTime = 0L

    /**
     * Delivered on the main thread, so the field is written on the same thread as the click
     * handler that reads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnectBleTimeEvent(event: DisConnectBleTimeEvent) {
        disConnectBleTime = event.time
    }


    /**
     * Filled only by getSoftRollVersion or getSoftRollTwoVersion, and read in onConnectSuccess
     * only when the tapped item has needUpdate set.
     */
    private lateinit var deviceUpdateBean: DeviceUpdateBean

    /*判断当前是否有蓝牙权限*/
    private fun hasBlePermission() {
        // A disabled location service stops the whole chain here, before any permission request or
        // Bluetooth prompt.
        if (!isLocServiceEnable(requireContext())){
            showToast(getString(R.string.open_the_location_service))
            return
        }

        // Below Android 12 no runtime Bluetooth permission is asked here; location is checked
        // later in the enableBluetooth callback.
        if (isAndroid12()) {
            if (!requireContext().hasPermission(Manifest.permission.BLUETOOTH_CONNECT)) {
                requestBluetoothConnect.launch(Manifest.permission.BLUETOOTH_CONNECT)
            } else {
                enableBluetooth.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            }
        } else {
            enableBluetooth.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
    }


    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragDeviceBinding = FragDeviceBinding.inflate(inflater, parent, false)


    override fun initView() {
        // Registration is paired with the unregister in onDestroy, so disconnect events keep
        // arriving while the fragment is stopped but not destroyed.
        EventBus.getDefault().register(this)

        binding!!.include9.tvTitle.text = getString(R.string.my_devices_list)
        // Keeps the layout's original text, because the offline states overwrite tvUnLogin and
        // ONLINE_NOT_LOGIN restores this saved value.
        unLoginText = binding!!.tvUnLogin.text

        binding!!.rvDevice.layoutManager = LinearLayoutManager(requireContext())
        // Starts empty; rows arrive through submitList in getEquipmentList, and clearAdapter
        // empties it again.
        equipmentAdapter = DeviceAdapter(ArrayList())
        binding!!.rvDevice.adapter = equipmentAdapter

        // The list comes from one request with no paging, so only pull-to-refresh stays available.
        binding!!.refreshLayout.setEnableLoadMore(false)


        //未登录（没有token）时，不支持下拉刷新
        if (MMKV.defaultMMKV().getString("token", "") == "") {
            binding!!.refreshLayout.setEnableRefresh(false)
        }
    }

    override fun lazyLoad() {
    }

    override fun onStart() {
        super.onStart()

        // Deferred by 500 ms, so the UI state is rebuilt a little after each start; isAdded guards
        // against the fragment having been detached during that wait.
        ThreadUtils.runOnUiThreadDelayed({
            Log.e(javaClass.name, "onStart")
            if (!isAdded) {
                return@runOnUiThreadDelayed
            }
            // Forgets any previously connected device on every start, so a connection made from
            // this screen is recorded again by onConnectSuccess.
            BleTool.mBleDevice = null

            // Each of the four app states sets the hint text, avatar, click target and background;
            // only ONLINE_LOGIN loads the device list, and the other three empty it.
            when (AppConfig.getAppState()) {

                AppConfig.AppStateEnum.ONLINE_NOT_LOGIN -> {
                    binding!!.tvUnLogin.visibility = View.VISIBLE
                    binding!!.tvUnLogin.text = unLoginText
                    clearAdapter()
                    //未登录的状态下显示默认的头像，同时不显示数据
                    Glide.with(this).load(R.drawable.ic_logo)
                        .apply(RequestOptions().centerCrop())
                        .into(binding!!.ivUserImg)

                    // While signed out, tapping the header opens phone login; the signed-in states
                    // point the same view at the profile screen instead.
                    ClickUtils.applySingleDebouncing(binding!!.llUnLogin, 1000) {
                        startActivity(
                            Intent(
                                requireContext(),
                                PhoneLoginActivity::class.java
                            )
                        )
                    }

                    binding!!.fragDeviceCl.setBackgroundResource(R.drawable.none_device_bg)
                }

                AppConfig.AppStateEnum.OFFLINE_NOT_LOGIN -> {
                    clearAdapter()

                    binding!!.tvUnLogin.visibility = View.VISIBLE
                    binding!!.tvUnLogin.text = getString(R.string.offline)
                    //没网络的状态下

                    Glide.with(this).load(R.drawable.ic_logo)
                        .apply(RequestOptions().centerCrop())
                        .into(binding!!.ivUserImg)

                    binding!!.fragDeviceCl.setBackgroundResource(R.drawable.none_device_bg)
                }


                AppConfig.AppStateEnum.OFFLINE_LOGIN -> {
                    clearAdapter()

                    binding!!.tvUnLogin.visibility = View.VISIBLE
                    binding!!.tvUnLogin.text = getString(R.string.offline)
                    // The stored avatar path goes through getNetImg, and the app logo is the
                    // fallback if the load fails.
                    Glide.with(this)
                        .load(
                            MMKV.defaultMMKV().decodeString("avatar", "")!!
                                .getNetImg()
                        )
                        .error(R.drawable.ic_logo)
                        .apply(RequestOptions().centerCrop())
                        .into(binding!!.ivUserImg)

                    ClickUtils.applySingleDebouncing(binding!!.llUnLogin, 1000) {
                        startActivity(Intent(requireContext(), MineActivity::class.java))
                    }

                    binding!!.fragDeviceCl.setBackgroundResource(R.drawable.none_device_bg)

                }

                AppConfig.AppStateEnum.ONLINE_LOGIN -> {
                    binding!!.tvUnLogin.visibility = View.GONE
                    // A background resource of 0 removes the empty-list background;
                    // getEquipmentList puts it back if the server returns no devices.
                    binding!!.fragDeviceCl.setBackgroundResource(0)

                    getEquipmentList()

                    Glide.with(this)
                        .load(
                            MMKV.defaultMMKV().decodeString("avatar", "")!!
                                .getNetImg()
                        )
                        .apply(RequestOptions().centerCrop())
                        .error(R.drawable.ic_logo)
                        .into(binding!!.ivUserImg)

                    ClickUtils.applySingleDebouncing(binding!!.llUnLogin, 1000) {
                        startActivity(Intent(requireContext(), MineActivity::class.java))
                    }
                }
            }
        }, 500)
    }

    /**
     * Submits a new empty list rather than editing the current one, so the rows disappear and the
     * add-device screen receives no bound devices.
     */
    private fun clearAdapter() {
        equipmentAdapter.submitList(ArrayList())
    }

    private var unLoginText: CharSequence = ""

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initListener() {
        ClickUtils.applySingleDebouncing(binding!!.ivAddDevice, 200) {
            // Passes every device now in the list, as serial and remark pairs, to the find-device
            // screen under "bindDeviceList".
            val devices = ArrayList<BoundDeviceBean>()
            equipmentAdapter.items.forEach {
                devices.add(BoundDeviceBean(it.snNumber, it.remarks))
            }

            startActivity(
                Intent(
                    requireContext(),
                    FindDeviceActivity::class.java
                ).putParcelableArrayListExtra("bindDeviceList", devices)
            )
        }

        // Clears the signed-out hint and background only when signed in, but requests the list in
        // every state.
        binding!!.refreshLayout.setOnRefreshListener {
            if (AppConfig.getAppState() == AppConfig.AppStateEnum.ONLINE_LOGIN) {
                binding!!.fragDeviceCl.setBackgroundResource(0)
                binding!!.tvUnLogin.visibility = View.GONE
            }
            getEquipmentList()
        }
    }


    private lateinit var equipmentAdapter: DeviceAdapter

    /**
     * Inner class, so its click handlers can reach the fragment's fields and methods such as
     * deviceBean, hasBlePermission and the dialogs.
     */
    inner class DeviceAdapter(data: List<DeviceListBean.DataBean>) :
        BaseQuickAdapter<DeviceListBean.DataBean, DeviceAdapter.VH>(data) {

        override fun onBindViewHolder(
            holder: VH,
            position: Int,
            item: DeviceListBean.DataBean?
        ) {
            holder.binding.run {
                itemDeviceName.text = item!!.name
                itemDeviceSn.text = item.snNumber
                itemDeviceName2.text = item.model
                tvNote.text = item.remarks

                // Any updateType other than 0 shows the new-version badge; the click handler below
                // gives the meaning of 1 and 2.
                if (item.updateType == 0) {
                    llNew.visibility = View.GONE
                } else {
                    llNew.visibility = View.VISIBLE
                }


                // The image URL is AppConfig.BASE_FILE_URL with the item's img path added to the
                // end.
                Glide.with(requireContext()).load(AppConfig.BASE_FILE_URL + item.img).into(itemDeviceImg)

                ClickUtils.applySingleDebouncing(itemDevice, 500) {
                    // Drops taps that come too soon after a disconnect; for example, an event time
                    // of 10000 and a sysTime of 12000 give 2000, which is under 2500, so nothing
                    // happens.
                    if (AppConfig.sysTime - disConnectBleTime < 2500) {
                        return@applySingleDebouncing
                    }


                    // Stored before any branch, because the permission callbacks later read the
                    // device only through this field.
                    deviceBean = item

                    // 0 connects at once; 1 offers an optional update; 2 marks the item for update
                    // first and shows the dialog without a cancel button. Other values only store
                    // deviceBean.
                    when (item.updateType) {
                        0 -> {
                            hasBlePermission()
                        }

                        1 -> {
                            showDeviceUpdateDialog(item, false)
                        }

                        2 -> {
                            item.needUpdate = true
                            showDeviceUpdateDialog(item, true)
                        }
                    }
                }


                // Remark editor: it opens filled with the current remark, and OK sends the new
                // text with the item's id, after which a 200 reply reloads the list.
                ClickUtils.applySingleDebouncing(llRemark, 200) {
                    CustomDialog.build()
                        .setMaskColor(requireContext().getColor(R.color.dialogMaskColor))
                        .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_input) {
                            override fun onBind(dialog: CustomDialog?, v: View?) {
                                val etName = v!!.findViewById<EditText>(R.id.et_content)
                                etName.setText(item.remarks)
                                v.findViewById<TextView>(R.id.tv_cancel)
                                    .setOnClickListener {
                                        dialog!!.dismiss()
                                    }

                                v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                                    customEquipmentName(
                                        etName.text.toString(),
                                        item.id.toString()
                                    )
                                    dialog!!.dismiss()
                                }
                            }
                        })
                        .show()
                }


                // Unbind confirmation; the confirm button dismisses the dialog first and then
                // sends the unbind request for this serial.
                ClickUtils.applySingleDebouncing(deleteLayout, 500) {
                    CustomDialog.build()
                        .setMaskColor(requireContext().getColor(R.color.dialogMaskColor))
                        .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip) {
                            override fun onBind(dialog: CustomDialog?, v: View?) {
                                val tv = v!!.findViewById<TextView>(R.id.dialog_tip)
                                tv.text = getString(R.string.unbinding_device_hint)
                                tv.gravity = Gravity.CENTER

                                v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                                    dialog!!.dismiss()
                                }
                                v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                                    dialog!!.dismiss()
                                    relieveEquipment(item.snNumber)
                                }
                            }
                        }).setDialogLifecycleCallback(object : DialogLifecycleCallback<CustomDialog>() {
                            // Runs on every dismissal, whether cancel or confirm, so the row's
                            // swipe menu always closes.
                            override fun onDismiss(dialog: CustomDialog?) {
                                super.onDismiss(dialog)
                                //复原，防止产生复用的问题
                                swipeLayout.close(true)
                            }
                        })
                        .show()
                }

            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        /**
         * The default argument inflates the row with attachToRoot false, because the RecyclerView
         * attaches the view itself.
         */
        inner class VH(
            parent: ViewGroup, val binding: ItemDeviceBinding = ItemDeviceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
        ) : RecyclerView.ViewHolder(binding.root)

    }

    /**
     * The update button records the device type, marks the item for update and fetches version
     * info. The fetch starts the permission chain only on a 200 reply with data; otherwise no
     * connection is attempted.
     */
    private fun showDeviceUpdateDialog(
        item: DeviceListBean.DataBean,
        isForceUpdate: Boolean
    ) {
        CustomDialog.build()
            .setMaskColor(requireContext().getColor(R.color.dialogMaskColor))
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_device_update_msg) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    val tvCancel = v!!.findViewById<TextView>(R.id.tv_cancel)

                    // A forced update hides cancel, so updating is the only way on from the
                    // dialog.
                    if (isForceUpdate) {
                        tvCancel.visibility = View.GONE
                    }

                    // Cancel still connects, and because needUpdate is cleared, connect
                    // success opens the normal detail screen.
                    tvCancel.setOnClickListener {
                        item.needUpdate = false
                        hasBlePermission()
                        dialog!!.dismiss()
                    }


                    v.findViewById<TextView>(R.id.tv_update).setOnClickListener {
                        dialog!!.dismiss()
                        BleTool.deviceType = DeviceType.getType(item.code)

                        item.needUpdate = true

                        // Type 2202 devices use a separate version endpoint whose reply carries
                        // the extra child version and upgrade category.
                        if (DeviceType.getType(item.code) == DeviceType.TYPE_2202) {
                            getSoftRollTwoVersion(item.snNumber, item.version)
                        } else {
                            getSoftRollVersion(item.snNumber, item.version)
                        }
                    }
                }
            }).show()
    }


    /**
     * Sends the serial and current version; a reply with code 200 and data fills deviceUpdateBean
     * and only then starts the connect chain, so the update screen has its data when the
     * connection succeeds.
     */
    internal fun getSoftRollVersion(snNumber: String, srVersion: String) {
        val paramMap: HashMap<String, String> = hashMapOf()
        paramMap["snNumber"] = snNumber
        paramMap["srVersion"] = srVersion

        RetrofitManager.getService().getSoftRollVersion(paramMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                RxSubscriber<DeviceCheckUpdateBean>(requireContext(), false) {
                override fun _onNext(t: DeviceCheckUpdateBean?) {
                    t?.let {
                        if (it.code == 200 && it.data != null) {
                            // The five-argument form carries the update content, download URL,
                            // update type, the version sent in the request as the old version and
                            // the server's version as the new one.
                            deviceUpdateBean = DeviceUpdateBean(
                                it.data.content,
                                it.data!!.downUrl,
                                it.data!!.updateType,
                                srVersion,
                                it.data!!.version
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
     * Only the serial is sent; the caller's version is kept locally as the old version. The code
     * field is converted with toInt before the 200 check.
     */
    internal fun getSoftRollTwoVersion(snNumber: String, oldVersion: String) {
        val paramMap: HashMap<String, String> = hashMapOf()
        paramMap["snNumber"] = snNumber

        RetrofitManager.getService().getSoftRollTwoVersion(paramMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<SoftRollTwoVersionBean>(requireContext(), false) {

                override fun _onNext(t: SoftRollTwoVersionBean?) {
                    t?.let {
                        if (it.code?.toInt() == 200 && it.data != null) {
                            // Unlike the single-version call, this also records childVersion and
                            // upgradeCategory, which onConnectSuccess forwards to the update
                            // screen.
                            deviceUpdateBean = DeviceUpdateBean(
                                it.data.content,
                                it.data.downUrl,
                                it.data.updateType,
                                oldVersion,
                                it.data.version,
                                it.data.childVersion,
                                it.data.upgradeCategory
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
     * Loads the bound devices with an empty parameter map. Any non-null reply ends the refresh
     * spinner, and a non-200 code leaves the current rows unchanged.
     */
    private fun getEquipmentList() {
        RetrofitManager.getService().getEquipmentList(hashMapOf())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<DeviceListBean>(requireContext(), false) {

                override fun _onNext(t: DeviceListBean?) {
                    t?.let {
                        binding!!.refreshLayout.finishRefresh()
                        if (it.code == 200) {
                            // An empty list clears the rows and shows the empty background, which
                            // an earlier ONLINE_LOGIN start or refresh had removed.
                            if (it.data.isNotEmpty()) {
                                equipmentAdapter.submitList(t.data)
                            } else {
                                clearAdapter()
                                binding!!.fragDeviceCl.setBackgroundResource(R.drawable.none_device_bg)
                            }
                        }
                    }
                }

                override fun _onError(message: String?) {
                    // finishRefresh(false) ends the spinner and marks the refresh as failed.
                    binding!!.refreshLayout.finishRefresh(false)
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }


    /**
     * Unbinds by serial; 200 shows success and reloads the list, 202 shows the server's own
     * message, and any other code shows a generic failure.
     */
    fun relieveEquipment(sn: String) {
        val params: MutableMap<String, Any> = HashMap(1)
        params["snNumber"] = sn
        RetrofitManager.getService().relieveEquipment(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(requireContext(), false) {
                override fun _onNext(t: BaseBean?) {
                    t?.let {
                        when (it.code) {
                            200 -> {
                                showToast(getString(R.string.unbinding_the_device_success))
                                getEquipmentList()
                            }

                            202 -> {
                                showToast(it.msg)
                            }

                            else -> {
                                showToast(getString(R.string.unbinding_the_device_failed))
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


    /**
     * Saves a device remark by id; the codes are handled as in relieveEquipment, except that
     * success shows no toast and only reloads the list.
     */
    fun customEquipmentName(name: String, id: String) {
        val params: MutableMap<String, Any> = HashMap(1)
        params["remarks"] = name
        params["id"] = id

        RetrofitManager.getService().customEquipmentName(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(requireContext(), false) {

                override fun _onNext(t: BaseBean?) {
                    t?.let {
                        when (it.code) {
                            200 -> {
                                getEquipmentList()
                            }

                            202 -> {
                                showToast(it.msg)
                            }

                            else -> {
                                showToast(getString(R.string.fail))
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

    /**
     * Default gear value and gear number read from the local database, passed to the 2601 and 2606
     * detail screens.
     */
    private var defaultGear = ""
    private var bikeGear = 0
    /**
     * Device chosen by the latest tap; it must be assigned before
     * searchDefaultGearDataAndConnectBle runs, since that method reads dmId from it.
     */
    private lateinit var deviceBean: DeviceListBean.DataBean

    /**
     * The database lookup runs on the IO scheduler and its result comes back on the main thread,
     * where the connection is started.
     */
    private fun searchDefaultGearDataAndConnectBle() {
        mAppDatabase.gearDataDao()!!
            .searchGearFromId(deviceBean.dmId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<List<GearDataListBean.DataBean>> {
                override fun accept(data: List<GearDataListBean.DataBean>) {
                    //查询挡位数据，如果有则取第一条作为默认的挡位再连接
                    if (data.isEmpty()) {
                        defaultGear = ""
                        bikeGear = 0
                    } else {
                        defaultGear = data[0].value ?: ""
                        bikeGear = data[0].gear
                    }

                    // The lookup finishes later, so the connection starts only if the fragment is
                    // still attached.
                    if (isAdded)
                        connectDevice(deviceBean)
                }
            })
    }


    private var dbcId = ""

    fun connectDevice(item: DeviceListBean.DataBean) {
        // The scan rule comes from BleTool for this item and is applied to BleManager before
        // scanAndConnect, so the scan looks for the device this rule describes.
        val scanRuleConfig = BleTool.getScanRuleConfig(item)
        BleManager.getInstance().initScanRule(scanRuleConfig)


        BleManager.getInstance().scanAndConnect(object : BleScanAndConnectCallback() {
            override fun onScanStarted(success: Boolean) {
                // The wait dialog is shown whatever the success flag says; the failure and connect
                // callbacks below dismiss it.
                WaitDialog.show(getString(R.string.connecting))
            }

            override fun onScanning(bleDevice: BleDevice?) {

            }

            override fun onScanFinished(scanResult: BleDevice?) {
                // A null result means no device was found in the scan, so the wait ends with the
                // failure dialog; a non-null result goes on to the connect callbacks.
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

                // The device id, connected device and bind flag are recorded in shared static
                // state before any screen opens.
                InstructChar.CHAR_DEVICE_ID = item.deviceId
                BleTool.mBleDevice = bleDevice
                BleTool.bind = true
                // An item marked for update goes to the firmware screen with the fields of
                // deviceUpdateBean, and return skips the detail routing.
                if (item.needUpdate) {
                    startActivity(
                        Intent(
                            requireContext(),
                            RDUpdateInfoActivity::class.java
                        ).putExtra("updateType", deviceUpdateBean.getUpdateType())
                            .putExtra("updateContent", deviceUpdateBean.getUpdateContent())
                            .putExtra("downUrl", deviceUpdateBean.getDownUrl())
                            .putExtra("oldVersion", deviceUpdateBean.getOldVersion())
                            .putExtra("newVersion", deviceUpdateBean.getNewVersion())
                            .putExtra("childVersion", deviceUpdateBean.getChildVersion())
                            .putExtra("upgradeCategory", deviceUpdateBean.getUpgradeCategory())
                            .putExtra("isFromHome", true)
                    )
                    return
                }


                // Routing tests serial substrings in order and takes the first match, so LTOED2601
                // and LTOED2606 are checked before the bare 2501, 2503 and 2504 codes. A serial
                // matching no branch opens nothing, and the connection stays recorded.
                if (item.snNumber.contains("LTOED2601") || item.snNumber.contains("LTOED00")) {
                    startActivity(
                        Intent(
                            requireContext(),
                            Detail2601Activity::class.java
                        ).putExtra("needBinding", false)
                            .putExtra("dmId", item.dmId.toString())
                            .putExtra("dbcId", dbcId)
                            .putExtra("model", item.model)
                            .putExtra("defaultGear", defaultGear)
                            .putExtra("bikeGear", bikeGear)
                    )
                } else if (item.snNumber.contains("LTOED2606")) {
                    startActivity(
                        Intent(requireContext(), Detail2606Activity::class.java)
                            .putExtra("needBinding", false)
                            .putExtra("dmId", item.dmId.toString())
                            .putExtra("dbcId", dbcId)
                            .putExtra("model", item.model)
                            .putExtra("defaultGear", defaultGear)
                            .putExtra("bikeGear", bikeGear)
                    )
                } else if (item.snNumber.contains("2501") || item.snNumber.contains("2503") || item.snNumber.contains(
                        "2504"
                    )
                ) {
                    // Within the shared 2501 screen, 2503 is checked before 2504, and anything
                    // else counts as 2501; for example, "LTOED2504A" gives TYPE_2504.
                    val type: DeviceType = if (item.snNumber.contains("2503")) {
                        DeviceType.TYPE_2503
                    } else if (item.snNumber.contains("2504")) {
                        DeviceType.TYPE_2504
                    } else {
                        DeviceType.TYPE_2501
                    }

                    startActivity(
                        Intent(
                            requireContext(),
                            Detail2501Activity::class.java
                        )
                            .putExtra("needBinding", false)
                            .putExtra("model", item.model)
                            .putExtra("password", item.password)
                            .putExtra("title", item.snNumber)
                            .putExtra("type", type)
                    )
                } else if (item.snNumber.contains("LTOED2201")) {
                    // These detail screens get the model, device password and serial as title
                    // instead of the gear data.
                    startActivity(
                        Intent(
                            requireContext(),
                            Detail2201Activity::class.java
                        ).putExtra("needBinding", false)
                            .putExtra("model", item.model)
                            .putExtra("password", item.password)
                            .putExtra("title", item.snNumber)
                    )
                } else if (item.snNumber.contains("LTOED2202")) {
                    startActivity(
                        Intent(
                            requireContext(),
                            Detail2202Activity::class.java
                        ).putExtra("needBinding", false)
                            .putExtra("model", item.model)
                            .putExtra("password", item.password)
                            .putExtra("title", item.snNumber)
                    )
                } else if (item.snNumber.contains("LTOED7402")) {
                    startActivity(
                        Intent(
                            requireContext(),
                            Detail7402Activity::class.java
                        )
                            .putExtra("needBinding", false)
                            .putExtra("model", item.model)
                            .putExtra("password", item.password)
                            .putExtra("title", item.snNumber)
                    )
                }
            }


            // Every disconnect clears the recorded device. A disconnect started by the app only
            // shows a toast; any other disconnect shows a different toast and returns to
            // MainActivity.
            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                device: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {

                WaitDialog.dismiss()

                BleTool.mBleDevice = null

                if (isActiveDisConnected) {
                    showToast(getString(R.string.device_disconnected))
                } else {
                    //升级状态下迭代的错误广播不回显
                    if (MyApplication.getDefault().isdfuing) return

                    showToast(getString(R.string.device_disconnected_1))
                    // Started through the project's startActivity extension on the context, not
                    // the fragment's own startActivity.
                    requireContext().startActivity(MainActivity::class.java)
                }
            }
        })
    }

    /**
     * Shown when a scan finds no device or the connection fails; its single OK button only closes
     * it.
     */
    fun showConnectFailDialog() {
        CustomDialog.build()
            .setMaskColor(requireContext().getColor(R.color.dialogMaskColor))
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip_2) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    val tv = v!!.findViewById<TextView>(R.id.dialog_tip)
                    tv.text = getString(R.string.connect_fail)
                    tv.gravity = Gravity.CENTER

                    v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                        dialog!!.dismiss()
                    }
                }
            }).show()
    }


}
