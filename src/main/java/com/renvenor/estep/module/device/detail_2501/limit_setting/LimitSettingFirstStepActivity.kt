/*
 * Guides the user to shift the device's back and front gears into the position that the chosen
 * limit type needs, then opens a second step. On start it animates the arrows for that type and
 * asks the device over BLE for its back gear, then 200 ms later for its front gear. Replies arrive
 * as EventBus BleAnswerEvent notifications. Each reply stores the gear in DeviceConfig2501,
 * redraws the gear views and recomputes whether Next is allowed, which it publishes through
 * nextBtnObserve. The gear buttons send shift commands, so the screen only changes when a reply
 * comes back through the same path. The register call in initView is paired with the unregister in
 * onDestroy.
 */
package com.renvenor.estep.module.device.detail_2501.limit_setting

import android.content.Intent
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.VibrateUtils
import com.renvenor.estep.R
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.ble.BleAnswerEvent
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.Command_2501
import com.renvenor.estep.ble.DeviceType
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.databinding.ActLimitSettingFirstBinding
import com.renvenor.estep.module.device.detail_2501.DeviceConfig2501
import com.renvenor.estep.module.device.detail_2503.limit_setting.LimitSettingSecondStep2503
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LimitSettingFirstStepActivity : BaseBindingActivity<ActLimitSettingFirstBinding>() {

    /**
     * Read once from the "type" extra and defaults to 0. Values 0, 1 and 2 pick the high, low and
     * chain limit; any other value shows no arrows and never posts to nextBtnObserve.
     */
    val type by lazy {
        intent.getIntExtra("type", 0)
    }

    override fun initData() {
    }

    /**
     * Holds true only when the current gears match the target for type. It is posted by
     * setNextBtnValue and observed in initListener to style tvNext.
     */
    val nextBtnObserve = MutableLiveData<Boolean>()

    override fun initView() {
        EventBus.getDefault().register(this)
        // A single Animation instance is started on both arrows, so they blink together.
        val animBottomTop =
            AnimationUtils.loadAnimation(this, R.anim.limit_setting_twinkle)
        when (type) {
            0 -> {
                binding.include11.tvTitle.text =
                    getString(R.string.high_limit)
                binding.ivRdSmallArrow.visibility = View.VISIBLE
                binding.ivFdBigArrow.visibility = View.VISIBLE
                binding.ivRdSmallArrow.startAnimation(animBottomTop)
                binding.ivFdBigArrow.startAnimation(animBottomTop)
            }
            1 -> {
                binding.include11.tvTitle.text = getString(R.string.low_limit)
                binding.ivRdBigArrow.visibility = View.VISIBLE
                binding.ivFdSmallArrow.visibility = View.VISIBLE
                binding.ivRdBigArrow.startAnimation(animBottomTop)
                binding.ivFdSmallArrow.startAnimation(animBottomTop)
            }
            2 -> {
                binding.include11.tvTitle.text = getString(R.string.chain_limit)
                binding.ivRdBigArrow.visibility = View.VISIBLE
                binding.ivFdBigArrow.visibility = View.VISIBLE
                binding.ivRdBigArrow.startAnimation(animBottomTop)
                binding.ivFdBigArrow.startAnimation(animBottomTop)
            }
        }

        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_0900)
        ThreadUtils.runOnUiThreadDelayed({
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_1100)
        }, 200)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEvent(event: BleAnswerEvent) {
        // Only "notify" events are handled. The reply kind is picked by the answer head followed
        // by "09" for the back gear or "11" for the front gear.
        if (event.title == "notify") {
            Log.e(javaClass.name, event.content)
            val content = event.content
            if (content.contains("${InstructChar.ANSWER_HEAD_2501}09")) {
                // Takes the two hex characters at indexes 18 and 19, one byte, as the raw gear. A
                // reply shorter than 20 characters makes substring throw.
                val data = content.substring(18, 20)
                DeviceConfig2501.currentBackGear = BleTool.getRealData(data).toInt()
                // Shows the display value rather than the raw currentBackGear. gvBack's range is
                // reset to DeviceConfig2501.speed on every reply.
                val backGear = DeviceConfig2501.backGearDisplay.toInt()
                binding.tvBackGear.text = backGear.toString()
                binding.gvBack.setMaxNum(DeviceConfig2501.speed)
                binding.gvBack.setSelectGear(backGear)
                setNextBtnValue()
            } else if (content.contains("${InstructChar.ANSWER_HEAD_2501}11")) {
                val data = content.substring(18, 20)
                DeviceConfig2501.currentFrontGear = BleTool.getRealData(data).toInt()
                val frontGear = DeviceConfig2501.frontGearDisplay
                binding.tvFrontGear.text = frontGear
                binding.gvFront.setSelectGear(frontGear.toInt())
                setNextBtnValue()
            }

        }
    }

    /**
     * Targets are: type 0 needs back gear equal to speed and front gear 2; type 1 needs 1 and 1;
     * type 2 needs 1 and 2. For example, with speed 11, back 11 and front 2 enable Next only for
     * type 0.
     */
    private fun setNextBtnValue() {
        when (type) {
            0 -> nextBtnObserve.postValue(
                DeviceConfig2501.backGearDisplay.toInt() == DeviceConfig2501.speed
                        && DeviceConfig2501.frontGearDisplay.toInt() == 2
            )
            1 -> nextBtnObserve.postValue(
                DeviceConfig2501.backGearDisplay.toInt() == 1
                        && DeviceConfig2501.frontGearDisplay.toInt() == 1
            )
            2 -> nextBtnObserve.postValue(
                DeviceConfig2501.backGearDisplay.toInt() == 1
                        && DeviceConfig2501.frontGearDisplay.toInt() == 2
            )
        }
    }

    override fun initListener() {
        // Until the first post there is no value, so tvNext keeps its layout styling.
        nextBtnObserve.observe(this) {
            binding.tvNext.isEnabled = it
            if (it) {
                binding.tvNext.setBackgroundResource(R.drawable.btn_confirm_shape)
                binding.tvNext.setTextColor(ContextCompat.getColor(this, R.color.white))
            } else {
                binding.tvNext.setBackgroundResource(R.drawable.btn_grey_shape_solid)
                binding.tvNext.setTextColor(ContextCompat.getColor(this, R.color.textDisable))
            }
        }
        binding.include11.ivBack.setOnClickListener {
            finish()
        }

        binding.tvNext.setOnClickListener {
            // The second step depends on the connected device. The four 2503/2504 variants open
            // LimitSettingSecondStep2503, and all others open LimitSettingSecondStepActivity. This
            // screen stays open, so going back returns here.
            startActivity(when (BleTool.getDeviceType()) {
                DeviceType.TYPE_2503,
                DeviceType.TYPE_2504,
                DeviceType.TYPE_2504_B,
                DeviceType.TYPE_2503_B -> {
                    Intent(this, LimitSettingSecondStep2503::class.java)
                        .putExtra("type", type)
                }
                else -> {
                    Intent(this, LimitSettingSecondStepActivity::class.java)
                        .putExtra("type", type)
                }
            }
            )
        }

        // Each gear button is debounced to 300 ms, vibrates for 15 ms and only sends a shift
        // command. Nothing local changes until the device answers.
        ClickUtils.applySingleDebouncing(binding.rdGearUp, 300) {
            VibrateUtils.vibrate(15)
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_000100)
        }
        ClickUtils.applySingleDebouncing(binding.rdGearDown, 300) {
            VibrateUtils.vibrate(15)
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_010100)
        }
        ClickUtils.applySingleDebouncing(binding.fdGearUp, 300) {
            VibrateUtils.vibrate(15)
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_000101)
        }
        ClickUtils.applySingleDebouncing(binding.fdGearDown, 300) {
            VibrateUtils.vibrate(15)
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.c_010101)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops events from reaching binding after the activity is gone.
        EventBus.getDefault().unregister(this)
    }

}
