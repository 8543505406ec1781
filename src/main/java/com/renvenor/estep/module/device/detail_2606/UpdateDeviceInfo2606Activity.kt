/*
 * Lets the user change a device's derailleur brand, category and model and then save the chosen
 * model against the device id taken from the intent. getEquipmentDetails fills the three menu rows
 * and the ids dbId, dbcId and dmId with the device's current values. Each row opens a wheel-picker
 * dialog built from a network list. The category request needs dbId and the model request needs
 * dbcId, so the choices cascade: a new brand clears both later ids, and a new category clears the
 * model id. Save checks all three ids in order before sending; every subscription goes into one
 * CompositeDisposable that onDestroy disposes.
 */
package com.renvenor.estep.module.device.detail_2606

import android.annotation.SuppressLint
import android.content.Context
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
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBean
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.databinding.Act2601AddDeviceInfoBinding
import com.renvenor.estep.databinding.ItemMenuBinding
import com.renvenor.estep.module.device.detail_2601.add_device_info.DerailleurBrandCateBean
import com.renvenor.estep.module.device.detail_2601.add_device_info.DerailleurBrandList
import com.renvenor.estep.module.device.detail_2601.add_device_info.DerailleurModelBean
import com.renvenor.estep.module.mine.MenuBean
import com.renvenor.estep.module.mine.device.DeviceDetailBean
import com.renvenor.estep.utils.showToast

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

