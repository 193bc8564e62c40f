/*
 * Main screen that opens its starting fragment through fragmentStack in onCreate. It turns back
 * presses into a two-step exit. The first press shows a toast. A second press within three seconds
 * starts an activity from an intent whose action and category are decoded at that moment.
 */
package com.sy.yueqianai

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.Toast
import com.ai.common.ui.utils.CtlActivity
import com.ai.common.ui.utils.navigate
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.nni.zzs.Timing
import strings.core.core.core.StringDecryptor

@Route(path = "/main/mainActivity")
class YqaiMainActivity : CtlActivity() {

    /**
     * Starts at 0, so the first press is always more than 3000 ms later and shows the toast.
     */
    private var lastBackPressTime: Long = 0
    override fun onBackPressed() {
        // Example: presses at 10000 and 12000 ms. The first shows the toast and records 10000. The
        // second sees 2000 < 3000 and starts the intent; the recorded time is not updated then.
        if (!canConfirmExit()) {
            val home = Intent(StringDecryptor.decrypt("", ""))
            home.addCategory(StringDecryptor.decrypt("", ""))
            startActivity(home)
        } else {
            val toast = Toast.makeText(
                this,
                StringDecryptor.decrypt("", ""),
                Toast.LENGTH_SHORT
            )
            // Bottom-aligned, with the toast raised 300 pixels from the bottom edge.
            toast.setGravity(
                Gravity.BOTTOM,
                0,
                300
            )
            toast.show()
        }
    }

    protected fun canConfirmExit(): Boolean {
        // Within 3 seconds of the last recorded press this returns false; otherwise the press is recorded
        if (System.currentTimeMillis() - lastBackPressTime < 3000) {
            return false
        }
        lastBackPressTime = System.currentTimeMillis()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before injection and before the first fragment is opened.
        Timing.start(500)
        ARouter.getInstance().inject(this)
        fragmentStack.navigate(StringDecryptor.decrypt("", ""))
    }
}
