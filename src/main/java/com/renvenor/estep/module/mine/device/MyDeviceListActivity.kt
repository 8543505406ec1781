/*
 * Lists the devices returned by the equipment-list request in a RecyclerView. Each row can open a
 * model-specific detail or edit screen, or unbind its device. On start, getMyEquipmentList
 * installs a fresh DeviceAdapter. Confirming an unbind from a row's delete area calls
 * relieveEquipment, which on success refetches the list, so the whole adapter is rebuilt.
 * DeviceAdapter is an inner class, so its bind code can start activities, load images and call
 * relieveEquipment through the enclosing activity.
 */
package com.renvenor.estep.module.mine.device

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
import com.blankj.utilcode.util.ClickUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBean
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.databinding.ActMyDeviceListBinding
import com.renvenor.estep.databinding.ItemMyDeviceBinding
import com.renvenor.estep.module.device.detail_2601.add_device_info.UpdateDeviceInfo2601Activity
import com.renvenor.estep.module.device.detail_2606.UpdateDeviceInfo2606Activity
import com.renvenor.estep.utils.showToast
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class MyDeviceListActivity : BaseBindingActivity<ActMyDeviceListBinding>() {
    override fun initView() {
        binding.include.tvTitle.text = getString(R.string.devices_list)
        binding.rvDevice.layoutManager = LinearLayoutManager(this)
        getMyEquipmentList()
    }

    override fun initData() {
    }

    override fun initListener() {
        binding.include.ivBack.setOnClickListener {
            finish()
        }

    }

    /**
     * Sends an empty query map and swaps in a new adapter on every 200 response instead of
     * updating the existing one. Non-200 responses and errors leave the current list as it was.
     */
    private fun getMyEquipmentList() {
        val queryMap = HashMap<String, String>()

        RetrofitManager.service.getMyEquipmentList(queryMap).subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(object : RxSubscriber<MyDeviceBean>(
                this@MyDeviceListActivity,
                true
            ) {
                override fun _onNext(t: MyDeviceBean?) {
                    t?.let {
                        if (it.code == 200) {

                            val data = it.data
                            if (data.isNotEmpty()) {
                                val adapter = DeviceAdapter(data)
                                binding.rvDevice.adapter = adapter
                            } else {
                                // An empty result still installs a new, empty adapter, so rows
                                // from an earlier load disappear. The state view must be enabled
                                // before the empty layout set below is shown in place of rows.
                                val adapter = DeviceAdapter(ArrayList())
                                binding.rvDevice.adapter = adapter
                                adapter.isStateViewEnable = true
                                adapter.setStateViewLayout(
                                    this@MyDeviceListActivity, R.layout.find_device_empty_view
                                )
                            }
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
     * 解除绑定设备
     */
    fun relieveEquipment(sn: String) {
        // The serial number, not the numeric id, identifies the device to unbind.
        val queryMap = HashMap<String, String>()
        queryMap["snNumber"] = sn

        RetrofitManager.service.relieveEquipment(queryMap).subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(object : RxSubscriber<BaseBean>(
                this@MyDeviceListActivity,
                false
            ) {
                override fun _onNext(t: BaseBean?) {
                    t?.let {
                        // Only code 200 reloads the list. Code 202 shows the message text from the
                        // response, and any other code shows the generic failure string; for
                        // example, a code of 500 takes the else branch.
                        when (it.code) {
                          200 -> {
                              showToast(
                                  this@MyDeviceListActivity,
                                  getString(R.string.unbinding_the_device_success)
                              )
                              getMyEquipmentList()
                          }

                            202 -> {
                                showToast(this@MyDeviceListActivity, it.msg)
                            }

                            else -> {
                                showToast(
                                    this@MyDeviceListActivity,
                                    getString(R.string.unbinding_the_device_failed)
                                )
                            }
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
     * Binds each device row and wires its two actions: tapping the row and tapping the delete
     * area.
     */
    inner class DeviceAdapter(data: MutableList<MyDeviceBean.DataBean>) :
        BaseQuickAdapter<MyDeviceBean.DataBean, DeviceAdapter.VH>(
            data
        ) {
        /**
         * Every branch below sets both visibilities and a new click action. A recycled holder
         * therefore never keeps the edit icon, password visibility or target screen of the row it
         * showed before.
         */
        override fun onBindViewHolder(holder: VH, position: Int, item: MyDeviceBean.DataBean?) {
            holder.binding.apply {
                // The adapter passes a nullable item, and the assertion here treats a null item as
                // impossible for a bound position.
                itemDevicePwd.text =
                    "${getString(R.string.current_device_password)}：${item!!.password}"
                itemDeviceSn.text = item.number
                itemDeviceName2.text = item.model
                Glide.with(this@MyDeviceListActivity)
                    .load(AppConfig.getBASE_FILE_URL() + item.img).into(itemDeviceImg)
                val sn = item.number
                // The model is chosen by substring, in this order: "LTOED2601" or "LTOED00" opens
                // the 2601 edit screen, "LTOED2606" opens the 2606 edit screen, and anything else
                // opens DeviceInfo2501Activity. A serial containing both "LTOED2601" and
                // "LTOED2606" goes to the 2601 screen because that test comes first.
                if (sn.contains("LTOED2601") ||sn.contains("LTOED00") ) {
                    ivEdit.visibility = View.VISIBLE
                    // INVISIBLE hides the password but keeps its space, so the row layout does not
                    // shift between models.
                    itemDevicePwd.visibility = View.INVISIBLE
                    // Single debouncing ignores further taps on this view within 500 ms, so a
                    // quick double tap does not open the screen twice.
                    ClickUtils.applySingleDebouncing(itemDevice, 500) {
                        this@MyDeviceListActivity.startActivity(
                            Intent(this@MyDeviceListActivity, UpdateDeviceInfo2601Activity::class.java)
                                .putExtra("deviceId", item.id.toString())
                        )
                    }
                } else if (sn.contains("LTOED2606")) {
                    ivEdit.visibility = View.VISIBLE
                    itemDevicePwd.visibility = View.INVISIBLE
                    ClickUtils.applySingleDebouncing(itemDevice, 500) {
                        this@MyDeviceListActivity.startActivity(
                            Intent(this@MyDeviceListActivity, UpdateDeviceInfo2606Activity::class.java)
                                .putExtra("deviceId", item.id.toString())
                        )
                    }
                } else {
                    // Only this fallback branch shows the device password and hides the edit icon.
                    ivEdit.visibility = View.INVISIBLE
                    itemDevicePwd.visibility = View.VISIBLE
                    ClickUtils.applySingleDebouncing(itemDevice, 500) {
                        this@MyDeviceListActivity.startActivity(
                            Intent(this@MyDeviceListActivity, DeviceInfo2501Activity::class.java)
                                .putExtra("deviceId", item.id.toString())
                        )
                    }
                }


                // Unbinding goes through a confirmation dialog. Only the confirm button calls
                // relieveEquipment, and cancel just dismisses.
                ClickUtils.applySingleDebouncing(deleteLayout, 500) {
                    CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
                        .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip) {
                            override fun onBind(dialog: CustomDialog?, v: View?) {

                                // The tip text and centring are set at bind time, so the shared
                                // dialog_tip layout can carry this unbind message.
                                val dialogTip = v!!.findViewById<TextView>(R.id.dialog_tip)
                                dialogTip.text = getString(R.string.unbinding_device_hint);
                                dialogTip.gravity = Gravity.CENTER

                                v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                                    dialog!!.dismiss()
                                }

                                v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                                    // The dialog is dismissed before the request starts, which
                                    // also triggers the onDismiss callback below.
                                    dialog!!.dismiss()
                                    // The serial is read from the item captured at bind time, so
                                    // the number unbound is the one of the row that was tapped.
                                    relieveEquipment(item.number)
                                }
                            }

                        })
                        .setDialogLifecycleCallback(object :
                            DialogLifecycleCallback<CustomDialog>() {
                            // Runs on every dismissal, whether from cancel or confirm, so the
                            // swiped row is closed in either case.
                            override fun onDismiss(dialog: CustomDialog?) {
                                super.onDismiss(dialog)
                                swipeLayout.close(true)
                            }
                        }).show()
                }
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        /**
         * The binding is inflated from the parent's context without attaching it, because
         * RecyclerView attaches the row view itself.
         */
        inner class VH(
            parent: ViewGroup,
            val binding: ItemMyDeviceBinding = ItemMyDeviceBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) :
            RecyclerView.ViewHolder(binding.root)
    }

}
