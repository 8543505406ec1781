/*
 * Lists the shifters paired with the connected BLE device by asking for slots one to six, one at a
 * time. A slot-1 query is sent on first load and on pull-to-refresh. Each "notify" answer with
 * command code 29 and no BTN1 field becomes a ShifterBleBean, and 100 ms later the next slot is
 * requested. nextNum is the slot counter shared by the refresh listener and the event handler.
 * Deleting a row sends a 2A command that sets that slot's UUID to "null", and a 2A answer with
 * status 01 shows a success toast.
 */
package com.renvenor.estep.module.device.detail_2507

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.clj.fastble.utils.HexUtil
import com.renvenor.estep.R
import com.renvenor.estep.base.BaseBindingFragment
import com.renvenor.estep.ble.BleAnswerEvent
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.databinding.Frag2503ShifterBinding
import com.renvenor.estep.databinding.ItemShifterBinding
import com.renvenor.estep.module.device.detail_2901.Detail2901Activity
import com.renvenor.estep.utils.showToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class Shifter2507Fragment : BaseBindingFragment<Frag2503ShifterBinding>() {
    private lateinit var adapter: BleShifterAdapter
    /**
     * Slot number of the query in flight, from 1 to 6. It goes up once per accepted 29 answer and
     * is reset to 1 on refresh.
     */
    var nextNum = 1
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BleAnswerEvent) {
        if (event.title == "notify") {
            Log.e(javaClass.name,event.content!!)
            // Characters 14–16 of the hex string hold the command code. The content must be at
            // least 16 characters long, or substring throws.
            if (event.content.substring(14,16) == "29"){
                val json = BleTool.hexToJson(event.content)
                // An answer carrying BTN1 is ignored without advancing nextNum, so no further slot
                // is requested for it.
                if (JSONObject(json).isNull("BTN1")){
                    Log.e("Shifter2507Fragment",json)
                    val bleShifterBean = ShifterBleBean(json)
                    // An empty slot reports UUID "null". It is skipped, but it still counts toward
                    // the six slots.
                    if (bleShifterBean.UUID != "null") adapter.add(bleShifterBean)
                    nextNum++
                    // Query the next shifter slot until six have been requested
                    if (nextNum <= 6){
                        // For example, nextNum 3 produces "290103". The two-digit slot field holds
                        // because nextNum never goes above 6 here.
                        ThreadUtils.runOnUiThreadDelayed({ BleTool.sendInstruct(InstructChar.SEND_HEAD_2501+"29010$nextNum") },100)
                    }else{
                        binding.refreshLayout.finishRefresh(1000)

                    }
                }
            }else if (event.content.substring(14,16)=="2A"){
                // The byte after the 2A code is the result status, and only "01" is reported.
                val substring = event.content.substring(18, 20)
                if (substring=="01"){
                    showToast(requireContext().getString(R.string.success))
                }
            }
        }
    }

    override fun initView() {
        // Paired with the unregister in onDestroy, so answers reach this fragment for its whole
        // lifetime.
        EventBus.getDefault().register(this)
        binding.rvShifter.layoutManager = LinearLayoutManager(context)
        adapter = BleShifterAdapter(arrayListOf())
        binding.rvShifter.adapter = adapter
    }
    override fun lazyLoad() {
        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501+"290101")
    }
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): Frag2503ShifterBinding {
        return Frag2503ShifterBinding.inflate(inflater, container, false)
    }

    override fun initListener() {
        binding.refreshLayout.setOnRefreshListener {
            // The list is cleared before slot 1 is asked for again, so rows received again are not
            // duplicated.
            adapter.submitList(arrayListOf())
            nextNum = 1
            BleTool.sendInstruct(InstructChar.SEND_HEAD_2501+"29010$nextNum")
        }
    }

    class BleShifterAdapter(data: MutableList<ShifterBleBean>) : BaseQuickAdapter<ShifterBleBean,BleShifterAdapter.VH>(data) {
        class VH(parent: ViewGroup, val binding: ItemShifterBinding = ItemShifterBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)) :
            RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(holder: VH, position: Int, item: ShifterBleBean?) {
            item!!.let { item ->
                holder.binding.run {
                    tvTitle.text = "eR${item.FORM}手变"
                    // Any value other than "L" is shown as right.
                    tvDirection.text = if (item.direction=="L") "左边" else "右边"
                    Glide.with(context).load(item.img).into(ivImg)
                    holder.itemView.setOnClickListener {
                        // The item is posted sticky, so a subscriber that registers after the
                        // activity starts still receives it.
                        EventBus.getDefault().postSticky(item)
                        context.startActivity(Intent(context,Detail2901Activity::class.java))
                    }
                    ivDel.setOnClickListener {
                        val map = mapOf("ITEM" to item.ITEM, "UUID" to "null")
                        val json = GsonUtils.toJson(map)
                        // The payload length is written in hex, so a 30-byte JSON gives "1E".
                        val hexStr = json.toByteArray().size.toString(16).uppercase()
                        BleTool.sendInstruct(InstructChar.SEND_HEAD_2501+"2A"+hexStr+ HexUtil.encodeHexStr(json.toByteArray()))
                        // The row is removed at once, before any 2A answer arrives.
                        remove(item)
                    }
                }
            }
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            return VH(parent)
        }
    }


}
