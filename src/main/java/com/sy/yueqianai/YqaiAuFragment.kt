/*
 * Shows an about screen. The toolbar's back icon closes it, a hidden label is removed, and an info
 * label gets decoded text. Two labels each open a routed page and pass it a URL from AppConfig.
 * The version label shows the installed versionName of this app.
 */
package com.sy.yueqianai

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.ai.common.ui.config.AppConfig
import com.ai.common.ui.utils.CtlActivity
import com.ai.common.ui.utils.CtlApplication
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import strings.core.core.core.StringDecryptor

@Route(path = "/module_mine/index/about")
class YqaiAuFragment : CtlActivity() {

    /**
     * Read on first use from the package manager for this app's own package with no flags; later
     * calls to getVersionName reuse the cached value.
     */
    private val versionLazy = lazy {
        CtlApplication.application.packageManager.getPackageInfo(
            CtlApplication.application.packageName,
            0
        ).versionName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        setupViews()
    }

    private fun setupViews() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }

        // GONE removes the label from layout rather than leaving blank space.
        findViewById<TextView>(R.id.tv_hidden).visibility = View.GONE

        findViewById<TextView>(R.id.tv_info).text =
            StringDecryptor.decrypt("", "")

        // The route path and extra key are decoded, and the URL is read from AppConfig, on every
        // click rather than once at setup.
        findViewById<TextView>(R.id.tv_secrets_hw).setOnClickListener {
            ARouter.getInstance()
                .build(StringDecryptor.decrypt("", ""))
                .withString(
                    StringDecryptor.decrypt("", ""),
                    AppConfig.getSecretsHwUrl()
                )
                .navigation()
        }

        findViewById<TextView>(R.id.tv_secrets).setOnClickListener {
            ARouter.getInstance()
                .build(StringDecryptor.decrypt("", ""))
                .withString(StringDecryptor.decrypt("", "")
                    , AppConfig.getSecretsUrl()
                )
                .navigation()
        }

        // This is the first read of versionLazy, so the package lookup happens here.
        findViewById<TextView>(R.id.tv_version).text = getVersionName()
    }

    fun getVersionName(): String {
        return versionLazy.value
    }


}
