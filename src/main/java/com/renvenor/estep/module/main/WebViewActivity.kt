package com.renvenor.estep.module.main

import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.databinding.ActWebviewBinding

/**
 * Shows one web page (terms, privacy policy, help, manual). Extras: "title" for the top bar and
 * "url" for the page. Links open in the same view; back closes the screen.
 */
class WebViewActivity : BaseBindingActivity<ActWebviewBinding>() {
    private var url = ""

    override fun initData() {
        url = intent.getStringExtra("url") ?: ""
    }

    override fun initView() {
        binding.include.tvTitle.text = intent.getStringExtra("title") ?: ""
        val webSettings = binding.mWebview.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        binding.mWebview.webChromeClient = WebChromeClient()
        binding.mWebview.webViewClient = WebViewClient()
        binding.mWebview.loadUrl(url)
    }

    override fun initListener() {
        binding.include.ivBack.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        binding.mWebview.destroy()
        super.onDestroy()
    }
}
