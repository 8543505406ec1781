/*
 * Binds a one-button tip showing wake_up_to_enter_bluetooth_mode. OK opens SearchShifterActivity,
 * then dismisses the dialog without finishing the manage activity.
 */
package com.renvenor.estep.module.device.detail_2501.manage

import android.view.View
import android.widget.TextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.R
import com.renvenor.estep.utils.startActivity

class WakeUpTipBind(private val activity: DeviceManage2501Activity, layoutId: Int)
    : OnBindView<CustomDialog>(layoutId) {

    override fun onBind(dialog: CustomDialog, v: View) {
        v.findViewById<TextView>(R.id.dialog_tip).text =
            activity.getString(R.string.wake_up_to_enter_bluetooth_mode)
        v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            // The search screen is started from the manage activity as context, before the dialog
            // is dismissed.
            activity.startActivity(SearchShifterActivity::class.java)
            dialog.dismiss()
        }
    }
}
