/*
 * Runs the first step of a password reset: an image captcha, then an SMS code, then a check that
 * yields a token for the next screen. Tapping send calls captcha(), and the Base64 image it
 * returns is shown by showImgDialog(). The image code typed there goes to sendSMS(), which stores
 * the returned vid and starts a resend countdown. The code input view stores the finished code in
 * smsCode and enables confirm, and confirm passes vid and smsCode to smsCheck(). On success the
 * returned token is handed to ResetPasswordActivity2.
 */
package com.renvenor.estep.module.mine.setting

import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide
import com.hbb20.CCPCountry
import com.hbb20.CountryCodePicker
import com.hjq.language.MultiLanguages
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBean
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.databinding.ActResetpasswordBinding
import com.renvenor.estep.utils.RxTimerUtil
import com.renvenor.estep.utils.showToast
import com.tencent.mmkv.MMKV
import com.wynsbin.vciv.VerificationCodeInputView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class ResetPasswordActivity : BaseBindingActivity<ActResetpasswordBinding>() {

    /**
     * Verification id returned by a successful sendSMS call; it stays empty until then and is the
     * value the confirm button sends to smsCheck.
     */
    var vid = ""
    /**
     * Last complete code from the code input view; it is only set in onComplete, so partial input
     * never replaces it.
     */
    private var smsCode = ""

    override fun initData() {
    }

    override fun initView() {
        binding.include3.tvTitle.text = getString(R.string.reset_password)

        // The country picker follows the app's saved language, falling back to the system one
        val language = MultiLanguages.getSystemLanguage()
        val mmkv = MMKV.mmkvWithID("language")
        // A saved value wins when present; otherwise the system locale's language code is used. A
        // saved "fr", for example, falls into the else branch and the picker uses English.
        val lang = mmkv.getString("SP_LANGUAGE", language.language)
        when (lang) {
            "es" -> {
                binding.countryPicker.changeDefaultLanguage(CountryCodePicker.Language.SPANISH)
                CCPCountry.setDialogTitle(getString(R.string.country_or_region))
            }
            "zh" -> {
                binding.countryPicker.changeDefaultLanguage(CountryCodePicker.Language.CHINESE_SIMPLIFIED)
                CCPCountry.setDialogTitle(getString(R.string.country_or_region))
            }
            else -> {
                binding.countryPicker.changeDefaultLanguage(CountryCodePicker.Language.ENGLISH)
                CCPCountry.setDialogTitle(getString(R.string.country_or_region))
            }
        }
    }

    override fun initListener() {
        binding.include3.ivBack.setOnClickListener {
            finish()
        }
        binding.btnConfirm.setOnClickListener {
            smsCheck(vid)
        }
        // Debounced so repeated taps within 1000 ms trigger only one captcha request and one
        // dialog.
        ClickUtils.applySingleDebouncing(
            binding.btnSendCode, 1000
        ) {
            captcha()
        }
        binding.mCodeView.setOnInputListener(object : VerificationCodeInputView.OnInputListener {
            override fun onComplete(code: String) {
                // onComplete fires once every digit has been entered: the keyboard is hidden,
                // confirm is enabled and restyled, and the code is kept for smsCheck.
                KeyboardUtils.hideSoftInput(this@ResetPasswordActivity)
                binding.btnConfirm.isEnabled = true
                binding.btnConfirm.setBackgroundResource(R.drawable.btn_confirm_shape)
                smsCode = code
            }

            override fun onInput() {

            }

        })
    }

    /**
     * Requests an image captcha for the typed account; nothing is sent while the account field is
     * empty.
     */
    private fun captcha() {
        val account = binding.etAccount.text.toString()
        if (account == "") {
            showToast(tip = getString(R.string.account_null_hint))
            return
        }

        val params = HashMap<String, String>()
        params["mobile"] = account

        RetrofitManager.service
            .captcha(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this, true) {
                override fun _onNext(t: BaseBean?) {
                    if (t == null) return
                    // 202 carries a server message that is shown as-is; 200 carries the Base64
                    // image in data; every other code gets the generic failure toast.
                    when (t.code) {
                        202 -> {
                            showToast(tip = t.msg)
                        }
                        200 -> {
                            showImgDialog(t.data.toString())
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

    /**
     * Shows the captcha image in a dialog and collects the image code; the dialog closes right
     * after sendSMS is started, before its result arrives.
     */
    fun showImgDialog(base64Img: String) {
        CustomDialog.build().setMaskColor(getColor(R.color.dialogMaskColor))
            .setCustomView(object :
                OnBindView<CustomDialog>(R.layout.dialog_image_verification_input) {
                override fun onBind(dialog: CustomDialog?, v: View?) {

                    val mImageView = v!!.findViewById<ImageView>(R.id.iv_code)
                    // The data text is decoded as Base64 with the default flags into bytes, then
                    // into a Bitmap that Glide places into the image view.
                    val decode = Base64.decode(base64Img, Base64.DEFAULT)
                    val bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
                    Glide.with(this@ResetPasswordActivity).load(bitmap).into(mImageView)

                    val text = v.findViewById<EditText>(R.id.et_content)

                    v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                        dialog!!.dismiss()
                    }
                    v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                        // An empty image code keeps the dialog open and only shows a hint.
                        if (text.text.toString().isEmpty()) {
                            showToast(tip = getString(R.string.please_enter_the_verification_code))
                            return@setOnClickListener
                        }
                        sendSMS(text.text.toString())
                        dialog!!.dismiss()
                    }
                }
            }).show()
    }

    /**
     * Asks for an SMS code, sending the account, the typed image code and the picker's selected
     * country code. The account is checked again because the field can change while the dialog is
     * open.
     */
    fun sendSMS(imgCode: String) {
        val account = binding.etAccount.text.toString()
        if (account == "") {
            showToast(tip = getString(R.string.account_null_hint))
            return
        }

        val params = HashMap<String, String>()
        params["type"] = "3"
        params["mobile"] = account
        params["imageCode"] = imgCode
        params["country"] = binding.countryPicker.selectedCountryCode

        RetrofitManager.service
            .sendSMS(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<SentObtainBean>(this, true) {
                override fun _onNext(t: SentObtainBean?) {
                    if (t == null) return
                    when (t.code) {
                        200 -> {
                            showToast(tip = getString(R.string.send_success))
                            // Kept for smsCheck; the confirm button sends whatever vid the latest
                            // successful send stored.
                            vid = t.data.vid.toString()

                            // 60-second resend countdown on the send button
                            var count = 60
                            // count is decremented before it is shown, so the button reads 59s on
                            // the first tick and 1s on the 59th. On the 60th tick count reaches 0,
                            // and the label and enabled state are restored before the timer is
                            // cancelled.
                            RxTimerUtil.interval(1000) {
                                count--

                                binding.btnSendCode.isEnabled = false
                                binding.btnSendCode.text = "${count}s"

                                if (count == 0) {
                                    binding.btnSendCode.isEnabled = true
                                    binding.btnSendCode.text = getString(R.string.get_verification_code)
                                    RxTimerUtil.cancel()
                                }

                            }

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

    /**
     * Verifies the field smsCode against the given vid; the parameter shadows the field of the
     * same name. On 200 the data must be a String, because the as cast throws otherwise, and it is
     * forwarded as the smsToken extra.
     */
    private fun smsCheck(vid: String){

        val params = HashMap<String, String>()
        params["vid"] = vid
        params["code"] = smsCode

        RetrofitManager.service
            .smsCheck(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(this, true) {
                override fun _onNext(t: BaseBean?) {
                    if (t == null) return
                    when (t.code) {
                        200 -> {
                            val smsToken = t.data as String
                            // This activity is not finished here; ResetPasswordActivity2 finishes
                            // it after a successful reset.
                            startActivity(
                                Intent(
                                    this@ResetPasswordActivity,
                                    ResetPasswordActivity2::class.java
                                ).putExtra("smsToken", smsToken)
                            )
                        }
                        else -> {
                            showToast(tip = t.msg.toString())
                        }
                    }
                }

                override fun _onError(message: String?) {
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown so its ticks stop once the screen is gone.
        RxTimerUtil.cancel()
    }
}
