/*
 * Shows anti-counterfeiting details for one device serial number and lets the user activate a
 * device that is not yet activated. The serial arrives as the "result" intent extra. initView
 * passes it to getInfo, which loads the record through Retrofit on the IO scheduler and fills the
 * screen on the main thread. Meanwhile initData collects the external IP on a background thread
 * and the location through a callback, storing both in fields. Confirming the activation dialog
 * posts those fields with the serial, and a successful reply calls getInfo again to redraw the
 * screen.
 */
package com.renvenor.estep.module.mine.verify_device

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBean
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.databinding.ActAuthVerificationBinding
import com.renvenor.estep.utils.LocationHelper
import com.renvenor.estep.utils.getExternalIP
import com.renvenor.estep.utils.showToast
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.concurrent.thread

class AuthenticityVerificationActivity : BaseBindingActivity<ActAuthVerificationBinding>() {
    /**
     * Both lookups run asynchronously and only write fields, and nothing here waits for them.
     * Activation sends whatever values have arrived by the time the user confirms.
     */
    override fun initData() {
        thread {
            externalIP = getExternalIP()!!
        }
        // A null location leaves longitude and latitude as empty strings.
        LocationHelper.getLocation(this) {
            if (it != null) {
                longitude = it.longitude.toString()
                latitude = it.latitude.toString()
            }
        }
    }

    override fun initView() {
        binding.include.tvTitle.text = getString(R.string.anti_counterfeiting_scanning)
        // QRCodeScanActivity sets this extra from either a decoded code or typed text.
        val result = intent.getStringExtra("result")!!
        getInfo(result)
    }

    fun getInfo(serialNumber: String) {
        // The server receives the raw scanned or typed text under the key serialNumber.
        val hashMap = hashMapOf("serialNumber" to serialNumber)
        RetrofitManager.service.getAntiCounterfeitInfo(hashMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<AntiCounterfeitInfoBean>(this, true) {
                override fun onSubscribe(d: Disposable) {

                }

                override fun _onNext(t: AntiCounterfeitInfoBean?) {
                    // A null body is ignored without feedback, and the views keep their layout
                    // defaults.
                    if (t == null) return
                    if (t.code == 200) {
                        t.data?.run {
                            // activateState 0 is the only value treated as not activated. Any
                            // other value, including an unexpected one, takes the activated
                            // branch.
                            when (activateState) {
                                0 -> {
                                    binding.llTime.visibility = View.GONE
                                    binding.llLocation.visibility = View.GONE
                                    binding.tvActivateStatus.text = getString(R.string.not_activated)
                                    // The confirm dialog can only be opened in this branch,
                                    // because the activated branch disables the row instead.
                                    binding.llActivate.setOnClickListener {
                                        CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
                                            .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_activate) {
                                                override fun onBind(dialog: CustomDialog?, v: View?) {
                                                    v!!.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                                                        dialog!!.dismiss()
                                                        // Reads the serial from the intent again rather than
                                                        // capturing serialNumber. Both hold the same text on
                                                        // every path shown, since activateEquipment passes
                                                        // the same serial back into getInfo.
                                                        activateEquipment(intent.getStringExtra("result")!!)
                                                    }
                                                    v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                                                        dialog!!.dismiss()
                                                    }
                                                }
                                            }).show()
                                    }
                                }

                                else -> {
                                    // When activated, the time and location rows appear, and the
                                    // row loses its click and arrow so it cannot be activated
                                    // twice.
                                    binding.llTime.visibility = View.VISIBLE
                                    binding.llLocation.visibility = View.VISIBLE
                                    binding.tvActivateStatus.text = getString(R.string.activated)
                                    binding.llActivate.isEnabled = false
                                    binding.ivArrow.visibility = View.GONE
                                }
                            }
                            // activateTime is treated as seconds and scaled to milliseconds before
                            // formatting, for example 90 becomes 90000. These fields are filled in
                            // both branches, including the rows hidden for unactivated devices.
                            binding.tvTime.text =
                                TimeUtils.millis2String(t.data!!.activateTime.toLong() * 1000, "yyyy-MM-dd HH:mm")
                            binding.tvLocation.text = t.data!!.region
                            binding.tvSn.text = t.data!!.snNumber
                            binding.tvSerialNum.text = t.data!!.serialNumber
                            binding.tvSellChannel.text = t.data!!.sellChannelName
                            binding.tvSellType.text = t.data!!.sellType

                        }
                    } else {
                        // Any code other than 200 shows the server message and closes the screen.
                        showToast(this@AuthenticityVerificationActivity, t.msg)
                        finish()
                    }

                }

                override fun _onError(message: String?) {

                }
            })
    }

    /**
     * Written from the background thread and the location callback in initData, and empty until
     * those finish.
     */
    private var externalIP = ""
    private var longitude = ""
    private var latitude = ""
    /**
     * Posts the serial with the collected IP and coordinates. On code 200 it confirms with a toast
     * and reloads the record through getInfo, so the status rows reflect the server's new state.
     */
    fun activateEquipment(serialNumber: String) {
        RetrofitManager.service.activateEquipment(
            hashMapOf(
                "serialNumber" to serialNumber,
                "ipStr" to externalIP,
                "longitude" to longitude,
                "latitude" to latitude
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this@AuthenticityVerificationActivity, true) {
                override fun onSubscribe(d: Disposable) {

                }

                override fun _onNext(t: BaseBean?) {
                    t?.run {
                        // A reply with any other code is dropped without a message.
                        if (t.code == 200) {
                            showToast(this@AuthenticityVerificationActivity, getString(R.string.activated))
                            getInfo(serialNumber)
                        }
                    }
                }

                override fun _onError(message: String?) {

                }

            })
    }


    override fun initListener() {
        binding.include.ivBack.setOnClickListener { finish() }
    }
}
