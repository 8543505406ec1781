/*
 * Binds the mechanical high-position reset confirmation with a fixed tip string. Confirm sends one
 * 2501 reset instruction and then dismisses; cancel only dismisses.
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

class ResetHeightDialogBind(layoutId: Int) : OnBindView<CustomDialog>(layoutId) {

    override fun onBind(dialog: CustomDialog?, v: View) {
        v.findViewById<TextView>(R.id.dialog_tip).text = "是否确定重置机械高位？"
        v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
            // Unlike the fine-tuning and shifter dialogs, this one sends the instruction before
            // the dismiss call.
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_060101)
            dialog!!.dismiss()
        }
        v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
            dialog!!.dismiss()
        }
    }

}
