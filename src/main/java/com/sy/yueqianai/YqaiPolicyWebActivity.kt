/*
 * Full-screen web page for a URL passed through ARouter. onCreate injects url before building the
 * WebView, applies ImmersionHelper and calls LauncherSP.update(). Setup turns on DOM storage,
 * JavaScript, automatic window opening and mixed content. It then installs ActivityWebViewClient
 * so links stay in this view, and loads url. Back, by key or by onBackPressed, closes the activity
 * instead of walking page history.
 */
package com.sy.yueqianai

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ai.common.ui.utils.ImmersionHelper
import com.ai.common.ui.utils.LauncherSP
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/module_mine/index/secrets_hw")
class YqaiPolicyWebActivity : AppCompatActivity() {

    @JvmField
    @Autowired
    var url: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setupWebView loads url; otherwise the field still holds its initial
        // empty string when it is loaded.
        ARouter.getInstance().inject(this)
        setContentView(R.layout.activity_web)
        ImmersionHelper.setup(this)
        setupWebView()
        LauncherSP.update()
    }

    @SuppressLint(
        "SetJavaScriptEnabled"
    )
    private fun setupWebView() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar?.setNavigationOnClickListener {
            finish()
        }
        val webSettings = findViewById<WebView>(R.id.web_view).settings
        webSettings.domStorageEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.javaScriptEnabled = true
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        findViewById<WebView>(R.id.web_view).webChromeClient = WebChromeClient()
        findViewById<WebView>(R.id.web_view).webViewClient = ActivityWebViewClient()
        // The clients are set before this load, so links from the first page already go through
        // ActivityWebViewClient.
        findViewById<WebView>(R.id.web_view).loadUrl(url)
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Other keys get default handling. Back returns true so the event is consumed.
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event)
        finish()
        return true
    }
}
