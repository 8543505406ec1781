/*
 * Binds the new-password dialog. The code input reports a finished entry through onComplete, which
 * stores it in a local shared with the OK handler and hides the keyboard. OK passes the current
 * BleTool password as the old one and the entry as the new one to the activity.
 */
package com.renvenor.estep.module.device.detail_2501.manage

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.R
import com.renvenor.estep.ble.BleTool
import com.wynsbin.vciv.VerificationCodeInputView

class PasswordDialogBind(private val activity: DeviceManage2501Activity, layoutId: Int) :
    OnBindView<CustomDialog>(layoutId) {
    override fun onBind(dialog: CustomDialog?, v: View) {
        val mCodeView = v.findViewById<VerificationCodeInputView>(R.id.mCodeView)
        v.findViewById<TextView>(R.id.dialog_title).text = activity.getString(R.string.new_device_password)
        var password = ""
        mCodeView.setOnInputListener(object : VerificationCodeInputView.OnInputListener {
            override fun onComplete(code: String) {
                password = code
                KeyboardUtils.hideSoftInput(activity)
            }

            override fun onInput() {}
        })
        v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            // Only a complete 3-digit password is sent
            if (password.length == 3) {
                activity.updatePassword(BleTool.password, password)
                dialog?.dismiss()
            }
        }
    }
}
