/*
 * When the CustomDialog closes, RearDerailleur2606Fragment reloads all of its fine-tuning data.
 */
package com.renvenor.estep.module.device.detail_2606

import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback

class DialogDismissCallback(private val fragment: RearDerailleur2606Fragment) :
    DialogLifecycleCallback<CustomDialog>() {
    override fun onDismiss(dialog: CustomDialog?) {
        super.onDismiss(dialog)
        // The flag is cleared before the reload call, so that call sees it as false.
        fragment.isFirstAllFineTuning = false
        fragment.getAllFineTuningData()
    }
}
