/*
 * Inflates the FragShifterTt layout and nothing more. All three lifecycle hooks are empty, so it
 * sends no instructs and has no listeners.
 */
package com.renvenor.estep.module.device.detail_2501.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.renvenor.estep.base.BaseBindingFragment
import com.renvenor.estep.databinding.FragShifterTtBinding

class Shifter2501Fragment3 : BaseBindingFragment<FragShifterTtBinding>() {
    override fun initListener() {

    }

    override fun initView() {

    }

    override fun lazyLoad() {

    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragShifterTtBinding {
        return FragShifterTtBinding.inflate(inflater, container, false)
    }

}
