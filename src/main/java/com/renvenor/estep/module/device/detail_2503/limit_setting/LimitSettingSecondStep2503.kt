/*
 * Screen for fine-tuning one of three limits, picked by the "type" extra: 0 high, 1 low, anything
 * else chain. On start it sends a 1D command and locks the seek bar. Device notifications then
 * arrive through EventBus on the main thread. A 1D answer stores the current limit and sends a
 * follow-up 18 command chosen by type; a matching 18 answer sets the bar's range and shows the
 * stored limit. The plus and minus buttons send step commands. 11 or 09 answers close the screen
 * once the displayed gears stop allowing tuning, and leaving sends a final command and
 * unregisters.
 */
package com.renvenor.estep.module.device.detail_2503.limit_setting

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
import com.renvenor.estep.module.device.detail_2501.limit_setting.LimitSettingFirstStepActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LimitSettingSecondStep2503 : BaseBindingActivity<ActLimitSettingSecondBinding>() {

    /**
     * Read lazily from the launching intent on first use. It is 0 (high limit) when the extra is
     * missing.
     */
    val type: Int by lazy {
        intent.getIntExtra("type", 0)
    }

    /**
     * Last limit decoded from a 1D answer, kept as text for display and parsed with toInt once the
     * 18 answer arrives. It stays "0" until then.
     */
    var limitValue = "0"

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BleAnswerEvent) {
        // Only "notify" events are handled. The content is uppercased so that matching the hex
        // prefixes does not depend on case. Branches are tested in order 11, 09, 1D, 18 with
        // contains, and the first match wins.
        if (event.title == "notify") {
            Log.e(this.javaClass.name, event.content)
            val content = event.content.uppercase()
            when {
                content.contains(InstructChar.ANSWER_HEAD_2501 + "11") -> {
                    // If the gear state no longer meets this type's condition, the screen closes
                    // and return skips any further handling.
                    if (!canFineTuning()) {
                        finish()
                        return
                    }
                }

                content.contains(InstructChar.ANSWER_HEAD_2501 + "09") -> {
                    if (!canFineTuning()) {
                        finish()
                        return
                    }
                }

                content.contains(InstructChar.ANSWER_HEAD_2501 + "1D") -> {
                    when (type) {
                        0 -> {
                            // Offsets count characters of the hex string, each limit being 4
                            // characters. Type 0 reads 30–33, type 1 reads 26–29, others 34–37.
                            // substring throws if the notification is shorter than the end index.
                            limitValue =
                                BleTool.getRealData(content.substring(30, 34))
                            // The limit is stored before the follow-up command is sent, so the 18
                            // answer it leads to can show the value.
                            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_18020103)
                        }

                        1 -> {
                            limitValue =
                                BleTool.getRealData(content.substring(26, 30))
                            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_18020104)
                        }

                        else -> {
                            limitValue =
                                BleTool.getRealData(content.substring(34, 38))
                            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_18020105)
                        }
                    }
                }

                content.contains(InstructChar.ANSWER_HEAD_2501 + "18") -> {
                    // Layout used here: page at characters 18–19, shift position 20–21, range
                    // minimum 22–25, range maximum 30–33.
                    val page = content.substring(18, 20)
                    if (page == "01") {
                        // 档位为 03、04、05 时更新微调区间
                        val shiftPosition = content.substring(20, 22)
                        if (shiftPosition == "03" || shiftPosition == "04" || shiftPosition == "05") {
                            val maxRange = BleTool.getRealData(content.substring(30, 34))
                            val minRange = BleTool.getRealData(content.substring(22, 26))
                            Log.e("前拨微调区间", "微调区间最大值：${maxRange.toInt()}   微调区间最小值：$minRange")
                            Log.e("前拨微调区间", content)
                            // The range is set before the progress so the value is placed within
                            // the new bounds. For example, min 10, max 90 and limit "50" put the
                            // bar and the text at 50.
                            binding.sbLimit.min = minRange.toInt()
                            binding.sbLimit.max = maxRange.toInt()
                            binding.tvFrontLimitValue.text = limitValue
                            binding.sbLimit.progress = limitValue.toInt()
                        }
                    }
                }
            }
        }
    }

    /**
     * 判断可不可以微调
     * type: 0 为高限 1为低限 2为链条限制
     * type 0 ：后拨显示档位必须为最高档（speed）、前拨显示档位必须为 2
     * type 1 ：后拨显示档位必须为 1、前拨显示档位必须为 1
     * type 2 ：后拨显示档位必须为 1、前拨显示档位必须为 2
     */
    private fun canFineTuning(): Boolean {
        // Types outside 0–2 meet no condition and return true. The displayed gears are compared
        // after toInt.
        when (type) {
            0 -> {
                if (!(DeviceConfig2501.backGearDisplay.toInt() == DeviceConfig2501.speed && DeviceConfig2501.frontGearDisplay.toInt() == 2)) {
                    return false
                }
            }

            1 -> {
                if (!(DeviceConfig2501.backGearDisplay.toInt() == 1 && DeviceConfig2501.frontGearDisplay.toInt() == 1)) {
                    return false
                }
            }

            2 -> {
                if (!(DeviceConfig2501.backGearDisplay.toInt() == 1 && DeviceConfig2501.frontGearDisplay.toInt() == 2)) {
                    return false
                }
            }
        }
        return true
    }

    override fun initData() {
        // The seek bar is disabled, so the limit changes only through the plus and minus buttons,
        // and the bar just reflects device values.
        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1D01FF)
        binding.sbLimit.isEnabled = false
    }

    override fun initView() {
        // Registration here is paired with the unregister in onDestroy. Until it runs,
        // notifications for this screen are not received.
        EventBus.getDefault().register(this)
        when (type) {
            0 -> {
                binding.include12.tvTitle.text = getString(R.string.high_limit)
                Glide
                    .with(this)
                    .load(R.drawable.ic_fd_limit_setting_2)
                    .into(binding.ivLimitSettingImg)
                binding.tvLimitSettingTip.text = getString(R.string.limit_setting_second_txt_2)
            }

            1 -> {
                binding.include12.tvTitle.text = getString(R.string.low_limit)
                Glide
                    .with(this)
                    .load(R.drawable.ic_fd_limit_setting)
                    .into(binding.ivLimitSettingImg)
                binding.tvLimitSettingTip.text = getString(R.string.limit_setting_second_txt)
            }

            else -> {
                binding.include12.tvTitle.text = getString(R.string.chain_limit)
                Glide
                    .with(this)
                    .load(R.drawable.ic_fd_limit_setting_3)
                    .into(binding.ivLimitSettingImg)
                binding.tvLimitSettingTip.text = getString(R.string.limit_setting_second_txt)
            }
        }
    }

    override fun initListener() {
        binding.include12.ivBack.setOnClickListener {
            finish()
        }
        // Finish closes this screen and the first-step activity, ending the whole flow. Back
        // closes only this one.
        binding.tvFinish.setOnClickListener {
            finish()
            ActivityUtils.finishActivity(LimitSettingFirstStepActivity::class.java)
        }
        // Long-press repeat and a single tap both vibrate, flash the arrow and send one step
        // command.
        binding.ivReduce.setLongClickRepeatListener({
            VibrateUtils.vibrate(15L)
            showIndicatorArrow(FineTuningControlType.REDUCE)
            fineTuning(FineTuningControlType.REDUCE)
        }, 200)
        binding.ivReduce.setOnClickListener {
            VibrateUtils.vibrate(15L)
            showIndicatorArrow(FineTuningControlType.REDUCE)
            fineTuning(FineTuningControlType.REDUCE)
        }
        binding.ivAdd.setLongClickRepeatListener({
            VibrateUtils.vibrate(15L)
            showIndicatorArrow(FineTuningControlType.ADD)
            fineTuning(FineTuningControlType.ADD)
        }, 200)
        binding.ivAdd.setOnClickListener {
            VibrateUtils.vibrate(15L)
            showIndicatorArrow(FineTuningControlType.ADD)
            fineTuning(FineTuningControlType.ADD)
        }
    }

    /**
     * The pressed side's arrow swaps to its highlighted image and reverts after 300 ms. The other
     * arrow is untouched.
     */
    private fun showIndicatorArrow(type: FineTuningControlType) {
        when (type) {
            FineTuningControlType.REDUCE -> {
                binding.limitLeftArrow.setImageResource(R.drawable.left_indicator_arrow)
                ThreadUtils.runOnUiThreadDelayed({
                    binding.limitLeftArrow.setImageResource(R.drawable.left_indicator_arrow_2)
                }, 300)
            }

            FineTuningControlType.ADD -> {
                binding.limitRightArrow.setImageResource(R.drawable.right_indicator_arrow)
                ThreadUtils.runOnUiThreadDelayed({
                    binding.limitRightArrow.setImageResource(R.drawable.right_indicator_arrow_2)
                }, 300)
            }
        }
    }

    /**
     * One command per step, with no local value changed. The bar and text update only from later
     * 1D and 18 notifications.
     */
    private fun fineTuning(controlType: FineTuningControlType) {
        when (controlType) {
            FineTuningControlType.REDUCE -> {
                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1D0100)
            }

            FineTuningControlType.ADD -> {
                BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1D0101)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // One more 1D command is sent on leaving, matching the one sent in initData, before event
        // delivery stops.
        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1D01FE)
        EventBus.getDefault().unregister(this)
    }
}
