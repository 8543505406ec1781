/*
 * Dialog lifecycle hook: whenever the attached CustomDialog is shown, it runs the base onShow
 * first and then sends one fixed BLE instruction, the 2501 send head plus c_2F0101.
 */
package com.renvenor.estep.module.device.detail_2501.manage

import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.Command_2503_B
import com.renvenor.estep.ble.InstructChar

/**
 * 弹窗显示时发送 2F0101 指令
 */
class BluetoothModeCallback : DialogLifecycleCallback<CustomDialog>() {

    override fun onShow(dialog: CustomDialog) {
        super.onShow(dialog)
        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2503_B.c_2F0101)
    }
}
