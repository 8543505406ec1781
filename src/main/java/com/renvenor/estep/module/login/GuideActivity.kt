/*
 * Shows an intro screen that plays a bundled video and offers two actions: moving on to
 * PhoneLoginActivity, or picking the app language from a wheel dialog. initView sets up the Jzvd
 * player with the JZMediaSystemAssertFolder media class and starts playback right away. The
 * language dialog fills a WheelPicker with four labels, and its confirm icon maps the selected
 * label to a language and country pair passed to changeLanguage. onDestroy releases every Jzvd
 * player so playback does not outlive the screen.
 */
package com.renvenor.estep.module.login

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.aigestudio.wheelpicker.WheelPicker
import com.blankj.utilcode.util.ClickUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.R
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.databinding.ActGuideBinding
import com.renvenor.estep.utils.JZMediaSystemAssertFolder
import com.renvenor.estep.utils.changeLanguage
import com.renvenor.estep.utils.startActivity

class GuideActivity : BaseBindingActivity<ActGuideBinding>() {
    override fun initData() {

    }

    override fun initView() {
        // This display type is set through a static call, so it applies to Jzvd players globally.
        // It is set before setUp so the video fills its view.
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT)
        // The source is the name "2.mp4" with an empty title, and the given media class handles
        // loading it.
        binding.videoView.setUp(
            "2.mp4",
            "",
            Jzvd.SCREEN_NORMAL,
            JZMediaSystemAssertFolder::class.java
        )
        binding.videoView.startVideo()
    }

    override fun initListener() {
        // The 1000 ms debounce stops a double tap from opening two login screens.
        ClickUtils.applySingleDebouncing(binding.tvGoLogin, 1000) {
            startActivity(this, PhoneLoginActivity::class.java)
        }
        binding.tvLang.setOnClickListener {
            CustomDialog.build()
                .setMaskColor(
                    getColor(R.color.dialogMaskColor)
                )
                .setCustomView(object :
                    OnBindView<CustomDialog>(R.layout.dialog_menu) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        // Assumes the dialog always supplies its inflated view; the picker id must
                        // exist in dialog_menu.
                        val picker: WheelPicker = v!!.findViewById(R.id.wp_menu)
                        picker.setData(arrayListOf("简体中文", "English", "Español", "한국어"))
                        val iv1 = v.findViewById<ImageView>(R.id.iv_cancel)
                        // The cancel icon only dismisses; no language change happens.
                        iv1.setOnClickListener { dialog!!.dismiss() }
                        val dialogTvTitle1 = v.findViewById<TextView>(R.id.menu_title)
                        dialogTvTitle1.text = getString(R.string.menu_language)
                        v.findViewById<ImageView>(R.id.iv_confirm)
                            .setOnClickListener {
                                // Reads the label at the wheel's current position. The branches
                                // below compare against the same literal labels given to setData,
                                // so any edited label must change in both places or no branch will
                                // match.
                                val o: Any = picker.data[picker.currentItemPosition]
                                // Each label maps to a language and country pair, for example
                                // "English" to "en" and "US". A label with no matching branch
                                // leaves the language unchanged.
                                if (o == "简体中文") {
                                    changeLanguage(
                                        this@GuideActivity,
                                        "zh",
                                        "CN"
                                    )
                                } else if (o == "English") {
                                    changeLanguage(
                                        this@GuideActivity,
                                        "en",
                                        "US"
                                    )
                                } else if (o == "Español") {
                                    changeLanguage(
                                        this@GuideActivity,
                                        "es",
                                        "ES"
                                    )
                                } else if (o == "한국어") {
                                    changeLanguage(
                                        this@GuideActivity,
                                        "ko",
                                        "KR"
                                    )
                                }
                            }
                    }
                }).show();
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops and frees all Jzvd players, including the intro video started in initView.
        JzvdStd.releaseAllVideos()
    }
}
