/*
 * Binds the fine-tuning reset confirmation dialog. The tip text comes from a string resource.
 * Cancel only dismisses the dialog. Confirm dismisses it first and then sends one BLE instruction
 * made of the 2501 send head plus the fine-tuning reset command.
 */
package com.renvenor.estep.module.device.detail_2501.manage

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.R
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.Command_2501
import com.renvenor.estep.ble.InstructChar

class FineTuningResetDialogBind(private val activity: DeviceManage2501Activity, layoutId: Int) :
    OnBindView<CustomDialog>(layoutId) {
    override fun onBind(dialog: CustomDialog?, v: View) {
        v.findViewById<TextView>(R.id.dialog_tip).text =
            activity.getString(R.string.fine_tuning_reset_hint)
        v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
            dialog!!.dismiss()
        }
        v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
            dialog!!.dismiss()
            // Because this runs after dismiss, the dialog is already closed whatever the send call
            // does.
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1900)
        }
    }

}
