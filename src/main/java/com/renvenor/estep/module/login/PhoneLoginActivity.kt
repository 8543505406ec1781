/*
 * Signs the user in by phone number: once the terms are ticked and a number entered, an image
 * captcha is fetched, its typed answer triggers an SMS request, and on success InputVerifyActivity
 * opens with the number and country dial code. captcha() passes the Base64 image to
 * showImgDialog(), whose confirm button calls sendSMS(), so the three always run in that order.
 * The send button is gated by a failure timestamp in the "error_login" MMKV store: onResume either
 * enables it or locks it and starts a CountDownTimer that shows the seconds left and calls
 * enableLogin() at the end.
 */
package com.renvenor.estep.module.login

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.CountDownTimer
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ClickUtils
import com.bumptech.glide.Glide
import com.hbb20.CCPCountry
import com.hbb20.CountryCodePicker
import com.hjq.language.MultiLanguages
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBean
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.databinding.ActLoginBinding
import com.renvenor.estep.module.main.MainActivity
import com.renvenor.estep.module.main.WebViewActivity
import com.renvenor.estep.module.mine.setting.SentObtainBean
import com.renvenor.estep.utils.isTimeDifferenceGreaterThanFiveMinutes
import com.renvenor.estep.utils.showToast
import com.renvenor.estep.utils.startActivity
import com.tencent.mmkv.MMKV
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.HashMap

