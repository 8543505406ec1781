/*
 * Builds the loading dialog and hides it again; both calls check that the activity is neither
 * finishing nor destroyed before touching the window.
 */
package com.renvenor.estep.utils

import android.app.Activity
import android.app.Dialog
import com.renvenor.estep.R
import com.renvenor.estep.databinding.BaseDialogLoadingBinding

/**
 * Plain loading dialog (spinner and text) shown while a page loads.
 */
object DialogUtils {

    fun showDialogForLoading(activity: Activity): Dialog {
        val binding = BaseDialogLoadingBinding.inflate(activity.layoutInflater)
        binding.idTvLoadingDialogText.text = activity.getString(R.string.loading)
        val dialog = Dialog(activity, R.style.CustomProgressDialog)
        // Back cancels the dialog, but taps outside it do not.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(binding.root)
        if (!activity.isFinishing && !activity.isDestroyed) dialog.show()
        // Returned even when not shown, so callers can pass it to cancelDialogForLoading.
        return dialog
    }

    fun cancelDialogForLoading(dialog: Dialog, activity: Activity) {
        if (dialog.isShowing && !activity.isFinishing && !activity.isDestroyed) dialog.dismiss()
    }
}
