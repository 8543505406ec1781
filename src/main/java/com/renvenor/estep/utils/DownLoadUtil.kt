/*
 * Creates OkDownload tasks and drives in-app updates. showUpdateDialog shows the version and
 * notes, and its confirm button leads to downloadApk. downloadApk shows a non-cancelable progress
 * dialog, enqueues a task into AppConfig.updateFilePath and installs the file when the task
 * completes.
 */
package com.renvenor.estep.utils

import android.app.Activity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.module.app_update.AppVersionInfoBean

/**
 * File downloads (firmware, app package) and the in-app update dialog.
 */
object DownLoadUtil {

    /**
     * Downloads [url] to [parentPath]/[fileName], replacing an earlier file of that name.
     */
    fun createDownloadTask(url: String, parentPath: String, fileName: String): DownloadTask {
        // Progress callbacks come at most every 100 ms, and a file already completed at that path
        // is fetched again instead of being reported as done.
        return DownloadTask.Builder(url, parentPath, fileName)
            .setMinIntervalMillisCallbackProcess(100)
            .setPassIfAlreadyCompleted(false)
            .build()
    }

    /**
     * Offers the new app version. updateType 2 is a forced update: no cancel, the dialog cannot be
     * closed. Update downloads the package with a progress dialog and then opens the installer.
     */
    fun showUpdateDialog(activity: Activity, info: AppVersionInfoBean.DataBean?) {
        if (info == null) return
        // forced drives both the dialog's cancelable flag and whether the cancel text is shown, so
        // a forced update leaves only the confirm action.
        val forced = info.updateType == 2
        CustomDialog.build()
            .setMaskColor(activity.getColor(R.color.dialogMaskColor))
            .setCancelable(!forced)
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_app_update) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    v!!.findViewById<TextView>(R.id.tv_title).text =
                        activity.getString(R.string.new_version_found) + " " + (info.version ?: "")
                    v.findViewById<TextView>(R.id.tv_content).text = replaceBr(info.content ?: "")
                    val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
                    tvCancel.visibility = if (forced) View.GONE else View.VISIBLE
                    tvCancel.setOnClickListener { dialog!!.dismiss() }
                    v.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                        // The offer dialog is dismissed before the progress dialog is built, so
                        // the progress dialog replaces it.
                        dialog!!.dismiss()
                        downloadApk(activity, info)
                    }
                }
            })
            .show()
    }

    private fun downloadApk(activity: Activity, info: AppVersionInfoBean.DataBean) {
        // Set in onBind once the dialog view exists; until then they stay null and progress
        // updates skip them via the safe calls.
        var progressBar: ProgressBar? = null
        var tvPercent: TextView? = null
        val dialog = CustomDialog.build()
            .setMaskColor(activity.getColor(R.color.dialogMaskColor))
            .setCancelable(false)
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_downloading) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    progressBar = v!!.findViewById(R.id.progressBar)
                    tvPercent = v.findViewById(R.id.tv_update_txt)
                    progressBar?.max = 100
                    tvPercent?.text = "0%"
                }
            })
        dialog.show()
        // The file is named from the version: version 2.1.0 gives estep_2.1.0.apk, and a null
        // version yields estep_null.apk.
        createDownloadTask(info.downUrl ?: "", AppConfig.updateFilePath, "estep_${info.version}.apk")
            .enqueue(object : DownloadListener1() {
                // These callbacks are required overrides with nothing to do here.
                override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {}
                override fun retry(task: DownloadTask, cause: ResumeFailedCause) {}
                override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {}

                override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                    // A length of zero or less means the size is not known yet, and returning also
                    // avoids dividing by zero.
                    if (totalLength <= 0) return
                    // Multiplying before dividing keeps precision in Long: 2,500,000 of 10,000,000
                    // bytes gives 250,000,000 / 10,000,000 = 25.
                    val percent = (currentOffset * 100 / totalLength).toInt()
                    progressBar?.progress = percent
                    tvPercent?.text = "$percent%"
                }

                override fun taskEnd(
                    task: DownloadTask,
                    cause: EndCause,
                    realCause: Exception?,
                    model: Listener1Assist.Listener1Model
                ) {
                    // The progress dialog closes on every end cause. Only COMPLETED with a file
                    // installs, while errors, cancels and other causes show the download error
                    // toast.
                    dialog.dismiss()
                    val file = task.file
                    if (cause == EndCause.COMPLETED && file != null) {
                        AppUtils.installApp(file)
                    } else {
                        showToast(activity, activity.getString(R.string.download_error))
                    }
                }
            })
    }
}
