/*
 * Shows a splash screen, then after a one-second countdown closes itself and opens either
 * MainActivity or GuideActivity, depending on login state at that moment. On a launch where the
 * "term" MMKV store has no true "read_term" flag, a terms dialog blocks the countdown instead, and
 * only agreeTerm starts it. agreeTerm stores the flag, so later launches skip the dialog. The
 * timer is created in initData and must exist before timerStart runs; onDestroy cancels it so
 * navigation cannot fire after the activity is gone.
 */
package com.renvenor.estep.module.main

import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.databinding.ActStartUpBinding
import com.renvenor.estep.module.login.GuideActivity
import com.renvenor.estep.utils.isLogin
import com.renvenor.estep.utils.startActivity
import com.tencent.mmkv.MMKV
import kotlin.system.exitProcess

class StartUpActivity : BaseBindingActivity<ActStartUpBinding>() {
    private var timer: CountDownTimer? = null
    override fun initData() {
        // Runs 1000 ms in total with 500 ms ticks; onTick is empty, so only onFinish has any
        // effect.
        timer = object : CountDownTimer(1 * 1000L, 500) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // Finishing first keeps the splash out of the back stack, so Back from the next
                // screen does not return here.
                finish()
                if (isLogin()) {
                    startActivity(this@StartUpActivity, MainActivity::class.java)
                } else startActivity(this@StartUpActivity, GuideActivity::class.java)
            }

        }
        // Show the terms dialog until the user has accepted it once
        val mmkv =
            MMKV.mmkvWithID("term").getBoolean("read_term", false)
        if (mmkv) {
            timerStart()
        } else {
            // The timer is not started on this path, so the app stays on the splash until one of
            // the agree buttons calls agreeTerm.
            showTermDialog()
        }
    }


    /**
     * Builds a non-cancelable dialog, so Back or an outside tap cannot skip the decision. Agree
     * calls agreeTerm directly, while refuse opens a second non-cancelable dialog. The two term
     * links open web pages on top and leave the dialog in place.
     */
    private fun showTermDialog() {
        CustomDialog.build().setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_term_msg) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                // The bound view is assumed non-null; the !! throws if the layout view is missing.
                val tv_refuse = v!!.findViewById<TextView>(R.id.tv_refuse)
                val tv_agree = v.findViewById<TextView>(R.id.tv_agree)
                val tv_term_1 = v.findViewById<TextView>(R.id.tv_term_1)
                val tv_term_2 = v.findViewById<TextView>(R.id.tv_term_2)
                // A first refusal replaces this dialog with dialog_term_msg_2. There, refusing
                // ends the process with exit status 0, and agreeing takes the same agreeTerm path.
                tv_refuse.setOnClickListener {
                    dialog!!.dismiss()
                    CustomDialog.build()
                        .setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_term_msg_2) {
                            override fun onBind(dialog: CustomDialog?, v: View?) {
                                val tv_refuse = v!!.findViewById<TextView>(R.id.tv_refuse)
                                val tv_agree = v.findViewById<TextView>(R.id.tv_agree)
                                tv_refuse.setOnClickListener {
                                    exitProcess(0)
                                }
                                tv_agree.setOnClickListener {
                                    dialog!!.dismiss()
                                    agreeTerm()
                                }
                            }
                        }).setCancelable(false)
                        .show()
                }

                tv_agree.setOnClickListener {
                    dialog!!.dismiss()
                    agreeTerm()
                }

                // Opens WebViewActivity with a "title" and "url" extra. The dialog is not
                // dismissed, so the user comes back to it afterwards.
                tv_term_1.setOnClickListener {
                    this@StartUpActivity.startActivity(
                        Intent(
                            this@StartUpActivity,
                            WebViewActivity::class.java
                        )
                            .putExtra("title", getString(R.string.user_agreement_title))
                            .putExtra("url", AppConfig.term_1_html_url)
                    )
                }
                tv_term_2.setOnClickListener {
                    this@StartUpActivity.startActivity(
                        Intent(
                            this@StartUpActivity,
                            WebViewActivity::class.java
                        )
                            .putExtra("title", getString(R.string.privacy_policy_title))
                            .putExtra("url", AppConfig.term_2_html_url)
                    )
                }
            }

        }).setCancelable(false)
            .show()
    }


    /**
     * The flag is written before the timer starts, so a relaunch during the countdown already
     * skips the dialog.
     */
    fun agreeTerm() {
        MMKV.mmkvWithID("term").putBoolean("read_term", true)
        timerStart()
    }


    override fun initListener() {


    }


    override fun initView() {

        // Memory and disk caching are both turned off for the background, so it is decoded fresh
        // on every launch and not kept around afterwards.
        Glide.with(this).load(R.drawable.startup_bg)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(binding.ivBg)
    }

    fun timerCancel() {
        timer?.cancel()
    }

    fun timerStart() {
        // Requires initData to have assigned the timer; calling this earlier throws on the !!.
        timer!!.start()
    }

    override fun onDestroy() {
        // Cancelling stops a pending onFinish from finishing the activity and starting another
        // screen after destruction.
        timerCancel()
        super.onDestroy()
    }


}
