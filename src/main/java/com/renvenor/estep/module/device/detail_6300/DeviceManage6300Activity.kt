/*
 * Shows the firmware management screen for the connected BLE device and asks the server whether a
 * newer software package exists. initView reads the current version from the intent. It sends the
 * query only when the app is online and logged in with a bound device. A non-empty result shows
 * the new-version badge and stores the update content, download URL, type and version in public
 * fields. The subscription handle is kept so onDestroy can cancel a pending request.
 */
package com.renvenor.estep.module.device.detail_6300

import android.view.View
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.databinding.Act6300DeviceManageBinding
import com.renvenor.estep.module.device.detail_2601.manage.DeviceCheckUpdateBean
import com.renvenor.estep.utils.getManualUrl
import com.renvenor.estep.utils.showToast
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class DeviceManage6300Activity : BaseBindingActivity<Act6300DeviceManageBinding>() {
    var updateType = 0
    var updateContent = ""
    var downUrl = ""
    var newVersion = ""
    private var oldVersion = ""
    private var versionDisposable: Disposable? = null
    override fun initData() {
        binding.include2.tvTitle.text = getString(R.string.firmware_management)
    }

    override fun initView() {
        // The "version" extra is required; if it is missing, the !! throws and the screen fails to
        // open.
        oldVersion = intent.getStringExtra("version")!!
        // In every other state no request is sent and the badge keeps its layout default.
        if (AppConfig.appState == AppConfig.AppStateEnum.ONLINE_LOGIN && BleTool.isBind()) {
            getSoftRollVersion(BleTool.mBleDevice!!.name)
        }
    }

    override fun initListener() {
        binding.include2.ivBack.setOnClickListener { finish() }
        binding.deviceInstructions.setOnClickListener {
            when (AppConfig.appState) {
                AppConfig.AppStateEnum.ONLINE_LOGIN, AppConfig.AppStateEnum.ONLINE_NOT_LOGIN -> {
                    getManualUrl(this, BleTool.mBleDevice!!.name)
                }

                AppConfig.AppStateEnum.OFFLINE_NOT_LOGIN, AppConfig.AppStateEnum.OFFLINE_LOGIN -> {
                    // Both offline states make the click do nothing.
                    return@setOnClickListener
                }
            }
        }
        binding.clDeviceUpdate.setOnClickListener {
            showToast(this, "Coming soon")
        }
    }

    /**
     * 此接口判断是否有软件升级包 有则显示新版本标识 没有就隐藏 传设备的sn号
     * srVersion   设备的软件版本号
     *
     */
    private fun getSoftRollVersion(snNumber: String) {
        // An empty version sends no request, so the badge is never changed.
        if (oldVersion == "") return
        RetrofitManager.getService().getSoftRollVersion(hashMapOf("snNumber" to snNumber, "srVersion" to oldVersion))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<DeviceCheckUpdateBean>(this@DeviceManage6300Activity, true) {
                override fun _onNext(t: DeviceCheckUpdateBean?) {
                    // A null response or a code other than 200 leaves both the badge and the
                    // stored fields untouched.
                    if (t != null && t.code == 200) {
                        // Null data means no package is available, so the badge is hidden.
                        if (t.data == null) {
                            binding.tvNew.visibility = View.GONE
                        } else {
                            binding.tvNew.visibility = View.VISIBLE
                            updateContent = t.data.content
                            downUrl = t.data.downUrl
                            updateType = t.data.updateType
                            newVersion = t.data.version
                        }
                    }
                }

                // Errors are ignored, so the badge stays as it was.
                override fun _onError(message: String?) {}

                override fun onSubscribe(d: Disposable) {
                    versionDisposable = d
                }
            })
    }

    override fun onDestroy() {
        // Disposing stops a late response from writing to the binding after the activity is
        // destroyed.
        versionDisposable?.dispose()
        versionDisposable = null
        super.onDestroy()
    }
}
