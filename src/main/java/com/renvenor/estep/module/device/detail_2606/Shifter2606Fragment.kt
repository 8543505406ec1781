/*
 * Shows an animated shifter and the shift direction the device reports, and lets the user flip
 * that direction. lazyLoad sends a query, and answers arrive through EventBus as BleAnswerEvent on
 * the main thread. A direction answer sets isReverse and swaps the up and down images: it hides
 * them, waits 300 ms, then shows them again. The exchange button toggles isReverse and sends a set
 * command. The answer to that command shows a toast and sends the query again.
 */
package com.renvenor.estep.module.device.detail_2606

import android.graphics.drawable.AnimationDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ThreadUtils
import com.renvenor.estep.R
import com.renvenor.estep.base.BaseBindingFragment
import com.renvenor.estep.ble.BleAnswerEvent
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.Command_2601
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.databinding.Frag2601ShifterBinding
import com.renvenor.estep.utils.showToast

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Shifter2606Fragment : BaseBindingFragment<Frag2601ShifterBinding>() {
    override fun initView() {
        // Registration here is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
        binding!!.iv2601Anim.setBackgroundResource(R.drawable.shifter_2601_anim)
        val animationDrawable = binding!!.iv2601Anim.background as AnimationDrawable
        animationDrawable.start()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Holds the current direction. Each direction answer sets it, and the exchange button flips it
     * locally before the device replies.
     */
    private var isReverse = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(event: BleAnswerEvent) {
        // Only "notify" events are handled, and each one is logged at error level with the class
        // name as its tag.
        if (event.title == "notify") {
            Log.e("${this.javaClass.name}", event.content)
            // content is asserted non-null here, so a notify event without content throws.
            val content = event.content!!
            val startStr = InstructChar.ANSWER_HEAD + "474B01"
            if (content.startsWith(startStr)) {
                // "46" marks the reversed shift direction
                val temp = content.substring(content.length - 6, content.length - 4)
                // The two characters just before the last four are read; in a 20-character answer
                // these are indices 14 and 15. "5A" and any unlisted value both give false.
                isReverse = when (temp) {
                    "46" -> {
                        true
                    }
                    "5A" -> {
                        false
                    }
                    else -> {
                        false
                    }
                }
                // Both branches hide the two images first, then after 300 ms set new images and
                // play the show animations. They differ only in which image gets the "_h"
                // drawable: the down image when reversed, the up image otherwise.
                if (isReverse) {
                    binding!!.iv2601ShifterUp.visibility = View.GONE
                    binding!!.iv2601ShifterUp.animation =
                        AnimationUtils.loadAnimation(requireContext(), R.anim.img_top_to_bottom_hide)
                    binding!!.iv2601ShifterDown.visibility = View.GONE
                    binding!!.iv2601ShifterDown.animation =
                        AnimationUtils.loadAnimation(requireContext(), R.anim.img_bottom_to_top_hide)
                    ThreadUtils.runOnUiThreadDelayed({
                        // The fragment can lose its view or context during the 300 ms wait, and in
                        // that case the update is skipped.
                        if (binding == null || context == null) return@runOnUiThreadDelayed
                        binding!!.iv2601ShifterUp.setImageResource(R.drawable.shifter_2601_up)
                        binding!!.iv2601ShifterUp.visibility = View.VISIBLE
                        binding!!.iv2601ShifterUp.animation =
                            AnimationUtils.loadAnimation(requireContext(), R.anim.img_bottom_to_top_show)

                        binding!!.iv2601ShifterDown.setImageResource(R.drawable.shifter_2601_down_h)
                        binding!!.iv2601ShifterDown.visibility = View.VISIBLE
                        binding!!.iv2601ShifterDown.animation =
                            AnimationUtils.loadAnimation(requireContext(), R.anim.img_top_to_bottom_show)
                    }, 300)
                } else {
                    binding!!.iv2601ShifterUp.visibility = View.GONE
                    binding!!.iv2601ShifterUp.animation =
                        AnimationUtils.loadAnimation(requireContext(), R.anim.img_top_to_bottom_hide)
                    binding!!.iv2601ShifterDown.visibility = View.GONE
                    binding!!.iv2601ShifterDown.animation =
                        AnimationUtils.loadAnimation(requireContext(), R.anim.img_bottom_to_top_hide)
                    ThreadUtils.runOnUiThreadDelayed({
                        if (binding == null || context == null) return@runOnUiThreadDelayed
                        binding!!.iv2601ShifterUp.setImageResource(R.drawable.shifter_2601_up_h)
                        binding!!.iv2601ShifterUp.visibility = View.VISIBLE
                        binding!!.iv2601ShifterUp.animation =
                            AnimationUtils.loadAnimation(requireContext(), R.anim.img_bottom_to_top_show)
                        binding!!.iv2601ShifterDown.setImageResource(R.drawable.shifter_2601_down)
                        binding!!.iv2601ShifterDown.visibility = View.VISIBLE
                        binding!!.iv2601ShifterDown.animation =
                            AnimationUtils.loadAnimation(requireContext(), R.anim.img_top_to_bottom_show)
                    }, 300)
                }
            } else if (content.startsWith(InstructChar.ANSWER_HEAD + "534B04")) {
                // The result code sits ten to twelve characters from the end; in a 24-character
                // answer these are indices 12 and 13. "00" shows a success toast, "01" shows a
                // failure toast, and any other value shows nothing.
                val temp = content.substring(content.length - 12, content.length - 10)
                if (temp == "00") {
                    showToast(getString(R.string.setting_success))
                } else if (temp == "01") {
                    showToast(getString(R.string.save_failed))
                }
                // This is the same query lazyLoad sends, and it is sent after every set answer,
                // whatever the result code.
                BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.C_474B0040BF)
            }
        }
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): Frag2601ShifterBinding {
        return Frag2601ShifterBinding.inflate(inflater, container, false)
    }

    override fun initListener() {
        // Taps within 500 ms of the last one are ignored.
        ClickUtils.applySingleDebouncing(binding!!.ivExchange, 500) {
            isReverse = !isReverse
            // The flag is flipped first and the code is chosen from its new value: false to true
            // sends "46", and true to false sends "5A". The code is placed between C_534B01 and
            // "D281".
            val cmd = if (isReverse) {
                "46"
            } else {
                "5A"
            }
            BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.C_534B01 + cmd + "D281")
        }
    }

    override fun lazyLoad() {
         // Sends the same query that follows every set answer.
         BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.C_474B0040BF)
    }
}
