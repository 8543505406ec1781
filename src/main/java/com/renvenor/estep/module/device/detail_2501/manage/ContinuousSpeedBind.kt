/*
 * Binds the continuous shift speed picker dialog. The wheel is filled from the given list, and
 * cancel only closes the dialog. Confirm sends one BLE instruction built from the wheel's current
 * position, then closes the dialog.
 */
package com.renvenor.estep.module.device.detail_2501.manage

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.R
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.Command_2501
import com.renvenor.estep.ble.InstructChar

/**
 * 连续换挡速度选择弹窗
 */
class ContinuousSpeedBind(
    private val list: ArrayList<String>,
    private val activity: DeviceManage2501Activity,
    layoutId: Int
) : OnBindView<CustomDialog>(layoutId) {

    override fun onBind(dialog: CustomDialog, v: View) {
        val wp = v.findViewById<WheelPicker>(R.id.wp_menu)
        // The wheel shows the list strings in order, so their order decides which index each
        // choice sends.
        wp.data = list
        //取消选择
        v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
            dialog.dismiss()
        }
        //设置弹窗标题
        v.findViewById<TextView>(R.id.menu_title).text =
            activity.getString(R.string.continuous_shift_speed)

        //发送选中的连续换挡速度
        v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
            // The payload is the list index, not the list text: position 2 appends "02" after
            // c_1E01.
            BleTool.sendInstruct(
                InstructChar.SEND_HEAD_2501 +
                        Command_2501.c_1E01 + "0" + wp.currentItemPosition
            )
            dialog.dismiss()
        }
    }
}
