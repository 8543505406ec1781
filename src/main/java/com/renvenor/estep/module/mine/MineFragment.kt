/*
 * Fragment form of the profile screen: a header with avatar, nickname and account, and a list of
 * five menu rows. initView fills the list once. onResume rereads the header fields from the
 * default MMKV store on each resume, so edits made elsewhere show when the fragment returns.
 * ProfileAdapter checks AppConfig.appState on every tap. Offline, any row shows a tip dialog.
 * Online, the help row opens a web page, and the other rows go through isLoginAndStartActivity,
 * which diverts logged-out users to phone login. The binding is accessed with !!, so these methods
 * assume the fragment's view exists.
 */
package com.renvenor.estep.module.mine

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.base.BaseBindingFragment
import com.renvenor.estep.databinding.FragMineBinding
import com.renvenor.estep.databinding.ItemMenuBinding
import com.renvenor.estep.module.about.AboutActivity
import com.renvenor.estep.module.login.PhoneLoginActivity
import com.renvenor.estep.module.main.WebViewActivity
import com.renvenor.estep.module.mine.device.MyDeviceListActivity
import com.renvenor.estep.module.mine.info.MyInfoActivity
import com.renvenor.estep.module.mine.setting.SettingActivity
import com.renvenor.estep.utils.getNetImg
import com.renvenor.estep.utils.isLogin
import com.renvenor.estep.utils.showMenuTipDialog
import com.renvenor.estep.utils.startActivity
import com.tencent.mmkv.MMKV

class MineFragment : BaseBindingFragment<FragMineBinding>() {
    /**
     * Nothing is deferred here; all setup happens in initView, initListener and onResume.
     */
    override fun lazyLoad() {
    }

    override fun initView() {
        binding!!.include.tvTitle.text = getString(R.string.tab_mine)

        binding!!.rvProfile.layoutManager =
            LinearLayoutManager(requireContext())

        // Each row's first number is the type that the adapter's click switch matches on, so new
        // rows need a matching case there.
        val data = ArrayList<MenuBean>()
        data.add(MenuBean(1, R.drawable.ic_mine_1, getString(R.string.menu_my_info)))
        data.add(MenuBean(2, R.drawable.ic_mine_2, getString(R.string.menu_setting)))
        data.add(MenuBean(3, R.drawable.ic_mine_3, getString(R.string.devices_list)))
        data.add(MenuBean(4, R.drawable.ic_mine_4, getString(R.string.menu_help)))
        data.add(MenuBean(5, R.drawable.ic_mine_5, getString(R.string.menu_about), false))
        binding!!.rvProfile.adapter = ProfileAdapter(data)
    }


    /**
     * requireContext throws if the fragment is detached. This is only reached from a row tap while
     * the view is shown.
     */
    fun isLoginAndStartActivity(className: Class<*>) {
        if (isLogin()) {
            startActivity(requireContext(), className)
        } else {
            startActivity(requireContext(), PhoneLoginActivity::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        // Glide.with(this) ties the request to the fragment's lifecycle, so the load is dropped if
        // the fragment stops. A missing "avatar" key gives "", and ic_logo shows if loading fails.
        Glide.with(this)
            .load(getNetImg(MMKV.defaultMMKV().decodeString("avatar", "")!!))
            .error(R.drawable.ic_logo)
            .apply(RequestOptions().centerCrop())
            .into(binding!!.ivHead)
        
        // Logged out, fixed prompts replace the stored nickname and account, so stale values are
        // not shown.
        if (isLogin()) {
            binding!!.tvUsername.text = MMKV.defaultMMKV().getString("nickName", "")
            // The label and stored account are joined with a full-width colon, e.g. stored "abc"
            // shows as label + "：abc".
            binding!!.tvUserAccount.text =
                getString(R.string.menu_account) + "：" + MMKV.defaultMMKV().getString("account", "")
        } else {
            binding!!.tvUsername.text = getString(R.string.guide_button_txt)
            binding!!.tvUserAccount.text = getString(R.string.more_actions_after_login)
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragMineBinding {
        // Not attached here because the fragment's container adds the returned root view itself.
        return FragMineBinding.inflate(inflater, parent, false)
    }



    override fun initListener() {
        // Login state is read at each tap, so a session that ends (or starts) after setup is
        // followed: the login screen opens only while logged out; logged in, the tap does nothing.
        binding!!.clGoLogin.setOnClickListener {
            if (!isLogin()) {
                startActivity(Intent(requireContext(), PhoneLoginActivity::class.java))
            }
        }
    }

    inner class ProfileAdapter(data: List<MenuBean>) :
        BaseQuickAdapter<MenuBean, ProfileAdapter.VH>(data) {
        inner class VH(
            parent: ViewGroup,
            val binding: ItemMenuBinding = ItemMenuBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) : RecyclerView.ViewHolder(binding.root)

        /**
         * The item is assumed non-null, and the !! throws otherwise. All of a row's views are set
         * on each bind, because holders are reused across rows.
         */
        override fun onBindViewHolder(holder: VH, position: Int, item: MenuBean?) {
            holder.binding.apply {
                item!!.let { menuBean ->
                    menuTitle.text = menuBean.title

                    Glide.with(context)
                        .load(menuBean.titleIcon)
                        .into(menuIcon)

                    if (menuBean.isShowLine) {
                        vMenuLine.visibility = View.VISIBLE
                    } else {
                        vMenuLine.visibility = View.GONE
                    }

                    // The listener is reset on every bind. Taps on the same row within 500 ms run
                    // the handler once, which prevents opening a screen twice.
                    ClickUtils.applySingleDebouncing(holder.itemView, 500) {
                        // The state is read when the row is tapped, so a switch between online and
                        // offline after binding is followed.
                        when (AppConfig.appState) {
                            AppConfig.AppStateEnum.ONLINE_LOGIN, AppConfig.AppStateEnum.ONLINE_NOT_LOGIN -> {
                                when (menuBean.type) {
                                    1 -> {
                                        isLoginAndStartActivity(MyInfoActivity::class.java)
                                    }

                                    2 -> {
                                        isLoginAndStartActivity(SettingActivity::class.java)
                                    }

                                    3 -> {
                                        isLoginAndStartActivity(MyDeviceListActivity::class.java)
                                    }

                                    // Help needs no login: it opens WebViewActivity with the help
                                    // title and AppConfig.help_html_url as the "title" and "url"
                                    // extras.
                                    4 -> {
                                        startActivity(
                                            Intent(
                                                requireContext(),
                                                WebViewActivity::class.java
                                            )
                                                .putExtra(
                                                    "title",
                                                    getString(R.string.menu_help)
                                                )
                                                .putExtra("url", AppConfig.help_html_url)
                                        )
                                    }

                                    5 -> {
                                        isLoginAndStartActivity(AboutActivity::class.java)
                                    }
                                }
                            }

                            // Both offline states show the same tip dialog for every row and never
                            // navigate.
                            AppConfig.AppStateEnum.OFFLINE_NOT_LOGIN, AppConfig.AppStateEnum.OFFLINE_LOGIN -> {
                                showMenuTipDialog(requireContext())
                            }
                        }
                    }
                }
            }
        }

        /**
         * The context argument is not used; VH inflates its own binding from the parent, without
         * attaching it.
         */
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }
    }

}
