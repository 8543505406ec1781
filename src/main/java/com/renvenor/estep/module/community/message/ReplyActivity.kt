/*
 * Declares the reply screen on ActReplyBinding through BaseBindingActivity; all three of its setup
 * hooks have empty bodies.
 */
package com.renvenor.estep.module.community.message

import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.databinding.ActReplyBinding

class ReplyActivity : BaseBindingActivity<ActReplyBinding>() {

    override fun initView() {

    }

    override fun initListener() {

    }

    override fun initData() {

    }


}
