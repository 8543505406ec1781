/*
 * Completes the password reset with the smsToken passed by ResetPasswordActivity. initView reads
 * the token, and the confirm button, debounced to one tap per 1000 ms, runs reset(). reset()
 * validates the two password fields locally and sends the token together with an MD5 digest of the
 * new password. On success it closes itself and the first reset screen.
 */
package com.renvenor.estep.module.mine.setting

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.EncryptUtils
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBean
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.databinding.ActResetpassword2Binding
import com.renvenor.estep.utils.checkPassword
import com.renvenor.estep.utils.showToast
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale

class ResetPasswordActivity2 : BaseBindingActivity<ActResetpassword2Binding>() {

    private var smsToken = ""

    override fun initData() {
    }

    override fun initView() {
        binding.include3.tvTitle.text = getString(R.string.reset_password)
        // The !! throws if the smsToken extra is missing, so this screen must be started with it.
        smsToken = intent.getStringExtra("smsToken")!!
    }

    override fun initListener() {
        binding.include3.ivBack.setOnClickListener { finish() }
        ClickUtils.applySingleDebouncing(
            binding.btnConfirm, 1000
        ) {
            reset()
        }
    }

    /**
     * Checks run in order (empty, mismatch, then checkPassword), and the first failing check shows
     * its toast and stops the reset.
     */
    private fun reset() {
        val newPassword = binding.etPassword.text.toString()
        val newPassword2 = binding.etPassword2.text.toString()
        if (newPassword == "") {
            showToast(tip = getString(R.string.password_cannot_be_empty))
            return
        }

        if (newPassword != newPassword2) {
            showToast(tip = getString(R.string.passwords_entered_no_same))
            return
        }

        if (!checkPassword(newPassword)) {
            showToast(tip = getString(R.string.register_password_require))
            return
        }

        val params = HashMap<String, String>()
        params["smsToken"] = smsToken
        // The password goes out as a lowercased MD5 hex string, never as the typed text.
        params["password"] =
            EncryptUtils.encryptMD5ToString(newPassword).lowercase(Locale.getDefault())

        RetrofitManager.service
            .resetPassword(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this, true) {
                override fun _onNext(t: BaseBean?) {
                    if (t == null) return
                    when (t.code) {
                        200 -> {
                            showToast(tip = getString(R.string.success))
                            finish()
                            // Also finishes the first reset step, so both reset screens close
                            // together.
                            ActivityUtils.finishActivity(ResetPasswordActivity::class.java)
                        }
                        else -> {
                            showToast(tip = getString(R.string.fail))
                        }
                    }
                }

                override fun _onError(message: String?) {
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }
}
