/*
 * When the dialog is shown, moves its wheel picker to the entry whose text equals the shift speed
 * text the activity currently displays.
 */
package com.renvenor.estep.module.device.detail_2501.manage

import com.aigestudio.wheelpicker.WheelPicker
import com.blankj.utilcode.util.ThreadUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.renvenor.estep.R

class ShiftSpeedTextDialogCallback(
    private val list: ArrayList<String>,
    private val activity: DeviceManage2501Activity,
) : DialogLifecycleCallback<CustomDialog>() {
    override fun onShow(dialog: CustomDialog?) {
        super.onShow(dialog)
        var selectItem = 0
        // If several entries match, the last one wins. With no match the index stays 0.
        list.forEachIndexed { index, s ->
            if (s == activity.binding.tvShiftSpeed.text.toString()) {
                selectItem = index
            }
        }
        // The position is applied on the UI thread 100 ms later, not directly inside onShow.
        ThreadUtils.runOnUiThreadDelayed({
            dialog!!.customView.findViewById<WheelPicker>(R.id.wp_menu)
                .setSelectedItemPosition(selectItem)
        }, 100)
    }
}
