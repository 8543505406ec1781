/*
 * Shows and drives a front derailleur over BLE. lazyLoad sends a status query, and notify replies
 * arrive through EventBus on the main thread, where onEvent picks the handler by searching the
 * text for the answer head plus a command code. A gear status reply updates the gear views, asks
 * for the fine-tuning range and records that gear's values in tempRevokeList. Buttons send shift,
 * calibration and fine-tuning commands. Revoke replays the recorded entries and counts the
 * acknowledgements in revokeTimes. The EventBus registration made in initView is released in
 * onDestroy.
 */
package com.renvenor.estep.module.device.detail_2501.fragment

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.VibrateUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.base.BaseBindingFragment
import com.renvenor.estep.ble.BleAnswerEvent
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.Command_2501
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.databinding.Frag2501FrontBinding
import com.renvenor.estep.module.device.detail_2501.DeviceConfig2501
import com.renvenor.estep.module.device.detail_2501.limit_setting.LimitSettingActivity
import com.renvenor.estep.utils.showToast

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class FrontDerailleur2501Fragment : BaseBindingFragment<Frag2501FrontBinding>() {
    /**
     * Counts revoke answers whose result is "00"; it goes back to 0 only when the count equals
     * tempRevokeList.size on an answer whose state is "01".
     */
    private var revokeTimes = 0
    /**
     * Holds the last result of isLimitsSetting, which recomputes it on every call.
     */
    var isLimits = false
    /**
     * One entry per gear code, added only through addRevokeData; the revoke dialog replays these
     * entries.
     */
    var tempRevokeList = ArrayList<TempRevokeBean>()
    override fun initView() {
        EventBus.getDefault().register(this)
        binding.tvFrontFineTuningValue.text = binding.sbFineTuning.progress.toString()
        // The seek bar only displays values; its range and position are set from the "1808" range
        // reply.
        binding.sbFineTuning.isEnabled = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BleAnswerEvent) {
        // Events with any other title are ignored, and content!! throws if a notify event has null
        // content.
        if (event.title == "notify") {
            Log.e(javaClass.name, event.content)
            val content = event.content
            // The checks run in order and the first match wins. In a status reply, characters
            // 18–19 hold the gear code and 20–23 hold the single fine-tuning value.
            if (content!!.contains(InstructChar.ANSWER_HEAD_2501 + "11")) {
                //前拨当前档位信息
                DeviceConfig2501.currentFrontGear =
                    BleTool.getRealData(content.substring(18, 20)).toInt()
                // The display string must be numeric, because toInt throws on anything else.
                val frontGearDisplay = DeviceConfig2501.getFrontGearDisplay()
                binding.tvFrontGear.text = frontGearDisplay
                binding.gvFront.setSelectGear(frontGearDisplay.toInt())
                //前拨当前微调值
                val singleValue = BleTool.getRealData(content.substring(20, 24))
                // Each status reply triggers a range request and then records the raw reply, so a
                // revoke can later restore the value first seen for this gear.
                binding.tvFrontFineTuningValue.text = singleValue
                //请求微调区间信息
                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.getC_18020100())
                //添加信息到临时撤销列表
                addRevokeData(content)
            } else if (content.contains(InstructChar.ANSWER_HEAD_2501 + "1808")) {
                //前波微调区间信息
                val gearValue = content.substring(18, 20)
                // Only the reply for gear code "01" moves the seek bar. Its layout is minimum at
                // 22–25, target at 26–29 and maximum at 30–33.
                if (gearValue == "01") {
                    //正方向最大值
                    val fineTuningMax = BleTool.getRealData(content.substring(30, 34))
                    //目标值
                    val fineTuningProgress = BleTool.getRealData(content.substring(26, 30))
                    Log.e("目标档位角度值", fineTuningProgress)
                    //负方向最小值
                    val fineTuningCrossMin = BleTool.getRealData(content.substring(22, 26))
                    Log.e("前拨微调区间", "微调区间最大值：${fineTuningMax.toInt()}   微调区间最小值：${fineTuningCrossMin}")
                    // Min and max are set before progress so the target is placed inside the new
                    // range. For example, with min -10 and max 10, a target of 3 lands at 3.
                    binding.sbFineTuning.min = fineTuningCrossMin.toInt()
                    binding.sbFineTuning.max = fineTuningMax.toInt()
                    binding.sbFineTuning.progress = fineTuningProgress.toInt()
                }
            } else if (content.contains(InstructChar.ANSWER_HEAD_2501 + "1A")) {
                //前波撤销微调正常应答
                val answerResult = content.substring(18, 20)
                // Only result "00" counts, and it counts whether or not the flow has finished.
                if (answerResult == "00") {
                    revokeTimes++
                    val answerState = content.substring(20, 22)
                    // For example, with 3 entries sent and answers 00/00, 00/00 and 00/01,
                    // revokeTimes reaches 3 on the last answer. It is then reset and the status is
                    // queried again, which refreshes the display.
                    if (answerState == "01") {
                        //前波撤销微调流程完毕
                        if (revokeTimes == tempRevokeList.size) {
                            revokeTimes = 0
                            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.getC_1100())
                        }
                    }
                }
            } else if (content.contains(InstructChar.ANSWER_HEAD_2501 + "1D")) {
                //前拨实时链线信息(仅供研发)
                if (AppConfig.environment == AppConfig.EnvironmentEnum.DEBUG) {
                    // The chain-line value at characters 34–37 is shown only in DEBUG builds.
                    binding.tvLianxianzhi.visibility = View.VISIBLE
                    binding.tvLianxianzhi.text =
                        "链线值：${BleTool.getRealData(content.substring(34, 38))}"
                }
            }
        }
    }

    /**
     * Returns true when the rear gear equals DeviceConfig2501.speed with front gear 2, or when the
     * rear gear is 1 with front gear 1 or 2. The add and reduce handlers refuse fine tuning in
     * these combinations.
     */
    private fun isLimitsSetting(): Boolean {
        isLimits =
            ((DeviceConfig2501.getBackGearDisplay().toInt() == DeviceConfig2501.speed
                    && DeviceConfig2501.getFrontGearDisplay().toInt() == 2)
                    || (DeviceConfig2501.getBackGearDisplay()
                .toInt() == 1 && DeviceConfig2501.getFrontGearDisplay().toInt() == 1)
                    || (DeviceConfig2501.getBackGearDisplay()
                .toInt() == 1 && DeviceConfig2501.getFrontGearDisplay().toInt() == 2))
        return isLimits
    }

    override fun onDestroy() {
        // Unregistering here matches the register call in initView, so the destroyed fragment gets
        // no further BLE events.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun lazyLoad() {
        // The wait dialog closes after a fixed 1 s whether or not a reply has come. The status
        // query sent afterwards is answered through onEvent.
        WaitDialog.show(getString(R.string.loading))
        Handler(Looper.getMainLooper()).postDelayed({
            WaitDialog.dismiss()
        }, 1_000L)
        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.getC_1100())
    }

    /**
     * Takes the status-reply layout apart: gear at 18–19, single value at 20–23, all-gear value at
     * 24–25 and sign flag at 26–27. The string must be at least 28 characters long or substring
     * throws.
     */
    private fun addRevokeData(str: String) {
        //当前档位信息
        val currentGear = str.substring(18, 20)
        //单次微调值
        val singleFineTuningValue = str.substring(20, 24)
        //全档微调值
        val allFineTuningValue = str.substring(24, 26)
        //微调是否大于零
        val isPositive = str.substring(26, 28)
        // If the gear is already present, the new reply is dropped. For example, after gear "03"
        // is recorded with value 0005, a later reply with 0008 leaves 0005 stored.
        var isExisted = 0
        tempRevokeList.forEach {
            if (it.currentGear == currentGear) {
                isExisted = 1
            }
        }
        // Adds the reply only when isExisted is 0, that is, when no stored entry has the same gear
        // code.
        if (isExisted == 0) {
            tempRevokeList.add(
                TempRevokeBean(
                    currentGear, singleFineTuningValue, allFineTuningValue, isPositive
                )
            )
        }
    }

    override fun initListener() {
        binding.limitSetting.setOnClickListener {
            startActivity(Intent(requireContext(), LimitSettingActivity::class.java))
        }

        // Calibration runs only after the user confirms the tip dialog, which then sends command
        // 060101.
        binding.ivCalibration.setOnClickListener {
            CustomDialog.build().setMaskColor(requireContext().getColor(R.color.dialogMaskColor))
                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        v!!.findViewById<TextView>(R.id.dialog_tip).text =
                            getString(R.string.calibration_hint_txt)
                        v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.getC_060101())
                            dialog!!.dismiss()
                        }

                        v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                            dialog!!.dismiss()
                        }
                    }
                }).show()
        }

        // A 300 ms debounce drops repeated taps. Gear up sends 000101 and gear down sends 010101.
        ClickUtils.applySingleDebouncing(binding.gearUp, 300) {
            VibrateUtils.vibrate(15)
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.getC_000101())
        }

        ClickUtils.applySingleDebouncing(binding.gearDown, 300) {
            VibrateUtils.vibrate(15)
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.getC_010101())
        }

        // The long-press repeat and the plain click on ivReduce run the same limit guard,
        // vibration, arrow and command. The same holds for ivAdd.
        binding.ivReduce.setLongClickRepeatListener({
            // In a limit gear combination, a toast is shown and no command is sent.
            if (isLimitsSetting()) {
                val limitAdjustAndCannotFineTuning =
                    getString(R.string.limit_adjustment_and_cannot_fine_tuning)
                showToast(limitAdjustAndCannotFineTuning)
                return@setLongClickRepeatListener
            }
            VibrateUtils.vibrate(15)
            showIndicatorArrow(FineTuningControlType.REDUCE)
            fineTuning(FineTuningControlType.REDUCE)
        }, 200)

        binding.ivReduce.setOnClickListener {
            if (isLimitsSetting()) {
                val limitAdjustAndCannotFineTuning =
                    getString(R.string.limit_adjustment_and_cannot_fine_tuning)
                showToast(limitAdjustAndCannotFineTuning)
                return@setOnClickListener
            }
            VibrateUtils.vibrate(15)
            showIndicatorArrow(FineTuningControlType.REDUCE)
            fineTuning(FineTuningControlType.REDUCE)
        }

        binding.ivAdd.setLongClickRepeatListener({
            if (isLimitsSetting()) {
                val limitAdjustAndCannotFineTuning =
                    getString(R.string.limit_adjustment_and_cannot_fine_tuning)
                showToast(limitAdjustAndCannotFineTuning)
                return@setLongClickRepeatListener
            }
            VibrateUtils.vibrate(15)
            showIndicatorArrow(FineTuningControlType.ADD)
            fineTuning(FineTuningControlType.ADD)
        }, 200)

        binding.ivAdd.setOnClickListener {
            if (isLimitsSetting()) {
                val limitAdjustAndCannotFineTuning =
                    getString(R.string.limit_adjustment_and_cannot_fine_tuning)
                showToast(limitAdjustAndCannotFineTuning)
                return@setOnClickListener
            }
            VibrateUtils.vibrate(15)
            showIndicatorArrow(FineTuningControlType.ADD)
            fineTuning(FineTuningControlType.ADD)
        }

        // The 500 ms debounce stops a second dialog from opening on a quick double tap.
        ClickUtils.applySingleDebouncing(binding.ivRevoke, 500) {
            CustomDialog.build().setMaskColor(requireContext().getColor(R.color.dialogMaskColor))
                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        v!!.findViewById<TextView>(R.id.dialog_tip).text =
                            getString(R.string.restore_to_the_last_saved_fine_tuning_setting)
                        v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                            dialog!!.dismiss()
                            // The dialog closes first, so with an empty list nothing is sent.
                            if (tempRevokeList.isEmpty()) return@setOnClickListener
                            // The all-gear value and the sign flag come from the first entry and
                            // are used in every command. Only the gear and single value change per
                            // entry.
                            val allFineTuningValue = tempRevokeList[0].allFineTuningValue
                            val isPositive = tempRevokeList[0].isPositive
                            tempRevokeList.forEach {
                                Log.e("tempRevokeList", it.toString())
                                // Each post uses the same 100 ms delay counted from now, so the
                                // commands go out one after another about 100 ms later, not spaced
                                // apart.
                                ThreadUtils.runOnUiThreadDelayed({
                                    BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.getC_1A0600() + it.currentGear + it.singleFineTuningValue + isPositive + allFineTuningValue)
                                }, 100)
                            }
                        }
                        v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                            dialog!!.dismiss()
                        }
                    }
                }).show()
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater, parent: ViewGroup?
    ): Frag2501FrontBinding {
        // Passing attachToParent false leaves attaching the view to the fragment framework.
        return Frag2501FrontBinding.inflate(inflater, parent, false)
    }

    /**
     * Sends one fine-tuning step: ADD sends 040101 and REDUCE sends 050101.
     */
    fun fineTuning(type: FineTuningControlType) {
        when (type) {
            FineTuningControlType.ADD -> {
                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.getC_040101())
            }

            FineTuningControlType.REDUCE -> {
                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.getC_050101())
            }
        }
    }

    fun showIndicatorArrow(type: FineTuningControlType) {
        // While the arrow is visible, further calls return at once. Repeats within 500 ms
        // therefore neither change the arrow's direction nor extend its timer.
        if (binding.frontIndicatorArrow.visibility == View.VISIBLE) {
            return
        }
        when (type) {
            FineTuningControlType.ADD -> {
                binding.frontIndicatorArrow.setImageResource(R.drawable.right_indicator_arrow)
            }

            FineTuningControlType.REDUCE -> {
                binding.frontIndicatorArrow.setImageResource(R.drawable.left_indicator_arrow)
            }
        }
        binding.frontIndicatorArrow.visibility = View.VISIBLE
        // Hides the arrow 500 ms after it was shown, using INVISIBLE so the layout keeps its
        // space.
        ThreadUtils.runOnUiThreadDelayed({
            binding.frontIndicatorArrow.visibility = View.INVISIBLE
        }, 500)
    }
}
