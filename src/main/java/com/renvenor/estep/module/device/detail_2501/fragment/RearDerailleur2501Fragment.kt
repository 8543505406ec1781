/*
 * Runs the rear derailleur screen of a 2501 device over BLE. Taps on the gear, fine-tuning,
 * calibration and revoke controls send command strings through BleTool.sendInstruct. Replies come
 * back as BleAnswerEvent notifications on the main thread, and onEvent reads fixed character
 * slices of each hex reply. A mode reply updates the gear view and the fine-tuning text, stores a
 * per-gear snapshot and then asks for the range. The range reply sets the seek bar bounds and
 * applies the progress saved earlier. Events are handled only between registration in initView and
 * unregistration in onDestroy.
 */
package com.renvenor.estep.module.device.detail_2501.fragment

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.get
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.VibrateUtils
import com.bumptech.glide.Glide
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.R
import com.renvenor.estep.base.BaseBindingFragment
import com.renvenor.estep.ble.BleAnswerEvent
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.Command_2501
import com.renvenor.estep.ble.DeviceType
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.databinding.Frag2501RearBinding
import com.renvenor.estep.module.device.detail_2501.DeviceConfig2501
import com.renvenor.estep.module.device.detail_2501.fragment.FineTuningControlType.ADD
import com.renvenor.estep.module.device.detail_2501.fragment.FineTuningControlType.REDUCE
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Local state only changes when device replies arrive in onEvent or the user changes the mode
 * selector; no command here updates the display directly.
 */
class RearDerailleur2501Fragment : BaseBindingFragment<Frag2501RearBinding>() {

    /**
     * Counts revoke replies with status 01 since the last reset, and is compared against
     * tempRevokeList.size to detect the end of a revoke batch.
     */
    private var revokeTimes = 0
    /**
     * Last fine-tuning value parsed from a mode reply; it is applied to the seek bar only later,
     * when the range reply has set min and max.
     */
    private var seekBarProgress = 0
    /**
     * True while selector index 0 is chosen; it picks the command pair in fineTuning and which
     * reply fields onEvent parses.
     */
    private var isSingleFineTuning = true
    /**
     * Displayed gear from the last mode reply; starting at 1 makes the gear-up guard ignore taps
     * until the first reply arrives.
     */
    private var currentGear = 1

    //暂存可撤销的微调数据
    var tempRevokeList: ArrayList<TempRevokeBean> = ArrayList()

