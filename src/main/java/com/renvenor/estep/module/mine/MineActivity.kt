/*
 * Activity form of the profile screen: a header with avatar, nickname and account, and a list of
 * six menu rows. initView builds the rows once. onResume refreshes the header from the default
 * MMKV store each time the screen comes to the front, so changes made on other screens appear on
 * return. Row taps go through ProfileAdapter, which checks AppConfig.appState at tap time. In both
 * offline states, every row shows a tip dialog. In both online states, each row type opens its
 * screen, and most types pass through isLoginAndStartActivity, which sends a logged-out user to
 * phone login instead.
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
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.databinding.FragMineBinding
import com.renvenor.estep.databinding.ItemMenuBinding
import com.renvenor.estep.module.about.AboutActivity
import com.renvenor.estep.module.login.PhoneLoginActivity
import com.renvenor.estep.module.mine.device.MyDeviceListActivity
import com.renvenor.estep.module.mine.help.HelpActivity
import com.renvenor.estep.module.mine.info.MyInfoActivity
import com.renvenor.estep.module.mine.setting.SettingActivity
import com.renvenor.estep.module.mine.verify_device.QRCodeScanActivity
import com.renvenor.estep.utils.getNetImg
import com.renvenor.estep.utils.isLogin
import com.renvenor.estep.utils.showMenuTipDialog
import com.renvenor.estep.utils.startActivity
import com.tencent.mmkv.MMKV

class MineActivity : BaseBindingActivity<FragMineBinding>() {

    override fun initData() {
    }

    override fun initView() {
        binding.include.tvTitle.text = getString(R.string.tab_mine)

        binding.rvProfile.layoutManager = LinearLayoutManager(this)

        // The first number of each MenuBean is the type that ProfileAdapter's click switch matches
        // on. A row with a type not listed there does nothing when tapped.
        val data = ArrayList<MenuBean>()
        data.add(MenuBean(1, R.drawable.ic_mine_1, getString(R.string.menu_my_info)))
        data.add(MenuBean(2, R.drawable.ic_mine_2, getString(R.string.menu_setting)))
        data.add(MenuBean(3, R.drawable.ic_mine_3, getString(R.string.devices_list)))
        data.add(MenuBean(4, R.drawable.ic_mine_4, getString(R.string.tutorial)))
        data.add(MenuBean(5, R.drawable.ic_mine_5, getString(R.string.menu_about)))
        data.add(
            MenuBean(
                6, R.drawable.ic_mine_6, getString(R.string.anti_counterfeiting_scanning), "",
                R.drawable.ic_mine_7
            )
        )
        binding.rvProfile.adapter = ProfileAdapter(data)
    }

    /**
     * Logged in, this opens the requested class; logged out, it opens PhoneLoginActivity, so a
     * login-gated row leads to login first.
     */
    fun isLoginAndStartActivity(className: Class<*>) {
        if (isLogin()) {
            startActivity(this@MineActivity, className)
        } else {
            startActivity(this@MineActivity, PhoneLoginActivity::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        // A missing "avatar" key yields "", so the !! does not throw. If the load fails, ic_logo
        // is shown instead.
        Glide.with(this)
            .load(getNetImg(MMKV.defaultMMKV().decodeString("avatar", "")!!))
            .error(R.drawable.ic_logo)
            .apply(RequestOptions().centerCrop())
            .into(binding.ivHead)

        // When logged out, the stored nickname and account are not shown; fixed prompts replace
        // them.
        if (isLogin()) {
            binding.tvUsername.text = MMKV.defaultMMKV().getString("nickName", "")
            // Joins the label and the stored account with a full-width colon, e.g. a stored "abc"
            // shows as label + "：abc".
            binding.tvUserAccount.text =
                getString(R.string.menu_account) + "：" + MMKV.defaultMMKV().getString("account", "")
        } else {
            binding.tvUsername.text = getString(R.string.guide_button_txt)
            binding.tvUserAccount.text = getString(R.string.more_actions_after_login)
        }
    }

    override fun initListener() {
        binding.include.ivBack.setOnClickListener {
            finish()
        }

        // Login state is read at each tap, so a session that ends (or starts) after setup is
        // followed: the login screen opens only while logged out; logged in, the tap does nothing.
        binding.clGoLogin.setOnClickListener {
            if (!isLogin()) {
                startActivity(Intent(this, PhoneLoginActivity::class.java))
            }
        }
    }

    inner class ProfileAdapter(data: List<MenuBean>) :
        BaseQuickAdapter<MenuBean, ProfileAdapter.VH>(data) {
        /**
         * Each holder inflates its own ItemMenuBinding from the parent's context, without
         * attaching it, and keeps the binding for reuse in bind calls.
         */
        inner class VH(
            parent: ViewGroup,
            val binding: ItemMenuBinding = ItemMenuBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) : RecyclerView.ViewHolder(binding.root)

        /**
         * The adapter hands over a nullable item; it is assumed present, and the !! throws
         * otherwise.
         */
        override fun onBindViewHolder(holder: VH, position: Int, item: MenuBean?) {
            holder.binding.apply {
                item!!.let { menuBean ->
                    menuTitle.text = menuBean.title

                    Glide.with(context)
                        .load(menuBean.titleIcon)
                        .into(menuIcon)

                    // A rightIcon of 0 means no right icon, so nothing is loaded into ivRightIcon
                    // for that row.
                    if (menuBean.rightIcon != 0) {
                        Glide.with(context)
                            .load(menuBean.rightIcon)
                            .into(ivRightIcon)
                    }


                    if (menuBean.isShowLine) {
                        vMenuLine.visibility = View.VISIBLE
                    } else {
                        vMenuLine.visibility = View.GONE
                    }

                    // The click handler is rebound on every bind. Taps on the same row within 500
                    // ms of each other run it only once, so a quick double tap opens one screen
                    // rather than two.
                    ClickUtils.applySingleDebouncing(holder.itemView, 500) {
                        // The state is read at tap time, not at bind time, so a change between
                        // binding and tapping is honoured.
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

                                    // Help is the one online row that opens without a login check.
                                    4 -> {
                                        startActivity(
                                            Intent(
                                                this@MineActivity,
                                                HelpActivity::class.java
                                            )
                                        )
                                    }

                                    5 -> {
                                        isLoginAndStartActivity(AboutActivity::class.java)
                                    }

                                    // The scan row is gated like the others, so a logged-out user
                                    // is sent to login before scanning.
                                    6 -> {
                                        isLoginAndStartActivity(QRCodeScanActivity::class.java)
                                    }
                                }
                            }

                            // In either offline state, no row navigates; each tap only shows the
                            // tip dialog.
                            AppConfig.AppStateEnum.OFFLINE_NOT_LOGIN, AppConfig.AppStateEnum.OFFLINE_LOGIN -> {
                                showMenuTipDialog(this@MineActivity)
                            }
                        }
                    }
                }
            }
        }

        /**
         * The context argument is not used; VH builds its binding from the parent alone.
         */
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }
    }
}
