/*
 * Shows the user's bound devices in a two-column grid and turns a tap into a Bluetooth connection
 * that opens the matching detail screen or the firmware-update screen. A tap first checks the
 * item's update status. It may show an update dialog and fetch version data, then runs a
 * permission chain: location service, BLUETOOTH_CONNECT, the enable-Bluetooth request, then
 * BLUETOOTH_SCAN or fine location. Each branch of that chain ends in
 * searchDefaultGearDataAndConnectBle, which loads stored gear data and then connects. The fields
 * deviceBean, deviceUpdateBean, defaultGear and bikeGear carry state from the tap to the connect
 * callback, so they must be set before the chain reaches connectDevice. A long press enters choice
 * mode, where a bottom popup's delete, rename and move actions call the server.
 */
package com.renvenor.estep.module.device

import android.annotation.SuppressLint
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
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.aigestudio.wheelpicker.WheelPicker
import com.chad.library.adapter4.BaseQuickAdapter
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleScanAndConnectCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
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
import com.renvenor.estep.databinding.FragDeviceNewBinding
import com.renvenor.estep.databinding.ItemDeviceNewBinding
import com.renvenor.estep.module.bicycle.BicycleListBean
import com.renvenor.estep.module.device.detail_2201.Detail2201Activity
import com.renvenor.estep.module.device.detail_2202.Detail2202Activity
import com.renvenor.estep.module.device.detail_2202.SoftRollTwoVersionBean
import com.renvenor.estep.module.device.detail_2402.Detail2402Activity
import com.renvenor.estep.module.device.detail_2501.Detail2501Activity
import com.renvenor.estep.module.device.detail_2502.Detail2502Activity
import com.renvenor.estep.module.device.detail_2504.Detail2504Activity
import com.renvenor.estep.module.device.detail_2601.Detail2601Activity
import com.renvenor.estep.module.device.detail_2601.event.DisConnectBleTimeEvent
import com.renvenor.estep.module.device.detail_2601.manage.DeviceCheckUpdateBean
import com.renvenor.estep.module.device.detail_2606.Detail2606Activity
import com.renvenor.estep.module.device.detail_7402.Detail7402Activity
import com.renvenor.estep.module.dfu.RDUpdateInfoActivity
import com.renvenor.estep.module.main.MainActivity
import com.renvenor.estep.module.main.MainFragment
import com.renvenor.estep.utils.hasPermission
import com.renvenor.estep.utils.isAndroid12
import com.renvenor.estep.utils.isLocServiceEnable
import com.renvenor.estep.utils.showToast
import com.renvenor.estep.utils.startActivity
import com.renvenor.estep.view.DeviceBottomBarPopup
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.XPopupCallback
import com.tencent.mmkv.MMKV
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The view binding is inflated through onCreateViewBinding, and the device list is loaded in
 * onStart after a delay; lazyLoad does nothing.
 */
class DeviceFragment2 : BaseBindingFragment<FragDeviceNewBinding>() {
    /**
     * Assigned in initView, so any use before initView runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var equipmentAdapter: DeviceAdapter
    /**
     * Built in initView and bound to an XPopup in view mode. The back handler and the parent's
     * close icon call it with !!, so both need initView to have run first.
     */
    var bottomBarPopupView: DeviceBottomBarPopup? = null
    /**
     * Time of the last back press that showed the exit toast. It is compared with the next press
     * to decide whether to exit the app.
     */
    private var exitTime: Long = 0
    /**
     * True from a long press until the popup's beforeDismiss resets it. While true, a tap toggles
     * an item's selection instead of connecting, and rows draw a check icon instead of the version
     * and new-version badge.
     */
    private var isChoiceMode = false
    /**
     * The last tapped item, set in the click handler before any asynchronous step. The permission
     * launchers have no argument to carry it, so searchDefaultGearDataAndConnectBle reads the
     * device from here.
     */
    private lateinit var deviceBean: DeviceListBean.DataBean

    //单车参数
    private var defaultGear = ""
    /**
     * defaultGear and bikeGear come from the local gear table row for the tapped device's dmId and
     * go only to the 2601 and 2606 detail screens. They reset to "" and 0 when no row exists.
     */
    private var bikeGear = 0

