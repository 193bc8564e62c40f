/*
 * Splash screen that, after the base class's onCreate, fills an optional title view with the app
 * label, using a fixed fallback name when the label cannot be read.
 */
package com.prirara.hil

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

class SplashActivityWithSkin : BaseSplashActivity() {
    val img_bg:ImageView by lazy {
        findViewById<ImageView>(R.id.img_bg)
    }
    /**
     * Nullable so a layout without this view leaves the title untouched.
     */
    val tv_appname: TextView? by lazy {
        findViewById<TextView>(R.id.tv_appname)
    }

    private fun initViews() {
        val context = applicationContext
        tv_appname?.let {
            it.text = getAppName(context)
        }
    }

    fun getAppName(context: Context): String? {
        var appName: String? = "示例应用"
        try {
            val labelRes: Int = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo
                .labelRes
            // A missing label resource throws here; the catch keeps the fallback name.
            appName = context.getResources().getString(labelRes)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //appName 为应用程序名称
        return appName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

}
