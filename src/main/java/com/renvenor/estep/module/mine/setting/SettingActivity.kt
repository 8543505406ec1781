/*
 * Settings screen: it lists account actions in a RecyclerView, shows the current UI language, and
 * lets the user switch language, log out or cancel the account. initData fills the menu, initView
 * labels tvLang from the codes kept in the "language" MMKV store, and initListener wires the back
 * arrow, a wheel-picker language dialog and a logout confirmation dialog. Logout and cancellation
 * each send a request with an empty map on the io scheduler and handle the reply on the main
 * thread. On code 200 they clear the default MMKV store, finish every activity and start a new
 * screen. The picker dialog reads the tvLang text to preselect its row, so that label is state
 * shared between initView and the dialog.
 */
package com.renvenor.estep.module.mine.setting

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
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.hjq.language.MultiLanguages
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBean
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.databinding.ActSettingBinding
import com.renvenor.estep.databinding.ItemMenuBinding
import com.renvenor.estep.module.login.GuideActivity
import com.renvenor.estep.module.main.MainActivity
import com.renvenor.estep.module.mine.MenuBean
import com.renvenor.estep.module.mine.feedback.FeedbackActivity
import com.renvenor.estep.utils.changeLanguage
import com.renvenor.estep.utils.showToast
import com.renvenor.estep.utils.startActivity
import com.tencent.mmkv.MMKV

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Each action ends in a dialog, a network call or a jump to another activity; none of them changes
 * the menu list after it is built.
 */
class SettingActivity : BaseBindingActivity<ActSettingBinding>() {

    /**
     * The menu is built once, and the adapter keeps this list, so the row order here is the order
     * shown.
     */
    override fun initData() {
        binding.include.tvTitle.text = getString(R.string.menu_setting)
        binding.rvSetting.layoutManager = LinearLayoutManager(this)
        // Menu types: 2 = cancel account, 3 = feedback, 4 = reset password
        binding.rvSetting.adapter = MenuAdapter(arrayListOf(
            MenuBean(2, 0, getString(R.string.cancel_account)),
            MenuBean(3, 0, getString(R.string.feedback)),
            MenuBean(4, 0, getString(R.string.reset_password)),
        ))
    }

    override fun initView() {
        // With no stored value, both codes fall back to the system locale. For example, a device
        // set to es-MX with nothing stored gives "es" and shows "Español".
        val language = MMKV.mmkvWithID("language")
            .getString("SP_LANGUAGE", MultiLanguages.getSystemLanguage().language)
        // A code not listed here leaves tvLang with whatever text the layout gives it, and the
        // picker then finds no row to preselect.
        when (language) {
            "zh" -> {
                // This is read only for "zh". For example, "zh" with a stored or system country of
                // "TW" shows "English".
                val country = MMKV.mmkvWithID("language")
                    .getString("SP_COUNTRY", MultiLanguages.getSystemLanguage().country)
                // Only mainland Chinese is offered; other Chinese variants fall back to English
                if (country == "CN") {
                    binding.tvLang.text = "简体中文"
                } else {
                    binding.tvLang.text = "English"
                }
            }
            "en" -> binding.tvLang.text = "English"
            "es" -> binding.tvLang.text = "Español"
            "ko" -> binding.tvLang.text = "한국어"
        }
    }

