/*
 * Shows a fixed web page in the fragment's WebView and keeps navigation inside that view. initView
 * configures the WebView and loads the start page. It then shows a loading dialog that the
 * WebViewClient cancels when a page finishes loading. Link taps go through
 * shouldOverrideUrlLoading, which sends one phone link to the dialer and loads every other link in
 * the same WebView.
 */
package com.renvenor.estep.module.official_website

import android.app.Dialog
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.blankj.utilcode.util.PhoneUtils
import com.hjq.language.MultiLanguages
import com.renvenor.estep.base.BaseBindingFragment
import com.renvenor.estep.databinding.FragWebviewBinding
import com.renvenor.estep.utils.DialogUtils
import com.tencent.mmkv.MMKV

class WebviewFragment : BaseBindingFragment<FragWebviewBinding>() {
    override fun initView() {


        // 配置 WebView
        val webSettings = binding.wvHome.settings
        webSettings.javaScriptEnabled = true // 启用 JavaScript（根据需要）
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true

        //支持网页的 viewport 设置
        webSettings.useWideViewPort = true

        // Together with useWideViewPort, this lays the page out at its viewport width and then
        // zooms out so the whole width fits the screen.
        webSettings.loadWithOverviewMode = true // 设置WebView加载页面的模式,,缩放至屏幕的大小
        //缓存模式使用默认值 LOAD_DEFAULT
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT




        // The language is read from the "language" MMKV store; when nothing is stored under
        // SP_LANGUAGE, the system language code is used instead.
        val language: String? =
            MMKV.mmkvWithID("language").getString("SP_LANGUAGE", MultiLanguages.getSystemLanguage().language)
        when (language) {
            "zh" -> {
                binding.wvHome.loadUrl("https://www.shifter.example/")
            }

            else -> {
                binding.wvHome.loadUrl("https://www.shifter.example/")
            }
        }
            // 加载你想要显示的网页地址


        binding.wvHome.webChromeClient = WebChromeClient()
        // The activity is captured once, so the dialog shown here and the later onPageFinished
        // callback use the same activity; requireActivity throws if the fragment is not attached.
        val hostActivity = requireActivity()
        val dialog:Dialog = DialogUtils.showDialogForLoading(hostActivity)
        // 设置 WebViewClient（可选）
        binding.wvHome.webViewClient = object : WebViewClient() {
            // 处理后续加载

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Returning true on every path means the WebView never loads a request by itself:
                // a URL containing the dial link opens the dialer, and anything else is loaded
                // explicitly in this same view.
                if (request?.url.toString().contains("tel:13000000000")) {
                    PhoneUtils.dial("13000000000")
                } else {
                    view?.loadUrl(request?.url.toString())
                }
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Closes the loading dialog that initView showed, once the page has loaded.
                DialogUtils.cancelDialogForLoading(dialog, hostActivity)
            }
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragWebviewBinding {
       return FragWebviewBinding.inflate(inflater, container, false)
    }

    override fun initListener() {

    }

    override fun lazyLoad() {
    }
}
