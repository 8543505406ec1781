/*
 * Shows a shifter screen for this device that mirrors the up/down switching state reported over
 * BLE and toggles it on tap. initView registers with EventBus and starts the background animation,
 * and onDestroy unregisters it. lazyLoad sends the C_1000 instruction. onEvent saves the reported
 * state in openUpDown and swaps between the two shifter images. The debounced click sends the
 * opposite value.
 */
package com.renvenor.estep.module.device.detail_2202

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
import com.renvenor.estep.databinding.Frag2202ShifterBinding
import com.renvenor.estep.utils.showToast

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Shifter2202Fragment : BaseBindingFragment<Frag2202ShifterBinding>() {

    //是否开启上下切换
    private var openUpDown = false
    override fun initView() {
        EventBus.getDefault().register(this)

        // The background is assigned before it is cast to AnimationDrawable, since the cast reads
        // the current background.
        binding!!.iv2601Anim.setBackgroundResource(R.drawable.shifter_back_anim_2)
        (binding!!.iv2601Anim.background as AnimationDrawable).start()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BleAnswerEvent) {
        // Events with any other title are skipped. A null content throws at the !! below.
        if (event.title == "notify") {
            Log.e(javaClass.name, event.content)
            // The switch uses characters 14–15 of the content. A string shorter than 16 characters
            // makes substring throw.
            when (event.content!!.substring(14, 16)) {

                "10" -> {
                    // Only "01" at characters 22–23 makes this true. Every other value makes it
                    // false.
                    openUpDown =
                        (event.content!!.substring(22, 24) == "01")

                    if (openUpDown) {
                        Glide.with(this).load(R.drawable.ic_2103_shifter_2).into(binding!!.ivShifter)

                    } else {
                        Glide.with(this).load(R.drawable.ic_2103_shifter).into(binding!!.ivShifter)

                    }
                }
            }
        }

    }

    override fun lazyLoad() {
        // openUpDown starts false, so tapping before any "10" notify sends "01".
        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): Frag2202ShifterBinding {
        return Frag2202ShifterBinding.inflate(inflater, parent, false)
    }

    override fun initListener() {
        // Taps closer together than 500 ms are dropped, so a double tap sends only one
        // instruction.
        ClickUtils.applySingleDebouncing(binding!!.ivExchange, 500) {

            // Appends "00" when switching is on and "01" when it is off. The local flag waits for
            // the device's next notify.
            val instruct =
                InstructChar.SEND_HEAD_2501 + Command_2501.C_0F01 + if (openUpDown) "00" else "01"
            BleTool.sendInstruct(instruct)
            // The success toast appears as soon as the instruction is sent, not after the device
            // confirms.
            showToast(getString(R.string.setting_success))
        }
    }

}
