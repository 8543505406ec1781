/*
 * Lifecycle hook for the gear picker. When the picker opens, it finds the list entry that matches
 * the current DeviceConfig2501 speed and selects it on the wheel after a short delay.
 */
package com.renvenor.estep.module.device.detail_2501.manage

import com.aigestudio.wheelpicker.WheelPicker
import com.blankj.utilcode.util.ThreadUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.renvenor.estep.R
import com.renvenor.estep.module.device.detail_2501.DeviceConfig2501

/**
 * 方便显示当前预选档位信息
 */
class GearPreselectCallback(private val list: ArrayList<String>) :
    DialogLifecycleCallback<CustomDialog>() {

    override fun onShow(dialog: CustomDialog) {
        super.onShow(dialog)

        // The index stays 0 when no entry matches; with duplicates the last match wins. For
        // example, speed 3 against ["S1","S3"] gives index 1.
        var index = 0
        list.forEachIndexed { i, s ->
            if ("${DeviceConfig2501.speed}S" == s)
                index = i
        }
        //添加自动选中功能
        ThreadUtils.runOnUiThreadDelayed({
            // This runs on the UI thread 100 ms after show and looks up the wheel in the dialog's
            // custom view at that moment.
            val wp: WheelPicker = dialog.customView.findViewById(R.id.wp_menu)
            wp.setSelectedItemPosition(index)
        }, 100)
    }
}
