/*
 * Shows the two-sided shifter state for a 2501 device and lets the user toggle it. initView
 * registers for EventBus, lazyLoad sends the C_1000 instruct, and onEvent parses "notify" events
 * into isLR and restarts the left and right animations. The exchange button sends C_0D01 with the
 * value opposite to isLR. The registration made in initView is released in onDestroy.
 */
package com.renvenor.estep.module.device.detail_2501.fragment

import android.graphics.drawable.AnimationDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.ClickUtils
import com.renvenor.estep.R
import com.renvenor.estep.base.BaseBindingFragment
import com.renvenor.estep.ble.BleAnswerEvent
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.Command_2501
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.databinding.Frag2501ShifterBinding
import com.renvenor.estep.utils.showToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Shifter2501Fragment : BaseBindingFragment<Frag2501ShifterBinding>(){

    /**
     * Last side reported by a "10" notify. It picks the animation pair and the value the exchange
     * button sends, and it starts false until a notify arrives.
     */
    private var isLR = false

    /**
     * Runs on the main thread because it swaps view backgrounds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BleAnswerEvent) {
        if(event.title == "notify"){
            Log.e(this.javaClass.name, event.content)
            // Reads characters 14–15 of the content string, and only "10" is handled. The content
            // must be non-null and at least 20 characters long, or substring throws.
            val tempVal = event.content!!.substring(14, 16)
            if(tempVal != "10") return
            val tempVal2 = event.content!!.substring(18, 20)
            // Only "01" at characters 18–19 sets isLR. For example, "00" or any other value shows
            // the front_anim_2/back_anim_2 pair.
            isLR = tempVal2 == "01"
            if(isLR){
                // Each view's background must be set before its cast to AnimationDrawable, since
                // the cast reads the drawable that was just loaded.
                binding.ivLeft2501.setBackgroundResource(R.drawable.shifter_back_anim_1)
                (binding.ivLeft2501.background as AnimationDrawable).start()
                binding.ivRight2501.setBackgroundResource(R.drawable.shifter_front_anim_1)
                (binding.ivRight2501.background as AnimationDrawable).start()
            }else{
                binding.ivLeft2501.setBackgroundResource(R.drawable.shifter_front_anim_2)
                (binding.ivLeft2501.background as AnimationDrawable).start()
                binding.ivRight2501.setBackgroundResource(R.drawable.shifter_back_anim_2)
                (binding.ivRight2501.background as AnimationDrawable).start()
            }
        }
    }

    override fun initView() {
        EventBus.getDefault().register(this)
    }

    override fun initListener() {
        // Clicks within 500 ms of the last one are dropped. When isLR is true the button sends
        // "00", and otherwise "01". The toast is shown right after sending and does not wait for
        // any reply.
        ClickUtils.applySingleDebouncing(binding.ivExchange, 500L) {
            val tempVal = if(isLR) "00" else "01"
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 +Command_2501.C_0D01 + tempVal)
            this@Shifter2501Fragment.showToast(this.getString( R.string.setting_success))
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): Frag2501ShifterBinding {
        return Frag2501ShifterBinding.inflate(inflater, container, false)
    }

    override fun lazyLoad() {
        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501 + Command_2501.C_1000)
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops later events from reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
