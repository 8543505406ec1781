/*
 * Shows the app name, version and logo, and lets the user open the privacy policy page or ask the
 * server for a newer release. initData fills the title, version text and logo; initView hides the
 * version row in the GOOGLE environment; initListener wires the back button, the policy link and a
 * debounced version check. The check runs the request on an IO thread and handles the reply on the
 * main thread. Depending on the response code and the version number it shows a toast or the
 * update dialog.
 */
package com.renvenor.estep.module.about

import android.content.Intent
import android.view.View

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClickUtils
import com.bumptech.glide.Glide
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.databinding.ActAboutBinding
import com.renvenor.estep.module.app_update.AppVersionInfoBean
import com.renvenor.estep.module.main.WebViewActivity
import com.renvenor.estep.utils.DownLoadUtil
import com.renvenor.estep.utils.showToast

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class AboutActivity : BaseBindingActivity<ActAboutBinding>() {
    override fun initData() {
        binding.include7.tvTitle.text = getString(R.string.menu_about)
        // The version name comes from the installed package, so the label is the app name, then "
        // v", then that name.
        binding.tvVersion.text = getString(R.string.app_name) + " v" + AppUtils.getAppVersionName()

        Glide.with(this).load(R.drawable.ic_logo).into(binding.imageView6)
    }

    override fun initView() {
        // With the GOOGLE environment the version row is gone, so its click listener cannot fire
        // and this screen never asks the server for updates.
        if (AppConfig.environment == AppConfig.EnvironmentEnum.GOOGLE) {
            binding.llVersion.visibility = View.GONE
        }
    }

    override fun initListener() {
        // The 1000 ms debounce keeps rapid taps from sending several version requests.
        ClickUtils.applySingleDebouncing(binding.llVersion, 1000) {
            getAppVersionInfo()
        }

        binding.include7.ivBack.setOnClickListener {
            finish()
        }

        //隐私政策
        binding.llPolicy.setOnClickListener {
            startActivity(
                Intent(this, WebViewActivity::class.java)
                    .putExtra("title", getString(R.string.privacy_policy_title))
                    .putExtra("url", AppConfig.term_2_html_url)
            )
        }

    }

    //获取应用程序版本信息
    private fun getAppVersionInfo() {
        // Sends an empty parameter map; only the response body decides what the user sees.
        RetrofitManager.service.getAppVersionInfo(hashMapOf<String, Any>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<AppVersionInfoBean>(this, false) {
                override fun onSubscribe(d: Disposable) {

                }

                override fun _onNext(t: AppVersionInfoBean?) {
                    t?.also {
                        // Code 202 only shows the server's message, code 200 is handled below, and
                        // any other code shows nothing.
                        if (it.code == 202) {
                            showToast(this@AboutActivity, it.msg)
                        }

                        if (it.code == 200) {
                            val info = it.data
                            // A 200 reply without data counts as already up to date.
                            if (info == null) {
                                showToast(
                                    this@AboutActivity,
                                    getString(R.string.currently_the_latest_version)
                                )
                            } else {
                                // Compares the integer version code, not the name: installed 14
                                // against versionNum 15 opens the update dialog, while 15 against
                                // 15 shows the latest-version toast.
                                if (AppUtils.getAppVersionCode() < info.versionNum) {
                                    //比较 versionNum
                                    DownLoadUtil.showUpdateDialog(this@AboutActivity, info)
                                } else {
                                    showToast(
                                        this@AboutActivity,
                                        getString(R.string.currently_the_latest_version)
                                    )
                                }
                            }
                        }
                    }
                }

                // Request errors give no feedback on this screen.
                override fun _onError(message: String) {

                }
            })
    }
}
