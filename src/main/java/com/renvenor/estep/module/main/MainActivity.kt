/*
 * Runs the main screen: four bottom tabs swap the home, community, product and mine fragments in
 * one container, and a separate button opens device search. initView registers with EventBus and
 * shows tab 0. When the network is up, it checks for a newer app version and, if a token is
 * stored, refreshes the local gear table from the server. Each AppUpdateEvent repeats the version
 * check, throttled by isBusyTime. Tab fragments are looked up by class-name tag before being
 * created, so an existing one is shown rather than added again.
 */
package com.renvenor.estep.module.main

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.Glide
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.app.MyApplication
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.databinding.ActMainBinding
import com.renvenor.estep.module.app_update.AppVersionInfoBean
import com.renvenor.estep.module.community.CommunityFragment
import com.renvenor.estep.module.device.find_device.FindDeviceActivity
import com.renvenor.estep.module.mine.MineFragment
import com.renvenor.estep.module.product.ProductFragment
import com.renvenor.estep.utils.DownLoadUtil
import com.tencent.mmkv.MMKV
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

class MainActivity : BaseBindingActivity<ActMainBinding>() {
    /**
     * Cached tab fragments. Each stays null until setSelect creates it or hideFragment finds it in
     * the fragment manager by tag.
     */
    private var mTab0: Fragment? = null
    private var mTab1: Fragment? = null
    private var mTab2: Fragment? = null
    private var mTab3: Fragment? = null
    /**
     * AppConfig.sysTime at the last event that passed onMessageEvent's throttle; starts at 0.
     */
    var isBusyTime: Long = 0
    private var dialog: Dialog? = null
    override fun initData() {
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the navigation bar color set next to
        // take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.navigationBarColor = this.getColor(R.color.navigationBarColor)
        MyApplication.getDefault().initialize()
        Glide.get(this).clearMemory()
    }

