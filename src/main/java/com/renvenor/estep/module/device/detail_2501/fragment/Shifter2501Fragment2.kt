/*
 * Plays one looping frame animation on a static shifter screen. The animation starts in initView,
 * and the listener and lazy-load hooks do nothing.
 */
package com.renvenor.estep.module.device.detail_2501.fragment

import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.renvenor.estep.R
import com.renvenor.estep.base.BaseBindingFragment
import com.renvenor.estep.databinding.FragShifterBinding

class Shifter2501Fragment2 : BaseBindingFragment<FragShifterBinding>() {
    override fun initView() {
        // The background must be assigned first, because the next line casts it to
        // AnimationDrawable, which needs an animation-list drawable.
        binding.iv2601Anim.setBackgroundResource(R.drawable.shifter_2601_anim)
        (binding.iv2601Anim.background as AnimationDrawable).start()
    }

    override fun initListener() {

    }

    override fun lazyLoad() {

    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragShifterBinding {
        return FragShifterBinding.inflate(inflater, container, false)
    }
}
