/*
 * Lets the user change a device's brand, category and model through three cascading picker rows,
 * then saves the chosen model id for that device. initData reads the device id from the intent and
 * builds the three rows; initView then loads the device's current details, which fill the rows and
 * the ids dbId, dbcId and dmId. Tapping a row fetches its options from the server, filtered by the
 * ids chosen above it, and shows a wheel-picker dialog under the row. Confirming a pick stores its
 * name and id and clears every lower-level choice that depended on it. Save checks all three ids
 * and sends the device id with dmId; this needs initData to have set id and menuAdapter before
 * initView runs.
 */
package com.renvenor.estep.module.device.detail_2601.add_device_info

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
import com.renvenor.estep.module.mine.MenuBean
import com.renvenor.estep.module.mine.device.DeviceDetailBean
import com.renvenor.estep.utils.showToast
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

//修改设备信息
class UpdateDeviceInfo2601Activity : BaseBindingActivity<Act2601AddDeviceInfoBinding>() {
    /**
     * Holds the three rows in a fixed order: index 0 is brand, 1 is category and 2 is model. The
     * pickers and the detail loader write into items by these indexes, so the order built in
     * initData must not change.
     */
    private lateinit var menuAdapter: MenuAdapter

    override fun initData() {
        binding.include.tvTitle.text = getString(R.string.device_information)
        // The !! throws at once if the intent carries no deviceId extra. The id is used by both
        // the detail request and the update request.
        id = intent.getStringExtra("deviceId")!!
        binding.rvMenu.layoutManager = LinearLayoutManager(this)
        // The first number is the row type that onBindViewHolder switches on to choose the loader.
        // Values start empty and are filled later by getEquipmentDetails or by a picker.
        val menuBeans = arrayListOf(
            MenuBean(1, R.drawable.menu_device, getString(R.string.menu_brand), "", R.drawable.ic_down),
            MenuBean(2, R.drawable.menu_bike, getString(R.string.menu_type), "", R.drawable.ic_down),
            MenuBean(3, R.drawable.menu_gear, getString(R.string.menu_model), "", R.drawable.ic_down),
        )
        menuAdapter = MenuAdapter(menuBeans)
        binding.rvMenu.adapter = menuAdapter
    }

    /**
     * These are the selected brand, category and model ids, where blank means not chosen. Each
     * lower level needs the ids above it: the category request sends dbId, and the model request
     * sends dbId and dbcId.
     */
    var dbId = ""
    var dbcId = ""
    var dmId = ""
    /**
     * This is the device being edited, set once in initData from the intent.
     */
    private var id = ""

