/*
 * Turns the forced-upgrade version response into the matching update screen. For the 2900 type it
 * launches a coroutine that sends two instructions 100 ms apart and, without waiting for them,
 * starts the shifter update screen with the package details. The 2401 and 2404 types open the
 * other update screen with the same details but no serial extra. Any other type, a non-200 code, a
 * null payload or an error does nothing.
 */
package com.renvenor.estep.module.device.detail_2501.manage

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.Command_2503_B
import com.renvenor.estep.ble.DeviceType
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.module.device.detail_2202.SoftRollTwoVersionBean
import com.renvenor.estep.module.dfu.FDUpdateInfoActivity
import com.renvenor.estep.module.dfu.ShifterUpdateInfoActivity
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ForceUpgradeVersionSubscriber(
    private val activity: DeviceManage2501Activity,
    private val deviceType: String
) : RxSubscriber<SoftRollTwoVersionBean>(activity, true) {

    override fun onSubscribe(d: Disposable) {}

    override fun _onNext(t: SoftRollTwoVersionBean?) {
        t?.apply {
            if (code == 200 && data != null) {
                if (deviceType == DeviceType.TYPE_2900.typeName) {
                    // launch returns at once, so startActivity below runs before the second
                    // instruction is sent; the coroutine is cancelled with the activity's
                    // lifecycle, which would drop the delayed send.
                    activity.lifecycleScope.launch {
                        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2503_B.C_2E00)
                        delay(100)
                        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2503_B.C_2F0101)
                    }
                    // The serial extra is built from a fixed prefix and the 2900 type name rather
                    // than from the connected device.
                    activity.startActivity(
                        Intent(activity, ShifterUpdateInfoActivity::class.java).putExtra(
                            "snNumber",
                            "LTOST" + DeviceType.TYPE_2900.typeName
                        ).putExtra("updateContent", data!!.content)
                            .putExtra("downUrl", data!!.downUrl)
                            .putExtra("updateType", data!!.updateType.toInt())
                            .putExtra("newVersion", data!!.version)
                            .putExtra("isForceUpgrade", true)
                    )
                } else if (deviceType == DeviceType.TYPE_2401.typeName || deviceType == DeviceType.TYPE_2404.typeName) {
                    // No serial extra here; isForceUpgrade is still set to true.
                    activity.startActivity(
                        Intent(activity, FDUpdateInfoActivity::class.java)
                            .putExtra("isForceUpgrade", true)
                            .putExtra("updateContent", data!!.content)
                            .putExtra("downUrl", data!!.downUrl)
                            .putExtra("updateType", data!!.updateType.toInt())
                            .putExtra("newVersion", data!!.version)
                    )
                }
            }
        }
    }

    override fun _onError(message: String?) {}

}
