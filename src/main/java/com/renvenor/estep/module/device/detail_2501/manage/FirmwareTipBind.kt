/*
 * Binds a one-button tip that shows firmware_tip_2 and closes on OK. GearPickerBind shows it
 * instead of the confirmation when S10 is picked on a 2501 below firmware 7.
 */
package com.renvenor.estep.module.device.detail_2501.manage

import android.view.View
import android.widget.TextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.R

class FirmwareTipBind(
    private val activity: DeviceManage2501Activity,
    layoutId: Int
) : OnBindView<CustomDialog>(layoutId) {
    override fun onBind(dialog: CustomDialog, v: View) {
        v.findViewById<TextView>(R.id.dialog_tip).text =
            activity.getString(R.string.firmware_tip_2)
        v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            dialog.dismiss()
        }
    }
}