    inner class MenuAdapter(data: MutableList<MenuBean>) :
        BaseQuickAdapter<MenuBean, MenuAdapter.VH>(data) {
        /**
         * Shows the row's title, value and icon, then adds a click listener debounced to 200 ms
         * that runs the loader for the row type. It passes the row's value TextView so the dialog
         * is anchored under it and can write the picked name into it. A type other than 1, 2 or 3
         * gets no click handler.
         */
        override fun onBindViewHolder(holder: VH, position: Int, item: MenuBean?) {
            val binding = holder.binding
            // The !! throws if the adapter passes a null item.
            item!!.let {
                binding.menuTitle.text = it.title
                binding.menuValue.text = it.value
                Glide.with(context).load(item.titleIcon).into(binding.menuIcon)
                when (item.type) {
                    1 -> {//品牌
                        ClickUtils.applySingleDebouncing(
                            holder.itemView,
                            200
                        ) {
                            getDerailleurBrandList(binding.menuValue)
                        }
                    }

                    2 -> {//分类
                        ClickUtils.applySingleDebouncing(
                            holder.itemView,
                            200
                        ) {
                            getDerailleurBrandCateList(binding.menuValue)
                        }
                    }

                    3 -> {//车种
                        ClickUtils.applySingleDebouncing(
                            holder.itemView,
                            200
                        ) {
                            getDerailleurModelList(binding.menuValue)
                        }
                    }
                }
            }

        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH =
            VH(parent)

        /**
         * The default parameter inflates the row layout, so VH(parent) alone builds both the
         * binding and the holder.
         */
        inner class VH(
            parent: ViewGroup,
            val binding: ItemMenuBinding =
                ItemMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) : RecyclerView.ViewHolder(binding.root)
    }

    //车品牌
    private fun getDerailleurBrandList(tv: TextView) {
        // Only the first page of up to 50 brands is requested. If the server holds 60 brands, the
        // picker offers just the 50 on page 1.
        RetrofitManager.service.getDerailleurBrandList(
            hashMapOf(
                "page" to "1",
                "pageSize" to "50",
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                RxSubscriber<DerailleurBrandList>(this@UpdateDeviceInfo2601Activity, false) {
                // A null response or a code other than 200 is dropped without feedback. An empty
                // list shows a no-data toast and returns before any dialog is built.
                override fun _onNext(t: DerailleurBrandList?) {
                    t?.let {
                        if (it.code == 200) {
                            if (it.data.isEmpty()){
                                showToast(this@UpdateDeviceInfo2601Activity, getString(R.string.currently_no_data))
                                return@let
                            }
                            // The names are copied in the same order as it.data, so a picker
                            // position maps straight back to the matching id in it.data.
                            val list = arrayListOf<String>()
                            it.data.forEach { item ->
                                list.add(item.name)
                            }
                            CustomDialog.build()
                                .setMaskColor(getColor(R.color.dialogMaskColor))
                                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_menu) {
                                    override fun onBind(dialog: CustomDialog?, v: View?) {
                                        val wheelPicker =
                                            v!!.findViewById<WheelPicker>(R.id.wp_menu)
                                        wheelPicker.data = list
                                        v.findViewById<TextView>(R.id.menu_title).text =
                                            getString(R.string.menu_brand)
                                        // Writes the picked name into the row and takes the id
                                        // from it.data at the same position. For example, with
                                        // picker position 2, tv shows list[2] and dbId becomes
                                        // data[2].id. Because the category and model lists depend
                                        // on the brand, their ids and row values are cleared, and
                                        // all rows are redrawn.
                                        v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener { _ ->
                                            tv.text = wheelPicker.data[wheelPicker.currentItemPosition].toString()
                                            dbId = it.data[wheelPicker.currentItemPosition].id.toString()
                                            dbcId = ""
                                            dmId = ""
                                            (menuAdapter.items[0]).value = tv.text.toString()
                                            (menuAdapter.items[1]).value = ""
                                            (menuAdapter.items[2]).value = ""
                                            menuAdapter.notifyDataSetChanged()
                                            dialog!!.dismiss()
                                        }
                                        v.findViewById<ImageView>(R.id.iv_cancel)
                                            .setOnClickListener {
                                                dialog!!.dismiss()
                                            }
                                    }
                                })
                                .setAlignBaseViewGravity(tv, Gravity.BOTTOM)
                                .setBaseViewMarginTop(AdaptScreenUtils.pt2Px(10F))
                                .show()
                        }
                    }
                }

                // These overrides add no error handling and keep no Disposable, so the request
                // runs to completion even if the user leaves the screen.
                override fun _onError(message: String?) {}

                override fun onSubscribe(d: Disposable) {}

            })
    }

