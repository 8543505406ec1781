/*
 * Handles the server reply to a password change for the 2501 device. Only code 200 goes on: it
 * announces the new plain password through a PasswordEvent and sends its hex form to the device
 * over BLE. Any other code shows a failure toast, and a null reply, an error or a subscription
 * does nothing.
 */
package com.renvenor.estep.module.device.detail_2501.manage

import com.renvenor.estep.R
import com.renvenor.estep.base.BaseBean
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.Command_2501
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.module.device.detail_2501.event.PasswordEvent
import com.renvenor.estep.utils.showToast
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus

class UpdatePasswordSubscriber(
    private val activity: DeviceManage2501Activity,
    private val newPwd: String,
) : RxSubscriber<BaseBean?>(activity, false) {
    override fun _onError(message: String?) {

    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun _onNext(t: BaseBean?) {
        if (t != null) {
            if (t.code == 200) {
                var pwd = ""
                for (i in newPwd.indices) {
                    // Each character's code becomes lowercase hex with no padding, e.g. "12" gives
                    // "3132". Codes below 16 give a single digit.
                    val hexPwd = newPwd[i].code.toString(16)
                    pwd += hexPwd
                }
                EventBus.getDefault().post(PasswordEvent(newPwd))
                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1703 + pwd)
            } else {
                showToast(activity, activity.getString(R.string.fail))
            }
        }
    }
}
