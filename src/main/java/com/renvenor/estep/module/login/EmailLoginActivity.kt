/*
 * Shows an email entry screen that asks the server to mail a verification code and, on success,
 * opens InputVerifyActivity with the typed address. On start, initData reads a failure count and
 * the last-failure time from the "error_login" MMKV store. If the lock window is still running, it
 * disables the button and starts a CountDownTimer that shows the remaining seconds and calls
 * enableLogin when it ends. The button only sends when the terms flag isCheck is true, and taps
 * are debounced. The timer field is shared by startTimer and onDestroy, which cancels it.
 */
package com.renvenor.estep.module.login

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.TextPaint
import android.text.style.UnderlineSpan
import android.view.View
import com.blankj.utilcode.util.ClickUtils
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBean
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.databinding.ActEmailLoginBinding
import com.renvenor.estep.module.main.MainActivity
import com.renvenor.estep.module.main.WebViewActivity
import com.renvenor.estep.utils.isEmail
import com.renvenor.estep.utils.isTimeDifferenceGreaterThanFiveMinutes
import com.renvenor.estep.utils.showToast
import com.renvenor.estep.utils.startActivity
import com.tencent.mmkv.MMKV
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class EmailLoginActivity : BaseBindingActivity<ActEmailLoginBinding>() {

    var login_error_num: Int = 0
    private var timer: CountDownTimer? = null
    var isCheck = false
    override fun initData() {
        // The count defaults to 0 when the key has never been written.
        login_error_num = MMKV.mmkvWithID("error_login").decodeInt("login_error_num", 0)
        // No default is passed, so a missing key yields MMKV's own default for longs.
        val decodeLong = MMKV.mmkvWithID("error_login").decodeLong("login_error_last_time")
        if (isTimeDifferenceGreaterThanFiveMinutes(decodeLong)) {
            binding.btnLogin.isEnabled = true
            binding.btnLogin.setBackgroundResource(R.drawable.btn_confirm_shape)
        } else {
            // Login stays locked until five minutes after the last failed attempt
            binding.btnLogin.isEnabled = false
            binding.btnLogin.setBackgroundResource(R.drawable.btn_grey_shape_solid)
            // Remaining lock time is the last failure plus 300000 ms minus now. For example, a
            // failure 120000 ms ago gives 180000 ms on the countdown.
            startTimer(decodeLong + 5 * 60 * 1000 - System.currentTimeMillis());
        }
    }

    private fun startTimer(remainingTime: Long) {
        // Ticks every 1000 ms, so the label updates about once per second until remainingTime runs
        // out.
        timer = object : CountDownTimer(remainingTime, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 4999 ms left shows as "4 s".
                binding.btnLogin.text = "${millisUntilFinished / 1000} s";
            }

            override fun onFinish() {
                // When the countdown finishes, the same path as a fresh unlock runs.
                enableLogin();
            }
        }.start()
    }

    /**
     * Restores the button's enabled look and text, and writes a zero count back to "error_login"
     * so a later launch starts from a clean count.
     */
    fun enableLogin() {
        binding.btnLogin.isEnabled = true
        binding.btnLogin.text = getString(R.string.get_verification_code)
        binding.btnLogin.setBackgroundResource(R.drawable.btn_confirm_shape)
        login_error_num = 0
        MMKV.mmkvWithID("error_login").encode("login_error_num", login_error_num)
    }

    override fun initView() {
        binding.include3.tvTitle.visibility = View.GONE
        // The agreement flag comes from the separate "term" store and is false when unset, so the
        // checkbox image matches the stored choice.
        isCheck = MMKV.mmkvWithID("term").decodeBool("agree_term",false)
        binding.ivCheck.setImageResource(if (isCheck) R.drawable.ic_check else R.drawable.ic_uncheck)
    }

    override fun initListener() {
        binding.tvSkip.setOnClickListener {
            startActivity(this, MainActivity::class.java)
        }
        binding.term.tvTerm1.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    WebViewActivity::class.java
                ).putExtra("title", getString(R.string.user_agreement_title))
                    .putExtra("url", AppConfig.term_1_html_url)
            )
        }
        binding.term.tvTerm2.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    WebViewActivity::class.java
                ).putExtra("title", getString(R.string.privacy_policy_title))
                    .putExtra("url", AppConfig.term_2_html_url)
            )
        }
        // The 500 ms debounce drops rapid repeat taps, so the image and isCheck flip together once
        // per accepted tap.
        ClickUtils.applySingleDebouncing(binding.ivCheck, 500) {
            if (isCheck) {
                binding.ivCheck.setImageResource(R.drawable.ic_uncheck)
            } else {
                binding.ivCheck.setImageResource(R.drawable.ic_check)
            }
            isCheck = !isCheck
        }
        binding.include3.ivBack.setOnClickListener {
            finish()
        }
        // The 1000 ms debounce keeps a double tap from firing two sendMail requests.
        ClickUtils.applySingleDebouncing(binding.btnLogin, 1000) {
            if (isCheck) {
                sendCode()
            } else {
                showToast(this, getString(R.string.check_term_hint))
            }
        }
    }

    private fun sendCode() {
        val s = binding.etAccount.text.toString()
        // The empty check runs before the format check, so an empty field gets its own message
        // instead of the format error.
        if (s == "") {
            showToast(this, getString(R.string.email_address_cannot_be_empty))
            return
        }
        if (!s.isEmail()) {
            showToast(this, getString(R.string.incorrect_email_format))
            return
        }
        // The request body carries the address under the single key "mail".
        val params = HashMap<String, String>();
        params["mail"] = s
        // The request runs on the IO scheduler and results are observed on the main thread, so the
        // toasts and startActivity calls below touch the UI safely.
        RetrofitManager.service.sendMail(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this, true) {
                override fun _onNext(t: BaseBean?) {
                    t?.let {
                        // A null response does nothing. Code 200 moves to verification, 202 shows
                        // the server's msg text, and any other code shows the generic failure
                        // string.
                        when (it.code) {
                            200 -> {
                                showToast(this@EmailLoginActivity, getString(R.string.send_success))
                                // The captured address s is forwarded with type "email", so the
                                // next screen knows which channel the code was sent to.
                                startActivity(
                                    Intent(
                                        this@EmailLoginActivity,
                                        InputVerifyActivity::class.java
                                    ).putExtra("type", "email").putExtra("email", s)
                                )
                            }

                            202 -> {
                                showToast(this@EmailLoginActivity, t.msg)
                            }

                            else -> showToast(this@EmailLoginActivity, getString(R.string.fail))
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
     * Draws the spanned text in a fixed blue (#5FA7FA) while turning off the underline that
     * UnderlineSpan would normally add.
     */
    inner class NoUnderlineSpan : UnderlineSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#5FA7FA")
            ds.isUnderlineText = false
        }
    }

    /**
     * Cancelling the timer stops onTick and onFinish from touching the binding after the activity
     * is gone; clearing the field drops the reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.let {
            it.cancel()
            timer = null;
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }
}