    //蓝牙权限申请
    private val requestBluetoothConnect = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        //android 12 及以上Build.VERSION_CODES.S
        if (it) {
            // Once BLUETOOTH_CONNECT is granted, this asks the system to turn Bluetooth on, and
            // the result continues in enableBluetooth.
            enableBluetooth.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        } else {
            showToast(this, getString(R.string.android_12_ble_permission_hint))
        }
    }

    //蓝牙扫描
    private val requestBluetoothScan = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        //android 12 及以上Build.VERSION_CODES.S
        if (it) {
            // Even with BLUETOOTH_SCAN granted, fine location is still checked before scanning. A
            // missing grant goes through requestLocation, which scans on success.
            if (!requireContext().hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestLocation.launch(android.Manifest.permission.ACCESS_FINE_LOCATION)
            } else {//已有 ACCESS_FINE_LOCATION权限
                searchDefaultGearDataAndConnectBle()
            }
        } else {
            showToast(this, getString(R.string.android_12_ble_permission_hint))
        }
    }
    /**
     * The launchers are property initializers, so they are registered while the fragment is
     * constructed, as the Activity Result API requires before CREATED. Here only RESULT_OK
     * continues. On Android 12 and above the next check is BLUETOOTH_SCAN; below it is fine
     * location, and both end in the scan once the permission is held.
     */
    private val enableBluetooth = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val status = it.resultCode
        if (status == Activity.RESULT_OK) {
            if (isAndroid12()) {
                if (!requireContext().hasPermission(android.Manifest.permission.BLUETOOTH_SCAN)) {
                    requestBluetoothScan.launch(android.Manifest.permission.BLUETOOTH_SCAN)
                } else {//已有 BLUETOOTH_SCAN权限
                    searchDefaultGearDataAndConnectBle()
                }
            } else {
                if (!requireContext().hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    requestLocation.launch(android.Manifest.permission.ACCESS_FINE_LOCATION)
                } else {
                    searchDefaultGearDataAndConnectBle()
                }
            }
        } else {
            showToast(this, getString(R.string.enable_bluetooth_hint))
        }
    }

    //位置权限
    private val requestLocation = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        // This is the last step of the chain: a grant scans, and a denial only shows a toast, so
        // the user must tap the device again.
        if (it) {
            //扫描设备
            searchDefaultGearDataAndConnectBle()
        } else {
            showToast(this, getString(R.string.opening_location_permission))
        }
    }

    /**
     * bikeStrList and bikeList are filled together in the same order by getBicycleList. A
     * wheel-picker index therefore selects the same bicycle in bikeList.
     */
    var bikeStrList = arrayListOf<String>()
    var bikeList = mutableListOf<BicycleListBean.DataBean>()

    /**
     * 搜索默认档位参数设置并连接蓝牙
     */
    private fun searchDefaultGearDataAndConnectBle() {
        // The query runs on the io scheduler and is observed on the main thread. Only the first
        // returned row is used; for example, a first row with value "3" and gear 2 gives
        // defaultGear "3" and bikeGear 2.
        getMAppDatabase().gearDataDao().searchGearFromId(deviceBean.dmId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (it.isEmpty()) {
                defaultGear = ""
                bikeGear = 0
            } else {
                defaultGear = it[0].value ?: ""
                bikeGear = it[0].gear
            }
            // The query is asynchronous, so the fragment may have been detached by the time it
            // returns. connectDevice needs a context for its dialog strings and screen launches.
            if (isAdded){
                connectDevice(deviceBean)
            }
        }
    }

    /**
     * 蓝牙断连时间
     */
    var disConnectBleTime: Long = 0

    /**
     * Delivered on the main thread. The subscription is registered in initView and removed in
     * onDestroy. The stored time blocks taps for 2500 ms: a disconnect at 10000 and a tap at 11500
     * gives 1500, so the tap is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnectBleTimeEvent(event: DisConnectBleTimeEvent) {
        //更新断连时间
        disConnectBleTime = event.time
    }

    private fun getEquipmentList() {
        // Sends an empty parameter map and gets the whole bound-device list, observed on the main
        // thread.
        RetrofitManager.getService().getEquipmentList(HashMap()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<DeviceListBean>(requireContext(), false) {
                override fun _onNext(t: DeviceListBean?) {
                    if (t != null) {
                        // Dismissing the popup on every reload ends choice mode, because
                        // beforeDismiss clears all isCheck flags. A reload after unbinding or
                        // renaming therefore never leaves stale selections. A code other than 200
                        // leaves the current list as it is.
                        binding.refreshLayout.finishRefresh()
                        bottomBarPopupView?.dismiss()
                        if (t.code == 200) {
                            if (t.data.isEmpty()) {
                                clearAdapter()
                            } else {
                                equipmentAdapter.submitList(t.data)
                            }
                        }
                    }
                }

                // finishRefresh(false) ends the pull-to-refresh spinner in its failed state.
                override fun _onError(message: String) {
                    binding.refreshLayout.finishRefresh(false)
                }

                override fun onSubscribe(d: Disposable) {}
            })
    }

    /**
     * The back callback is tied to this fragment's lifecycle, so it is active only while the
     * fragment is started and is removed on destroy.
     */
    override fun initView() {
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isChoiceMode) {//选择模式
                    // In choice mode, back closes the popup, and its beforeDismiss is what
                    // actually leaves choice mode.
                    bottomBarPopupView!!.dismiss()
                } else {
                    val currentTimeMillis = System.currentTimeMillis()
                    // Press twice to exit. A press at 5000 shows the toast and stores 5000. A
                    // second press at 6500 is 1500 ms later, which is not over 2000, so the app
                    // exits. A press at 7100 instead would show the toast again.
                    if (currentTimeMillis - exitTime > 2000) {
                        showToast(this@DeviceFragment2, getString(R.string.close_app_hint))
                        exitTime = currentTimeMillis
                    } else {
                        AppUtils.exitApp()
                    }
                }
            }
        })
        // Paired with unregister in onDestroy rather than onDestroyView. The registration
        // therefore spans the whole fragment lifetime.
        EventBus.getDefault().register(this)
        binding.rvDevice.layoutManager = GridLayoutManager(requireContext(), 2)
        equipmentAdapter = DeviceAdapter(arrayListOf())
        binding.rvDevice.adapter = equipmentAdapter
        binding.refreshLayout.setEnableLoadMore(false)
        // With no stored token, pull-to-refresh starts disabled. Closing the popup later
        // re-enables it in beforeDismiss.
        if (MMKV.defaultMMKV().getString("token", "") == "") {
            binding.refreshLayout.setEnableRefresh(false)
        }
        // All three popup actions read the isCheck flags on the adapter's items, which are set by
        // taps in choice mode.
        bottomBarPopupView = DeviceBottomBarPopup(requireContext(), object : DeviceBottomBarPopup.OnDeleteListener {
            override fun onDelete() {
                // Unbinding needs at least one checked item; with none, a toast is shown and no
                // dialog opens.
                var flag = false
                for (dataBean in equipmentAdapter.items) {
                    if (dataBean.isCheck) {
                        flag = true
                    }
                }
                if (!flag) {
                    ToastUtils.showShort(getString(R.string.please_select_the_device_to_unbind))
                    return
                }
                CustomDialog.build().setMaskColor(requireContext().getColor(R.color.dialogMaskColor)).setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip) {
                    override fun onBind(dialog: CustomDialog, v: View) {
                        v.findViewById<TextView>(R.id.dialog_tip).apply {
                            text = getString(R.string.unbinding_device_hint)
                            gravity = Gravity.CENTER
                        }
                        v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                            dialog.dismiss()
                        }
                        v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                            dialog.dismiss()
                            //解绑
                            val sb = StringBuilder()
                            for (dataBean in equipmentAdapter.items) {
                                if (dataBean.isCheck) {
                                    sb.append(dataBean.snNumber).append(",")
                                }
                            }
                            sb.deleteCharAt(sb.length - 1)
                            // The serial string is already built, so the popup's beforeDismiss
                            // clearing every isCheck flag does not change what is sent.
                            bottomBarPopupView!!.dismiss()
                            relieveEquipment(sb.toString())
                        }
                    }
                }).show()
            }

            override fun onReName() {
                CustomDialog.build().setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_input) {

                    @SuppressLint("SetTextI18n")
                    override fun onBind(dialog: CustomDialog, v: View) {
                        // When several items are checked, the loop keeps the last one in list
                        // order. With none checked it stays null, and the edit box starts empty.
                        var selectedEquipment: DeviceListBean.DataBean? = null
                        for (dataBean in equipmentAdapter.items) {
                            if (dataBean.isCheck) {
                                selectedEquipment = dataBean
                            }
                        }
                        val etContent = v.findViewById<EditText>(R.id.et_content)
                        etContent.setText(selectedEquipment?.remarks)
                        v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                            dialog.dismiss()
                        }
                        v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                            // The null check runs on OK, not when the dialog opens, so the dialog
                            // still appears when nothing is selected.
                            if (selectedEquipment == null) {
                                showToast(this@DeviceFragment2, getString(R.string.select_the_device_to_rename))
                                return@setOnClickListener
                            }
                            val content = etContent.text.toString()
                            // The id is sent as a string. On a 200 response customEquipmentName
                            // reloads the list, which also closes the popup.
                            customEquipmentName(content, selectedEquipment?.id.toString())
                            dialog.dismiss()
                        }
                    }
                }).setMaskColor(requireContext().getColor(R.color.dialogMaskColor)).show()
            }

            override fun onMove() {
                //移动到 获取单车列表接口
                getBicycleList()
            }
        })
        // In view mode with click-through and touch-through, and with no dismissal on outside
        // touch, the grid under the bar stays usable. Taps in choice mode can therefore change the
        // selection while the bar is shown. asCustom attaches this setup to bottomBarPopupView,
        // and a long press later calls its show().
        XPopup.Builder(requireContext()).popupAnimation(PopupAnimation.TranslateFromBottom).enableDrag(false).hasShadowBg(false).isClickThrough(true).isTouchThrough(true)
            .dismissOnTouchOutside(false).isViewMode(true).setPopupCallback(object : XPopupCallback {
                override fun onCreated(popupView: BasePopupView) {}
                // Before showing, refresh and the parent's unlogin area are disabled and the
                // status bar is tinted. The parent's choice bar is moved up by its own height and
                // slid back to 0 over the popup's animation duration. These parentFragment casts
                // throw ClassCastException unless the fragment is a child of MainFragment.
                override fun beforeShow(popupView: BasePopupView) {
                    (parentFragment as MainFragment).binding.llUnLogin.isEnabled = false
                    binding.refreshLayout.setEnableRefresh(false)
                    BarUtils.setStatusBarColor(requireActivity(), ContextCompat.getColor(requireContext(), R.color.color27))
                    (parentFragment as MainFragment).binding.clChoiceBar.translationY = -(parentFragment as MainFragment).binding.clChoiceBar.height.toFloat()
                    (parentFragment as MainFragment).binding.clChoiceBar.visibility = View.VISIBLE
                    (parentFragment as MainFragment).binding.clChoiceBar.animate()
                        .translationY(0f)
                        .setDuration(XPopup.getAnimationDuration())
                        .start()
                }

                override fun onShow(popupView: BasePopupView) {}
                override fun onDismiss(popupView: BasePopupView) {}
                // beforeDismiss is the only place choice mode ends. Every dismiss path (back, the
                // close icon, a list reload, a finished move or unbind) clears all isCheck flags,
                // redraws the grid and slides the choice bar up before hiding it.
                override fun beforeDismiss(popupView: BasePopupView) {
                    binding.refreshLayout.setEnableRefresh(true)
                    isChoiceMode = false
                    for (dataBean in equipmentAdapter.items) {
                        dataBean.isCheck = false
                    }
                    equipmentAdapter.notifyDataSetChanged()
                    (parentFragment as MainFragment).binding.llUnLogin.isEnabled = true
                    BarUtils.setStatusBarColor(requireActivity(), ContextCompat.getColor(requireContext(), R.color.colorTransparent))
                    (parentFragment as MainFragment).binding.clChoiceBar.translationY = 0f
                    (parentFragment as MainFragment).binding.clChoiceBar.animate()
                        .translationY(-(parentFragment as MainFragment).binding.clChoiceBar.height.toFloat())
                        .setDuration(XPopup.getAnimationDuration())
                        .withEndAction {
                            (parentFragment as MainFragment).binding.clChoiceBar.visibility = View.GONE
                        }.start()
                }

                override fun onBackPressed(popupView: BasePopupView): Boolean {
                    return false
                }

                override fun onDrag(popupView: BasePopupView, value: Int, percent: Float, upOrLeft: Boolean) {}
                override fun onClickOutside(popupView: BasePopupView) {}
                override fun onKeyBoardStateChanged(popupView: BasePopupView, height: Int) {}
            }).asCustom(bottomBarPopupView)
    }

    /**
     * The body runs on the UI thread 500 ms after each onStart, and isAdded guards against the
     * fragment having left in the meantime. The shared BleTool.mBleDevice is cleared every time.
     * Only the online-and-logged-in state fetches the list; the other three states empty it.
     */
    override fun onStart() {
        super.onStart()
        ThreadUtils.runOnUiThreadDelayed({
            Log.e(javaClass.name, "onStart")
            if (isAdded) {
                //清空设备引用
                BleTool.mBleDevice = null
                val appState = AppConfig.getAppState()
                when (appState) {
                    AppConfig.AppStateEnum.ONLINE_LOGIN -> {//在线登录 获取设备列表
                        getEquipmentList()
                    }

                    AppConfig.AppStateEnum.ONLINE_NOT_LOGIN -> {
                        //清空设备列表
                        clearAdapter()
                    }

                    AppConfig.AppStateEnum.OFFLINE_LOGIN -> {
                        //清空设备列表
                        clearAdapter()
                    }

                    AppConfig.AppStateEnum.OFFLINE_NOT_LOGIN -> {//离线未登录,清空设备列表
                        clearAdapter()
                    }
                }
            }
        }, 500)
    }

    private fun clearAdapter() {
        // Submitting an empty list clears the grid without touching any server data.
        equipmentAdapter.submitList(arrayListOf())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering in onDestroy matches the registration in initView. Events are delivered
        // until then, even while no view is shown.
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, parent: ViewGroup?): FragDeviceNewBinding {
        return FragDeviceNewBinding.inflate(inflater, parent, false)
    }

    /**
     * The parent's close icon ends choice mode through the popup's beforeDismiss, and
     * pull-to-refresh reloads the list from the server.
     */
    override fun initListener() {
        (parentFragment as MainFragment).binding.ivClose.setOnClickListener {
            bottomBarPopupView!!.dismiss()
        }
        binding.refreshLayout.setOnRefreshListener {
            getEquipmentList()
        }
    }

    override fun lazyLoad() {
    }

    /**
     * 设备解绑
     */
    fun relieveEquipment(snList: String) {
        // The selected serials are sent as one comma-joined value. Code 200 shows success and
        // reloads, 202 shows the server's message, and any other code shows a generic failure. A
        // null response shows nothing.
        val param = HashMap<String, String>()
        param["snNumbers"] = snList
        RetrofitManager.getService().batchRelieveEquipment(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(requireContext(), false) {
                override fun _onNext(t: BaseBean?) {
                    if (t != null) {
                        when (t.code) {
                            200 -> {
                                //刷新设备列表
                                showToast(this@DeviceFragment2, getString(R.string.unbinding_the_device_success))
                                getEquipmentList()
                            }

                            202 -> {
                                showToast(this@DeviceFragment2, t.msg)
                            }

                            else -> {
                                showToast(this@DeviceFragment2, getString(R.string.unbinding_the_device_failed))
                            }
                        }
                    }
                }

                override fun _onError(message: String) {}
                override fun onSubscribe(d: Disposable) {}
            })
    }

    /**
     * 设备重命名
     */
    fun customEquipmentName(name: String, id: String) {
        // Sends the new remark and the device id. Code 200 only reloads the list, with no toast.
        // Code 202 shows the server's message, and other codes show a generic failure.
        val param = HashMap<String, String>()
        param["remarks"] = name
        param["id"] = id
        RetrofitManager.getService().customEquipmentName(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(requireContext(), false) {
                override fun _onNext(t: BaseBean?) {
                    if (t != null) {
                        when (t.code) {
                            200 -> {
                                //刷新设备列表
                                getEquipmentList()
                            }

                            202 -> {
                                showToast(this@DeviceFragment2, t.msg)
                            }

                            else -> {
                                showToast(this@DeviceFragment2, getString(R.string.fail))
                            }
                        }
                    }
                }

                override fun _onError(message: String) {}
                override fun onSubscribe(d: Disposable) {}
            })
    }

    /**
     * 连接设备
     */
    fun connectDevice(item: DeviceListBean.DataBean) {
        // The scan rule comes from BleTool.getScanRuleConfig for this item. FastBle's
        // scanAndConnect then connects to the device that matches the rule, so the callbacks below
        // report one scan and at most one connection.
        BleManager.getInstance().initScanRule(BleTool.getScanRuleConfig(item))
        BleManager.getInstance().scanAndConnect(object : BleScanAndConnectCallback() {
            override fun onScanStarted(success: Boolean) {
                // The wait dialog appears whether or not the scan started. Every failure or finish
                // callback below dismisses it.
                WaitDialog.show(getString(R.string.connecting))
            }

            override fun onScanning(result: BleDevice?) {
            }

            override fun onScanFinished(scanResult: BleDevice?) {
                //未扫描到
                if (scanResult == null) {
                    WaitDialog.dismiss()
                    //连接失败弹窗
                    showConnectFailDialog()
                }
            }

            override fun onStartConnect() {
            }

            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                WaitDialog.dismiss()
                //连接失败弹窗
                showConnectFailDialog()
            }

            override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt?, status: Int) {
                // The device id, device, bind flag and type are stored in the shared BleTool and
                // InstructChar before any screen opens. The type is derived from the serial number
                // by DeviceType.getType.
                WaitDialog.dismiss()
                InstructChar.CHAR_DEVICE_ID = item.deviceId
                BleTool.mBleDevice = bleDevice
                BleTool.bind = true
                BleTool.deviceType = DeviceType.getType(item.snNumber)

                /**
                 * 跳转详情界面
                 */

                if (item.needUpdate) {//需要升级 连接成功后跳升级
                    // needUpdate was set by the update dialog or by a forced update. The update
                    // screen reads every field from deviceUpdateBean, which only
                    // getSoftRollVersion or getSoftRollTwoVersion fill before they call
                    // hasBlePermission.
                    startActivity(
                        Intent(requireContext(), RDUpdateInfoActivity::class.java)
                            .putExtra("updateType", deviceUpdateBean.updateType)
                            .putExtra("updateContent", deviceUpdateBean.updateContent)
                            .putExtra("downUrl", deviceUpdateBean.downUrl)
                            .putExtra("oldVersion", deviceUpdateBean.oldVersion)
                            .putExtra("newVersion", deviceUpdateBean.newVersion)
                            .putExtra("childVersion", deviceUpdateBean.childVersion)
                            .putExtra("upgradeCategory", deviceUpdateBean.upgradeCategory)
                            .putExtra("isFromHome", true)
                    )
                } else {
                    // The 2601 and 2606 screens get dmId, dbcId and the gear extras; every other
                    // listed type gets the password and uses the serial as the title. An unlisted
                    // type stays connected but opens no screen.
                    when (BleTool.deviceType) {
                        DeviceType.TYPE_2601 -> {
                            startActivity(
                                Intent(requireContext(), Detail2601Activity::class.java).putExtra("needBinding", false).putExtra("dmId", item.dmId.toString())
                                    .putExtra("dbcId", item.dbcId.toString()).putExtra("model", item.model).putExtra("defaultGear", defaultGear).putExtra("bikeGear", bikeGear)
                            )
                        }

                        DeviceType.TYPE_2606 -> {
                            startActivity(
                                Intent(requireContext(), Detail2606Activity::class.java).putExtra("needBinding", false).putExtra("dmId", item.dmId.toString())
                                    .putExtra("dbcId", item.dbcId.toString()).putExtra("model", item.model).putExtra("defaultGear", defaultGear).putExtra("bikeGear", bikeGear)
                            )
                        }

                        DeviceType.TYPE_2501, DeviceType.TYPE_2503, DeviceType.TYPE_2503_B, DeviceType.TYPE_2504_B -> {
                            startActivity(Intent(requireContext(), Detail2501Activity::class.java).putExtra("needBinding", false).putExtra("model", item.model).putExtra("password", item.password).putExtra("title", item.snNumber))
                        }

                        DeviceType.TYPE_2502 -> {
                            startActivity(Intent(requireContext(), Detail2502Activity::class.java).putExtra("needBinding", false).putExtra("model", item.model).putExtra("password", item.password).putExtra("title", item.snNumber))
                        }

                        DeviceType.TYPE_2504, DeviceType.TYPE_2504_C -> {
                            startActivity(Intent(requireContext(), Detail2504Activity::class.java).putExtra("needBinding", false).putExtra("model", item.model).putExtra("password", item.password).putExtra("title", item.snNumber))
                        }

                        DeviceType.TYPE_2201, DeviceType.TYPE_2201_B, DeviceType.TYPE_2201_JC -> {
                            startActivity(Intent(requireContext(), Detail2201Activity::class.java).putExtra("needBinding", false).putExtra("model", item.model).putExtra("password", item.password).putExtra("title", item.snNumber))
                        }

                        DeviceType.TYPE_2202 -> {
                            startActivity(Intent(requireContext(), Detail2202Activity::class.java).putExtra("needBinding", false).putExtra("model", item.model).putExtra("password", item.password).putExtra("title", item.snNumber))
                        }

                        DeviceType.TYPE_7402 -> {
                            startActivity(Intent(requireContext(), Detail7402Activity::class.java).putExtra("needBinding", false).putExtra("model", item.model).putExtra("password", item.password).putExtra("title", item.snNumber))
                        }

                        DeviceType.TYPE_2402 -> {
                            startActivity(Intent(requireContext(), Detail2402Activity::class.java).putExtra("needBinding", false).putExtra("model", item.model).putExtra("password", item.password).putExtra("title", item.snNumber))
                        }
                        else -> {}
                    }
                }
            }

            override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                // A disconnect clears the shared device. An active disconnect only shows a toast.
                // Any other disconnect shows a toast and opens MainActivity, unless
                // MyApplication.default.isdfuing is set, in which case nothing further happens.
                WaitDialog.dismiss()
                BleTool.mBleDevice = null
                if (isActiveDisConnected) {
                    showToast(this@DeviceFragment2, getString(R.string.device_disconnected))
                } else {
                    if (!MyApplication.default.isdfuing) {
                        showToast(this@DeviceFragment2, getString(R.string.device_disconnected_1))
                        startActivity(requireContext(), MainActivity::class.java)
                    }
                }
            }
        })
    }

    /**
     * 蓝牙连接失败提示
     */
    fun showConnectFailDialog() {
        // A one-button tip used for both a failed scan and a failed connect; OK only closes it.
        CustomDialog.build().setMaskColor(requireContext().getColor(R.color.dialogMaskColor)).setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip_2) {
            override fun onBind(dialog: CustomDialog, v: View) {
                v.findViewById<TextView>(R.id.dialog_tip).apply {
                    text = getString(R.string.connect_fail)
                    gravity = Gravity.CENTER
                }
                v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                    dialog.dismiss()
                }
            }
        }).show()
    }

    /**
     * For a forced update the cancel button is hidden, so update is the only choice. Cancel clears
     * needUpdate and goes straight into the permission chain for a normal connect. Update sets
     * needUpdate, and for a 2202 device fetches version data from the two-version endpoint; the
     * other endpoint serves every other type.
     */
    private fun showDeviceUpdateDialog(item: DeviceListBean.DataBean, isForceUpdate: Boolean) {
        CustomDialog.build().setMaskColor(requireContext().getColor(R.color.dialogMaskColor)).setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_device_update_msg) {
            override fun onBind(dialog: CustomDialog, v: View) {
                v.findViewById<TextView>(R.id.tv_cancel).apply {
                    if (isForceUpdate) {
                        visibility = View.GONE
                    }
                    setOnClickListener {
                        item.needUpdate = false
                        hasBlePermission()
                        dialog.dismiss()
                    }
                }
                v.findViewById<TextView>(R.id.tv_update).setOnClickListener {
                    dialog.dismiss()
                    item.needUpdate = true
                    if (DeviceType.getType(item.snNumber) == DeviceType.TYPE_2202) {
                        getSoftRollTwoVersion(item.snNumber, item.version)
                    } else {
                        getSoftRollVersion(item.snNumber, item.version)
                    }
                }
            }
        }).show()
    }

    /**
     * Filled only by the two version fetches and read in onConnectSuccess when needUpdate is true.
     */
    private lateinit var deviceUpdateBean: DeviceUpdateBean

    /**
     * 获取设备升级版本
     */
    fun getSoftRollVersion(snNumber: String, srVersion: String) {
        // Sends the serial and the device's current version, which becomes the old version in
        // deviceUpdateBean. Only a 200 response with data continues into hasBlePermission;
        // anything else stops the tap there.
        RetrofitManager.getService().getSoftRollVersion(hashMapOf("snNumber" to snNumber, "srVersion" to srVersion)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : RxSubscriber<DeviceCheckUpdateBean>(requireContext(), false) {
                override fun _onError(message: String) {}
                override fun onSubscribe(d: Disposable) {}
                override fun _onNext(t: DeviceCheckUpdateBean?) {
                    if (t != null) {
                        val data = t.data
                        if (t.code == 200 && data != null) {
                            deviceUpdateBean = DeviceUpdateBean(data.content, data.downUrl, data.updateType, srVersion, data.version)
                            hasBlePermission()
                        }
                    }
                }
            })
    }

    fun getSoftRollTwoVersion(snNumber: String, oldVersion: String) {
        // Only the serial is sent; the old version comes from the caller. This bean also carries
        // childVersion and upgradeCategory, which the update screen receives as extras.
        RetrofitManager.getService().getSoftRollTwoVersion(hashMapOf("snNumber" to snNumber)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<SoftRollTwoVersionBean>(requireContext(), false) {
                override fun _onError(message: String) {}
                override fun onSubscribe(d: Disposable) {}
                override fun _onNext(t: SoftRollTwoVersionBean?) {
                    if (t != null) {
                        val data = t.data
                        if (t.code != null && t.code == 200) {
                            if (data != null) {
                                deviceUpdateBean = DeviceUpdateBean(data.content, data.downUrl, data.updateType, oldVersion, data.version, data.childVersion, data.upgradeCategory)
                                hasBlePermission()
                            }
                        }
                    }
                }
            })
    }

    //检查蓝牙权限
    fun hasBlePermission() {
        //GPS Location模式
        if (!requireContext().isLocServiceEnable()) {
            // The location service is checked first on every Android version. When it is off, the
            // chain stops with a toast.
            showToast(this@DeviceFragment2, getString(R.string.open_the_location_service))
            return
        }
        // Android 12 and above needs BLUETOOTH_CONNECT before the enable-Bluetooth request; older
        // versions go straight to that request. Both continue in enableBluetooth.
        if (isAndroid12()) {
            if (!requireContext().hasPermission(android.Manifest.permission.BLUETOOTH_CONNECT)) {//没有 android 12 及以上 的蓝牙连接权限
                requestBluetoothConnect.launch(android.Manifest.permission.BLUETOOTH_CONNECT)
            } else {//有 android 12 及以上 的蓝牙连接权限 打开系统蓝牙引导页
                enableBluetooth.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            }
        } else {//android 12 以下
            enableBluetooth.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
    }

    /**
     * 获取单车列表
     */
    fun getBicycleList() {
        // An empty bicycle list shows a toast and opens no picker. A code other than 200 shows the
        // server's message.
        RetrofitManager.getService().listBicycleTag(HashMap()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BicycleListBean>(requireContext(), false) {
                override fun _onNext(t: BicycleListBean?) {
                    if (t != null) {
                        if (t.code == 200) {
                            if (t.data.isEmpty()) {
                                showToast(this@DeviceFragment2, "暂无单车可选")
                                return
                            }
                            // Both lists are cleared before refilling, so earlier fetches cannot
                            // shift the picker's indexes.
                            bikeList.clear()
                            bikeStrList.clear()
                            for (dataBean in t.data) {
                                bikeList.add(dataBean)
                                bikeStrList.add(dataBean.name)
                            }
                            CustomDialog.build().setMaskColor(requireContext().getColor(R.color.dialogMaskColor)).setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_menu) {
                                override fun onBind(dialog: CustomDialog, v: View) {
                                    val wheelPicker = v.findViewById<WheelPicker>(R.id.wp_menu)
                                    wheelPicker.data = bikeStrList
                                    v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                                        dialog.dismiss()
                                    }
                                    v.findViewById<TextView>(R.id.menu_title).text = getString(R.string.my_bike)
                                    v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                                        dialog.dismiss()
                                        // The serials are joined with a leading comma that
                                        // substring(1) removes. For example, "A1" and "B2" give
                                        // ",A1,B2" and then "A1,B2". With nothing checked the
                                        // string stays empty, and no request is sent.
                                        var snNumberContent = ""
                                        for (dataBean in equipmentAdapter.items) {
                                            if (dataBean.isCheck) {
                                                snNumberContent += "," + dataBean.snNumber
                                            }
                                        }
                                        if (snNumberContent.isEmpty()) return@setOnClickListener
                                        // currentItemPosition indexes bikeList directly, which
                                        // works because bikeStrList was filled in the same order.
                                        val bicycleId = bikeList[wheelPicker.currentItemPosition].id
                                        batchMoveEquipment(bicycleId, snNumberContent.substring(1))
                                    }
                                }
                            }).show()

                        } else {
                            showToast(this@DeviceFragment2, t.msg)
                        }
                    }
                }

                override fun _onError(message: String) {}
                override fun onSubscribe(d: Disposable) {}
            })
    }

    /**
     * 批量移入接口
     */
    fun batchMoveEquipment(bicycleId: Int, snNumberContent: String) {
        // Any non-null response closes the popup, which ends choice mode, and shows the server's
        // message whatever its code. The device list is not reloaded here.
        val param = HashMap<String, String>()
        param["bicycleTagId"] = bicycleId.toString()
        param["snNumberContent"] = snNumberContent
        RetrofitManager.getService().batchMoveEquipment(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(requireContext(), true) {
                override fun _onNext(t: BaseBean?) {
                    if (t != null) {
                        bottomBarPopupView?.dismiss()
                        showToast(this@DeviceFragment2, t.msg)
                    }
                }

                override fun _onError(message: String) {}
                override fun onSubscribe(d: Disposable) {}
            })
    }

    /**
     * Inner class, so binding reads and writes the fragment's isChoiceMode, deviceBean,
     * disConnectBleTime and popup directly.
     */
    inner class DeviceAdapter(data: List<DeviceListBean.DataBean>) : BaseQuickAdapter<DeviceListBean.DataBean, DeviceAdapter.VH>(data) {

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: DeviceListBean.DataBean?) {
            val binding = holder.binding
            // The item is asserted non-null, so a null entry in the list throws
            // NullPointerException here.
            item!!
            // A non-empty remark takes the place of the device's name. A null or empty remark
            // falls back to the name.
            if (item.remarks != null && item.remarks != "") {
                binding.itemDeviceName.text = item.remarks
            } else {
                binding.itemDeviceName.text = item.name
            }
            binding.itemDeviceName.isSelected = true
            binding.itemDeviceSn.text = item.snNumber
            binding.tvVersion.text = item.version
            //是否有新版本 0 没有升级 1 建议升级 2 强制升级
            if (item.updateType == 0) {
                // In both modes, the block at the end of this method overwrites this visibility
                // with VISIBLE or INVISIBLE.
                binding.ivNew.visibility = View.GONE
            } else {
                binding.ivNew.visibility = View.VISIBLE
            }
            // The image URL is the base file URL followed directly by the item's img path.
            Glide.with(requireContext()).load(AppConfig.getBASE_FILE_URL() + item.img).into(binding.itemDeviceImg)
            // Clicks on the same row within 500 ms of the last one are ignored.
            ClickUtils.applySingleDebouncing(binding.itemDevice, 500) {
                if (isChoiceMode) {//选择模式
                    // In choice mode a tap flips the flag, redraws just this row and updates the
                    // selected count.
                    item.isCheck = !item.isCheck
                    notifyItemChanged(position)
                    countSelectNum()
                } else {
                    //当前时间-蓝牙断连时间 小于 2500 毫秒 无法连接蓝牙
                    val nowTime = AppConfig.sysTime
                    // Taps within 2500 ms of the last disconnect do nothing and show no message.
                    if (nowTime - disConnectBleTime >= 2500) {
                        // Stored before any dialog or permission prompt, so the connect at the end
                        // of the chain targets this item.
                        deviceBean = item
                        // An updateType other than 0, 1 or 2 does nothing.
                        when (item.updateType) {
                            0 -> {//无需要升级 去连接蓝牙
                                hasBlePermission()
                            }

                            1 -> {//建议升级
                                showDeviceUpdateDialog(item, false)
                            }

                            2 -> {//强制升级
                                // needUpdate is set before the dialog because the forced dialog
                                // hides cancel. The update screen will therefore open after
                                // connecting.
                                item.needUpdate = true
                                showDeviceUpdateDialog(item, true)
                            }
                        }
                    }
                }
            }
            binding.itemDevice.setOnLongClickListener {
                // In choice mode, long presses are consumed and do nothing.
                if (isChoiceMode) return@setOnLongClickListener true
                isChoiceMode = true
                item.isCheck = true
                binding.ivCheck.visibility = View.VISIBLE
                binding.ivCheck.setImageResource(R.drawable.ic_uncheck)
                binding.ivNew.visibility = View.INVISIBLE
                binding.tvVersion.visibility = View.INVISIBLE
                bottomBarPopupView?.show()
                // The full redraw rebinds this row through the choice-mode block below. That block
                // shows the checked icon because isCheck is now true, so it replaces the icon set
                // just above.
                notifyDataSetChanged()
                countSelectNum()
                true
            }
            // Both branches set every visibility because view holders are recycled. Otherwise a
            // reused row could keep the other mode's look.
            if (isChoiceMode) {
                binding.ivCheck.visibility = View.VISIBLE
                binding.ivNew.visibility = View.INVISIBLE
                binding.tvVersion.visibility = View.INVISIBLE
                if (item.isCheck) {
                    binding.ivCheck.setImageResource(R.drawable.ic_check)
                } else {
                    binding.ivCheck.setImageResource(R.drawable.ic_uncheck)
                }
            } else {
                binding.ivCheck.visibility = View.INVISIBLE
                binding.ivNew.visibility = if(item.updateType==0) View.INVISIBLE else View.VISIBLE
                binding.tvVersion.visibility = View.VISIBLE
            }
        }

        //统计选择数量
        @SuppressLint("StringFormatMatches")
        private fun countSelectNum() {
            // Counts checked items across the whole list, not just the visible rows. The count
            // goes to both the parent's choice bar and the popup.
            var selectNum = 0
            for (dataBean in items) {
                if (dataBean.isCheck) {
                    selectNum++
                }
            }
            (parentFragment as MainFragment).binding.tvSelectNum.text = getString(R.string.select_count, selectNum)
            bottomBarPopupView?.setSelectedNum(selectNum)
        }

        /**
         * By default the item binding is inflated with attachToParent false, because RecyclerView
         * attaches the row itself.
         */
        inner class VH(parent: ViewGroup, val binding: ItemDeviceNewBinding = ItemDeviceNewBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

    }
}