    override fun initListener() {
        binding.include.ivBack.setOnClickListener { finish() }

        // The language dialog is anchored below tvLang, with an 8pt gap.
        binding.llLang.setOnClickListener {
            CustomDialog.build()
                .setMaskColor(getColor(R.color.dialogMaskColor))
                .setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_menu) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        val wp = v!!.findViewById<WheelPicker>(R.id.wp_menu)
                        // These labels are compared by exact string with the cases in the confirm
                        // handler and with the tvLang text set in initView. Changing one spelling
                        // without the others breaks either confirmation or preselection.
                        val list = arrayListOf<String>(
                            "简体中文",
                            "English",
                            "Español",
                            "한국어"
                        )
                        wp.data = list

                        v.findViewById<ImageView>(R.id.iv_cancel)
                            .setOnClickListener { dialog!!.dismiss() }

                        v.findViewById<TextView>(R.id.menu_title)
                            .setText(this@SettingActivity.getString(R.string.menu_language))

                        // Confirm maps the shown label back to a language and country pair for
                        // changeLanguage. It does not dismiss the dialog itself.
                        v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                            // A label with no matching case does nothing when confirmed.
                            when (wp.data[wp.currentItemPosition]) {
                                "简体中文" -> {
                                    changeLanguage("zh","CN")
                                }

                                "English" -> {
                                    changeLanguage("en","US")
                                }

                                "Español" -> {
                                    changeLanguage("es","ES")
                                }

                                "한국어" -> {
                                    changeLanguage("ko","KR")
                                }
                            }
                        }
                    }
                })
                .setDialogLifecycleCallback(object : DialogLifecycleCallback<CustomDialog?>() {
                    override fun onShow(dialog: CustomDialog?) {
                        super.onShow(dialog)
                        // Preselect the current language once the picker has been laid out
                        ThreadUtils.runOnUiThreadDelayed({
                            // The picker is found again through the dialog's customView, because
                            // the one from onBind is not in scope here.
                            val wp = dialog!!.customView.findViewById<WheelPicker>(R.id.wp_menu)
                            // The loop does not stop at a match. Because the labels are unique, at
                            // most one row is selected.
                            for (item in wp.data.withIndex()) {
                                if (binding.tvLang.text.toString() == item.value as String) {
                                    wp.setSelectedItemPosition(item.index)
                                }
                            }
                        }, 200)
                    }
                })
                .setAlignBaseViewGravity(binding.tvLang, Gravity.BOTTOM)
                .setBaseViewMarginTop(AdaptScreenUtils.pt2Px(8F))
                .show()
        }

        // Unlike the language dialog, this one is not anchored to a view, so it shows at the
        // library's default position.
        binding.llLogout.setOnClickListener {
            CustomDialog.build()
                .setMaskColor(getColor(R.color.dialogMaskColor))
                .setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_tip) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        v!!.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener{dialog!!.dismiss()}
                        v.findViewById<TextView>(R.id.dialog_tip).text = getString(R.string.logout_hint)
                        v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener{
                            // The dialog closes before the request starts, so a second tap on
                            // confirm cannot send a second logout.
                            dialog!!.dismiss()
                            userLogout()
                        }
                    }

                }).show()
        }
    }

    private fun userLogout() {
        // The request sends an empty map as its body or parameters.
        RetrofitManager.service.userLogout(HashMap()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean?>(this, false) {
                override fun onSubscribe(d: Disposable) {

                }

                // A null reply is ignored silently. Only code 200 counts as success, and any other
                // code shows the generic failure toast.
                override fun _onNext(t: BaseBean?) {
                    if (t != null) {
                        if (t.code == 200) {
                            // clearAll wipes only the default store. The "language" and "term"
                            // stores are separate MMKV instances, so the chosen language survives
                            // logout.
                            MMKV.defaultMMKV().clearAll()
                            // The agree_term flag lives in the "term" store, which clearAll above
                            // does not touch, so it is set to false explicitly.
                            MMKV.mmkvWithID("term").encode("agree_term", false)
                            // Every activity is finished before MainActivity starts, so the new
                            // screen opens with nothing behind it in the back stack.
                            ActivityUtils.finishAllActivities()
                            startActivity(MainActivity::class.java)
                        }else{
                            showToast(getString(R.string.fail))
                        }
                    }
                }

                // This override adds no handling on error, so a failed logout shows nothing from
                // this screen.
                override fun _onError(message: String) {

                }

            })
    }

    /**
     * This follows the same flow as userLogout, but it shows a success toast, leaves the "term"
     * flag as it is and lands on GuideActivity.
     */
    private fun cancelAccount() {
        RetrofitManager.service.userCancellation(HashMap()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean?>(this, false) {
                override fun onSubscribe(d: Disposable) {

                }

                override fun _onNext(t: BaseBean?) {
                    if (t != null) {
                        if (t.code == 200) {
                            showToast(getString(R.string.success))
                            MMKV.defaultMMKV().clearAll()
                            ActivityUtils.finishAllActivities()
                            startActivity(GuideActivity::class.java)
                        }else{
                            showToast(getString(R.string.fail))
                        }
                    }
                }

                override fun _onError(message: String) {

                }

            })
    }

    /**
     * It is an inner class, so row clicks can reach the activity's startActivity, getColor and
     * cancelAccount.
     */
    inner class MenuAdapter(data: MutableList<MenuBean>) :
        BaseQuickAdapter<MenuBean, MenuAdapter.VH>(data) {

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        /**
         * The item is assumed non-null. The icon is hidden on every row.
         */
        override fun onBindViewHolder(holder: VH, position: Int, item: MenuBean?) {
            holder.binding.menuTitle.text = item!!.title
            holder.binding.menuIcon.visibility = View.GONE
            // The listener is set again on each bind and captures that row's item, so a recycled
            // holder always acts on the item it now shows.
            holder.itemView.setOnClickListener {
                // 2 = cancel account, 3 = feedback, 4 = reset password
                when (item.type) {
                    3 -> startActivity(FeedbackActivity::class.java)
                    2 -> {
                        // The cancellation confirmation is anchored below the tapped row's title.
                        CustomDialog.build()
                            .setMaskColor(getColor(R.color.dialogMaskColor))
                            .setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_tip) {
                                override fun onBind(dialog: CustomDialog?, v: View?) {
                                    v!!.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener{dialog!!.dismiss()}
                                    v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener{
                                        // As with logout, the dialog closes before the request
                                        // goes out.
                                        dialog!!.dismiss()
                                        cancelAccount()
                                    }
                                }

                            })
                            .setAlignBaseViewGravity(holder.binding.menuTitle, Gravity.BOTTOM)
                            .setBaseViewMarginTop(AdaptScreenUtils.pt2Px(8F))
                            .show()
                    }

                    4 -> {
                        startActivity(ResetPasswordActivity::class.java)
                    }
                }

            }
        }

        /**
         * The binding is inflated with parent for layout params but not attached, because
         * RecyclerView attaches the view itself. The default argument lets callers write
         * VH(parent).
         */
        inner class VH(
            parent: ViewGroup,
            val binding: ItemMenuBinding = ItemMenuBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) : RecyclerView.ViewHolder(binding.root)
    }
}
