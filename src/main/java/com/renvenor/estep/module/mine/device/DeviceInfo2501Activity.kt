/*
 * Shows one device's details: its channel name and its quick-separation value with an "S" suffix.
 * initData sets the title and calls getEquipmentDetails, which requests the details on the IO
 * scheduler and fills the views on the main thread. The back arrow closes the screen.
 */
package com.renvenor.estep.module.mine.device

import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.databinding.Act2501DeviceInfoBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class DeviceInfo2501Activity : BaseBindingActivity<Act2501DeviceInfoBinding>() {
    override fun initView() {
    }


    override fun initData() {
        binding.include.tvTitle.text = getString(R.string.device_information)
        getEquipmentDetails()
    }

    private fun getEquipmentDetails() {
        // The launching intent must carry a "deviceId" string extra. MyDeviceListActivity supplies
        // it from the item id, and the non-null assertion throws if the extra is absent.
        val deviceId = intent.getStringExtra("deviceId")
        val queryMap = HashMap<String, String>()
        queryMap["id"] = deviceId!!
        RetrofitManager.service.getEquipmentDetails(queryMap).subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(object : RxSubscriber<DeviceDetailBean>(
                this@DeviceInfo2501Activity,
                true
            ) {
                override fun _onNext(t: DeviceDetailBean?) {
                    t?.let {
                        // Views are filled only when the response code is 200. Any other code, and
                        // the empty error callback, leave the labels as the layout defines them.
                        if (it.code == 200) {
                            val bean = it.data
                            binding.tvChannel.text = bean.channelName
                            binding.tvSpeed.text = "${bean.quickSeparation}S"
                        }
                    }
                }

                override fun _onError(message: String?) {
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }


    override fun initListener() {
        binding.include.ivBack.setOnClickListener {
            finish()
        }
    }
}