    //分类
    private fun getDerailleurBrandCateList(tv: TextView) {
        // Categories are filtered by brand, so nothing is requested until a brand is chosen.
        if(dbId.isBlank()){
            showToast(this, getString(R.string.choice_brand_hint))
            return
        }
        // Requests the first 50 categories of the selected brand. The response handling matches
        // the brand flow: non-200 codes are ignored and an empty list shows a toast.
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
            .subscribe(object :
                RxSubscriber<DerailleurBrandCateBean>(this@UpdateDeviceInfo2601Activity, false) {
                override fun _onNext(t: DerailleurBrandCateBean?) {
                    t?.let {
                        if (it.code == 200) {
                            if (it.data.isEmpty()){
                                showToast(this@UpdateDeviceInfo2601Activity, getString(R.string.currently_no_data))
                                return@let
                            }
                            val list = arrayListOf<String>()
                            it.data.forEach { item ->
                                list.add(item.name)
                            }
                            CustomDialog.build()
                                .setMaskColor(getColor(R.color.dialogMaskColor))
                                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_menu) {
                                    override fun onBind(dialog: CustomDialog?, v: View?) {
                                        val wheelPicker = v!!.findViewById<WheelPicker>(R.id.wp_menu)
                                        wheelPicker.data = list
                                        v.findViewById<TextView>(R.id.menu_title).text =
                                            getString(R.string.menu_type)
                                        // A new category makes the chosen model invalid, so dmId
                                        // and the model row are cleared. Only row 2 is redrawn,
                                        // and the category text is written straight into tv.
                                        v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener { _ ->
                                            tv.text = wheelPicker.data[wheelPicker.currentItemPosition].toString()
                                            dbcId = it.data[wheelPicker.currentItemPosition].id.toString()
                                            dmId = ""
                                            (menuAdapter.items[2]).value = ""
                                            menuAdapter.notifyItemChanged(2)
                                            dialog!!.dismiss()
                                        }
                                        v.findViewById<ImageView>(R.id.iv_cancel)
                                            .setOnClickListener {
                                                dialog!!.dismiss()
                                            }
                                    }
                                })
                                .setAlignBaseViewGravity(tv, Gravity.BOTTOM)
                                .setBaseViewMarginTop(AdaptScreenUtils.pt2Px(10F))
                                .show()
                        }
                    }
                }

                override fun _onError(message: String?) {}

                override fun onSubscribe(d: Disposable) {}
            })
    }

    //车种
    private fun getDerailleurModelList(tv: TextView) {
        // The model list needs a category. Since dbcId is cleared whenever the brand changes, this
        // check also means a brand has been chosen since the last reset.
        if(dbcId.isBlank()){
            showToast(this, getString(R.string.choice_type_hint))
            return
        }
        // Filters models by both the selected brand and the selected category, taking the first
        // 50.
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
            .subscribe(object :
                RxSubscriber<DerailleurModelBean>(this@UpdateDeviceInfo2601Activity, false) {
                override fun _onNext(t: DerailleurModelBean?) {
                    t?.let {
                        if (it.code == 200) {
                            if (it.data.isEmpty()){
                                showToast(this@UpdateDeviceInfo2601Activity, getString(R.string.currently_no_data))
                                return@let
                            }
                            val list = arrayListOf<String>()
                            it.data.forEach { item ->
                                list.add(item.name)
                            }
                            CustomDialog.build()
                                .setMaskColor(getColor(R.color.dialogMaskColor))
                                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_menu) {
                                    override fun onBind(dialog: CustomDialog?, v: View?) {
                                        val wheelPicker = v!!.findViewById<WheelPicker>(R.id.wp_menu)
                                        wheelPicker.data = list
                                        v.findViewById<TextView>(R.id.menu_title).text =
                                            getString(R.string.choice_speed)
                                        // Sets dmId, which is the only id updateEquipment sends,
                                        // and writes the name straight into the row's TextView.
                                        v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener { _ ->
                                            tv.text = wheelPicker.data[wheelPicker.currentItemPosition].toString()
                                            dmId = it.data[wheelPicker.currentItemPosition].id.toString()
                                            dialog!!.dismiss()
                                        }
                                        v.findViewById<ImageView>(R.id.iv_cancel)
                                            .setOnClickListener {
                                                dialog!!.dismiss()
                                            }
                                    }
                                })
                                .setAlignBaseViewGravity(tv, Gravity.BOTTOM)
                                .setBaseViewMarginTop(AdaptScreenUtils.pt2Px(10F))
                                .show()
                        }
                    }
                }

                override fun _onError(message: String?) {}

                override fun onSubscribe(d: Disposable) {}

            })
    }

    override fun initView() {
        getEquipmentDetails()
    }

    override fun initListener() {
        binding.include.ivBack.setOnClickListener { finish() }

        // Save is debounced to 1000 ms so double taps send one request. The ids are checked in
        // order: brand, then category, then model. The first blank id shows its hint and stops.
        ClickUtils.applySingleDebouncing(binding.tvSave, 1000) {
            if (dbId.isBlank()){
                showToast(this, getString(R.string.choice_brand_hint))
                return@applySingleDebouncing
            }
            if (dbcId.isBlank()){
                showToast(this, getString(R.string.choice_type_hint))
                return@applySingleDebouncing
            }
            if (dmId.isBlank()){
                showToast(this, getString(R.string.choice_bike_model_hint))
                return@applySingleDebouncing
            }
            updateEquipment()
        }
    }

    /**
     * Sends only the device id and the model id; the brand and category ids are used only to
     * narrow the picker lists. A code-200 reply shows a success toast and closes the screen, and
     * any other reply leaves the screen open with no message.
     */
    private fun updateEquipment() {
        RetrofitManager.service.updateEquipment(
            hashMapOf(
                "id" to id,
                "dmId" to dmId
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                RxSubscriber<BaseBean>(this@UpdateDeviceInfo2601Activity, false) {
                override fun _onNext(t: BaseBean?) {
                    t?.let {
                        if (it.code == 200){
                            showToast(this@UpdateDeviceInfo2601Activity, getString(R.string.success))
                            finish()
                        }
                    }
                }

                override fun _onError(message: String?) {}

                override fun onSubscribe(d: Disposable) {}
            })
    }

    /**
     * Loads the device's current settings so the rows show its existing brand, category and model.
     * Setting all three ids also lets the user open the category or model picker without first
     * choosing a brand.
     */
    private fun getEquipmentDetails() {
        RetrofitManager.service.getEquipmentDetails(
            hashMapOf(
                "id" to id,
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<DeviceDetailBean>(this@UpdateDeviceInfo2601Activity, false) {
                override fun _onNext(t: DeviceDetailBean?) {
                    t?.let {
                        if (it.code == 200) {
                            // The indexes 0, 1 and 2 depend on the row order built in initData.
                            // notifyDataSetChanged below is needed because the values are changed
                            // in place on the adapter's items.
                            menuAdapter.items[0].value = it.data.dbName
                            menuAdapter.items[1].value = it.data.dbcName
                            menuAdapter.items[2].value = it.data.dmName
                            dbId = it.data.dbId.toString()
                            dbcId = it.data.dbcId.toString()
                            dmId = it.data.dmId.toString()
                            menuAdapter.notifyDataSetChanged()
                        }
                    }
                }

                override fun _onError(message: String?) {}

                override fun onSubscribe(d: Disposable) {}

            })
    }

}