@SuppressLint("CheckResult")
class UpdateDeviceInfo2606Activity :
    BaseBindingActivity<Act2601AddDeviceInfoBinding>() {

    /**
     * Selected brand id as a string. Empty means nothing is chosen, which blocks both the category
     * picker and saving.
     */
    var dbId = ""
    /**
     * Selected category id. It is cleared whenever a new brand is confirmed, so it always belongs
     * to the current dbId.
     */
    var dbcId = ""
    /**
     * Selected model id, the only choice sent by updateEquipment. It is cleared when a new brand
     * or category is confirmed.
     */
    var dmId = ""
    /**
     * Device id from the intent, used as the key for both the details request and the update
     * request.
     */
    private var id = ""
    /**
     * Built in initData. The picker and details callbacks write into items 0, 1 and 2, so it must
     * exist before any response arrives.
     */
    lateinit var menuAdapter: MenuAdapter
    /**
     * Holds each request's Disposable, added in onSubscribe, so onDestroy can cancel every request
     * still running.
     */
    private val disposables = CompositeDisposable()

    override fun initData() {
        binding.include.tvTitle.text = getString(R.string.device_information)

        // The !! throws if the "deviceId" extra is missing, so the screen cannot run without a
        // device id.
        id = intent.getStringExtra("deviceId")!!

        binding.rvMenu.layoutManager = LinearLayoutManager(this@UpdateDeviceInfo2606Activity)
        // Row order matters: the brand, type and model rows sit at indices 0, 1 and 2. The
        // callbacks update them by those indices, and each row's type (1 to 3) picks its click
        // action. Values start empty until the details load.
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
     * Inner class so that row clicks can call the activity's private fetch methods and pass in the
     * row's value TextView.
     */
    inner class MenuAdapter(data: List<MenuBean>) : BaseQuickAdapter<MenuBean, MenuAdapter.VH>(data) {
        /**
         * Inflates with attachToRoot false, because the RecyclerView attaches the row itself.
         */
        inner class VH(parent: ViewGroup, val binding: ItemMenuBinding = ItemMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        /**
         * Assumes the item is never null, since item!! would throw otherwise.
         */
        override fun onBindViewHolder(holder: VH, position: Int, item: MenuBean?) {
            holder.binding.menuTitle.text = item!!.title
            holder.binding.menuValue.text = item.value
            Glide.with(context).load(item.titleIcon).into(holder.binding.menuIcon)

            // Each type gets a click handler debounced to 200 ms, so a double tap does not send
            // two requests. Types outside 1 to 3 get no handler.
            when(item.type){
                1 -> {
                    ClickUtils.applySingleDebouncing(holder.itemView, 200) {
                        getDerailleurBrandList(holder.binding.menuValue)
                    }
                }
                2 -> {
                    ClickUtils.applySingleDebouncing(holder.itemView, 200) {
                        getDerailleurBrandCateList(holder.binding.menuValue)
                    }
                }
                3 -> {
                    ClickUtils.applySingleDebouncing(holder.itemView, 200) {
                        getDerailleurModelList(holder.binding.menuValue)
                    }
                }
            }
        }
    }

    /**
     * Loads the first page of brands (page 1, pageSize 50) and, only on code 200 with a non-empty
     * list, opens a picker dialog below tv. Other responses show nothing.
     */
    private fun getDerailleurBrandList(tv: TextView) {
        RetrofitManager.service.getDerailleurBrandList(hashMapOf(Pair("page","1"),Pair("pageSize","50"))).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<DerailleurBrandList>(this@UpdateDeviceInfo2606Activity, false) {
                override fun _onNext(t: DerailleurBrandList?) {
                    t?.let { t ->

                        if (t.code == 200 && t.data.isNotEmpty()) {

                            // The names are copied in the same order as t.data, so a wheel
                            // position indexes both the name and its bean.
                            val list = ArrayList<String>()
                            t.data.forEach { list.add(it.name) }

                            CustomDialog.build()
                                .setMaskColor(getColor(R.color.dialogMaskColor))
                                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_menu) {
                                    override fun onBind(dialog: CustomDialog?, v: View?) {

                                        val wp_menu = v!!.findViewById<WheelPicker>(R.id.wp_menu)
                                        wp_menu.data = list
                                        v.findViewById<TextView>(R.id.menu_title).text = getString(R.string.menu_brand)
                                        v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                                            // For example, with the wheel on position 2, the row
                                            // shows the third name and dbId becomes the id of the
                                            // third bean in t.data.
                                            tv.text = wp_menu.data[wp_menu.currentItemPosition].toString()
                                            dbId = t.data[wp_menu.currentItemPosition].id.toString()

                                            // A category or model from the previous brand would no
                                            // longer match, so both ids are reset. Saving is then
                                            // blocked until they are chosen again.
                                            dbcId = ""
                                            dmId = ""

                                            // Row 0 keeps the new brand name and rows 1 and 2 are
                                            // blanked. A full refresh redraws all three rows from
                                            // these values.
                                            menuAdapter.items[0].value = tv.text.toString()
                                            menuAdapter.items[1].value = ""
                                            menuAdapter.items[2].value = ""
                                            menuAdapter.notifyDataSetChanged()
                                            dialog!!.dismiss()
                                        }
                                        // Cancel closes the dialog and leaves the rows and ids
                                        // unchanged.
                                        v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                                            dialog!!.dismiss()
                                        }

                                    }
                                }).setAlignBaseViewGravity(tv, Gravity.BOTTOM)
                                .setBaseViewMarginTop(AdaptScreenUtils.pt2Px(10f))
                                .show()

                        }
                    }
                }

                override fun _onError(message: String?) {
                }

                // Registers the request so onDestroy can cancel it before its callback touches a
                // finished activity.
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
            })
    }

    /**
     * Needs a brand first: with dbId blank it only shows the choose-brand hint and sends no
     * request.
     */
    private fun getDerailleurBrandCateList(tv: TextView) {
        if (dbId.isNullOrBlank()) {
            showToast(this@UpdateDeviceInfo2606Activity, getString(R.string.choice_brand_hint))
            return
        }

        RetrofitManager.service.getDerailleurBrandCateList(hashMapOf(Pair("page","1"),Pair("pageSize","50"),Pair("dbId",dbId)))
            .throttleFirst(1300, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<DerailleurBrandCateBean>(this@UpdateDeviceInfo2606Activity, false) {
                override fun _onNext(t: DerailleurBrandCateBean?) {
                    t?.let { t ->

                        if (t.code == 200) {

                            // Unlike the brand picker, an empty category list here shows the
                            // no-data toast.
                            if (t.data.isNotEmpty()) {
                                val list = ArrayList<String>()
                                t.data.forEach { list.add(it.name) }

                                CustomDialog.build()
                                    .setMaskColor(getColor(R.color.dialogMaskColor))
                                    .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_menu) {
                                        override fun onBind(dialog: CustomDialog?, v: View?) {

                                            val wp_menu = v!!.findViewById<WheelPicker>(R.id.wp_menu)
                                            wp_menu.data = list
                                            v.findViewById<TextView>(R.id.menu_title).text = getString(R.string.menu_type)
                                            v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                                                tv.text = wp_menu.data[wp_menu.currentItemPosition].toString()
                                                // The wheel position picks both the shown name and
                                                // the id from t.data.
                                                dbcId = t.data[wp_menu.currentItemPosition].id.toString()

                                                // The chosen model may not belong to the new
                                                // category, so it is cleared.
                                                dmId = ""

                                                // Only row 2 is rebound to show the blank model. Row
                                                // 1 shows the new category through tv, which was set
                                                // directly above.
                                                menuAdapter.items[2].value = ""
                                                menuAdapter.notifyItemChanged(2)

                                                dialog!!.dismiss()
                                            }
                                            v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                                                dialog!!.dismiss()
                                            }

                                        }
                                    }).setAlignBaseViewGravity(tv, Gravity.BOTTOM)
                                    .setBaseViewMarginTop(AdaptScreenUtils.pt2Px(10f))
                                    .show()

                            } else {
                                showToast(this@UpdateDeviceInfo2606Activity, getString(R.string.currently_no_data))
                            }
                        }
                    }
                }

                override fun _onError(message: String?) {
                }

                // Tracked in the same CompositeDisposable as the other requests.
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

            })
    }

    /**
     * Needs a category: with dbcId blank it shows the choose-type hint instead. Both dbId and
     * dbcId are sent to narrow the list.
     */
    private fun getDerailleurModelList(tv: TextView) {
        if (dbcId.isNullOrBlank()) {
            showToast(this@UpdateDeviceInfo2606Activity, getString(R.string.choice_type_hint))
            return
        }

        RetrofitManager.service.getDerailleurModelList(hashMapOf(Pair("page","1"),Pair("pageSize","50"),Pair("dbId",dbId),Pair("dbcId",dbcId))).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<DerailleurModelBean>(this@UpdateDeviceInfo2606Activity, false) {
                override fun _onNext(t: DerailleurModelBean?) {
                    t?.let { t ->

                        if (t.code == 200) {
                            if (t.data.isNotEmpty()) {
                                val list = ArrayList<String>()

                                t.data.forEach { list.add(it.name) }

                                CustomDialog.build()
                                    .setMaskColor(getColor(R.color.dialogMaskColor))
                                    .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_menu) {
                                        override fun onBind(dialog: CustomDialog?, v: View?) {

                                            val wp_menu = v!!.findViewById<WheelPicker>(R.id.wp_menu)
                                            wp_menu.data = list
                                            v.findViewById<TextView>(R.id.menu_title).text = getString(R.string.choice_speed)
                                            v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                                                // Writes the model name straight into tv and stores
                                                // dmId. No other id or row changes, because the
                                                // model is the last step of the cascade.
                                                tv.text = wp_menu.data[wp_menu.currentItemPosition].toString()
                                                dmId = t.data[wp_menu.currentItemPosition].id.toString()

                                                dialog!!.dismiss()
                                            }
                                            v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                                                dialog!!.dismiss()
                                            }

                                        }
                                    }).setAlignBaseViewGravity(tv, Gravity.BOTTOM)
                                    .setBaseViewMarginTop(AdaptScreenUtils.pt2Px(10f))
                                    .show()

                            } else {
                                showToast(this@UpdateDeviceInfo2606Activity, getString(R.string.currently_no_data))
                            }
                        }
                    }
                }

                override fun _onError(message: String?) {
                }

                // Tracked so an unfinished model request is cancelled in onDestroy.
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

            })
    }

    /**
     * Sends only the device id and dmId; brand and category are not part of the update. On code
     * 200 it shows the success toast and closes the screen. Any other code leaves the user on the
     * screen with no message.
     */
    private fun updateEquipment() {
        RetrofitManager.service.updateEquipment(hashMapOf(Pair("id",id),Pair("dmId",dmId))).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this@UpdateDeviceInfo2606Activity, false) {
                override fun _onNext(t: BaseBean?) {
                    t?.let {
                        if (t.code == 200) {
                            showToast(this@UpdateDeviceInfo2606Activity, getString(R.string.success))
                            finish()
                        }
                    }
                }

                override fun _onError(message: String?) {
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
            })
    }

    /**
     * Loads the device's current brand, category and model. It fills both the row texts and the
     * three ids, so the dependent pickers and Save work without re-choosing anything.
     */
    private fun getEquipmentDetails() {
        RetrofitManager.service.getEquipmentDetails(hashMapOf(Pair("id",id))).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<DeviceDetailBean>(this@UpdateDeviceInfo2606Activity, false) {
                override fun _onNext(t: DeviceDetailBean?) {
                    t?.let {
                        if (t.code == 200) {
                            // Indices 0 to 2 match the brand, type and model rows built in
                            // initData.
                            menuAdapter.items[0].value = t.data.dbName
                            menuAdapter.items[1].value = t.data.dbcName
                            menuAdapter.items[2].value = t.data.dmName

                            dbId = t.data.dbId.toString()
                            dbcId = t.data.dbcId.toString()
                            dmId = t.data.dmId.toString()

                            // All three rows changed, so a full refresh is used rather than
                            // per-item updates.
                            menuAdapter.notifyDataSetChanged()
                        }
                    }
                }

                override fun _onError(message: String?) {
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

            })
    }

    override fun initView() {

        // Starts loading the saved values as soon as the view is set up.
        getEquipmentDetails()
    }

    override fun initListener() {
        binding.include.ivBack.setOnClickListener { finish() }

        // Save is debounced to 1000 ms. The checks run in cascade order, so the user sees the hint
        // for the first missing choice. For example, with a brand set but no category, only the
        // choose-type hint appears.
        ClickUtils.applySingleDebouncing(binding.tvSave, 1000) {
            if (dbId.isNullOrBlank()) {
                showToast(this@UpdateDeviceInfo2606Activity, getString(R.string.choice_brand_hint))
                return@applySingleDebouncing
            }
            if (dbcId.isNullOrBlank()) {
                showToast(this@UpdateDeviceInfo2606Activity, getString(R.string.choice_type_hint))
                return@applySingleDebouncing
            }
            if (dmId.isNullOrBlank()) {
                showToast(this@UpdateDeviceInfo2606Activity, getString(R.string.choice_bike_model_hint))
                return@applySingleDebouncing
            }

            // Reached only when all three ids are non-blank.
            updateEquipment()
        }
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy cancels pending requests, so no callback later tries to
        // update the adapter or show a dialog on a destroyed activity.
        disposables.dispose()
        super.onDestroy()
    }
}
