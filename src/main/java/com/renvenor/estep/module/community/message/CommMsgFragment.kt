/*
 * Shows the community message screen from FragCommMsgBinding. Of its three clickable rows, only
 * clReply does anything: it opens ReplyActivity.
 */
package com.renvenor.estep.module.community.message

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.renvenor.estep.base.BaseBindingFragment
import com.renvenor.estep.databinding.FragCommMsgBinding

class CommMsgFragment : BaseBindingFragment<FragCommMsgBinding>() {

    override fun onCreateViewBinding(inflater: LayoutInflater, parent: ViewGroup?): FragCommMsgBinding {
        return FragCommMsgBinding.inflate(inflater,parent,false)
    }

    override fun initView() {

    }

    override fun initListener() {

        // binding!! throws a NullPointerException if the binding is null when the listeners are
        // set.
        binding!!.clNotify.setOnClickListener {

        }

        binding!!.clZan.setOnClickListener {

        }

        binding!!.clReply.setOnClickListener {
            startActivity( Intent(requireContext(),ReplyActivity::class.java))
        }
    }

    override fun lazyLoad() {

    }


}
