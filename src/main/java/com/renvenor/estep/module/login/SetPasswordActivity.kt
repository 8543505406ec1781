/*
 * Sets a password for a freshly logged-in account, using a LoginBean.DataBean from the "data"
 * extra and the "account" extra. The two fields must match and pass checkPassword; then the
 * lowercase MD5 hex of the password goes to the server with the data's token. On a 200 reply the
 * avatar, account, nickname and token are saved to the default MMKV store, every activity is
 * closed and MainActivity opens.
 */
package com.renvenor.estep.module.login

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.EncryptUtils
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBean
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.databinding.ActInputPasswordBinding
import com.renvenor.estep.module.main.MainActivity
import com.renvenor.estep.utils.checkPassword
import com.renvenor.estep.utils.showToast
import com.renvenor.estep.utils.startActivity
import com.tencent.mmkv.MMKV
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.HashMap
import java.util.Locale

class SetPasswordActivity : BaseBindingActivity<ActInputPasswordBinding>() {
    override fun initView() {
        binding.include3.tvTitle.visibility = View.GONE
    }
    override fun initData() {
    }

    override fun initListener() {
        binding.include3.ivBack.setOnClickListener {
            finish()
        }
        binding.btnConfirm.setOnClickListener { setPassword() }
    }

    private fun setPassword() {
        // A missing "data" extra throws NullPointerException here.
        val data = intent.getParcelableExtra<LoginBean.DataBean>("data")!!
        val mmkv = MMKV.defaultMMKV()
        // The login code is saved as soon as confirm is tapped, before any check or request, so it
        // stays stored even when the password is rejected.
        mmkv.putString("login_code", data.loginCode)
        val pwd = binding.etPassword.text.toString()
        val pwd2 = binding.etPassword2.text.toString()
        // Checks run in order: both fields filled, then equal, then checkPassword; the first
        // failure shows its own toast and returns.
        if (pwd != "" && pwd2 != "") {
            if (pwd != pwd2) {
                showToast(getString(R.string.passwords_entered_twice_hint))
                return
            }
            if (!checkPassword(pwd)) {
                showToast(getString(R.string.register_password_require))
                return
            }
            val map: MutableMap<String, String> = HashMap()
            // The server gets a 32-character lowercase hex digest rather than the typed password.
            map["password"] = EncryptUtils.encryptMD5ToString(pwd).lowercase(Locale.getDefault())
            //token transferring by data
            map["token"] = data.token
            RetrofitManager.service.setPassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<BaseBean>(this, true) {
                    override fun _onNext(bean: BaseBean?) {
                        if (bean != null) {
                            if (bean.code == 200) {
                                // Stored as read, even if the extra is absent.
                                val account = intent.getStringExtra("account")
                                //save user information
                                MMKV.defaultMMKV()
                                    .putString("avatar", data.userImg)
                                MMKV.defaultMMKV()
                                    .putString("account", account)
                                MMKV.defaultMMKV()
                                    .putString("nickName", data.nickName)
                                MMKV.defaultMMKV()
                                    .putString("token", data.token)
                                // Clearing the whole stack first leaves MainActivity as the only
                                // screen; the finish() afterwards closes this one too.
                                ActivityUtils.finishAllActivities()
                                startActivity(MainActivity::class.java)
                                finish()
                            } else {
                                // Every non-200 code gets this same hint, whatever the server
                                // reported.
                                showToast(getString(R.string.please_enter_the_correct_password))
                            }
                        }
                    }

                    // Request errors show nothing on this screen.
                    override fun _onError(message: String) {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                })
        } else {
            showToast(getString(R.string.password_cannot_be_empty))
        }

    }

}
