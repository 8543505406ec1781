/*
 * Runs the first step of setting a high, low or chain limit, chosen by the integer type extra. On
 * start it registers for EventBus and blinks the arrows for that type. After 200 ms it sends
 * C_1100. Replies update the shared DeviceConfig2501 front gear and the gear views.
 * setNextBtnValue then posts to nextBtnObserve, whose observer enables Next only when the front
 * gear matches what the chosen limit needs. Next passes the same type on to the second step.
 */
package com.renvenor.estep.module.device.detail_2402.limit_setting

import android.content.Intent
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.VibrateUtils
import com.renvenor.estep.R
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.ble.BleAnswerEvent
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.Command_2501
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.databinding.ActLimitSettingFirstBinding
import com.renvenor.estep.module.device.detail_2501.DeviceConfig2501
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LimitSettingFirstStep2402 : BaseBindingActivity<ActLimitSettingFirstBinding>() {
    /**
     * A missing extra defaults to 0, the high-limit case. Values outside 0..2 set no title or
     * arrows and never post to nextBtnObserve.
     */
    val type by lazy {
        intent.getIntExtra("type", 0)
    }
    /**
     * This holds no value until the first gear reply, so Next keeps its layout state until then.
     */
    val nextBtnObserve = MutableLiveData<Boolean>()
    override fun initData() {

    }

    override fun initView() {
        // It is registered here and unregistered in onDestroy, so onEvent gets replies while the
        // activity is alive.
        EventBus.getDefault().register(this)
        val ani = AnimationUtils.loadAnimation(this, R.anim.limit_setting_twinkle)
        when (type) {
            0 -> {
                binding.include11.tvTitle.text = getString(R.string.high_limit)
                binding.ivRdSmallArrow.visibility = View.VISIBLE
                binding.ivFdBigArrow.visibility = View.VISIBLE
                binding.ivRdSmallArrow.startAnimation(ani)
                binding.ivFdBigArrow.startAnimation(ani)
            }

            1 -> {
                binding.include11.tvTitle.text = getString(R.string.low_limit)
                binding.ivRdBigArrow.visibility = View.VISIBLE
                binding.ivFdSmallArrow.visibility = View.VISIBLE
                binding.ivRdBigArrow.startAnimation(ani)
                binding.ivFdSmallArrow.startAnimation(ani)
            }

            2 -> {
                binding.include11.tvTitle.text = getString(R.string.chain_limit)
                binding.ivRdBigArrow.visibility = View.VISIBLE
                binding.ivFdBigArrow.visibility = View.VISIBLE
                binding.ivRdBigArrow.startAnimation(ani)
                binding.ivFdBigArrow.startAnimation(ani)
            }
        }
        // This is sent on the UI thread after 200 ms, and its reply is handled in onEvent.
        ThreadUtils.runOnUiThreadDelayed({
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1100)
        }, 200)
        // Only the front derailleur can be shifted on this step, so the rear buttons are hidden.
        binding.rdGearUp.visibility = View.GONE
        binding.rdGearDown.visibility = View.GONE
    }

    private fun setNextBtnValue() {
        // Example: for type 1, a front display of "1" posts true and "2" posts false. Types 0 and
        // 2 both need "2".
        when (type) {
            0 -> {
                nextBtnObserve.postValue(Integer.parseInt(DeviceConfig2501.frontGearDisplay) == 2)
            }

            1 -> {
                nextBtnObserve.postValue(Integer.parseInt(DeviceConfig2501.frontGearDisplay) == 1)
            }

            2 -> {
                nextBtnObserve.postValue(Integer.parseInt(DeviceConfig2501.frontGearDisplay) == 2)
            }
        }
    }

    override fun initListener() {
        // The button's look follows its enabled state: the confirm shape when true, grey when
        // false.
        nextBtnObserve.observe(this) {
            binding.tvNext.isEnabled = it
            binding.tvNext.setBackgroundResource(if (it) R.drawable.btn_confirm_shape else R.drawable.btn_grey_shape_solid)
        }
        binding.include11.ivBack.setOnClickListener { finish() }
        binding.tvNext.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    LimitSettingSecondStep2402::class.java
                ).putExtra("type", type)
            )
        }
        ClickUtils.applySingleDebouncing(binding.fdGearUp, 300) {
            VibrateUtils.vibrate(15L)
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_000101)
        }
        ClickUtils.applySingleDebouncing(binding.fdGearDown, 300) {
            VibrateUtils.vibrate(15L)
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_010101)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BleAnswerEvent) {
        if (event.title == "notify") {
            Log.e(javaClass.name, event.content)
            val data = event.content
            // Only notify events whose content contains the 2501 answer header followed by "11"
            // are handled. Characters 18 and 19 go through BleTool.getRealData and are parsed as
            // the front gear.
            if (data!!.contains(InstructChar.ANSWER_HEAD_2501 + "11")) {
                DeviceConfig2501.currentFrontGear =
                    Integer.parseInt(BleTool.getRealData(data.substring(18, 20)))
                // The display value is read back from DeviceConfig2501 after the write. It is
                // shown as text and as the selected gear before the Next check runs.
                val frontGearDisplay = DeviceConfig2501.frontGearDisplay
                binding.tvFrontGear.text = frontGearDisplay
                binding.gvFront.setSelectGear(frontGearDisplay.toInt())
                setNextBtnValue()
            }
        }
    }
}