    /**
     * Registering here lets the reply to the request sent from lazyLoad reach onEvent. The seek
     * bar is disabled, so it only shows the device value and cannot be dragged.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        binding.tvBackFineTuningValue.text = binding.sbFineTuning.progress.toString()
        binding.sbFineTuning.isEnabled = false
    }

    /**
     * Unregisters before the parent teardown so no reply reaches a fragment whose binding is gone.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * The reply to this request drives the whole first screen update: gear view, fine-tuning
     * value, range request and revoke snapshot.
     */
    override fun lazyLoad() {
        //获取当前档位
        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_0900)
    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ) = Frag2501RearBinding.inflate(layoutInflater, parent, false)

    override fun initListener() {
        // The reset command is sent only from the confirming button, after the dialog is
        // dismissed; the other button just closes it.
        binding.ivCalibration.setOnClickListener {
            CustomDialog.build()
                .setMaskColor(this@RearDerailleur2501Fragment.requireContext().getColor(R.color.dialogMaskColor))
                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip_img) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        val dialogTip = v!!.findViewById<TextView>(R.id.dialog_tip)
                        dialogTip.text =
                            this@RearDerailleur2501Fragment.getString(R.string.are_you_sure_to_reset_to_zero)
                        val tvCancel = v.findViewById<TextView>(R.id.tv_ok)
                        tvCancel.setOnClickListener {
                            dialog!!.dismiss()
                            //重置档位到零档
                            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_060100)
                        }

                        val tvOk = v.findViewById<TextView>(R.id.tv_cancel)
                        tvOk.setOnClickListener { dialog!!.dismiss() }
                    }
                }).show()
        }

        //调档
        ClickUtils.applySingleDebouncing(binding.gearUp, 300L) {
            // The gear is not changed locally; currentGear moves only when a later mode reply is
            // parsed in onEvent.
            if (currentGear > 1) {
                VibrateUtils.vibrate(15)
                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_000100)
            }
        }
        ClickUtils.applySingleDebouncing(binding.gearDown, 300L) {
            // Upper bound is the configured gear count, e.g. with speed 11 and currentGear 11 the
            // tap does nothing.
            if (currentGear < DeviceConfig2501.speed) {
                VibrateUtils.vibrate(15)
                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_010100)
            }
        }

        //后拨微调
        binding.ivReduce.setLongClickRepeatListener({
            VibrateUtils.vibrate(15)
            showIndicatorArrow(REDUCE)
            fineTuning(REDUCE)
        }, 200L)
        // A single tap performs exactly one step of the same kind as one long-press repeat.
        binding.ivReduce.setOnClickListener {
            VibrateUtils.vibrate(15)
            showIndicatorArrow(REDUCE)
            fineTuning(REDUCE)
        }
        binding.ivAdd.setLongClickRepeatListener({
            VibrateUtils.vibrate(15)
            showIndicatorArrow(ADD)
            fineTuning(ADD)
        }, 200L)
        binding.ivAdd.setOnClickListener {
            VibrateUtils.vibrate(15)
            showIndicatorArrow(ADD)
            fineTuning(ADD)
        }
        // Index 0 is single-gear mode and any other index is all-gear mode. An oldIndex of -1
        // marks the first selection, which is skipped, so no dialog or command is sent on first
        // layout. Changes made by dragging are also ignored.
        binding.dslFineTuning.observeIndexChange { oldIndex, currentIndex, changedByDrag, scroll ->
            isSingleFineTuning = currentIndex == 0
            if (oldIndex != -1) {
                if (!changedByDrag) {
                    if (scroll) {
                        //切换时重新获取模式
                        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_0900)
                    }
                    // Choosing all-gear mode first asks for confirmation through a calibration
                    // dialog. The device is switched only on confirm, and cancelling returns the
                    // selector to index 0.
                    if (!isSingleFineTuning){
                        CustomDialog.build()
                            .setMaskColor(this@RearDerailleur2501Fragment.requireContext().getColor(R.color.dialogMaskColor))
                            .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip_img){
                                override fun onBind(dialog: CustomDialog?, v: View?) {
                                    val dialogTip = v!!.findViewById<TextView>(R.id.dialog_tip)
                                    val ivTip = v.findViewById<ImageView>(R.id.dialog_img)
                                    // The text and image depend on the configured gear count from
                                    // 7 to 13. Any other count leaves the layout's default text
                                    // and image.
                                    when (DeviceConfig2501.speed) {
                                        7 -> {
                                            dialogTip.text = getString(R.string.second_calibration_hint)
                                            Glide.with(requireContext())
                                                .load(R.drawable.gear_calibration_6)
                                                .into(ivTip)
                                        }
                                        8 -> {
                                            dialogTip.text = getString(R.string.third_calibration_hint)
                                            Glide.with(requireContext())
                                                .load(R.drawable.gear_calibration_5)
                                                .into(ivTip)
                                        }
                                        9 -> {
                                            dialogTip.text = getString(R.string.fourth_calibration_hint)
                                            Glide.with(requireContext())
                                                .load(R.drawable.gear_calibration_4)
                                                .into(ivTip)
                                        }
                                        10 -> {
                                            dialogTip.text = getString(R.string.fifth_calibration_hint)
                                            Glide.with(requireContext())
                                                .load(R.drawable.gear_calibration_3)
                                                .into(ivTip)
                                        }
                                        11 -> {
                                            dialogTip.text = getString(R.string.sixth_calibration_hint)
                                            Glide.with(requireContext())
                                                .load(R.drawable.gear_calibration_2)
                                                .into(ivTip)
                                        }
                                        12 -> {
                                            dialogTip.text = getString(R.string.seventh_calibration_hint)
                                            Glide.with(requireContext())
                                                .load(R.drawable.gear_calibration_1)
                                                .into(ivTip)
                                        }
                                        13 -> {
                                            dialogTip.text = getString(R.string.eighth_calibration_hint)
                                            Glide.with(requireContext())
                                                .load(R.drawable.gear_calibration_7)
                                                .into(ivTip)
                                        }
                                    }
                                    val tvOk = v.findViewById<TextView>(R.id.tv_ok)
                                    // Confirming hides linearLayout3, greys out and disables both
                                    // gear buttons, and sends C_210101; the 21 reply is handled in
                                    // onEvent.
                                    tvOk.setOnClickListener { //执行校正
                                        binding.linearLayout3.visibility = View.INVISIBLE
                                        binding.gearUp.setImageResource(R.drawable.up_gear_grey)
                                        binding.gearUp.isEnabled = false
                                        binding.gearDown.setImageResource(R.drawable.down_gear_grey)
                                        binding.gearDown.isEnabled = false
                                        binding.gvBack.setSelectImg(R.drawable.gear_view_select_grey_bg)
                                        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_210101)
                                        dialog!!.dismiss()
                                    }
                                    val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
                                    tvCancel.setOnClickListener {
                                        binding.dslFineTuning.setCurrentItem(0, true, true)
                                        dialog!!.dismiss()
                                    }
                                }
                            })
                            .show()
                    }else{
                        // Returning to single mode reverses the greyed-out state and sends
                        // C_210100.
                        binding.linearLayout3.visibility = View.VISIBLE
                        binding.gearUp.setImageResource(R.drawable.up_gear)
                        binding.gearUp.isEnabled = true
                        binding.gearDown.setImageResource(R.drawable.down_gear)
                        binding.gearDown.isEnabled = true
                        binding.gvBack.setSelectImg(R.drawable.gear_view_select_bg)
                        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_210100)

                        //延迟0.1s获取当前档位的调整范围
                        ThreadUtils.runOnUiThreadDelayed( {
                            BleTool.sendInstruct(
                                InstructChar.SEND_HEAD_2501 + Command_2501.C_18020000
                            )
                        }, 100)
                    }
                }
            }
        }
		
        //后拨微调撤销
        ClickUtils.applySingleDebouncing(binding.ivRevoke, 500L) {
            // The revoke dialog replays the stored per-gear snapshots back to the device.
            CustomDialog.build()
                .setMaskColor(this@RearDerailleur2501Fragment.requireContext().getColor(R.color.dialogMaskColor))
                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip) {

                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        val dialogTip = v!!.findViewById<TextView>(R.id.dialog_tip)
                        dialogTip.text =
                            getString(R.string.restore_to_the_last_saved_fine_tuning_setting)
                        val tvCancel = v.findViewById<ImageView>(R.id.iv_confirm)
                        tvCancel.setOnClickListener {
                            dialog!!.dismiss()
                            //尚无可撤销的数据
                            if (tempRevokeList.isEmpty()) return@setOnClickListener
                            //后拨切换到撤销值档位
                            val allFineTuningValue = tempRevokeList[0].allFineTuningValue
                            // The sign and all-gear value come from the first snapshot and are
                            // reused for every gear; only currentGear and singleFineTuningValue
                            // vary per entry. For example, snapshots for gears 03 and 05 give two
                            // instructions that differ only in those two slices.
                            val isPositive = tempRevokeList[0].isPositive
                            for (i in tempRevokeList) {
                                Log.e("tempRevokeList", i.toString())
                                // Every instruction is scheduled with the same 100 ms delay, so
                                // they run one after another at about the same moment. Each 1A
                                // reply is counted in onEvent through revokeTimes.
                                ThreadUtils.runOnUiThreadDelayed(
                                    {
                                        BleTool.sendInstruct(
                                            InstructChar.SEND_HEAD_2501 + Command_2501.C_1A0601 + i.currentGear + i.singleFineTuningValue + isPositive + allFineTuningValue
                                        )
                                    }, 100
                                )
                            }
                        }

                        val tvOk = v.findViewById<ImageView>(R.id.iv_cancel)
                        tvOk.setOnClickListener { dialog!!.dismiss() }
                    }
                }).show()
        }

    }

    /**
     * Chooses one of four commands by mode and direction. seekBarProgress is not touched here; the
     * shown value changes only when the device replies.
     */
    private fun fineTuning(fineTuningType: FineTuningControlType) {
        if (isSingleFineTuning) {//单档微调
            when (fineTuningType) {
                ADD -> BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_040100)
                REDUCE -> BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_050100)
            }
        } else {//全档微调

            when (fineTuningType) {
                ADD -> BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_020100)
                REDUCE -> BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_030100)
            }
        }
    }

    /**
     * 展示指示箭头
     * @param fineTuningType 微调类型
     */
    private fun showIndicatorArrow(fineTuningType: FineTuningControlType) {
        // While the arrow is visible, further calls return at once. During a long press the image
        // is therefore set once per 500 ms window, and its direction stays fixed for that window.
        if (binding.backIndicatorArrow.visibility == View.VISIBLE) return
        when (fineTuningType) {
            ADD -> binding.backIndicatorArrow.setImageResource(R.drawable.left_indicator_arrow)
            REDUCE -> binding.backIndicatorArrow.setImageResource(R.drawable.right_indicator_arrow)
        }
        binding.backIndicatorArrow.visibility = View.VISIBLE
        // Hides the arrow 500 ms after it was shown, which clears the guard above.
        ThreadUtils.runOnUiThreadDelayed(
            { binding.backIndicatorArrow.visibility = View.INVISIBLE }, 500
        )
    }

    /**
     * Reads the same slices as the mode reply in onEvent: 18-20 gear, 24-28 single value, 28-30
     * sign, 30-32 all-gear value. They are kept as raw hex so the revoke dialog can join them
     * straight into a 1A instruction. The input must be at least 32 characters long.
     */
    private fun addRevokeData(it: String) {
        val currentGear = it.substring(18, 20)
        val singleFineTuningValue = it.substring(24, 28)
        val isPositive = it.substring(28, 30)
        val allFineTuningValue = it.substring(30, 32)
        // Only the first snapshot per gear is kept, so the list holds the value first seen for
        // each gear while this fragment lives; later replies for that gear are ignored.
        var isExist = false
        for (i in tempRevokeList) {
            if (i.currentGear == currentGear) isExist = true
        }
        if (isExist.not()) tempRevokeList.add(
            TempRevokeBean(
                currentGear, singleFineTuningValue, isPositive, allFineTuningValue
            )
        )
    }

    /**
     * EventBus delivers on the main thread, so views can be updated directly. Only events titled
     * notify are parsed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BleAnswerEvent) {
        if (event.title == "notify") {
            Log.e(this::class.java.name, event.content)
            val it = event.content
            // Branches are checked in order and the first substring match wins, so a reply
            // containing the 09 pattern is always treated as a mode reply.
            when {
                //后拨模式反馈
                it.contains(InstructChar.ANSWER_HEAD_2501 + "09") -> {
                    //档位数据来源
                    when (BleTool.deviceType) {
                        // Only TYPE_2504_C takes the gear count from the reply; other device types
                        // keep DeviceConfig2501.speed as it is. A parsed value of 0 or 1 is
                        // ignored.
                        DeviceType.TYPE_2504_C -> {
                            //输入档位值,0档广播中只有一位数据，检测出的数据大于1即为正确档位
                            val gearNum = it.substring(32, 34)
                            if (BleTool.getRealData(gearNum).toInt() > 1) {
                                DeviceConfig2501.speed = BleTool.getRealData(gearNum).toInt()
                                //当检测到正确的档位信息，显示校正按键，隐藏微调单全选按键
                                binding.dslFineTuning[1].visibility = View.GONE
                                binding.ivCalibration.visibility = View.VISIBLE
                            }
                        }
                        else -> {}
                    }
                    //检测车辆档位值
                    val currentBackGear = it.substring(18, 20)
                    // The raw gear is stored in DeviceConfig2501, but the label, currentGear and
                    // gear view all use backGearDisplay read back from the same object.
                    DeviceConfig2501.currentBackGear = BleTool.getRealData(currentBackGear).toInt()
                    val backGearDisplay = DeviceConfig2501.backGearDisplay.toInt()
                    binding.tvBackGear.text = backGearDisplay.toString()
                    currentGear = backGearDisplay
                    // The maximum is set before the selection so the selected gear falls inside
                    // the current gear count.
                    binding.gvBack.setMaxNum(DeviceConfig2501.speed)
                    binding.gvBack.setSelectGear(backGearDisplay)
                    //检测单档微调值或者全档微调值
                    if (isSingleFineTuning) {
                        //单档微调值
                        val singleFineTuningValue = it.substring(24, 28)
                        // The value is stored in seekBarProgress, not set on the seek bar, and
                        // waits for the range reply requested below.
                        val value =
                            BleTool.getRealData(singleFineTuningValue).toInt()
                        seekBarProgress = value
                        binding.tvBackFineTuningValue.text =
                            BleTool.getRealData(singleFineTuningValue)
                    } else {
                        //全档微调值
                        //全档微调符号
                        val allFineTuningSymbol =
                            it.substring(28, 30)
                        // Only sign 00 counts as positive; any other sign negates the value. For
                        // example, sign 01 with value 3 gives progress -3 and the text "-"
                        // followed by the parsed value.
                        val isPositive = allFineTuningSymbol == "00"
                        //全档微调值
                        val allFineTuningValue =
                            it.substring(30, 32)
                        val value =
                            BleTool.getRealData(allFineTuningValue).toInt()
                        val realValue = if (isPositive) value else -value
                        seekBarProgress = realValue
                        val symbol = if (isPositive) "+" else "-"
                        binding.tvBackFineTuningValue.text = symbol + BleTool.getRealData(
                            allFineTuningValue
                        )
                    }
                    //发一条获取变速器调档范围的命令
                    BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_18020000)
                    //存储用来撤销的数据
                    addRevokeData(it)
                }
                //调微范围反馈
                it.contains(InstructChar.ANSWER_HEAD_2501 + "1808") -> {
                    //在调档广播中如果不是档位数据->变速器调档范围
                    if (it.substring(18, 20) == "00") {
                        //如果是变速器微调范围
                        val allFineTuningRight =
                            it.substring(30, 34)
                        // Range reply slices: 22-26 adjustable right, 26-30 all-gear left, 30-34
                        // all-gear right.
                        val realAllFineTuningRightValue =
                            BleTool.getRealData(allFineTuningRight)
                        val allFineTuningLeft =
                            it.substring(26, 30)
                        val realAllFineTuningLeftValue =
                            BleTool.getRealData(allFineTuningLeft)
                        val adjustableRigth =
                            it.substring(22, 26)
                        val realAdjustableRightValue =
                            BleTool.getRealData(adjustableRigth)
                        Log.e("目标档位角度值", realAllFineTuningLeftValue)
                        // In single mode the bounds come from the reply and progress is set last,
                        // so it is clamped against the new range rather than the old one.
                        // SeekBar.min needs API level 26 or higher.
                        if (isSingleFineTuning) {
                            //如果是单档微调
                            binding.sbFineTuning.max = realAllFineTuningRightValue.toInt()
                            binding.sbFineTuning.min = realAdjustableRightValue.toInt()
                            binding.sbFineTuning.progress = seekBarProgress
                            Log.e(
                                "后拨微调区间",
                                "微调区间最大值：" + realAllFineTuningRightValue.toInt() + "   " + "微调区间最小值：" + realAdjustableRightValue
                            )
                        } else {
                            //如果是全档微调
                            //存储的移档指令
                            val cacheGearValue = it.substring(20, 22)
                            val realCacheGearValue = BleTool.getRealData(cacheGearValue)
                            // In all-gear mode a bound is set only when the cached gear is 1 (min)
                            // or the top gear (max); replies for other gears are just logged.
                            // Example: left 40 and adjustable right 25 give min -(40 - 25) = -15,
                            // and right 60 with left 40 gives max 20.
                            if (realCacheGearValue == "1") {
                                //如果暂存指令是1档的话
                                val absoluteValueOfProgress =
                                    -(realAllFineTuningLeftValue.toInt() - realAdjustableRightValue.toInt())
                                binding.sbFineTuning.min = absoluteValueOfProgress
                            }
                            if (realCacheGearValue == DeviceConfig2501.speed.toString()) {
                                //如果暂存指令是最高档的话
                                binding.sbFineTuning.max = realAllFineTuningRightValue.toInt() - realAllFineTuningLeftValue.toInt()
                                binding.sbFineTuning.progress = seekBarProgress
                            }
                            Log.e(
                                "后拨微调区间",
                                "微调区间最大值：" + binding.sbFineTuning.max.toString() + "   " + "微调区间最小值：" + binding.sbFineTuning.min.toString()
                            )
                        }
                    }
                }
                //撤销调整范围相应
                it.contains(InstructChar.ANSWER_HEAD_2501 + "1A") -> {
                    // Each 1A reply with 01 at 18-20 is counted. When 20-22 is also 01 and the
                    // count equals the number of snapshots, the counter resets and the mode is
                    // requested again to refresh the screen.
                    if (it.substring(18, 20) == "01") {
                        revokeTimes++
                        if (it.substring(20, 22) == "01" && revokeTimes == tempRevokeList.size) {
                            revokeTimes = 0
                            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_0900)
                        }
                    }
                }
                //复位微调变速器反馈
                it.contains(InstructChar.ANSWER_HEAD_2501 + "21") -> {
                    // A 21 reply with 00 at 18-20 moves the selector back to index 0.
                    if (it.substring(18, 20) == "00") {
                        binding.dslFineTuning.setCurrentItem(0, true, true)
                    }
                }
            }
        }
    }
}
