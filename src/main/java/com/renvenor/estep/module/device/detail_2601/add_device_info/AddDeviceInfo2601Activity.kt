/*
 * A setup screen where the user picks three linked values, a brand, then a category under it, then
 * a model, from menu rows. Each row opens a wheel-picker dialog filled from a paged server
 * request. The chosen ids live in dbId, dbcId and dmId, and choosing a higher level clears the
 * levels below it. Choosing a model also reads a local database record into defaultGear and
 * bikeGear. Save checks all three ids, then hands them to Detail2601Activity and sets confirmBind,
 * so onDestroy keeps the BLE connection open instead of dropping it.
 */
package com.renvenor.estep.module.device.detail_2601.add_device_info

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aigestudio.wheelpicker.WheelPicker
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.ClickUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.clj.fastble.BleManager
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.databinding.Act2601AddDeviceInfoBinding
import com.renvenor.estep.databinding.ItemMenuBinding
import com.renvenor.estep.module.device.detail_2601.Detail2601Activity
import com.renvenor.estep.module.main.GearDataListBean
import com.renvenor.estep.module.mine.MenuBean
import com.renvenor.estep.utils.showToast
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class AddDeviceInfo2601Activity : BaseBindingActivity<Act2601AddDeviceInfoBinding>() {
    private var needBinding = false
    /**
     * Id of the chosen brand as text, empty until one is confirmed; it gates the category request
     * and is sent with the model request.
     */
    var dbId = ""
    /**
     * Id of the chosen category, cleared whenever a new brand is confirmed; it gates the model
     * request.
     */
    var dbcId = ""
    /**
     * Id of the chosen model; getBicycleDefaultGearData parses it with toInt, so it must hold a
     * numeric id when that runs.
     */
    var dmId = ""
    /**
     * Filled asynchronously from the first matching gear record for dmId; empty when no record
     * exists or the record's value is null.
     */
    private var defaultGear = ""
    /**
     * Gear number from the same record as defaultGear, 0 when none is found; both are forwarded as
     * extras on save.
     */
    private var bikeGear = 0
    lateinit var menuAdapter: MenuAdapter
    /**
     * Set only by a successful save; onDestroy reads it to decide whether to disconnect the BLE
     * device.
     */
    private var confirmBind = false

    override fun initView() {

    }

    /**
     * The three rows are built in a fixed order, and the dialogs later address them by index 0, 1
     * and 2. Their type values 1 to 3 pick the click handler in onBindViewHolder, so reordering
     * the list breaks both mappings.
     */
    override fun initData() {
        binding.include.tvTitle.text = getString(R.string.device_information)
        needBinding = intent.getBooleanExtra("needBinding", false)
        binding.rvMenu.layoutManager = LinearLayoutManager(this)
        menuAdapter = MenuAdapter(
            arrayListOf(
                MenuBean(1, R.drawable.menu_device, getString(R.string.menu_brand), "", R.drawable.ic_down),
                MenuBean(2, R.drawable.menu_bike, getString(R.string.menu_type), "", R.drawable.ic_down),
                MenuBean(3, R.drawable.menu_gear, getString(R.string.menu_model), "", R.drawable.ic_down)
            )
        )
        binding.rvMenu.adapter = menuAdapter
    }

    /**
     * Inner class so that its click handlers can call the activity's request methods and write its
     * id fields directly.
     */
    inner class MenuAdapter(data: List<MenuBean>) :
        BaseQuickAdapter<MenuBean, MenuAdapter.VH>(data) {
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: MenuBean?) {
            val binding = holder.binding
            // The item is force-unwrapped, so a null entry in the adapter data would throw here.
            binding.menuTitle.text = item!!.title
            binding.menuValue.text = item.value
            Glide.with(context).load(item.titleIcon).into(binding.menuIcon)

            // Each type binds a 200 ms single-click debounce on the whole row. The handler is
            // passed this holder's value TextView, which the matching dialog then writes and
            // anchors itself under.
            when (item.type) {
                1 -> {
                    ClickUtils.applySingleDebouncing(holder.itemView, 200) {
                        getDerailleurBrandList(binding.menuValue)
                    }
                }

                2 -> {
                    ClickUtils.applySingleDebouncing(holder.itemView, 200) {
                        getDerailleurBrandCateList(binding.menuValue)
                    }
                }

                3 -> {
                    ClickUtils.applySingleDebouncing(holder.itemView, 200) {
                        getDerailleurModelList(binding.menuValue)
                    }
                }
            }
        }

        /**
         * The binding is a default constructor argument, so VH(parent) alone inflates a fresh
         * ItemMenuBinding without attaching it to the parent.
         */
        inner class VH(
            parent: ViewGroup,
            val binding: ItemMenuBinding = ItemMenuBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) :
            RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Top of the chain, so no id is needed. Only the first page of up to 50 brands is requested,
     * and brands beyond that never appear in the picker.
     */
    private fun getDerailleurBrandList(tv: TextView) {
        RetrofitManager.service.getDerailleurBrandList(hashMapOf("page" to "1", "pageSize" to "50"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<DerailleurBrandList>(this, false) {
                override fun _onNext(t: DerailleurBrandList?) {
                    if (t != null) {
                        // Only a body with code 200 opens a picker; any other code, like a request
                        // error, shows nothing.
                        if (t.code == 200) {
                            // Names are added in the same order as t.data, so a picker position
                            // indexes both lists; position 2 shows the third name and yields the
                            // third entry's id.
                            val list = ArrayList<String>()
                            for (data in t.data) {
                                list.add(data.name)
                            }
                            CustomDialog.build()
                                .setMaskColor(getColor(R.color.dialogMaskColor))
                                .setCustomView(
                                    object : OnBindView<CustomDialog>(R.layout.dialog_menu) {
                                        override fun onBind(dialog: CustomDialog?, v: View?) {
                                            val mWheelPicker =
                                                v!!.findViewById<WheelPicker>(R.id.wp_menu)
                                            mWheelPicker.setData(list)
                                            val mTvConfirm =
                                                v.findViewById<ImageView>(R.id.iv_confirm)

                                            val mIvCancel =
                                                v.findViewById<ImageView>(R.id.iv_cancel)
                                            v.findViewById<TextView>(R.id.menu_title).text =
                                                getString(R.string.menu_brand)

                                            // Confirming a brand invalidates any category and
                                            // model chosen under the old brand. Both ids and both
                                            // lower row values are therefore cleared, and all rows
                                            // are redrawn. For example, switching brands after a
                                            // full selection leaves only row 0 filled, and save
                                            // then stops at the category hint.
                                            mTvConfirm.setOnClickListener {
                                                tv.text =
                                                    mWheelPicker.data[mWheelPicker.currentItemPosition].toString()
                                                dbId = t.data[mWheelPicker.currentItemPosition].id.toString()
                                                dbcId = ""
                                                dmId = ""
                                                menuAdapter.items[0].value = tv.text.toString()
                                                menuAdapter.items[1].value = ""
                                                menuAdapter.items[2].value = ""
                                                menuAdapter.notifyDataSetChanged()
                                                dialog!!.dismiss()
                                            }

                                            mIvCancel.setOnClickListener {
                                                dialog!!.dismiss()
                                            }
                                        }
                                    }
                                )
                                .setAlignBaseViewGravity(tv, Gravity.BOTTOM)
                                .setBaseViewMarginTop(AdaptScreenUtils.pt2Px(10f))
                                .show()
                        }
                    }
                }

                override fun _onError(message: String?) {
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    /**
     * Needs a confirmed brand; without one it shows a hint and sends no request.
     */
    private fun getDerailleurBrandCateList(tv: TextView) {
        if (dbId.isBlank()) {
            showToast(this, getString(R.string.choice_brand_hint))
            return
        }
        RetrofitManager.service.getDerailleurBrandCateList(
            hashMapOf(
                "page" to "1",
                "pageSize" to "50",
                "dbId" to dbId
            )
        )
            .throttleFirst(1300, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<DerailleurBrandCateBean>(this, false) {
                override fun _onNext(t: DerailleurBrandCateBean?) {
                    if (t != null) {
                        if (t.code == 200) {
                            // An empty category list shows a no-data toast instead of an empty
                            // picker.
                            if (t.data.isEmpty()) {
                                showToast(this@AddDeviceInfo2601Activity,getString(R.string.currently_no_data))
                                return
                            }
                            val list = ArrayList<String>()
                            for (data in t.data) {
                                list.add(data.name)
                            }
                            CustomDialog.build()
                                .setMaskColor(getColor(R.color.dialogMaskColor))
                                .setCustomView(
                                    object : OnBindView<CustomDialog>(R.layout.dialog_menu) {
                                        override fun onBind(dialog: CustomDialog?, v: View?) {
                                            val mWheelPicker =
                                                v!!.findViewById<WheelPicker>(R.id.wp_menu)
                                            mWheelPicker.setData(list)
                                            val mTvConfirm =
                                                v.findViewById<ImageView>(R.id.iv_confirm)
                                            val mIvCancel =
                                                v.findViewById<ImageView>(R.id.iv_cancel)
                                            v.findViewById<TextView>(R.id.menu_title).text =
                                                getString(R.string.menu_type)

                                            // The category row is updated through tv directly.
                                            // Only the model level below it is cleared, and just
                                            // row 2 is redrawn, so the brand and its id stay as
                                            // they are.
                                            mTvConfirm.setOnClickListener {
                                                tv.text =
                                                    mWheelPicker.data[mWheelPicker.currentItemPosition].toString()
                                                dbcId = t.data[mWheelPicker.currentItemPosition].id.toString()

                                                dmId = ""
                                                menuAdapter.items[2].value = ""
                                                menuAdapter.notifyItemChanged(2)
                                                dialog!!.dismiss()
                                            }

                                            mIvCancel.setOnClickListener {
                                                dialog!!.dismiss()
                                            }
                                        }
                                    }
                                )
                                .setAlignBaseViewGravity(tv, Gravity.BOTTOM)
                                .setBaseViewMarginTop(AdaptScreenUtils.pt2Px(10f))
                                .show()
                        }
                    }
                }

                override fun _onError(message: String?) {
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    /**
     * Needs a confirmed category; the request carries both the brand id and the category id, so
     * the models are filtered by both.
     */
    private fun getDerailleurModelList(tv: TextView) {
        if (dbcId.isBlank()) {
            showToast(this, getString(R.string.choice_type_hint))
            return
        }
        RetrofitManager.service.getDerailleurModelList(
            hashMapOf(
                "page" to "1",
                "pageSize" to "50",
                "dbId" to dbId,
                "dbcId" to dbcId
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<DerailleurModelBean>(this, false) {
                override fun _onNext(t: DerailleurModelBean?) {
                    if (t != null) {
                        if (t.code == 200) {
                            // As with categories, an empty result shows a toast and no dialog.
                            if (t.data.isEmpty()) {
                                showToast(this@AddDeviceInfo2601Activity,getString(R.string.currently_no_data))
                                return
                            }
                            val list = ArrayList<String>()
                            for (data in t.data) {
                                list.add(data.name)
                            }
                            CustomDialog.build()
                                .setMaskColor(getColor(R.color.dialogMaskColor))
                                .setCustomView(
                                    object : OnBindView<CustomDialog>(R.layout.dialog_menu) {
                                        override fun onBind(dialog: CustomDialog?, v: View?) {
                                            val mWheelPicker =
                                                v!!.findViewById<WheelPicker>(R.id.wp_menu)
                                            mWheelPicker.setData(list)
                                            val mTvConfirm =
                                                v.findViewById<ImageView>(R.id.iv_confirm)
                                            val mIvCancel =
                                                v.findViewById<ImageView>(R.id.iv_cancel)
                                            v.findViewById<TextView>(R.id.menu_title).text =
                                                getString(R.string.choice_speed)
                                            // The gear values are reset before the database lookup
                                            // starts, so a value from an earlier model can't
                                            // outlive the new choice. Because the lookup finishes
                                            // later, a save made before it completes sends an
                                            // empty defaultGear and bikeGear 0.
                                            mTvConfirm.setOnClickListener {
                                                tv.text =
                                                    mWheelPicker.data[mWheelPicker.currentItemPosition].toString()
                                                dmId = t.data[mWheelPicker.currentItemPosition].id.toString()
                                                defaultGear = ""
                                                bikeGear = 0
                                                getBicycleDefaultGearData()
                                                dialog!!.dismiss()
                                            }

                                            mIvCancel.setOnClickListener {
                                                dialog!!.dismiss()
                                            }
                                        }
                                    }
                                )
                                .setAlignBaseViewGravity(tv, Gravity.BOTTOM)
                                .setBaseViewMarginTop(AdaptScreenUtils.pt2Px(10f))
                                .show()
                        }
                    }
                }

                override fun _onError(message: String?) {
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    /**
     * The back button only finishes the screen, and onDestroy then disconnects the device because
     * confirmBind is still false.
     */
    override fun initListener() {
        binding.include.ivBack.setOnClickListener {
            finish()
        }

        // Save is debounced to one click per 1000 ms so a double tap can't start the detail screen
        // twice.
        ClickUtils.applySingleDebouncing(
            binding.tvSave,
            1000
        ) {
            // The checks run from brand to model, and the first missing level shows its own hint.
            // For example, with a brand and category chosen but no model, only the model hint
            // appears.
            if (dbId.isBlank()) {
                showToast(this, getString(R.string.choice_brand_hint))
                return@applySingleDebouncing
            }
            if (dbcId.isBlank()) {
                showToast(this, getString(R.string.choice_type_hint))
                return@applySingleDebouncing
            }
            if (dmId.isBlank()) {
                showToast(this, getString(R.string.choice_bike_model_hint))
                return@applySingleDebouncing
            }
            // Must be set before finish so that onDestroy sees a confirmed save and leaves the BLE
            // connection open for the next screen.
            confirmBind = true
            startActivity(
                Intent(this, Detail2601Activity::class.java).putExtra("needBinding", true)
                    .putExtra("dmId", dmId).putExtra("dbcId", dbcId)
                    .putExtra("defaultGear", defaultGear)
                    .putExtra("bikeGear", bikeGear)
            )
            // Closes this screen so that back from the detail screen doesn't return to the picker.
            finish()
        }
    }

    /**
     * Queries the local gear table by the numeric model id on an IO thread and applies the result
     * on the main thread. Only the first returned row is used: with rows [A, B], defaultGear and
     * bikeGear come from A, and an empty result restores the defaults of "" and 0.
     */
    @SuppressLint("CheckResult")
    fun getBicycleDefaultGearData() {
        mAppDatabase.gearDataDao()!!.searchGearFromId(dmId.toInt())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<List<GearDataListBean.DataBean>> {
                override fun accept(t: List<GearDataListBean.DataBean>) {
                    if (t.isEmpty()) {
                        defaultGear = ""
                        bikeGear = 0
                    } else {
                        defaultGear = t[0].value ?: ""
                        bikeGear = t[0].gear
                    }
                }
            })
    }

    /**
     * Leaving without a successful save, whether by back, system finish or any other exit,
     * disconnects the BLE device that BleTool holds, but only if it is still connected.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (BleManager.getInstance().isConnected(BleTool.mBleDevice) && !confirmBind) {
            BleManager.getInstance().disconnect(BleTool.mBleDevice)
        }
    }
}
