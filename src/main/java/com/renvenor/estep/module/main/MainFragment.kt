/*
 * Renders the home tab: a header with the user's avatar and login status, plus a child area that
 * switches between MyBikeFragment (index 0) and DeviceFragment2 (index 1) as the tab layout
 * reports index changes. initView opens index 1 first. On each onStart, after a 500 ms delay,
 * BleTool.mBleDevice is cleared and the header is redrawn for the current AppConfig app state.
 */
package com.renvenor.estep.module.main

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.base.BaseBindingFragment
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.databinding.FragMainBinding
import com.renvenor.estep.module.device.DeviceFragment2
import com.renvenor.estep.module.login.PhoneLoginActivity
import com.renvenor.estep.module.mine.MineActivity
import com.renvenor.estep.utils.getNetImg
import com.tencent.mmkv.MMKV

class MainFragment : BaseBindingFragment<FragMainBinding>() {
    var mTab0: Fragment? = null
    private var mTab1: Fragment? = null
    /**
     * Keeps the layout's original tvUnLogin text so the online, not-logged-in state can restore it
     * after an offline state has replaced it with R.string.offline.
     */
    private var unLoginText: CharSequence? = null


    override fun initView() {
        binding.include.tvTitle.text = getString(R.string.my_devices_list)
        unLoginText = binding.tvUnLogin.text
        setSelect(1)
    }


    /**
     * Shows child index i in fl_main through childFragmentManager, hiding the other first. A
     * fragment already present under its class-name tag is shown rather than added again. Any i
     * other than 0 or 1 leaves both hidden.
     */
    private fun setSelect(i: Int){
        val transaction = childFragmentManager.beginTransaction()
        hideFragment(transaction)
        when(i){
            0->{
                mTab0 = childFragmentManager.findFragmentByTag(MyBikeFragment::class.java.name)
                if (mTab0 == null) {
                    mTab0 = MyBikeFragment()
                    transaction.add(R.id.fl_main, mTab0!!, MyBikeFragment::class.java.name)
                } else {
                    transaction.show(mTab0!!)
                }
            }
            1 ->{
                mTab1 = childFragmentManager.findFragmentByTag(
                    DeviceFragment2::class.java.name
                )
                if (mTab1 == null) {
                    mTab1 = DeviceFragment2()
                    transaction.add(R.id.fl_main, mTab1!!, DeviceFragment2::class.java.name)
                } else {
                    transaction.show(mTab1!!)
                }
            }
        }
       transaction.commitAllowingStateLoss()
    }

    /**
     * Fills null fields from the child manager by tag and hides both. setSelect's later show in
     * the same transaction overrides the hide for the chosen fragment.
     */
    private fun hideFragment(transaction: FragmentTransaction){
        mTab0 = mTab0 ?: childFragmentManager.findFragmentByTag(MyBikeFragment::class.java.name)
        mTab1 = mTab1 ?: childFragmentManager.findFragmentByTag(DeviceFragment2::class.java.name)
        if (mTab0 != null) {
            transaction.hide(mTab0!!)
        }
        if (mTab1 != null) {
            transaction.hide(mTab1!!)
        }
    }


    override fun initListener() {
        // Only changes whose fromIndex isn't -1 switch the child fragment. toIndex is passed
        // through unchanged, so the tab order must be 0 for MyBikeFragment and 1 for
        // DeviceFragment2.
        binding.dslTabLayout?.observeIndexChange { fromIndex, toIndex, _, _ ->
            if (fromIndex != -1) {
                setSelect(toIndex)
            }

        }
    }

    override fun lazyLoad() {
    }

    override fun onStart() {
        super.onStart()
        // The delayed block runs after onStart returns. isAdded is checked because the fragment
        // may be detached by then, and requireContext would throw.
        ThreadUtils.runOnUiThreadDelayed({
            Log.e(javaClass.name,"onStart")
            if(!isAdded){
                return@runOnUiThreadDelayed
            }
            // Clears the shared device reference every time the fragment starts.
            BleTool.mBleDevice = null
            // Each state sets tvUnLogin, the avatar and the device area background. Every state
            // except offline-not-logged-in also sets a 1000 ms debounced click on llUnLogin, which
            // replaces the listener set by the previous state.
            when (AppConfig.getAppState()) {
                AppConfig.AppStateEnum.ONLINE_LOGIN -> {
                    binding.tvUnLogin.visibility = View.GONE
                    binding.fragDeviceCl.setBackgroundResource(0)
                    // The avatar loads from the stored avatar string through getNetImg, with
                    // ic_logo shown if loading fails.
                    Glide.with(this@MainFragment)
                        .load(MMKV.defaultMMKV().decodeString("avatar", "")!!.getNetImg())
                        .apply(RequestOptions().centerCrop())
                        .error(R.drawable.ic_logo)
                        .into(binding.ivUserImg)
                    ClickUtils.applySingleDebouncing(binding.llUnLogin, 1000) {
                        startActivity(Intent(requireContext(), MineActivity::class.java))

                    }
                }
                AppConfig.AppStateEnum.ONLINE_NOT_LOGIN -> {
                    binding.tvUnLogin.visibility = View.VISIBLE
                    binding.tvUnLogin.text = unLoginText
                    Glide.with(this@MainFragment)
                        .load(R.drawable.ic_logo)
                        .apply(RequestOptions().centerCrop())
                        .into(binding.ivUserImg)
                    ClickUtils.applySingleDebouncing(binding.llUnLogin, 1000) {
                        startActivity(Intent(requireContext(), PhoneLoginActivity::class.java))
                    }
                    binding.fragDeviceCl.setBackgroundResource(R.drawable.none_device_bg)
                }
                // Uses the same avatar and MineActivity target as when online, but with the
                // offline label and the empty-device background.
                AppConfig.AppStateEnum.OFFLINE_LOGIN -> {
                    binding.tvUnLogin.visibility = View.VISIBLE
                    binding.tvUnLogin.text = getString(R.string.offline)
                    Glide.with(this@MainFragment)
                        .load(MMKV.defaultMMKV().decodeString("avatar", "")!!.getNetImg())
                        .error(R.drawable.ic_logo)
                        .apply(RequestOptions().centerCrop())
                        .into(binding.ivUserImg)
                    ClickUtils.applySingleDebouncing(binding.llUnLogin, 1000) {
                        startActivity(Intent(requireContext(), MineActivity::class.java))

                    }
                    binding.fragDeviceCl.setBackgroundResource(R.drawable.none_device_bg)
                }
                // Any click action set on llUnLogin by an earlier state is cleared here.
                AppConfig.AppStateEnum.OFFLINE_NOT_LOGIN -> {
                    binding.llUnLogin.setOnClickListener(null)
                    binding.tvUnLogin.visibility = View.VISIBLE
                    binding.tvUnLogin.text = getString(R.string.offline)
                    Glide.with(this@MainFragment)
                        .load(R.drawable.ic_logo)
                        .apply(RequestOptions().centerCrop())
                        .into(binding.ivUserImg)
                    binding.fragDeviceCl.setBackgroundResource(R.drawable.none_device_bg)
                }
            }
        }, 500)

    }

    /**
     * Passes false for attachToParent because the fragment manager adds the returned view to the
     * container itself.
     */
    override fun onCreateViewBinding(inflater: LayoutInflater, parent: ViewGroup?): FragMainBinding {
        return FragMainBinding.inflate(inflater, parent, false)
    }
}
