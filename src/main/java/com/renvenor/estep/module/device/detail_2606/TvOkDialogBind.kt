/*
 * Binds a dialog layout whose tv_ok view closes the dialog when clicked. Both the dialog and the
 * view are asserted non-null.
 */
package com.renvenor.estep.module.device.detail_2606

import android.view.View
import android.widget.TextView

import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.R

class TvOkDialogBind(layoutResId: Int) : OnBindView<CustomDialog>(layoutResId) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        val okTv: TextView = v!!.findViewById(R.id.tv_ok)
        okTv.setOnClickListener {
            dialog!!.dismiss()
        }
    }

}
