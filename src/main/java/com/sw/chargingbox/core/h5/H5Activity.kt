/*
 * Opens the url from its intent extra in a WebView with JavaScript and DOM storage turned on. The
 * chrome client updates the progress bar, which is hidden once loading reaches 100. Both the
 * toolbar arrow and the system back go through onBackPressed.
 */
package com.sw.chargingbox.core.h5

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.sw.chargingbox.R
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.base.mvvm.BaseViewModel
import com.sw.chargingbox.databinding.ActivityH5Binding

/** A web page under a toolbar that shows the page's title; back steps back through the page's history. */
class H5Activity : BaseMvvmActivity<ActivityH5Binding, BaseViewModel>() {

    override fun getLayout() = R.layout.activity_h5

    override fun initIntentData() {
    }

    override fun initView() {
        // The arrow goes through onBackPressed, so it also steps back through page history before
        // it closes the screen.
        binding.toolbar.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
        // links to another app.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding.progressBar.progress = newProgress
                binding.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                binding.toolbar.toolbarTitle.text = title
            }
        }
        // A missing extra loads an empty url.
        binding.webView.loadUrl(intent.getStringExtra(URL) ?: "")
    }

    override fun initListener() {
    }

    override fun initData() {
    }

    override fun initResume() {
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (binding.webView.canGoBack()) binding.webView.goBack() else super.onBackPressed()
    }

    companion object {
        private const val URL = "url"

        @JvmStatic
        fun start(context: Context?, url: String?) {
            context?.startActivity(Intent(context, H5Activity::class.java).putExtra(URL, url))
        }
    }
}
