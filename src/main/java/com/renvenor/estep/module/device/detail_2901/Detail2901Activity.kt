/*
 * Shows the details of one shifter and lets the user reassign what each of its two buttons does,
 * talking to the device over BLE through EventBus events. A sticky ShifterBleBean fills in the
 * image, serial, battery and version, then sends a request whose "29" notify reply rebuilds the
 * button list. Tapping a row opens a wheel dialog; confirming sends a "2A" frame carrying a JSON
 * payload, and a "2A" reply with status "01" shows a success toast. The shifter field set by the
 * sticky event is read later when those payloads are built.
 */
package com.renvenor.estep.module.device.detail_2901

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.aigestudio.wheelpicker.WheelPicker
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter4.BaseQuickAdapter
import com.clj.fastble.utils.HexUtil
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.R
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.ble.BleAnswerEvent
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.databinding.Act2901DeviceDetailBinding
import com.renvenor.estep.databinding.ItemDeviceFunctionBinding
import com.renvenor.estep.module.device.detail_2507.ShifterBleBean
import com.renvenor.estep.module.device.detail_2507.ShifterBtnBean
import com.renvenor.estep.utils.showToast

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Detail2901Activity : BaseBindingActivity<Act2901DeviceDetailBinding>() {
    /**
     * Set only by the sticky ShifterBleBean subscriber. The dialog code reads it with !!, which
     * holds because rows only exist after the "29" reply to the request sent once this is set.
     */
    var shifter: ShifterBleBean? = null
    /**
     * Replaced on every "29" reply, so it is only initialised after the first one arrives.
     */
    private lateinit var adapter: FunctionAdapter

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(emitter: BleAnswerEvent) {
        // Events with any other title are ignored, and only "29" and "2A" command codes are acted
        // on.
        if (emitter.title == "notify") {
            Log.e(javaClass.name, emitter.content)
            val content = emitter.content!!
            // command code of the notify frame
            when (content.substring(14, 16)) {
                "29" -> {
                    val json = BleTool.hexToJson(content)
                    Log.e("Detail2901Activity", json)
                    val btnBean = ShifterBtnBean(json)
                    // A fresh adapter per reply means a repeated "29" notify shows two rows again
                    // rather than appending more.
                    adapter = FunctionAdapter(mutableListOf())
                    binding.rvFun.adapter = this.adapter
                    adapter.add(buildList(btnBean.BTN1, "BTN1"))
                    adapter.add(buildList(btnBean.BTN2, "BTN2"))
                }

                "2A" -> {
                    // Characters 18–19 hold the reply status. Only "01" gives feedback, and any
                    // other value is silently dropped.
                    when (content.substring(18, 20)) {
                        "01" -> showToast(this, getString(R.string.setting_success))
                    }

                }
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(emitter: ShifterBleBean) {
        // Stored before the UI is filled, since the UI code and the button dialog both read the
        // field rather than the parameter.
        shifter = emitter
        // Any direction other than exactly "L", null included, shows the right-hand image.
        if (emitter.direction == "L") {
            Glide.with(this)
                .load(R.drawable.ic_2901_detail_l)
                .skipMemoryCache(true) // 禁止Glide内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE) // 禁止Glide磁盘缓存
                .into(binding.ivDeviceImg)
        } else {
            Glide.with(this)
                .load(R.drawable.ic_2901_detail_r)
                .skipMemoryCache(true) // 禁止Glide内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE) // 禁止Glide磁盘缓存
                .into(binding.ivDeviceImg)
        }
        // The serial is the fixed prefix followed by TYPE, HW_VER and UUID, with no separators.
        binding.tvSn.text = "LTOST" + shifter!!.TYPE + shifter!!.HW_VER + shifter!!.UUID
        binding.batteryTxt.text = shifter!!.BAT_VOL + "%"
        binding.deviceVersion.text = "v" + shifter!!.SW_VER

        // A BAT_VOL that is not a plain integer string makes toInt throw NumberFormatException.
        val batteryInt = shifter!!.BAT_VOL.toInt()
        // Ranges are tested top-down, so 5 matches 5..30 before 0..5. Values above 100 or below 0
        // leave the icon unchanged.
        if (batteryInt in 81..100) {
            binding.ivBattery.setImageResource(R.drawable.ic_battery_100)
        } else if (batteryInt in 61..80) {
            binding.ivBattery.setImageResource(R.drawable.ic_battery_75)
        } else if (batteryInt in 31..60) {
            binding.ivBattery.setImageResource(R.drawable.ic_battery_50)
        } else if (batteryInt in 5..30) {
            binding.ivBattery.setImageResource(R.drawable.ic_battery_30)
            val anim = AnimationUtils.loadAnimation(this, R.anim.big_to_small)
            binding.ivBattery.startAnimation(anim)
        } else if (batteryInt in 0..5) {
            binding.ivBattery.setImageResource(R.drawable.ic_battery_25)
            val anim = AnimationUtils.loadAnimation(this, R.anim.big_to_small)
            binding.ivBattery.startAnimation(anim)
        }
        val instruct =
            InstructChar.SEND_HEAD_2501 + "29011" + emitter.ITEM
        BleTool.sendInstruct(instruct)
    }

    /**
     * The first entry holding a known code decides the title, and each entry is tested in the
     * order RKU, RKD, FKU, FKD. With no match the title marks the function as unknown.
     */
    private fun buildList(list: List<String>, name: String): ShifterFunBean {
        // The return inside forEach exits buildList itself, so the first matching entry wins. For
        // ["FLU", "RKD"], "RKD" in the second entry decides.
        list.forEach {
            if (it.contains("RKU")) return ShifterFunBean("后拨降速", name, list)
            if (it.contains("RKD")) return ShifterFunBean("后拨升速", name, list)
            if (it.contains("FKU")) return ShifterFunBean("前拨升速", name, list)
            if (it.contains("FKD")) return ShifterFunBean("前拨降速", name, list)
        }
        return ShifterFunBean("未知功能", name, list)
    }


    override fun initView() {
    }

    override fun initData() {
        // Registering here delivers the sticky ShifterBleBean straight away, which starts the
        // detail request.
        EventBus.getDefault().register(this)
        binding.include.tvTitle.text = getString(R.string.device_detail_title)
        binding.deviceName.text = intent.getStringExtra("model") ?: ""
    }

    override fun initListener() {
        binding.include.ivBack.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops BLE replies from reaching a finished
        // activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    inner class FunctionAdapter(data: MutableList<ShifterFunBean>) :
        BaseQuickAdapter<ShifterFunBean, FunctionAdapter.VH>(data) {
        inner class VH(
            parent: ViewGroup,
            val binding: ItemDeviceFunctionBinding = ItemDeviceFunctionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            return VH(parent)
        }

        override fun onBindViewHolder(
            holder: VH, position: Int, item: ShifterFunBean?
        ) {
            with(holder.binding) {
                tvTitle.text = item!!.title
                // Numbering comes from the adapter position plus one, so the first row reads "1.".
                tvNum.text = "${holder.bindingAdapterPosition + 1}."
                holder.itemView.setOnClickListener {
                    val dialog = CustomDialog.build()
                        .setMaskColor(this@FunctionAdapter.context.getColor(R.color.dialogMaskColor))
                    dialog.setCustomView(object :
                        OnBindView<CustomDialog>(R.layout.dialog_menu) {
                        override fun onBind(dialog: CustomDialog?, v: View) {
                            val wheel = v.findViewById<WheelPicker>(R.id.wp_menu)
                            wheel.data = arrayListOf("前拨升速", "前拨降速", "后拨升速", "后拨降速")
                            v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                                dialog!!.dismiss()
                            }
                            v.findViewById<TextView>(R.id.menu_title).text =
                                this@FunctionAdapter.context.getString(R.string.menu_language)
                            v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                                // The wheel labels and the index cases below share the same order,
                                // so the chosen title and the code list match.
                                item.title = "${wheel.data[wheel.currentItemPosition]}"
                                when (wheel.currentItemPosition) {
                                    // Each choice writes four codes, with the first code repeated
                                    // as the fourth.
                                    0 -> item.btn = mutableListOf("FKU", "FLU", "FTU", "FKU")
                                    1 -> item.btn = mutableListOf("FKD", "FLD", "FTD", "FKD")
                                    2 -> item.btn = mutableListOf("RKD", "RLD", "RTD", "RKD")
                                    3 -> item.btn = mutableListOf("RKU", "RLU", "RTU", "RKU")
                                }
                                // The map key is the item's filed value. ITEM and UUID come from
                                // the stored shifter, and the value is the new code list.
                                val json = GsonUtils.toJson(
                                    mapOf(
                                        "ITEM" to shifter!!.ITEM,
                                        "UUID" to shifter!!.UUID,
                                        item.filed to item.btn
                                    )
                                )
                                Log.e("json", json)
                                // payload length in bytes, as upper-case hex
                                val size = Integer.toHexString(json!!.toByteArray().size).uppercase(Locale.ROOT)
                                val head = InstructChar.SEND_HEAD_2501
                                val hex = HexUtil.encodeHexStr(json.toByteArray())
                                // The frame is head, the "2A" command, the size, then the payload
                                // bytes as hex.
                                BleTool.sendInstruct("$head${"2A"}$size$hex")
                                // The row is redrawn right after sending, without waiting for the
                                // device's "2A" reply.
                                notifyItemChanged(holder.bindingAdapterPosition)
                                dialog?.dismiss()
                            }
                        }
                    }).show()
                }
            }
        }
    }
}