    /**
     * Shows tab i (0 to 3) and hides the others in one transaction. All icons are reset and every
     * known tab is hidden. The chosen tab is then shown if found by tag, or created and added, and
     * its icon is highlighted. Any other i leaves all tabs hidden.
     */
    private fun setSelect(i: Int) {
        resetBg()
        val transaction = supportFragmentManager.beginTransaction()
        hideFragment(transaction)
        when (i) {
            0 -> {
                // The tag lookup picks up a fragment the system restored after recreation, so a
                // second copy isn't stacked on top of it.
                mTab0 = supportFragmentManager.findFragmentByTag(
                    MainFragment::class.java.name
                )
                if (mTab0 == null) {
                    mTab0 = MainFragment()
                    transaction.add(R.id.view_stub_main, mTab0!!, MainFragment::class.java.name)
                } else {
                    transaction.show(mTab0!!)
                }
                Glide.with(this)
                    .load(R.drawable.tab_home_h)
                    .into(binding.ivMainTab1)
                // Only tabs 0 and 2 set the root background (app_bg or none). Tabs 1 and 3 keep
                // whichever of these was set last.
                binding.clRoot.setBackgroundResource(R.drawable.app_bg)
            }
            1 -> {
                mTab1 = supportFragmentManager.findFragmentByTag(
                    CommunityFragment::class.java.name
                )
                if (mTab1 == null) {
                    mTab1 = CommunityFragment()
                    transaction.add(R.id.view_stub_main, mTab1!!, CommunityFragment::class.java.name)
                } else {
                    transaction.show(mTab1!!)
                }
                Glide.with(this)
                    .load(R.drawable.tab_community_h)
                    .into(binding.ivMainTab2)
            }
            2 -> {
                mTab2 = supportFragmentManager.findFragmentByTag(
                    ProductFragment::class.java.name
                )
                if (mTab2 == null) {
                    mTab2 = ProductFragment()
                    transaction.add(R.id.view_stub_main, mTab2!!, ProductFragment::class.java.name)
                } else {
                    transaction.show(mTab2!!)
                }
                Glide.with(this)
                    .load(R.drawable.tab_website_h)
                    .into(binding.ivMainTab3)
                binding.clRoot.setBackgroundResource(0)
            }
            3 -> {
                mTab3 = supportFragmentManager.findFragmentByTag(
                    MineFragment::class.java.name
                )
                if (mTab3 == null) {
                    mTab3 = MineFragment()
                    transaction.add(R.id.view_stub_main, mTab3!!, MineFragment::class.java.name)
                } else {
                    transaction.show(mTab3!!)
                }
                Glide.with(this)
                    .load(R.drawable.tab_my_h)
                    .into(binding.ivMainTab4)
            }
        }
        // Lets the switch go through even after the activity state is saved. Such a change can be
        // lost on a later restore.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Hides every tab found. setSelect's show comes after this hide in the same transaction, so
     * the chosen tab still ends up visible.
     */
    private fun hideFragment(transaction: FragmentTransaction) {
        mTab0 = mTab0 ?: supportFragmentManager.findFragmentByTag(MainFragment::class.java.name)
        mTab1 = mTab1 ?: supportFragmentManager.findFragmentByTag(CommunityFragment::class.java.name)
        mTab2 = mTab2 ?: supportFragmentManager.findFragmentByTag(ProductFragment::class.java.name)
        mTab3 = mTab3 ?: supportFragmentManager.findFragmentByTag(MineFragment::class.java.name)
        if (mTab0 != null) {
            transaction.hide(mTab0!!)
        }
        if (mTab1 != null) {
            transaction.hide(mTab1!!)
        }
        if (mTab2 != null) {
            transaction.hide(mTab2!!)
        }
        if (mTab3 != null) {
            transaction.hide(mTab3!!)
        }
    }

    /**
     * Tab 0 is shown either way; the version and gear requests start only when the network is
     * connected. onDestroy undoes this EventBus registration.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        if (NetworkUtils.isConnected()) {
            setSelect(0)
            //开启线程获取App升级信息
            getAppVersionInfo()
            // An empty or missing token skips the gear fetch, so the local table keeps its last
            // contents.
            if (MMKV.defaultMMKV().getString("token", "") != "") {
                //开启线程获取挡位信息
                getGearDataList()
            }
        } else {
            setSelect(0)
        }
    }

    /**
     * Repeats the version check on the main thread. Events less than 1000 after the last accepted
     * one, by AppConfig.sysTime, are dropped. With isBusyTime at 5000, an event at 5600 returns
     * early, while one at 6000 goes through and sets isBusyTime to 6000.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AppUpdateEvent) {
        if (AppConfig.sysTime - isBusyTime < 1000) {
            return
        } else {
            isBusyTime = AppConfig.sysTime
        }
        if (dialog == null) {
            //不存在就说明没有弹框，调用接口弹框
            getAppVersionInfo()
        } else {
            // A dialog that is still showing blocks a repeat request.
            if (!dialog!!.isShowing) {
                getAppVersionInfo()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Fetches version info on the io scheduler and handles it on the main thread. The update
     * dialog shows only for code 200 with data whose versionNum is above the installed version
     * code. For example, installed 12 with versionNum 13 shows it, while versionNum 12 does not.
     * Errors are ignored.
     */
    private fun getAppVersionInfo() {
        RetrofitManager.service.getAppVersionInfo(HashMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<AppVersionInfoBean?>(this, false) {
                override fun _onNext(t: AppVersionInfoBean?) {
                    if (t != null && t.code == 200) {
                        if (t.data != null && AppUtils.getAppVersionCode() < t.data!!.versionNum) {
                            DownLoadUtil.showUpdateDialog(this@MainActivity, t.data)
                        }
                    }
                }

                override fun _onError(message: String?) {}
                override fun onSubscribe(d: Disposable) {}
            })
    }

    /**
     * Replaces the local gear table with the server list. On code 200, all rows are deleted and
     * then each entry is inserted in turn, so null data leaves the table empty. Any other code, or
     * an error, keeps the old rows. The DAO calls run on the main thread, where observeOn delivers
     * the reply.
     */
    private fun getGearDataList() {
        RetrofitManager.service.getGearDataList(HashMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<GearDataListBean?>(this, false) {
                override fun _onNext(t: GearDataListBean?) {
                    if (t != null && t.code == 200) {
                        mAppDatabase.gearDataDao()!!.deleteAll()
                        if (t.data != null) {
                            for (r in t.data!!) {
                                mAppDatabase.gearDataDao()!!.insertData(r)
                            }
                        }
                        //刷新数据库
                    }
                }

                override fun _onError(message: String?) {}
                override fun onSubscribe(d: Disposable) {}
            })
    }

    /**
     * All four tabs share a -0.2 press scale and a 300 ms debounce, so taps within that window run
     * setSelect once. The add button uses 200 ms and opens FindDeviceActivity.
     */
    override fun initListener() {
        ClickUtils.applyPressedViewScale(
            arrayOf<View>(
                binding.LLTab1,
                binding.LLTab2,
                binding.LLTab3,
                binding.LLTab4
            ), floatArrayOf(-0.2f, -0.2f, -0.2f, -0.2f)
        )
        ClickUtils.applySingleDebouncing(binding.LLTab1, 300) {
            setSelect(0)
        }
        ClickUtils.applySingleDebouncing(binding.LLTab2, 300) {
            setSelect(1)
        }
        ClickUtils.applySingleDebouncing(binding.LLTab3, 300) {
            setSelect(2)
        }
        ClickUtils.applySingleDebouncing(binding.LLTab4, 300) {
            setSelect(3)
        }
        ClickUtils.applySingleDebouncing(binding.LLTabAdd, 200) {
            startActivity(
                Intent(
                    this@MainActivity,
                    FindDeviceActivity::class.java
                )
            )
        }
    }

    /**
     * Puts the unselected icon on all four tabs. setSelect calls this first, then loads the
     * highlighted icon for the chosen tab only.
     */
    fun resetBg() {
        Glide.with(this)
            .load(R.drawable.tab_home)
            .into(binding.ivMainTab1)
        Glide.with(this)
            .load(R.drawable.tab_community)
            .into(binding.ivMainTab2)
        Glide.with(this)
            .load(R.drawable.tab_product)
            .into(binding.ivMainTab3)
        Glide.with(this)
            .load(R.drawable.tab_my)
            .into(binding.ivMainTab4)
    }
}
