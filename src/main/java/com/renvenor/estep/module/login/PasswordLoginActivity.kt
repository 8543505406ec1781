/*
 * Implements a password login screen with a local lockout: five failed attempts, counted in the
 * "error_login" MMKV store, disable the login button for five minutes behind a countdown. initData
 * reads the stored count and last failure time to decide whether the screen opens locked. login
 * checks the input, sends the account with an MD5 hash of the password, and either saves the
 * session and opens MainActivity or passes the failure to loginErrorToast. loginErrorToast,
 * startTimer and enableLogin share login_error_num and that store, and the terms checkbox must be
 * ticked before login runs.
 */
package com.renvenor.estep.module.login

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.TextPaint
import android.text.style.UnderlineSpan
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.EncryptUtils
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.databinding.ActPwdLoginBinding
import com.renvenor.estep.module.main.MainActivity
import com.renvenor.estep.module.main.WebViewActivity
import com.renvenor.estep.utils.isTimeDifferenceGreaterThanFiveMinutes
import com.renvenor.estep.utils.showToast
import com.renvenor.estep.utils.startActivity
import com.tencent.mmkv.MMKV
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale

class PasswordLoginActivity : BaseBindingActivity<ActPwdLoginBinding>() {
    /**
     * Holds the running countdown so onDestroy can cancel it.
     */
    private var timer: CountDownTimer? = null
    /**
     * Mirrors the "login_error_num" value in the "error_login" store and is written back on every
     * change.
     */
    var login_error_num: Int = 0
    var isCheck: Boolean = false

