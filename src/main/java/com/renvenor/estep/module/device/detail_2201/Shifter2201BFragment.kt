/*
 * Shows a shifter screen that reads the device's up/down switching state from BLE notifications
 * and lets the user flip it with one tap. initView registers with EventBus and starts the
 * background animation, and onDestroy unregisters it. lazyLoad sends the C_1000 instruction.
 * onEvent stores the reported state in openUpDown and picks the matching shifter image. The click
 * listener sends the opposite of that stored state.
 */
package com.renvenor.estep.module.device.detail_2201

import android.graphics.drawable.AnimationDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import com.blankj.utilcode.util.ClickUtils
import com.bumptech.glide.Glide
import com.renvenor.estep.R
import com.renvenor.estep.base.BaseBindingFragment
import com.renvenor.estep.ble.BleAnswerEvent
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.Command_2501
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.databinding.Frag2201bShifterBinding
import com.renvenor.estep.utils.showToast

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Shifter2201BFragment : BaseBindingFragment<Frag2201bShifterBinding>() {

    //是否开启上下切换
    private var openUpDown = false
    override fun initView() {
        EventBus.getDefault().register(this)

        // The animation drawable has to be set as the background first, because the cast on the
        // next line reads it back from there.
        binding!!.iv2601Anim.setBackgroundResource(R.drawable.shifter_back_anim_2)
        (binding!!.iv2601Anim.background as AnimationDrawable).start()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BleAnswerEvent) {
        // Only events titled "notify" are handled, and all others are ignored. A null content
        // throws at the !! below.
        if (event.title == "notify") {
            Log.e(javaClass.name, event.content)
            // Dispatches on characters 14–15 of the reply. Content shorter than 16 characters
            // makes substring throw.
            when (event.content!!.substring(14, 16)) {

                "10" -> {
                    // Switching counts as on only when characters 22–23 are "01". Any other value,
                    // such as "00", sets it to false.
                    openUpDown =
                        (event.content!!.substring(22, 24) == "01")

                    if (openUpDown) {
                        Glide.with(this).load(R.drawable.ic_2201b_shifter_1).into(binding!!.ivShifter)

                    } else {
                        Glide.with(this).load(R.drawable.ic_2201b_shifter_2).into(binding!!.ivShifter)

                    }
                }
            }
        }

    }

    override fun lazyLoad() {
        // Until a "10" notify arrives, openUpDown stays false, so a tap before then sends "01".
        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): Frag2201bShifterBinding {
        return Frag2201bShifterBinding.inflate(inflater, parent, false)
    }

    override fun initListener() {
        ClickUtils.applySingleDebouncing(binding!!.ivExchange, 500) {

            // Sends the inverse of the last reported state, so true appends "00" and false appends
            // "01". openUpDown itself changes only when the next notify arrives.
            val instruct =
                InstructChar.SEND_HEAD_2501 + Command_2501.C_0F01 + if (openUpDown) "00" else "01"
            BleTool.sendInstruct(instruct)
            // The toast is shown right after sending, without waiting for any reply from the
            // device.
            showToast(getString(R.string.setting_success))
        }
    }

}
