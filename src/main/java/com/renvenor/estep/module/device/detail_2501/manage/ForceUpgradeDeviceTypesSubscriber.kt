/*
 * Handles the server's list of device types that allow a forced upgrade and lets the user pick one
 * from a wheel dialog. Labels are built in the same order as bean.data, so the picker's position
 * indexes straight back into the response. Confirming passes the chosen type and hardware number
 * to the activity, which starts the version lookup. Nothing is shown when the code is not 200, the
 * list is empty or the request fails.
 */
package com.renvenor.estep.module.device.detail_2501.manage

import android.view.View
import android.widget.ImageView
import com.aigestudio.wheelpicker.WheelPicker
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.R
import com.renvenor.estep.base.RxSubscriber
import io.reactivex.rxjava3.disposables.Disposable

class ForceUpgradeDeviceTypesSubscriber(private val activity: DeviceManage2501Activity) :
    RxSubscriber<forceUpgradeDeviceTypeListBean>(activity, true) {
    override fun _onNext(t: forceUpgradeDeviceTypeListBean?) {
        t?.let { bean ->
            if (bean.code == 200 && bean.data.isNotEmpty()) {
                // One label per entry: type 2501 with hardware number 3 becomes "2501-3", while
                // any type starting with 2404 keeps only its type.
                var list = ArrayList<String>()
                bean.data.forEach {
                    // 2404 devices are listed without the hardware number
                    if (it.deviceType.startsWith("2404")) {
                        list.add(it.deviceType)
                    }else {
                        list.add("${it.deviceType}-${it.hardwareNum}")
                    }

                }
                CustomDialog.build().setMaskColor(activity.getColor(R.color.dialogMaskColor))
                    .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_first_aid) {
                        override fun onBind(dialog: CustomDialog?, v: View) {
                            val wheelPicker = v.findViewById<WheelPicker>(R.id.wp_menu)
                            wheelPicker.setData(list)
                            v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                                dialog!!.dismiss()
                                // Reads the raw bean rather than the label, so the shortened 2404
                                // label never reaches the request.
                                val deviceType = bean.data[wheelPicker.currentItemPosition].deviceType
                                val hardwareNum = bean.data[wheelPicker.currentItemPosition].hardwareNum
                                activity.getForceUpgradeVersion(deviceType,hardwareNum)
                            }
                            v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                                dialog!!.dismiss()
                            }
                        }

                    }).show()
            }

        }
    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun _onError(message: String?) {

    }

}