class PhoneLoginActivity : BaseBindingActivity<ActLoginBinding>() {
    /**
     * Only one countdown exists at a time: startTimer cancels any earlier one before replacing it,
     * and onDestroy cancels it so ticks never touch the binding after the screen is gone.
     */
    private var timer: CountDownTimer? = null
    /**
     * Whether the terms box is ticked; loaded from the "term" store in initView, but toggling it
     * here is never written back.
     */
    var isCheck = false
    /**
     * In-memory copy of the stored failure count; enableLogin resets both copies to 0.
     */
    var login_error_num = 0

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just creation, so coming back from another screen re-checks
        // the lock against the current clock.
        login_error_num = MMKV.mmkvWithID("error_login")
            .decodeInt("login_error_num", 0)
        // Epoch milliseconds of the last recorded failure, as the arithmetic below compares it
        // with System.currentTimeMillis.
        val lastErrorTime = MMKV.mmkvWithID("error_login")
            .decodeLong("login_error_last_time")
        if (isTimeDifferenceGreaterThanFiveMinutes(
                lastErrorTime
            )
        ) {
            binding.btnSendCode.isEnabled = true
            binding.btnSendCode.setBackgroundResource(R.drawable.btn_confirm_shape)
        } else {
            binding.btnSendCode.isEnabled = false
            binding.btnSendCode.setBackgroundResource(R.drawable.btn_grey_shape_solid)
            // Time left is the end of the five-minute window minus now; a failure stored 120000 ms
            // ago gives 300000 - 120000 = 180000 ms, so the button counts down from about 180 s.
            startTimer(lastErrorTime + 5 * 60 * 1000 - System.currentTimeMillis())
        }
    }

    private fun startTimer(remainingTime: Long) {
        timer?.cancel()
        // A 1000 ms interval updates the label once per second; integer division truncates, so
        // 179600 ms left shows "179 s".
        timer = object : CountDownTimer(remainingTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.btnSendCode.text = "${millisUntilFinished / 1000} s"
            }

            override fun onFinish() {
                enableLogin()
            }
        }.start()
    }

    /**
     * Restores the button's label, enabled state and colour, and writes 0 to the stored failure
     * count so the next onResume reads it back as 0.
     */
    fun enableLogin() {
        binding.btnSendCode.isEnabled = true
        binding.btnSendCode.text = getString(R.string.get_verification_code)
        binding.btnSendCode.setBackgroundResource(R.drawable.btn_confirm_shape)
        login_error_num = 0
        MMKV.mmkvWithID("error_login").encode("login_error_num", login_error_num)
    }

    override fun initView() {
        binding.include3.tvTitle.visibility = View.GONE
        // Defaults to unticked when nothing has been saved.
        isCheck = MMKV.mmkvWithID("term")
            .decodeBool("agree_term", false)
        binding.ivCheck.setImageResource(if (isCheck) R.drawable.ic_check else R.drawable.ic_uncheck)
        // A saved app language wins; with none saved the device language code is used instead,
        // e.g. "es".
        val systemLanguage =
            MMKV.mmkvWithID("language").getString(
                "SP_LANGUAGE",
                MultiLanguages.getSystemLanguage().language
            )
        // Only "zh" and "es" get matching picker languages; any other code falls back to English,
        // and the dialog title is set identically in all three branches.
        when (systemLanguage) {
            "zh" -> {
                binding.countryPicker.changeDefaultLanguage(CountryCodePicker.Language.CHINESE_SIMPLIFIED)
                CCPCountry.setDialogTitle(getString(R.string.country_or_region))
            }

            "es" -> {
                binding.countryPicker.changeDefaultLanguage(CountryCodePicker.Language.SPANISH)
                CCPCountry.setDialogTitle(getString(R.string.country_or_region))
            }

            else -> {
                binding.countryPicker.changeDefaultLanguage(CountryCodePicker.Language.ENGLISH)
                CCPCountry.setDialogTitle(getString(R.string.country_or_region))
            }
        }
    }

    override fun initData() {
    }

    override fun initListener() {
        // Skip keeps this screen in the back stack, unlike the password and email options, which
        // finish it.
        binding.tvSkip.setOnClickListener {
            startActivity(MainActivity::class.java)
        }
        binding.term.tvTerm1.setOnClickListener {
            startActivity(
                Intent(this, WebViewActivity::class.java)
                    .putExtra("title", getString(R.string.user_agreement_title))
                    .putExtra("url", AppConfig.getTerm_1_html_url())
            )
        }
        binding.term.tvTerm2.setOnClickListener {
            startActivity(
                Intent(this, WebViewActivity::class.java)
                    .putExtra("title", getString(R.string.privacy_policy_title))
                    .putExtra("url", AppConfig.getTerm_2_html_url())
            )
        }
        // The 500 ms debounce keeps a fast double tap from toggling the box twice.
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
        // Without ticked terms no request is made at all, only a hint is shown.
        ClickUtils.applySingleDebouncing(binding.btnSendCode, 1000) {
            if (isCheck) {
                captcha()
            } else {
                showToast(getString(R.string.check_term_hint))
            }
        }
        binding.llOtherLogin.setOnClickListener {
            if (binding.llOtherLoginFun.visibility == View.VISIBLE) {
                binding.llOtherLoginFun.visibility = View.GONE
            } else {
                binding.llOtherLoginFun.visibility = View.VISIBLE
            }
        }
        // Finishing after the start means back from the password screen does not return here.
        binding.llPwdLogin.setOnClickListener {
            startActivity(PasswordLoginActivity::class.java)
            finish()
        }
        binding.llEmailLogin.setOnClickListener {
            startActivity(EmailLoginActivity::class.java)
            finish()
        }
    }

    private fun captcha() {
        // Only an exactly empty field stops here; whitespace-only text is still sent.
        val account = binding.etAccount.text.toString()
        if (account == "") {
            showToast(getString(R.string.account_null_hint))
            return
        }
        val map: MutableMap<String, String> = HashMap()
        //captcha transfer by mobile
        map["mobile"] = account

        // The request runs on an IO thread while the result is handled on the main thread, since
        // the handlers show toasts and a dialog.
        RetrofitManager.service.captcha(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this, true) {
                override fun _onNext(bean: BaseBean?) {
                    if (bean != null)
                        // 200 carries the Base64 captcha image in data, 202 shows the server's own
                        // message, other codes give a generic failure toast; a null bean does
                        // nothing.
                        when (bean.code) {
                            200 -> {
                                showImgDialog(bean.data.toString())
                            }
                            202 -> {
                                showToast(bean.msg)
                            }
                            else -> {
                                showToast(getString(R.string.fail))
                            }
                        }
                }

                // Errors and the subscription handle get no handling in this screen.
                override fun _onError(message: String) {}

                override fun onSubscribe(d: Disposable) {}
            })
    }

    /**
     * Base64.decode throws on malformed text, and decodeByteArray returns null when the decoded
     * bytes are not an image.
     */
    fun showImgDialog(base64Img: String) {
        CustomDialog.build()
            .setMaskColor(getColor(R.color.dialogMaskColor))
            .setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_image_verification_input) {
                override fun onBind(dialog: CustomDialog?, v: View) {
                    val iv_code = v.findViewById<ImageView>(R.id.iv_code)
                    val base64Data = Base64.decode(base64Img, Base64.DEFAULT)
                   val bitmap = BitmapFactory.decodeByteArray(base64Data, 0, base64Data.size)
                    Glide.with(this@PhoneLoginActivity).load(bitmap).into(iv_code)
                    val et_content = v.findViewById<EditText>(R.id.et_content)
                    val tv_cancel = v.findViewById<TextView>(R.id.tv_cancel)
                    tv_cancel.setOnClickListener {
                        dialog?.dismiss()
                    }
                    val tv_ok = v.findViewById<TextView>(R.id.tv_ok)
                    tv_ok.setOnClickListener {
                        // An empty answer keeps the dialog open with a hint; otherwise sendSMS
                        // runs and the dialog closes without waiting for the reply.
                        if (et_content.text.toString().isEmpty()) {
                            showToast(getString(R.string.please_enter_the_verification_code))
                            return@setOnClickListener
                        }
                        sendSMS(et_content.text.toString())
                        dialog?.dismiss()
                    }
                }
            }).show()
    }

    /**
     * Reads the number again at confirm time, so the value sent is whatever the field holds then,
     * not what captcha() read.
     */
    fun sendSMS(imgCode: String) {
        val account = binding.etAccount.text.toString()
        if (account == "") {
            showToast(getString(R.string.account_null_hint))
            return
        }
        val map: MutableMap<String, String> = HashMap()
        map["type"] = "2"
        map["mobile"] = account
        map["imageCode"] = imgCode
        // The picker's selected dial code is sent with the number, and the same value is forwarded
        // to InputVerifyActivity on success.
        map["country"] = binding.countryPicker.getSelectedCountryCode()
        RetrofitManager.service.sendSMS(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<SentObtainBean>(this, true) {
                override fun _onNext(bean: SentObtainBean?) {
                    if (bean != null)
                        when (bean.code) {
                            200 -> {
                                showToast(getString(R.string.send_success))
                                // This screen is not finished, so back from the verification
                                // screen returns here.
                                startActivity(
                                    Intent(
                                        this@PhoneLoginActivity,
                                        InputVerifyActivity::class.java
                                    )
                                        .putExtra("type", "mobile")
                                        .putExtra("mobile", account)
                                        .putExtra("country", binding.countryPicker.getSelectedCountryCode())
                                )
                            }

                            202 -> {
                                showToast(bean.msg)
                            }

                            else -> {
                                showToast(getString(R.string.fail))
                            }
                        }
                }

                override fun _onError(message: String) {}

                override fun onSubscribe(d: Disposable) {}
            })
    }

    /**
     * Cancelling here keeps onTick and onFinish from running against a destroyed view.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        timer = null
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String?>) {
    }
}
