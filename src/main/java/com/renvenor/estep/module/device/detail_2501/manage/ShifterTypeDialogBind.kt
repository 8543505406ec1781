/*
 * Binds the shifter-type picker. Its two images act as a two-way toggle: each click swaps which
 * image shows its selected drawable and sets a local type code of "01" or "02". Confirm dismisses
 * and sends the 2501 set command with that code appended; cancel sends nothing.
 */
package com.renvenor.estep.module.device.detail_2501.manage

import android.view.View
import android.widget.ImageView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.R
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.Command_2501
import com.renvenor.estep.ble.InstructChar

class ShifterTypeDialogBind(layoutId: Int) : OnBindView<CustomDialog>(layoutId) {

    override fun onBind(dialog: CustomDialog?, v: View) {
        val dialogImg1 = v.findViewById<ImageView>(R.id.dialog_img_1)
        val dialogImg2 = v.findViewById<ImageView>(R.id.dialog_img_2)
        // Only "01" selects the first image; any other stored value, for example "03", highlights
        // the second one.
        if (BleTool.shifterType == "01") {
            dialogImg1.setImageResource(R.drawable.ic_shifter_m_1)
            dialogImg2.setImageResource(R.drawable.ic_shifter_s_2)
        } else {
            dialogImg2.setImageResource(R.drawable.ic_shifter_m_2)
            dialogImg1.setImageResource(R.drawable.ic_shifter_s_1)
        }
        // Start from the type shown as selected above
        var shifterType = if (BleTool.shifterType == "01") "01" else "02"
        dialogImg1.setOnClickListener {
            dialogImg1.setImageResource(R.drawable.ic_shifter_m_1)
            dialogImg2.setImageResource(R.drawable.ic_shifter_s_2)
            shifterType = "01"
        }
        dialogImg2.setOnClickListener {
            dialogImg2.setImageResource(R.drawable.ic_shifter_m_2)
            dialogImg1.setImageResource(R.drawable.ic_shifter_s_1)
            shifterType = "02"
        }

        v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
            dialog!!.dismiss()
        }
        v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
            dialog!!.dismiss()
            // Picking the first image sends C_2701 followed by "01"; with no click, an unknown
            // stored type goes out as "02".
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_2701 + shifterType)
        }
    }
}
