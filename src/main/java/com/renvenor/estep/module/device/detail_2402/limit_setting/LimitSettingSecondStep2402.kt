/*
 * Drives one BLE screen for adjusting a single limit: high, low or chain, chosen by the intent's
 * type extra. At start it asks the device for that limit's state. The reply's limit value is
 * stored, and then a query for the fine-tuning range goes out. The range reply sets the seek bar's
 * bounds, text and position. Plus and minus buttons send one step command each, while an arrow
 * flashes briefly. Replies arrive as EventBus notify events, and leaving the screen sends an exit
 * command before unregistering.
 */
package com.renvenor.estep.module.device.detail_2402.limit_setting

import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.VibrateUtils
import com.bumptech.glide.Glide
import com.renvenor.estep.R
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.ble.BleAnswerEvent
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.Command_2501
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.databinding.ActLimitSettingSecondBinding
import com.renvenor.estep.module.device.detail_2501.DeviceConfig2501
import com.renvenor.estep.module.device.detail_2501.fragment.FineTuningControlType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class LimitSettingSecondStep2402 : BaseBindingActivity<ActLimitSettingSecondBinding>() {

    /**
     * A missing extra reads as 0, so the screen falls back to the high limit, and 1 is the low
     * limit. Any other value takes the chain branches in initView and onEvent, but initData,
     * canFineTuning and fineTuning act only for 0, 1 and 2.
     */
    val type by lazy { intent.getIntExtra("type", 0) }

    //限位的值
    var limitValue: String = "0"

    //订阅界面数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BleAnswerEvent) {
        // Only notify events are parsed; every other event title is ignored.
        if (event.title == "notify") {

            Log.e(javaClass.name, event.content)

            val content = event.content

            // Upper-casing lets the plain contains checks below match the upper-case tags, such as
            // 1D, however the device's hex text is cased. Locale.ROOT keeps this the same in any
            // phone language.
            val upString = content.uppercase(Locale.ROOT)

            val answerHead = InstructChar.ANSWER_HEAD_2501

            // Branches are tried in order and only the first whose tag appears runs, so a reply
            // holding several tags is handled as the earliest one listed.
            when {
                //设备状态改变
                upString.contains(answerHead + "11") -> {
                    //设备状态改变
                    if (!canFineTuning()) {
                        // The screen closes when the gear display no longer fits the chosen limit;
                        // onDestroy still sends the exit command.
                        this@LimitSettingSecondStep2402.finish()
                    }
                }

                // 限位点
                upString.contains(answerHead + "1D") -> {
                    // Each limit's value sits in its own four-character slice of the same reply.
                    // Type 0 reads characters 30 to 33, type 1 reads 26 to 29, and any other type
                    // reads 34 to 37. The range query sent next differs only in its last byte: 03,
                    // 04 or 05.
                    when (type) {
                        0 -> {
                            val realLimitValue = upString.substring(30, 34)
                            limitValue = BleTool.getRealData(realLimitValue)
                            //查询微调区间
                            BleTool.sendInstruct(
                                InstructChar.SEND_HEAD_2501 + Command_2501.c_18020103
                            )
                        }
                        1 -> {
                            val realLimitValue = upString.substring(26, 30)
                            limitValue = BleTool.getRealData(realLimitValue)
                            //查询微调区间
                            BleTool.sendInstruct(
                                InstructChar.SEND_HEAD_2501 + Command_2501.c_18020104
                            )
                        }
                        else -> {
                            val realLimitValue = upString.substring(34, 38)
                            limitValue = BleTool.getRealData(realLimitValue)
                            //查询微调区间
                            BleTool.sendInstruct(
                                InstructChar.SEND_HEAD_2501 + Command_2501.c_18020105
                            )
                        }
                    }
                }

                //微调区间
                upString.contains(answerHead + "18") -> {
                    // Characters 18 and 19 hold a sub-command and 20 and 21 a range id. Any of 03,
                    // 04 or 05 is accepted here, whichever limit this screen shows.
                    val s = upString.substring(18, 20)
                    when (s) {
                        "01" -> {
                            val s4 = upString.substring(20, 22)
                            if (s4 == "03" || s4 == "04" || s4 == "05") {
                                //微调区间最大值
                                val realSpMax = upString.substring(30, 34)
                                val realMax = BleTool.getRealData(realSpMax)
                                //微调区间最小值
                                val realSpMin = upString.substring(22, 26)
                                val realMin = BleTool.getRealData(realSpMin)
                                Log.e(
                                    "前拨微调区间",
                                    "微调区间最大值：${
                                        realMax.toInt()
                                    }   微调区间最小值：${realMin}"
                                )
                                Log.e("前拨微调区间", upString)
                                // Bounds are set before progress because SeekBar clamps progress
                                // to its current range. This way the stored limit value lands
                                // inside the reported range instead of the bar's old one.
                                binding.sbLimit.setMin(realMin.toInt())
                                binding.sbLimit.setMax(realMax.toInt())
                                binding.tvFrontLimitValue.text = limitValue
                                binding.sbLimit.progress = limitValue.toInt()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 可以微调吗
     */
    private fun canFineTuning(): Boolean {
        // Types 0 and 2 need a front gear display of 2, type 1 needs 1, and any other type always
        // passes.
        when (type) {
            0 -> {
                if (DeviceConfig2501.getFrontGearDisplay().toInt() != 2) return false
            }
            1 -> {
                if (DeviceConfig2501.getFrontGearDisplay().toInt() != 1) return false
            }
            2 -> {
                if (DeviceConfig2501.getFrontGearDisplay().toInt() != 2) return false
            }
        }
        return true
    }

    override fun initData() {
        // Only types 0, 1 and 2 send a state query; the reply drives the limit branch of onEvent.
        when (type) {
            0 -> {
                //查看高前拨限位状态
                BleTool.sendInstruct(
                    InstructChar.SEND_HEAD_2501 + Command_2501.c_1D01F0
                )
            }
            1 -> {
                //查看低限位状态
                BleTool.sendInstruct(
                    InstructChar.SEND_HEAD_2501 + Command_2501.c_1D01F1
                )
            }
            2 -> {
                //查看链条限位状态
                BleTool.sendInstruct(
                    InstructChar.SEND_HEAD_2501 + Command_2501.c_1D01F2
                )
            }
        }
        // The bar only mirrors what the device reports, so the user changes the value only through
        // the plus and minus buttons.
        binding.sbLimit.isEnabled = false
    }

    override fun initView() {
        // Registration lasts until onDestroy, so onEvent handles replies only while this screen
        // exists.
        EventBus.getDefault().register(this)
        when (type) {
            0 -> {
                binding.include12.tvTitle.text = getString(R.string.high_limit)
                Glide.with(this).load(R.drawable.ic_fd_limit_setting_2).into(binding.ivLimitSettingImg)
                binding.tvLimitSettingTip.text = getString(R.string.limit_setting_second_txt_2)
            }
            1 -> {
                binding.include12.tvTitle.text = getString(R.string.low_limit)
                Glide.with(this).load(R.drawable.ic_fd_limit_setting).into(binding.ivLimitSettingImg)
                binding.tvLimitSettingTip.text = getString(R.string.limit_setting_second_txt)
            }
            else -> {
                binding.include12.tvTitle.text = getString(R.string.chain_limit)
                Glide.with(this).load(R.drawable.ic_fd_limit_setting_3).into(binding.ivLimitSettingImg)
                binding.tvLimitSettingTip.text = getString(R.string.limit_setting_second_txt)
            }
        }
    }

    override fun initListener() {
        binding.include12.ivBack.setOnClickListener {
            this@LimitSettingSecondStep2402.finish()
        }

        // Finishing also closes the first-step screen, so the whole limit-setting flow is left at
        // once.
        binding.tvFinish.setOnClickListener {
            this@LimitSettingSecondStep2402.finish()
            ActivityUtils.finishActivity(LimitSettingFirstStep2402::class.java)
        }

        //减号
        binding.ivReduce.setLongClickRepeatListener({
            //震动
            VibrateUtils.vibrate(15)
            //显示指示剪头
            showIndicatorArrow(FineTuningControlType.REDUCE)
            //微调减
            fineTuning(FineTuningControlType.REDUCE)
        }, 200L)

        // A single tap sends one step, and holding uses the repeat listener above with a 200 ms
        // argument. Both paths vibrate, flash the arrow and send the same command.
        binding.ivReduce.setOnClickListener {
            //震动
            VibrateUtils.vibrate(15)
            //显示指示剪头
            showIndicatorArrow(FineTuningControlType.REDUCE)
            //微调减
            fineTuning(FineTuningControlType.REDUCE)
        }

        //加号
        binding.ivAdd.setLongClickRepeatListener({
            //震动
            VibrateUtils.vibrate(15)
            //显示指示剪头
            showIndicatorArrow(FineTuningControlType.ADD)
            //微调加
            fineTuning(FineTuningControlType.ADD)
        }, 200L)

        binding.ivAdd.setOnClickListener {
            //震动
            VibrateUtils.vibrate(15)
            //显示指示剪头
            showIndicatorArrow(FineTuningControlType.ADD)
            //微调加
            fineTuning(FineTuningControlType.ADD)
        }
    }

    /**
     * 显示箭头
     */
    private fun showIndicatorArrow(type: FineTuningControlType) {
        // Each press lights the arrow and queues its own reset 300 ms later on the UI thread, so
        // quick presses queue several resets.
        when (type) {
            FineTuningControlType.ADD -> {
                binding.limitRightArrow.setImageResource(R.drawable.right_indicator_arrow)
                ThreadUtils.runOnUiThreadDelayed({
                    binding.limitRightArrow.setImageResource(R.drawable.right_indicator_arrow_2)
                }, 300L)
            }
            FineTuningControlType.REDUCE -> {
                binding.limitLeftArrow.setImageResource(R.drawable.left_indicator_arrow)
                //添加300延迟取消箭头显示
                ThreadUtils.runOnUiThreadDelayed({
                    binding.limitLeftArrow.setImageResource(R.drawable.left_indicator_arrow_2)
                }, 300L)
            }
        }
    }

    /**
     * 微调
     */
    private fun fineTuning(controlType: FineTuningControlType) {
        // Plus maps types 0, 1 and 2 to commands ending 01, 03 and 05, and minus maps them to 00,
        // 02 and 04. Other types send nothing, and the bar is not moved here.
        when (controlType) {
            FineTuningControlType.ADD -> {
                when (type) {
                    0 -> {
                        //高限位微调
                        BleTool.sendInstruct(
                            InstructChar.SEND_HEAD_2501 + Command_2501.c_1D0101
                        )
                    }
                    1 -> {
                        //低限位微调
                        BleTool.sendInstruct(
                            InstructChar.SEND_HEAD_2501 + Command_2501.c_1D0103
                        )
                    }
                    2 -> {
                        //链条微调
                        BleTool.sendInstruct(
                            InstructChar.SEND_HEAD_2501 + Command_2501.c_1D0105
                        )
                    }
                }

            }
            FineTuningControlType.REDUCE -> {
                when (type) {
                    0 -> {
                        //高限位微调
                        BleTool.sendInstruct(
                            InstructChar.SEND_HEAD_2501 + Command_2501.c_1D0100
                        )
                    }
                    1 -> {
                        //低限位微调
                        BleTool.sendInstruct(
                            InstructChar.SEND_HEAD_2501 + Command_2501.c_1D0102
                        )
                    }
                    2 -> {
                        //链条微调
                        BleTool.sendInstruct(
                            InstructChar.SEND_HEAD_2501 + Command_2501.c_1D0104
                        )
                    }
                }
            }
        }
    }

    /**
     * The exit command is sent on every close, whether from back, finish or a state change, and
     * then events stop arriving.
     */
    override fun onDestroy() {
        super.onDestroy()
        //退出限位移动界面
        BleTool.sendInstruct(
            InstructChar.SEND_HEAD_2501 + Command_2501.c_1D01FE
        )
        EventBus.getDefault().unregister(this)
    }
}
