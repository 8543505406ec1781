/*
 * Runs the screen where a user enters the verification code sent to a phone number or email
 * address and logs in with it. initData reads the account from the launching Intent and starts a
 * 60-second resend countdown. initView restores a failed-login count and last-failure time from
 * the MMKV store "error_login". If five failures fall inside the five-minute window, the login
 * button stays locked until a CountDownTimer ends. Resending takes one of two paths: for a phone,
 * an image captcha dialog, then sendSMS; for email, sendEmail. A successful login either opens
 * SetPasswordActivity or saves the profile and token and opens MainActivity.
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

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBean
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.databinding.ActInputVertifyBinding
import com.renvenor.estep.module.main.MainActivity
import com.renvenor.estep.module.mine.setting.SentObtainBean
import com.renvenor.estep.utils.RxTimerUtil
import com.renvenor.estep.utils.isEmail
import com.renvenor.estep.utils.isTimeDifferenceGreaterThanFiveMinutes
import com.renvenor.estep.utils.showToast
import com.renvenor.estep.utils.startActivity
import com.tencent.mmkv.MMKV
import com.wynsbin.vciv.VerificationCodeInputView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.HashMap

class InputVerifyActivity :BaseBindingActivity<ActInputVertifyBinding>() {

    /**
     * Set only in initData: true when the "type" extra equals "mobile". Any other value, or a
     * missing extra, selects the email flow for resend and login.
     */
    var isMobileLogin = true

    var mobile = ""

    var country = ""

    var email = ""

    /**
     * Holds the code from the code view, whether it came by SMS or email. Only onComplete writes
     * it, so it stays empty until every digit box is filled, and both login methods refuse to send
     * while it is empty.
     */
    var smsCode = ""

    override fun initData() {
        // For example, an Intent with type="email" sets this to false, so the mobile and country
        // fields keep their empty defaults.
        isMobileLogin = intent.getStringExtra("type") == "mobile"
        if (isMobileLogin) {
            mobile = intent.getStringExtra("mobile") ?: ""
            country = intent.getStringExtra("country") ?: ""
            // Appends the account to whatever label text the layout already holds, so the user
            // sees which number the code went to.
            binding.textView24.text = binding.textView24.text.toString() + mobile
        }else {
            email = intent.getStringExtra("email") ?: ""
            binding.textView24.text = binding.textView24.text.toString() + email
        }
        // Resend is disabled for the first 60 seconds after the screen opens.
        smsTiming()
    }

    /**
     * The lockout countdown. startTimer assigns it, and onDestroy cancels it and sets it to null.
     */
    private var timer: CountDownTimer? = null

    /**
     * Number of failed logins, mirrored to MMKV under "login_error_num" so it survives leaving the
     * screen. Success and enableLogin reset it to 0, and loginErrorToast starts the lockout once
     * it reaches 5.
     */
    var login_error_num = 0

    /**
     * Each one-second tick shows whole seconds rounded down, so 299500 ms left reads "299 s".
     * onFinish hands control to enableLogin, which unlocks the button and clears the count.
     */
    private fun startTimer(remainingTime: Long) {
        timer = object : CountDownTimer(remainingTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.btnLogin.text = "${millisUntilFinished / 1000} s"
            }

            override fun onFinish() {
                enableLogin()
            }
        }.start()
    }

    override fun initView() {
        // A missing key reads as 0, so a first-time user starts with no recorded failures.
        login_error_num = MMKV.mmkvWithID("error_login").decodeInt("login_error_num",0)
        val lastTime = MMKV.mmkvWithID("error_login").decodeLong("login_error_last_time")
        // When the window has passed, a count that reached the lockout is reset to zero.
        if (isTimeDifferenceGreaterThanFiveMinutes(lastTime)) {
            // A count below 5 is kept after the window, so failures from earlier visits still add
            // up toward the next lockout.
            if (login_error_num >= 5) {
                login_error_num = 0
                MMKV.mmkvWithID("error_login").encode("login_error_num", login_error_num)
            }
            binding.btnLogin.isEnabled = true
            binding.btnLogin.setBackgroundResource(R.drawable.btn_confirm_shape)
            return
        }
        // Reached only while the window since the last recorded lockout is still open, so the
        // button stays disabled and grey until the countdown finishes.
        binding.btnLogin.isEnabled = false
        binding.btnLogin.setBackgroundResource(R.drawable.btn_grey_shape_solid)

        // 计算剩余时间
        val remainingTime = (lastTime + 5 * 60 * 1000) - System.currentTimeMillis()
        // Worked example: lastTime = 1,000,000 and now = 1,120,000 give 1,000,000 + 300,000 −
        // 1,120,000 = 180,000 ms, so the countdown resumes at 180 s rather than restarting the
        // full five minutes.
        startTimer(remainingTime)

    }

    override fun initListener() {
        binding.include3.ivBack.setOnClickListener {
            finish()
        }
        // Resend follows the same mode as login: a phone needs an image captcha first, while email
        // is sent directly.
        binding.tvResend.setOnClickListener {
            if (isMobileLogin)
                captcha()
            else
                sendEmail()
        }
        // Taps within 1000 ms of the last handled tap are ignored, so a double tap does not send
        // two login requests or count two failures.
        ClickUtils.applySingleDebouncing(binding.btnLogin, 1000) {
            if (isMobileLogin)
                mobileLogin()
            else
                emailLogin()
        }
        binding.mCodeView.setOnInputListener(object : VerificationCodeInputView.OnInputListener {
            override fun onInput() {

            }

            // Hides the keyboard once all boxes are filled; the code is only stored here, and
            // login waits for the button.
            override fun onComplete(code: String) {
                KeyboardUtils.hideSoftInput(this@InputVerifyActivity)
                smsCode = code
            }
        })
    }

    /**
     * Asks the server for an image captcha for the current mobile. On code 200, data is treated as
     * a Base64 image and shown in the dialog. Code 202 shows the server's message, and any other
     * code shows a generic failure toast.
     */
    private fun captcha() {
        val map: HashMap<String,String> = HashMap()
        map["mobile"] = mobile

        RetrofitManager.service.captcha(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this@InputVerifyActivity,true){
                override fun _onNext(t: BaseBean?) {
                    t?.let {
                        when(it.code){
                            200 -> {
                                showImgDialog(it.data.toString())
                            }
                            202 -> {
                                showToast(this@InputVerifyActivity,it.msg)
                            }
                            else -> {
                                showToast(this@InputVerifyActivity,getString(R.string.fail))
                            }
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
     * Decodes the Base64 text with flag 0, which is Base64.DEFAULT, builds a Bitmap, and loads it
     * through Glide into the dialog's image view. Confirm rejects empty input, then calls sendSMS
     * and dismisses the dialog before that request returns.
     */
    fun showImgDialog(base64Img : String) {
        CustomDialog.build()
            .setMaskColor(getColor(R.color.dialogMaskColor))
            .setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_image_verification_input) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    val iv = v!!.findViewById<ImageView>(R.id.iv_code)
                    val bimpdata = Base64.decode(base64Img,0)
                    val bmp = BitmapFactory.decodeByteArray(bimpdata, 0, bimpdata.size);
                    Glide.with(this@InputVerifyActivity).load(bmp).into(iv)

                    val editText = v.findViewById<EditText>(R.id.et_content)

                    val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
                    tvCancel.setOnClickListener {
                        dialog!!.dismiss()
                    }

                    val tvConfirm = v.findViewById<TextView>(R.id.tv_ok)
                    tvConfirm.setOnClickListener {
                        if (editText.text.toString().isEmpty()) {
                            showToast(
                                this@InputVerifyActivity,
                                getString(R.string.please_enter_the_verification_code)
                            )
                            return@setOnClickListener
                        }
                        sendSMS(editText.text.toString())
                        dialog!!.dismiss()
                    }
                }
            })
            .show()
    }

    /**
     * Requests the SMS with type "2", the mobile, the country and the typed image code. Only code
     * 200 restarts the 60-second resend countdown, so a rejected image code leaves resend
     * available.
     */
    fun sendSMS(imgCode: String) {
        if(mobile == ""){
            showToast(this,getString(R.string.account_null_hint))
            return
        }
        val map: HashMap<String,String> = HashMap()
        map["type"] = "2"
        map["mobile"] = mobile
        map["country"] = country
        map["imageCode"] = imgCode

        RetrofitManager.service.sendSMS(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<SentObtainBean>(this@InputVerifyActivity,true){
                override fun _onNext(t: SentObtainBean?) {
                    t?.let {
                        when(it.code){
                            200 -> {
                                showToast(this@InputVerifyActivity,getString(R.string.send_success))
                                smsTiming()
                            }
                            202 -> {
                                showToast(this@InputVerifyActivity,it.msg)
                            }
                            else -> {
                                showToast(this@InputVerifyActivity,getString(R.string.fail))
                            }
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
     * Logs in with the phone number as account, type "0" and the entered code. Both checks run
     * locally, so an empty account or code never reaches the server and is not counted as a
     * failure.
     */
    private fun mobileLogin() {
        if(mobile == ""){
            showToast(this,getString(R.string.account_null_hint))
            return
        }
        if(smsCode == ""){
            showToast(this,getString(R.string.notify_code_null_hint))
            return
        }
        val map: HashMap<String, String> = HashMap()
        map["account"] = mobile
        map["type"] = "0"
        map["code"] = smsCode
        RetrofitManager.service.login(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<LoginBean>(this@InputVerifyActivity, true) {
                override fun _onNext(t: LoginBean?) {
                    t?.let {
                        when (it.code) {
                            // On success the term agreement is recorded and the failure count is
                            // cleared before navigation, so a later lockout check starts from 0.
                            200 -> {
                                MMKV.mmkvWithID("term").encode("agree_term",true)
                                login_error_num = 0
                                MMKV.mmkvWithID("error_login").encode("login_error_num", login_error_num)
                                // isPassword == 1 sends the user to SetPasswordActivity with the
                                // account and the whole login data. Any other value saves the
                                // profile and token to the default MMKV store, closes every
                                // activity and opens MainActivity.
                                if (it.data.isPassword == 1) {
                                    startActivity(
                                        Intent(this@InputVerifyActivity, SetPasswordActivity::class.java)
                                            .putExtra("account",mobile)
                                            .putExtra("data", it.data)
                                    )
                                }else{
                                    MMKV.defaultMMKV().putString("avatar",it.data.userImg)
                                    MMKV.defaultMMKV().putString("account",mobile)
                                    MMKV.defaultMMKV().putString("nickName",it.data.nickName)
                                    MMKV.defaultMMKV().putString("login_code",it.data.loginCode)
                                    MMKV.defaultMMKV().putString("token",it.data.token)
                                    ActivityUtils.finishAllActivities()
                                    startActivity(this@InputVerifyActivity, MainActivity::class.java)
                                }
                                // Runs on both success branches so this screen never stays in the
                                // back stack after a login.
                                finish()
                            }
                            // Codes 202 and others both count as a failure. 202 shows the server's
                            // message; others show a fixed wrong-code message.
                            202 -> {
                                loginErrorToast(it.msg)
                            }
                            else -> {
                                loginErrorToast(getString(R.string.please_enter_correct_verification_code))
                            }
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
     * Same flow as mobileLogin, except the account is the email and type is "2". The email must be
     * non-empty, but its format is not checked here.
     */
    private fun emailLogin() {
        if(email == ""){
            showToast(this,getString(R.string.enter_your_email))
            return
        }
        if(smsCode == ""){
            showToast(this,getString(R.string.notify_code_null_hint))
            return
        }
        val map: HashMap<String, String> = HashMap()
        map["account"] = email
        map["type"] = "2"
        map["code"] = smsCode
        RetrofitManager.service.login(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<LoginBean>(this@InputVerifyActivity, true) {
                override fun _onNext(t: LoginBean?) {
                    t?.let {
                        when (it.code) {
                            200 -> {
                                MMKV.mmkvWithID("term").encode("agree_term",true)
                                login_error_num = 0
                                MMKV.mmkvWithID("error_login").encode("login_error_num", login_error_num)
                                if (it.data.isPassword == 1) {
                                    startActivity(
                                        Intent(
                                            this@InputVerifyActivity,
                                            SetPasswordActivity::class.java
                                        )
                                            .putExtra("account",email)
                                            .putExtra("data", it.data)
                                    )
                                }else{
                                    MMKV.defaultMMKV().putString("avatar",it.data.userImg)
                                    MMKV.defaultMMKV().putString("account",email)
                                    MMKV.defaultMMKV().putString("nickName",it.data.nickName)
                                    MMKV.defaultMMKV().putString("login_code",it.data.loginCode)
                                    MMKV.defaultMMKV().putString("token",it.data.token)
                                    ActivityUtils.finishAllActivities()
                                    startActivity(this@InputVerifyActivity, MainActivity::class.java)
                                }
                                finish()
                            }
                            202 -> {
                                loginErrorToast(it.msg)
                            }

                            else -> {
                                loginErrorToast(getString(R.string.please_enter_correct_verification_code))
                            }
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
     * Every call adds one failure and saves it. For example, a count of 4 becomes 5, which saves
     * the current time as the start of the window and starts a 300,000 ms (five-minute) timer.
     * That matches the 5 * 60 * 1000 used in initView, so a reopened screen resumes the same
     * lockout. Below 5, only the given message is shown.
     */
    fun loginErrorToast(msg: String){
        login_error_num++
        MMKV.mmkvWithID("error_login").encode("login_error_num", login_error_num)
        if(login_error_num >= 5 ){
            MMKV.mmkvWithID("error_login").encode("login_error_last_time",System.currentTimeMillis())
            showToast(this, getString(R.string.login_falied_many_times))
            startTimer(300000L)
            binding.btnLogin.isEnabled = false
            binding.btnLogin.setBackgroundResource(R.drawable.btn_grey_shape_solid)
        }else{
            showToast(this, msg)
        }
    }

    /**
     * The address must be non-empty and pass isEmail before sendMail is called. Unlike sendSMS, a
     * 200 response only shows a toast and does not restart the resend countdown.
     */
    private fun sendEmail() {

        if (email.isEmpty()) {
            showToast(this,getString(R.string.email_address_cannot_be_empty))
            return
        }

        if (!isEmail(email)) {
            showToast(this,getString(R.string.incorrect_email_format))
            return
        }
        val map:HashMap<String,String> = HashMap()
        map["mail"] = email
        RetrofitManager.service.sendMail(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this@InputVerifyActivity,true){
                override fun _onNext(t: BaseBean?) {
                    t?.let {
                        when(it.code){
                            200 -> {
                                showToast(this@InputVerifyActivity,getString(R.string.send_success))
                            }
                            202 -> {
                                showToast(this@InputVerifyActivity,it.msg)
                            }
                            else -> {
                                showToast(this@InputVerifyActivity,getString(R.string.fail))
                            }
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
     * duration is local to each call. The first tick after one second shows "59s", and at 0 the
     * resend text is restored, the view is re-enabled and RxTimerUtil.cancel() stops the interval.
     */
    fun smsTiming(){
        var duration = 60
        RxTimerUtil.interval(1000) {
            duration--
            binding.tvResend.isEnabled = false
            binding.tvResend.text = "${duration}s"

            if (duration == 0) {
                binding.tvResend.isEnabled = true
                binding.tvResend.text = getString(R.string.resend)
                RxTimerUtil.cancel()
            }
        }
    }

    /**
     * Called from the countdown's onFinish. It resets both the button and the stored failure
     * count, so the user gets a fresh five attempts.
     */
    fun enableLogin() {
        binding.btnLogin.isEnabled = true
        binding.btnLogin.text = getString(R.string.confirm)
        binding.btnLogin.setBackgroundResource(R.drawable.btn_confirm_shape)
        login_error_num = 0
        MMKV.mmkvWithID("error_login").encode("login_error_num", login_error_num)
    }

    /**
     * Stops both the lockout timer and the resend interval so neither callback writes to the
     * binding after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.let {
            it.cancel()
            timer = null
        }
        RxTimerUtil.cancel()
    }
}
