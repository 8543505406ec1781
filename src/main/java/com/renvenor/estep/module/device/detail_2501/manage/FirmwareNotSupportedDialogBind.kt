/*
 * Binds a one-button notice dialog that shows the firmware-not-supported message centered; its
 * only action, the OK text, dismisses the dialog and sends nothing to the device.
 */
package com.renvenor.estep.module.device.detail_2501.manage

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.R

class FirmwareNotSupportedDialogBind(
    private val activity: DeviceManage2501Activity,
    layoutId: Int
) : OnBindView<CustomDialog>(layoutId) {

    override fun onBind(childDialog: CustomDialog?, v: View?) {
        // The view is force-unwrapped, so binding with a null view throws rather than skipping the
        // setup.
        v!!.apply {
            findViewById<TextView>(R.id.dialog_tip).apply {
                text = activity.getString(R.string.firmware_version_not_supported)
                gravity = Gravity.CENTER
            }
            findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                childDialog!!.dismiss()
            }
        }
    }
}
