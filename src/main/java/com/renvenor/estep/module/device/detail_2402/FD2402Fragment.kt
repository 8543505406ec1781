/*
 * Adds the 2402 front-derailleur controls on top of the 2501 fragment, reusing its binding,
 * fine-tuning helpers and revoke list. Each control builds one instruction string and passes it to
 * BleTool.sendInstruct: the 2501 send header, then a command code and sometimes parameter fields.
 * Calibration and revoke ask for confirmation in a dialog first. Shifting and fine-tuning send at
 * once, with a short vibration.
 */
package com.renvenor.estep.module.device.detail_2402

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.VibrateUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.R
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.Command_2501
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.module.device.detail_2501.fragment.FineTuningControlType
import com.renvenor.estep.module.device.detail_2501.fragment.FrontDerailleur2501Fragment
import com.renvenor.estep.module.device.detail_2501.limit_setting.LimitSettingActivity

class FD2402Fragment : FrontDerailleur2501Fragment() {

    /**
     * This replaces the parent's listener set-up without calling super. Every access asserts
     * binding non-null, so it must run only while the view binding exists.
     */
    override fun initListener() {
        binding!!.limitSetting.setOnClickListener {
            // Opens the limit-setting activity from the 2501 package, with no type extra.
            startActivity(Intent(requireContext(), LimitSettingActivity::class.java))
        }

        binding!!.ivCalibration.setOnClickListener {
            CustomDialog.build()
                .setMaskColor(requireContext().getColor(R.color.dialogMaskColor))//层颜色
                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        v!!.findViewById<TextView>(R.id.dialog_tip).text =
                            getString(R.string.calibration_hint_txt)
                        v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                            // The calibration instruction goes out only after the user confirms
                            // the hint; cancel just dismisses the dialog.
                            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_060101)
                            dialog!!.dismiss()
                        }
                        v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                            dialog!!.dismiss()
                        }
                    }
                })
                .show()
        }
        // The 300 ms single debounce drops repeat taps inside that window, so one tap sends at
        // most one shift instruction.
        ClickUtils.applySingleDebouncing(binding!!.gearUp, 300) {
            VibrateUtils.vibrate(15L)
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_000101)
        }
        ClickUtils.applySingleDebouncing(binding!!.gearDown, 300) {
            VibrateUtils.vibrate(15L)
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_010101)
        }

        // Holding the button repeats the reduce step every 200 ms. A plain tap runs the same three
        // steps once, so a tap and each repeat tick have the same effect.
        binding!!.ivReduce.setLongClickRepeatListener({
            VibrateUtils.vibrate(15L)
            showIndicatorArrow(FineTuningControlType.REDUCE)
            fineTuning(FineTuningControlType.REDUCE)
        }, 200)
        binding!!.ivReduce.setOnClickListener {
            VibrateUtils.vibrate(15L)
            showIndicatorArrow(FineTuningControlType.REDUCE)
            fineTuning(FineTuningControlType.REDUCE)
        }

        // This pairs a hold and a tap in the same way as reduce, for the ADD direction.
        binding!!.ivAdd.setLongClickRepeatListener({
            VibrateUtils.vibrate(15L)
            showIndicatorArrow(FineTuningControlType.ADD)
            fineTuning(FineTuningControlType.ADD)
        }, 200)
        binding!!.ivAdd.setOnClickListener {
            VibrateUtils.vibrate(15L)
            showIndicatorArrow(FineTuningControlType.ADD)
            fineTuning(FineTuningControlType.ADD)
        }
        // Revoke resends the entries in tempRevokeList after the user confirms. The 500 ms
        // debounce stops a double tap from opening two dialogs.
        ClickUtils.applySingleDebouncing(binding!!.ivRevoke, 500) {
            CustomDialog.build()
                .setMaskColor(requireContext().getColor(R.color.dialogMaskColor))//层颜色
                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        v!!.findViewById<TextView>(R.id.dialog_tip).text =
                            getString(R.string.restore_to_the_last_saved_fine_tuning_setting)
                        v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                            dialog!!.dismiss()
                            // The first entry supplies the overall fine-tuning value and sign for
                            // every instruction, so the list must hold at least one entry when
                            // confirm is tapped.
                            val allFineTuningValue = tempRevokeList[0].allFineTuningValue
                            val isPositive = tempRevokeList[0].isPositive
                            for (bean in tempRevokeList) {
                                Log.e("tempRevokeList", bean.toString())
                                // Each instruction is posted to the UI thread 100 ms after the
                                // tap. It joins the header, the command, that entry's gear and
                                // single value, and the shared sign and total into one string.
                                ThreadUtils.runOnUiThreadDelayed({
                                    BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1A0600 + bean.currentGear + bean.singleFineTuningValue + isPositive + allFineTuningValue)
                                }, 100)
                            }
                        }
                        v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                            dialog!!.dismiss()
                        }
                    }
                })
                .show()

        }
    }
}
