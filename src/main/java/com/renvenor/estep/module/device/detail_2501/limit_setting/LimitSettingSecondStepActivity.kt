/*
 * Shows and adjusts one limit of a 2501 device over Bluetooth, picking high, low or chain mode
 * from the integer "type" extra. onEvent receives BLE notify replies through EventBus and parses
 * fields out of the uppercase hex payload into a disabled seek bar and a value label. The user
 * changes the value only with the add and reduce buttons, which send a step command. The label and
 * bar move only when a later reply is parsed. A gear check can close the page when the device
 * leaves the gear that the current mode needs.
 */
package com.renvenor.estep.module.device.detail_2501.limit_setting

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

//限制设置二级页面
class LimitSettingSecondStepActivity : BaseBindingActivity<ActLimitSettingSecondBinding>() {
    /**
     * Missing extra gives 0, the high-limit mode. Values above 1 all fall into the else branches
     * of initView and onEvent.
     */
    val type by lazy { intent.getIntExtra("type", 0) }
    /**
     * Holds 12 until initData overwrites it from DeviceConfig2501. Only the value 13 changes which
     * step commands fineTuning sends.
     */
    var firmware_version = 12
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BleAnswerEvent) {
        // Only "notify" events are parsed. Uppercasing lets the contains checks match hex markers
        // whatever case the device sends.
        if (event.title != "notify") return
        Log.e(this.javaClass.name, event.content)
        val answer = event.content.uppercase()

        // For the 11 reply, the gear check runs first, so a wrong gear closes the page before any
        // field is parsed.
        if (answer.contains(InstructChar.ANSWER_HEAD_2501 + "11")){

            if (!canFineTuning()) {
                finish()
                return
            }
            val min: String
            val max: String
            val limit: String
            when (type) {
                0 -> {
                    limit = BleTool.getRealData(answer.substring(34, 38))
                    min = BleTool.getRealData(answer.substring(30, 34))
                    // High mode has a fixed ceiling of 120, which later passes through the
                    // maxLimit rule unchanged.
                    max = "120"
                }
                1 -> {
                    min = "0"
                    limit = BleTool.getRealData(answer.substring(30, 34))
                    max = BleTool.getRealData(answer.substring(34, 38))
                }

                else -> {
                    limit = BleTool.getRealData(answer.substring(34, 38))
                    // Chain mode builds a 25-wide range below one value, e.g. a field of 80 gives
                    // min 55 and max 80.
                    min = (Integer.parseInt(BleTool.getRealData(answer.substring(22, 26))) - 25).toString()
                    max = BleTool.getRealData(answer.substring(22, 26))
                }
            }
            // For example, max "90" stays 90, while max "110" becomes 120.
            val maxLimit = if (Integer.parseInt(max) <= 100) max else "120"
            //上限超过100时按120处理

            binding.tvFrontLimitValue.text = limit
            // The range is set before progress, so the bar places the new limit inside the updated
            // min and max.
            binding.sbLimit.min = Integer.parseInt(min)
            binding.sbLimit.max = Integer.parseInt(maxLimit)
            binding.sbLimit.progress = Integer.parseInt(limit)
        }else if (answer.contains(InstructChar.ANSWER_HEAD_2501 + "09")){

            // The 09 reply updates nothing and only enforces the gear rule.
            if (!canFineTuning()) {
                finish()
                return
            }

        }else if (answer.contains(InstructChar.ANSWER_HEAD_2501 + "1D")){//限制微调

            val min: String
            val max: String
            val limit: String
            when (type) {
                0 -> {
                    limit = BleTool.getRealData(answer.substring(30, 34))
                    min = BleTool.getRealData(answer.substring(22, 26))
                    max = "120"
                }
                1 -> {
                    min = "0"
                    limit = BleTool.getRealData(answer.substring(26, 30))
                    max = BleTool.getRealData(answer.substring(18, 22))
                }

                else -> {
                    limit = BleTool.getRealData(answer.substring(34, 38))
                    min = (Integer.parseInt(BleTool.getRealData(answer.substring(22, 26))) - 25).toString()
                    max = BleTool.getRealData(answer.substring(22, 26))
                }
            }
            val maxLimit = if (Integer.parseInt(max) <= 100) max else "120"
            //上限超过100时按120处理

            binding.tvFrontLimitValue.text = limit
            binding.sbLimit.min = Integer.parseInt(min)
            binding.sbLimit.max = Integer.parseInt(maxLimit)
            binding.sbLimit.progress = Integer.parseInt(limit)
        }
    }
    //仅在对应档位下才能微调
    private fun canFineTuning():Boolean{
        // The gear display strings are parsed as integers. High mode needs the front at 2 and the
        // back equal to DeviceConfig2501.speed. Low mode needs 1/1, and chain mode needs back 1
        // with front 2. Any other type passes.
        when(type){
            0 -> {
                if (Integer.parseInt(DeviceConfig2501.getBackGearDisplay()) != DeviceConfig2501.speed || Integer.parseInt(DeviceConfig2501.getFrontGearDisplay()) != 2) return false
            }
            1 -> {
                if (Integer.parseInt(DeviceConfig2501.getBackGearDisplay()) != 1 || Integer.parseInt(DeviceConfig2501.getFrontGearDisplay()) != 1) return false
            }
            2 -> {
                if (Integer.parseInt(DeviceConfig2501.getBackGearDisplay()) != 1 || Integer.parseInt(DeviceConfig2501.getFrontGearDisplay()) != 2) return false
            }
        }
        return true
    }
    override fun initData() {
        firmware_version = Integer.parseInt(DeviceConfig2501.firmware_version)
        // Sends the Command_2501.c_1D01FF instruction. The bar starts disabled, so its value comes
        // only from parsed replies and it ignores dragging.
        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_1D01FF)
        binding.sbLimit.isEnabled = false
    }

    override fun initView() {
        // The subscriber stays registered until onDestroy unregisters it.
        EventBus.getDefault().register(this)
        when (type) {
            0 -> {
                binding.include12.tvTitle.text = getString(R.string.high_limit)
                Glide.with(this).load(R.drawable.ic_fd_limit_setting_2)
                    .into(binding.ivLimitSettingImg)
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
        binding.include12.ivBack.setOnClickListener { finish() }
        binding.tvFinish.setOnClickListener {
            // Closing this page also closes the first-step page, so the user goes back past the
            // whole limit flow.
            finish()
            ActivityUtils.finishActivity(LimitSettingFirstStepActivity::class.java)
        }
        // Holding the button repeats the same vibrate, arrow and command step as a single tap,
        // with 200 as the repeat setting.
        binding.ivReduce.setLongClickRepeatListener({
            VibrateUtils.vibrate(15)
            showIndicatorArrow(FineTuningControlType.REDUCE)
            fineTuning(FineTuningControlType.REDUCE)
        }, 200)

        binding.ivReduce.setOnClickListener {
            VibrateUtils.vibrate(15)
            showIndicatorArrow(FineTuningControlType.REDUCE)
            fineTuning(FineTuningControlType.REDUCE)
        }
        binding.ivAdd.setLongClickRepeatListener({
            VibrateUtils.vibrate(15)
            showIndicatorArrow(FineTuningControlType.ADD)
            fineTuning(FineTuningControlType.ADD)
        }, 200)
        binding.ivAdd.setOnClickListener {
            VibrateUtils.vibrate(15)
            showIndicatorArrow(FineTuningControlType.ADD)
            fineTuning(FineTuningControlType.ADD)
        }
    }
    private fun showIndicatorArrow(type: FineTuningControlType) {
        when (type) {
            FineTuningControlType.ADD -> {
                binding.limitRightArrow.setImageResource(R.drawable.right_indicator_arrow)
                // The arrow lights up and reverts after 300 ms. Quick repeated presses each
                // schedule their own revert.
                ThreadUtils.runOnUiThreadDelayed({
                    binding.limitRightArrow.setImageResource(R.drawable.right_indicator_arrow_2)
                },300)
            }

            FineTuningControlType.REDUCE -> {
                binding.limitLeftArrow.setImageResource(R.drawable.left_indicator_arrow)
                ThreadUtils.runOnUiThreadDelayed({
                    binding.limitLeftArrow.setImageResource(R.drawable.left_indicator_arrow_2)
                },300)
            }
        }
    }
    private fun fineTuning(controlType: FineTuningControlType){
        when (controlType) {
            FineTuningControlType.ADD -> {

                // Firmware 13 uses the 04/05 commands; every other version uses the 1D commands
                // with a last byte of 01 or 00. No local value changes here; the display waits for
                // the device reply.
                if (firmware_version == 13) {
                    BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_040101)
                } else {
                    BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_1D0101)
                }

            }

            FineTuningControlType.REDUCE -> {
                if (firmware_version == 13) {
                    BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_050101)
                } else {
                    BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_1D0100)
                }
            }

        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops onEvent from touching the binding after the activity is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
