/*
 * Walks the user through choosing a derailleur brand, then a category, then a model, and forwards
 * the chosen ids to Detail2606Activity. Each menu row fetches its list from the server and shows
 * it in a wheel-picker dialog anchored under the row. Confirming a choice stores its id and clears
 * the ids that depend on it, so dbId, dbcId and dmId can only be filled in that order. Confirming
 * a model also reads its default gear from the local database before Save checks all three ids and
 * starts the next screen. Leaving by any route other than Save drops the shared BLE connection.
 */
package com.renvenor.estep.module.device.detail_2606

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
import com.renvenor.estep.db.GearDataDao
import com.renvenor.estep.module.device.detail_2601.add_device_info.DerailleurBrandCateBean
import com.renvenor.estep.module.device.detail_2601.add_device_info.DerailleurBrandList
import com.renvenor.estep.module.device.detail_2601.add_device_info.DerailleurModelBean
import com.renvenor.estep.module.main.GearDataListBean
import com.renvenor.estep.module.mine.MenuBean
import com.renvenor.estep.utils.showToast

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class AddDeviceInfo2606Activity : BaseBindingActivity<Act2601AddDeviceInfoBinding>() {
    /**
     * Read from the "needBinding" intent extra in initData and false when the extra is absent.
     */
    private var needBinding = false
    /**
     * Id of the chosen brand as text; blank means no brand is chosen yet, which blocks the
     * category lookup and Save.
     */
    var dbId = ""
    /**
     * Id of the chosen category; cleared whenever a new brand is confirmed, and blank blocks the
     * model lookup and Save.
     */
    var dbcId = ""
    /**
     * Id of the chosen model; cleared when the brand or category changes, and later parsed with
     * toInt for the gear lookup.
     */
    var dmId = ""
    /**
     * Gear count from the first database row for dmId, reset to 0 when the lookup finds no rows.
     */
    private var bikeGear = 0
    private var defaultGear = ""
    /**
     * Becomes true only after Save passes its checks, telling onDestroy to keep the BLE connection
     * open.
     */
    private var confirmBind = false
    /**
     * Only the brand request keeps its subscription here, so onDestroy can dispose it.
     */
    private var brandListDisposable: Disposable? = null
    override fun initView() {}

    /**
     * Builds three rows with types 1, 2 and 3 and empty values; the confirm handlers later write
     * items[0], items[1] and items[2] by index, so this order must match brand, category, model.
     */
    override fun initData() {
        binding.include.tvTitle.text = getString(R.string.device_information)
        needBinding = intent.getBooleanExtra("needBinding", false)

        // 设备信息列表
        binding.rvMenu.layoutManager = LinearLayoutManager(this)
        menuAdapter = MenuAdapter(
            arrayListOf(
                MenuBean(
                    1,
                    R.drawable.menu_device,
                    getString(R.string.menu_brand),
                    "",
                    R.drawable.ic_down
                ),
                MenuBean(2, R.drawable.menu_bike, getString(R.string.menu_type), "", R.drawable.ic_down),
                MenuBean(3, R.drawable.menu_gear, getString(R.string.menu_model), "", R.drawable.ic_down),
            )
        )
        binding.rvMenu.adapter = menuAdapter
    }

    /**
     * Shows each MenuBean as a row and, based on its type, wires a click that opens the matching
     * picker.
     */
    inner class MenuAdapter(data: List<MenuBean>) :
        BaseQuickAdapter<MenuBean, MenuAdapter.VH>(data) {

        inner class VH(
            parent: ViewGroup,
            val binding: ItemMenuBinding = ItemMenuBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        /**
         * Each click handler receives the row's value TextView, so the dialog can anchor under it
         * and write the picked name into it; item!! assumes the adapter never binds a null entry.
         */
        override fun onBindViewHolder(holder: VH, position: Int, item: MenuBean?) {
            val binding = holder.binding
            binding.menuTitle.text = item!!.title
            binding.menuValue.text = item.value
            Glide.with(context)
                .load(item.titleIcon)
                .into(binding.menuIcon)
            val itemView = holder.itemView
            when (item.type) {
                // A 200 ms single debounce keeps a double tap from starting two requests and two
                // dialogs.
                1 -> ClickUtils.applySingleDebouncing(itemView, 200) { // 品牌
                    getDerailleurBrandList(binding.menuValue)
                }

                2 -> ClickUtils.applySingleDebouncing(itemView, 200) { // 类型
                    getDerailleurBrandCateList(binding.menuValue)
                }

                3 -> ClickUtils.applySingleDebouncing(itemView, 200) { // 型号
                    getDerailleurModelList(binding.menuValue)
                }

            }
        } // end onBindViewHolder
    }

    lateinit var menuAdapter: MenuAdapter

    /**
     * Requests the first page of up to 50 brands; pick a brand here to unlock the category row.
     */
    private fun getDerailleurBrandList(tv: TextView) {
        RetrofitManager.getService().getDerailleurBrandList(
            hashMapOf(
                "page" to "1",
                "pageSize" to "50"
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<DerailleurBrandList>(this@AddDeviceInfo2606Activity, false) {
                override fun _onNext(t: DerailleurBrandList?) {
                    t?.let {
                        if (it.code == 200) {
                            // An empty list shows a toast and opens no dialog.
                            if (it.data.isEmpty()) {
                                showToast(this@AddDeviceInfo2606Activity, getString(R.string.currently_no_data))
                                return
                            }

                            // dataArr keeps the order of it.data, so picker position i maps back
                            // to it.data[i]; picking position 2 shows the third name and sets dbId
                            // to it.data[2].id.
                            val dataArr = arrayListOf<String>()
                            for (bean in it.data) {
                                dataArr.add(bean.name)
                            }

                            // The dialog is masked, aligned below tv and pushed down by 10 pt
                            // converted to pixels.
                            val dialog =
                                CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
                            dialog.setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_menu) {
                                override fun onBind(dialog: CustomDialog?, v: View?) {
                                    // 自定义控件
                                    val picker = v!!.findViewById<WheelPicker>(R.id.wp_menu)
                                    picker.data = dataArr
                                    val ivConfirm = v.findViewById<ImageView>(R.id.iv_confirm)
                                    val title = v.findViewById<TextView>(R.id.menu_title)
                                    title.text = getString(R.string.menu_brand)
                                    ivConfirm.setOnClickListener {
                                        tv.text = picker.data[picker.currentItemPosition].toString()
                                        dbId = t.data[picker.currentItemPosition].id.toString()
                                        // Category and model depend on the brand, so their ids are
                                        // cleared to force new choices.
                                        dbcId = ""
                                        dmId = ""
                                        // Writing into the items as well as into tv keeps the new
                                        // values when notifyDataSetChanged rebinds all rows; rows
                                        // 1 and 2 are blanked.
                                        menuAdapter.items[0].value = tv.text.toString()
                                        menuAdapter.items[1].value = ""
                                        menuAdapter.items[2].value = ""
                                        menuAdapter.notifyDataSetChanged()
                                        dialog!!.dismiss()
                                    }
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

                // An empty _onError means a failed request leaves the screen as it was, with no
                // message.
                override fun _onError(message: String?) {}
                // Stores the subscription so onDestroy can cancel a brand request that is still
                // running.
                override fun onSubscribe(d: Disposable) {
                    brandListDisposable = d
                }
            })
    }

    /**
     * Lists categories for the chosen brand; without dbId it shows a hint and sends no request.
     */
    private fun getDerailleurBrandCateList(tv: TextView) {
        if (dbId.isBlank()) {
            showToast(this, getString(R.string.choice_brand_hint))
            return
        }
        RetrofitManager.getService().getDerailleurBrandCateList(
            hashMapOf(
                "page" to "1",
                "pageSize" to "50",
                "dbId" to dbId //品牌ID
            )
        )
            .throttleFirst(1300, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<DerailleurBrandCateBean>(this@AddDeviceInfo2606Activity, false) {
                override fun _onNext(t: DerailleurBrandCateBean?) {
                    t?.let {
                        if (it.code == 200) {
                            if (it.data.isEmpty()) {
                                showToast(this@AddDeviceInfo2606Activity, getString(R.string.currently_no_data))
                                return
                            }

                            val dataArr = arrayListOf<String>()
                            for (bean in it.data) {
                                dataArr.add(bean.name)
                            }

                            val dialog =
                                CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
                            dialog.setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_menu) {
                                override fun onBind(dialog: CustomDialog?, v: View?) {
                                    // 自定义控件
                                    val picker = v!!.findViewById<WheelPicker>(R.id.wp_menu)
                                    picker.data = dataArr
                                    val ivConfirm = v.findViewById<ImageView>(R.id.iv_confirm)
                                    val title = v.findViewById<TextView>(R.id.menu_title)
                                    title.text = getString(R.string.menu_type)
                                    ivConfirm.setOnClickListener {
                                        tv.text = picker.data[picker.currentItemPosition].toString()
                                        // A new category invalidates the model, so dmId and the
                                        // model row are cleared and only row 2 is refreshed; the
                                        // category name itself is written straight into tv.
                                        dbcId = t.data[picker.currentItemPosition].id.toString()
                                        dmId = ""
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
                        }
                    }
                }

                override fun _onError(message: String?) {}
                override fun onSubscribe(d: Disposable) {}
            })
    }

    /**
     * Lists models for the chosen brand and category; a blank dbcId shows the category hint
     * instead.
     */
    private fun getDerailleurModelList(tv: TextView) {
        if (dbcId.isBlank()) {
            showToast(this, getString(R.string.choice_type_hint))
            return
        }
        RetrofitManager.getService().getDerailleurModelList(
            hashMapOf(
                "page" to "1",
                "pageSize" to "50",
                "dbId" to dbId, //品牌ID
                "dbcId" to dbcId //品牌分类ID
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<DerailleurModelBean>(this@AddDeviceInfo2606Activity, false) {
                override fun _onNext(t: DerailleurModelBean?) {
                    t?.let {
                        if (it.code == 200) {
                            if (it.data.isEmpty()) {
                                showToast(this@AddDeviceInfo2606Activity, getString(R.string.currently_no_data))
                                return
                            }

                            // 解析适配
                            val dataArr = arrayListOf<String>()
                            for (bean in it.data) {
                                dataArr.add(bean.name)
                            }
                            val dialog =
                                CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
                            dialog.setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_menu) {
                                override fun onBind(dialog: CustomDialog?, v: View?) {
                                    // 自定义控件
                                    val picker = v!!.findViewById<WheelPicker>(R.id.wp_menu)
                                    picker.data = dataArr
                                    val ivConfirm = v.findViewById<ImageView>(R.id.iv_confirm)
                                    val title = v.findViewById<TextView>(R.id.menu_title)
                                    // The dialog title uses the choice_speed string rather than
                                    // the row title.
                                    title.text = getString(R.string.choice_speed)
                                    ivConfirm.setOnClickListener {
                                        tv.text = picker.data[picker.currentItemPosition].toString()
                                        // The gear lookup runs asynchronously, so defaultGear and
                                        // bikeGear keep their earlier values until its result
                                        // arrives on the main thread.
                                        dmId = t.data[picker.currentItemPosition].id.toString()
                                        getBicycleDefaultGearData()
                                        dialog!!.dismiss()
                                    }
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

                override fun _onError(message: String?) {}
                override fun onSubscribe(d: Disposable) {}
            })
    }


    /**
     * Back only finishes the activity, leaving confirmBind false so onDestroy disconnects BLE.
     */
    override fun initListener() {
        binding.include.ivBack.setOnClickListener { finish() }

        // Save is debounced for 1000 ms and checks brand, category and model in that order; only
        // the first missing id gets a toast.
        ClickUtils.applySingleDebouncing(binding.tvSave, 1000) {
            // 需要判空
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

            // Must be set before finish(), because onDestroy reads it to decide whether to
            // disconnect.
            confirmBind = true
            // Passes the model and category ids plus whatever defaultGear and bikeGear hold at
            // this moment; dbId is not passed on.
            startActivity(
                Intent(this, Detail2606Activity::class.java)
                    .putExtra("needBinding", true)
                    .putExtra("dmId", dmId)
                    .putExtra("dbcId", dbcId)
                    .putExtra("defaultGear", defaultGear)
                    .putExtra("bikeGear", bikeGear)
            )


            // Finishing removes this screen from the back stack, so Back on the detail screen does
            // not return here.
            finish()
        }
    }

    /**
     * Queries the gear DAO by the numeric model id, on the IO scheduler, and keeps only the first
     * row that comes back.
     */
    fun getBicycleDefaultGearData() {
        val dao: GearDataDao = mAppDatabase.gearDataDao()!!
        dao.searchGearFromId(dmId.toInt())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<List<GearDataListBean.DataBean>> {
                override fun accept(data: List<GearDataListBean.DataBean>) {
                    // With no rows, both fields are reset so a gear from an earlier model is not
                    // sent with the new one.
                    if (data.isEmpty()) {
                        defaultGear = ""
                        bikeGear = 0
                        return
                    }

                    // A null value is stored as an empty string; bikeGear takes the row's gear as
                    // it is.
                    defaultGear = data[0].value ?: ""
                    bikeGear = data[0].gear
                }
            })
    }

    /**
     * Cancels any running brand request, then drops the shared BLE device unless Save set
     * confirmBind.
     */
    override fun onDestroy() {
        brandListDisposable?.dispose()
        super.onDestroy()
        // 如果点击保存后，则保持蓝牙连接
        // 如果点击回退，则断开蓝牙连接
        if (BleManager.getInstance().isConnected(BleTool.mBleDevice) && !confirmBind) {
            BleManager.getInstance().disconnect(BleTool.mBleDevice)
        }
    }

}
