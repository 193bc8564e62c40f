/*
 * One delayed task on the main looper drives the screen: after 1500 ms it routes to
 * /main/mainActivity.
 */
package com.prirara.hil

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter

/** Shows the splash layout, then opens the main screen and finishes. */
open class BaseSplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        Handler(Looper.getMainLooper()).postDelayed({
            ARouter.getInstance().build("/main/mainActivity").navigation(this)
            // Finishing after the start keeps the splash off the back stack, so Back does not
            // return here.
            finish()
        }, 1500)
    }
}