    /**
     * Keeps a link span coloured but drops its underline.
     */
    inner class NoUnderlineSpan : UnderlineSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#5FA7FA")//设置文字颜色
            ds.isUnderlineText = false //去掉下划线
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String?>) {

    }

    @SuppressLint("CheckResult")
    override fun initData() {
        // Restores the failure count so a lockout survives the activity being recreated.
        login_error_num = MMKV.mmkvWithID("error_login")
            .decodeInt("login_error_num", 0)
        val first = MMKV.mmkvWithID("error_login").decodeLong("login_error_last_time")
        // When the last failure is older than the window, a count already at five is reset, so the
        // user gets a fresh five attempts.
        if (isTimeDifferenceGreaterThanFiveMinutes(first)) {
            //如果距离上一次失败的时间差大于5分钟就可以登录
            if (login_error_num >= 5) {
                login_error_num = 0
                MMKV.mmkvWithID("error_login").encode("login_error_num", login_error_num)
            }
            binding.btnLogin.isEnabled = true
            binding.btnLogin.setBackgroundResource(R.drawable.btn_confirm_shape)
        } else {
            binding.btnLogin.isEnabled = false
            binding.btnLogin.setBackgroundResource(R.drawable.btn_grey_shape_solid)
            // Remaining lockout is five minutes (300000 ms) after the stored failure time; a
            // failure at T with the screen opened at T+120000 gives a 180000 ms countdown.
            val tempLong = first + 300000 - System.currentTimeMillis()

            startTimer(tempLong.toLong())
        }


    }

    override fun initView() {
        binding.include3.tvTitle.visibility = View.GONE
        // Starts the checkbox from the agreement saved after the last successful login.
        isCheck = MMKV.mmkvWithID("term")
            .decodeBool("agree_term", false)
        binding.ivCheck.setImageResource(if (isCheck) R.drawable.ic_check else R.drawable.ic_uncheck)
    }

    override fun initListener() {
        binding.tvSkip.setOnClickListener {
            startActivity(MainActivity::class.java)
        }
        binding.term.tvTerm1.setOnClickListener {
            //用户协议
            startActivity(
                Intent(
                    this,
                    WebViewActivity::class.java
                ).putExtra(
                    "title",
                    getString(R.string.user_agreement_title)
                ).putExtra(
                    "url",
                    AppConfig.term_1_html_url
                )
            )
        }
        binding.term.tvTerm2.setOnClickListener {
            //隐私政策
            startActivity(
                Intent(
                    this,
                    WebViewActivity::class.java
                ).putExtra(
                    "title",
                    getString(R.string.privacy_policy_title)
                ).putExtra(
                    "url",
                    AppConfig.term_2_html_url
                )
            )
        }
        // Debounced so a quick double tap does not toggle the box twice; the icon and isCheck flip
        // together.
        ClickUtils.applySingleDebouncing(binding.ivCheck, 500L) {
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
        //防双击点击事件
        ClickUtils.applySingleDebouncing(binding.btnLogin, 1000L) {
            // Login runs only while the terms box is ticked.
            if (isCheck) login() else showToast(
                this,
                getString(R.string.check_term_hint)
            )
        }
    }

    private fun login() {
        val account = binding.etAccount.text.toString()
        val password = binding.etPassword.text.toString()
        // Empty fields stop here with a hint, so they never count as failed attempts.
        if (account == "") {
            showToast(this, getString(R.string.account_null_hint))
            return
        }
        if (password == "") {
            showToast(this, getString(R.string.password_cannot_be_empty))
            return
        }
        val params = HashMap<String, String>()
        params["account"] = account
        // The server receives a lowercase hex MD5 of the password, not the plain text.
        val password1 =
            EncryptUtils.encryptMD5ToString(password).lowercase(Locale.getDefault())
        params["password"] = password1
        // Sends the fixed login type "1" with the account and password hash.
        params["type"] = "1"
        val loginObservable = RetrofitManager.getService().login(
            params
        )
        loginObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                object : RxSubscriber<LoginBean?>(this, true) {
                    override fun _onNext(data: LoginBean?) {
                        if (data != null) {
                            // Only code 200 is a success; 202 shows the server's own message and
                            // any other code shows a generic wrong-password text, and both count
                            // towards the lockout.
                            when (data.code) {
                                200 -> {
                                    // A successful login clears the failure count and records that
                                    // the terms were accepted.
                                    MMKV.mmkvWithID("error_login").encode(
                                        "login_error_num",
                                        0
                                    )
                                    MMKV.mmkvWithID("term").encode(
                                        "agree_term",
                                        true
                                    )
                                    MMKV.defaultMMKV().putString("avatar", data.data.userImg)
                                    MMKV.defaultMMKV().putString("account", account)
                                    MMKV.defaultMMKV().putString("nickName", data.data.nickName)
                                    MMKV.defaultMMKV()
                                        .putString("login_code", data.data.loginCode)
                                    // Session fields, including the token, go into the default
                                    // MMKV store for later screens to read.
                                    MMKV.defaultMMKV().putString("token", data.data.token)

                                    // All activities are finished before MainActivity starts, so
                                    // the new main screen is the only one left and the back button
                                    // cannot return to login.
                                    ActivityUtils.finishAllActivities()
                                    startActivity(
                                        MainActivity::class.java
                                    )
                                    finish()
                                }

                                202 -> {
                                    loginErrorToast(data.msg)
                                }

                                else -> {
                                    loginErrorToast(
                                        getString(R.string.please_enter_the_correct_password)
                                    )
                                }
                            }
                        }
                    }

                    override fun _onError(code: String?) {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })
    }

    /**
     * Counts one failure and persists it at once; the fifth failure in a row turns into a lockout
     * instead of a plain message.
     */
    fun loginErrorToast(msg: String) {
        login_error_num++
        MMKV.mmkvWithID("error_login").encode("login_error_num", login_error_num)
        if (login_error_num >= 5) {
            // Stores when the lockout began so initData can work out the remaining time after a
            // restart.
            MMKV.mmkvWithID("error_login").encode(
                "login_error_last_time",
                System.currentTimeMillis()
            )
            // At five or more failures, the lockout notice replaces the message passed in.
            showToast(
                this, getString(R.string.login_falied_many_times)
            )
            //5次以上显示倒计时，然后不能点
            startTimer(300000)
            binding.btnLogin.isEnabled = false
            binding.btnLogin.setBackgroundResource(R.drawable.btn_grey_shape_solid)

        } else {
            showToast(this, msg)
        }
    }

    private fun startTimer(remainingTime: Long) {
        // 创建CountDownTimer
        timer = object : CountDownTimer(remainingTime, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // 更新UI显示剩余时间
                val seconds = millisUntilFinished / 1000
                // Integer division drops the fraction, so 299500 ms left shows "299 s".
                binding.btnLogin.text = "$seconds s"
            }

            override fun onFinish() {
                // 这里执行倒计时结束后的逻辑，如启用登录按钮、初始化点击次数等
                enableLogin()
            }
        }.start()
    }

    /**
     * Restores the button's label and look and clears the failure count both in memory and in the
     * store, so the next failure is counted as the first.
     */
    fun enableLogin() {
        binding.btnLogin.isEnabled = true
        // 恢复按钮文本，重置登录失败次数
        binding.btnLogin.text = getString(R.string.login_txt)
        binding.btnLogin.setBackgroundResource(R.drawable.btn_confirm_shape)

        login_error_num = 0
        MMKV.mmkvWithID("error_login").encode("login_error_num", login_error_num)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 在Activity销毁时，确保倒计时资源释放
        timer?.cancel()
        timer = null
    }
}
