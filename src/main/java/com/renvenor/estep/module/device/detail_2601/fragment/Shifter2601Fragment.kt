/*
 * Shows and switches a two-way shifter state on a Bluetooth device, keeping the screen in step
 * with the device's replies. When the fragment lazily loads, it sends a state query. Replies come
 * through EventBus on the main thread to onGetMessage. A state reply sets isReverse and swaps the
 * highlighted up/down images with slide animations. A save reply shows a toast and sends the query
 * again. Tapping the exchange button sends the opposite flag and flips isReverse at once, so the
 * state stays local until the next state reply arrives.
 */
package com.renvenor.estep.module.device.detail_2601.fragment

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

class Shifter2601Fragment : BaseBindingFragment<Frag2601ShifterBinding>() {

    /**
     * Set by state replies and flipped by taps; it picks which image is highlighted and which flag
     * the next tap sends.
     */
    private var isReverse = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(event: BleAnswerEvent) {
        if (event.title == "notify") {
            Log.e(javaClass.name, event.content)
            val content = event.content!!
            if (content.startsWith(InstructChar.ANSWER_HEAD + "474B01")) {
                // The state flag is the two characters just before the last four; for a
                // 20-character reply that is substring(14, 16).
                val flag = content.substring(content.length - 6, content.length - 4)
                // Only exactly "46" counts as reversed; any other value, including a malformed
                // one, means not reversed.
                isReverse = if (flag == "46") {
                    true
                } else {
                    false
                }
                // Not reversed: both images slide out, then come back with the up image
                // highlighted (the _h drawable) and the down image plain.
                if (!isReverse) {
                    binding!!.iv2601ShifterUp.visibility = View.GONE
                    binding!!.iv2601ShifterUp.animation =
                        AnimationUtils.loadAnimation(requireContext(), R.anim.img_top_to_bottom_hide)
                    binding!!.iv2601ShifterDown.visibility = View.GONE
                    binding!!.iv2601ShifterDown.animation =
                        AnimationUtils.loadAnimation(requireContext(), R.anim.img_bottom_to_top_hide)
                    // Runs after 300 ms so the hide animations play before the images swap. It
                    // does nothing if the binding or context is gone when it fires.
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
                } else {
                    // Reversed: same hide-then-show sequence, but the down image is the
                    // highlighted one.
                    binding!!.iv2601ShifterUp.visibility = View.GONE
                    binding!!.iv2601ShifterUp.animation =
                        AnimationUtils.loadAnimation(requireContext(), R.anim.img_top_to_bottom_hide)
                    binding!!.iv2601ShifterDown.visibility = View.GONE
                    binding!!.iv2601ShifterDown.animation =
                        AnimationUtils.loadAnimation(requireContext(), R.anim.img_bottom_to_top_hide)
                    ThreadUtils.runOnUiThreadDelayed({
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
                }
            } else if (content.startsWith(InstructChar.ANSWER_HEAD + "534B04")) {
                // In save replies the result flag sits further from the end, at the 12th to 11th
                // characters from the end.
                val flag = content.substring(content.length - 12, content.length - 10)
                // "00" gives a success toast and "01" a failure toast; any other value shows
                // nothing.
                if (flag == "00") {
                    showToast(getString(R.string.setting_success))
                } else if (flag == "01") {
                    showToast(getString(R.string.save_failed))
                }
                // The state is queried again whatever the result, so a state reply follows and
                // resets isReverse and the images to the device's own value.
                BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.c_474B0040BF)
            }
        }
    }

    override fun initView() {
        // Registered here and unregistered in onDestroy; replies are handled only in between, so
        // initView must run before any query is sent.
        EventBus.getDefault().register(this)
        binding!!.iv2601Anim.setBackgroundResource(R.drawable.shifter_2601_anim)
        (binding!!.iv2601Anim.background as AnimationDrawable).start()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun lazyLoad() {
        // The first display of the state comes only from the reply to this query, not from a local
        // default.
        BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.c_474B0040BF)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, parent: ViewGroup?): Frag2601ShifterBinding {
        return Frag2601ShifterBinding.inflate(inflater, parent, false)
    }

    override fun initListener() {
        // Taps within 500 ms of the last accepted one are dropped, so rapid taps cannot send
        // repeated commands.
        ClickUtils.applySingleDebouncing(binding!!.ivExchange, 500) {
            // The new flag goes to the device first, then isReverse becomes the new value. "46" is
            // sent when entering reverse, the same value the reply parser reads as reversed, and
            // "5A" when leaving it.
            isReverse = if (isReverse) {
                BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.c_534B01 + "5A" + "D281")
                false
            } else {
                BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.c_534B01 + "46" + "D281")
                true
            }
        }
    }

}
