/*
 * Binds a confirmation dialog for RearDerailleur2606Fragment. The tip text comes from the
 * fragment's string resources. The confirm icon sends one fixed BleTool instruction and then
 * closes the dialog, while the cancel icon only closes it.
 */
package com.renvenor.estep.module.device.detail_2606

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.R
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.Command_2601
import com.renvenor.estep.ble.InstructChar

class ConfirmDialogBind(
    private val fragment: RearDerailleur2606Fragment, layoutResId: Int
) : OnBindView<CustomDialog>(layoutResId) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        val tipTextView: TextView = v!!.findViewById(R.id.dialog_tip)
        val okIv: ImageView = v.findViewById(R.id.iv_confirm)
        val cancelIv: ImageView = v.findViewById(R.id.iv_cancel)
        tipTextView.text = fragment.getString(R.string.please_make_sure_the_chain_on_the_smallest_rear_cog)
        okIv.setOnClickListener {
            // The instruction is SEND_HEAD followed by the command constant, and the dialog is
            // dismissed as soon as the send call returns.
            BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.C_52540040BF)
            dialog!!.dismiss()
        }
        cancelIv.setOnClickListener {
            dialog!!.dismiss()
        }
    }

}
