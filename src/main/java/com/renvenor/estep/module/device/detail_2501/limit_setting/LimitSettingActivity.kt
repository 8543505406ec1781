/*
 * Lists the limit types for the connected device and opens the first setting step for the one
 * tapped. initView builds the menu from BleTool's device type, and the adapter binds each entry's
 * title and image. A click starts a device-specific first-step activity with the row position as
 * "type".
 */
package com.renvenor.estep.module.device.detail_2501.limit_setting

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvenor.estep.R
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.DeviceType
import com.renvenor.estep.databinding.ActLimitSettingBinding
import com.renvenor.estep.databinding.ItemLimitSettingBinding
import com.renvenor.estep.module.device.detail_2402.limit_setting.LimitSettingFirstStep2402

class LimitSettingActivity : BaseBindingActivity<ActLimitSettingBinding>() {

    override fun initListener() {
        binding.include10.ivBack.setOnClickListener { finish() }
    }

    override fun initData() {

    }

    override fun initView() {
        binding.include10.tvTitle.text = getString(R.string.limit_setting)
        binding.rvLimit.layoutManager = LinearLayoutManager(this)
        // 2501 无 锁链限制
        val limitMenuList = if(BleTool.getDeviceType() == DeviceType.TYPE_2501){
            mutableListOf(
                LimitMenuBean(getString(R.string.high_limit), R.drawable.high_limit),
                LimitMenuBean(getString(R.string.low_limit), R.drawable.low_limit),
            )
        }else{
            mutableListOf(
                LimitMenuBean(getString(R.string.high_limit), R.drawable.high_limit),
                LimitMenuBean(getString(R.string.low_limit), R.drawable.low_limit),
                LimitMenuBean(getString(R.string.chain_limit), R.drawable.chain_limit)
            )
        }
        binding.rvLimit.adapter = LimitMenuAdapter(limitMenuList)
    }

    class LimitMenuAdapter(data: List<LimitMenuBean>) :
        BaseQuickAdapter<LimitMenuBean, LimitMenuAdapter.VH>(data) {
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        /**
         * The item is asserted non-null, so binding a null entry throws.
         */
        override fun onBindViewHolder(holder: VH, position: Int, item: LimitMenuBean?) {
            holder.binding.apply {
                tvTitle.text = item!!.title
                Glide.with(this@LimitMenuAdapter.context).load(item.imageRes).into(limitImg)
            }
            // 元素点击
            holder.itemView.setOnClickListener {
                // 具体事项第一页
                if(BleTool.getDeviceType() == DeviceType.TYPE_2402){
                    // bindingAdapterPosition is read at click time, not at bind time, so "type"
                    // matches the row's current position. For example, tapping the third row sends
                    // 2, the chain limit.
                    context.startActivity(Intent(context, LimitSettingFirstStep2402::class.java).putExtra("type", holder.bindingAdapterPosition))
                }else{
                    context.startActivity(Intent(context, LimitSettingFirstStepActivity::class.java).putExtra("type", holder.bindingAdapterPosition))
                }
            }
        }

        /**
         * The binding parameter defaults to inflating ItemLimitSettingBinding into parent without
         * attaching it, so callers pass only the parent.
         */
        class VH(
            parent: ViewGroup,
            val binding: ItemLimitSettingBinding = ItemLimitSettingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) : RecyclerView.ViewHolder(binding.root)
    }
}
