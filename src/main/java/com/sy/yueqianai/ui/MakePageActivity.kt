/*
 * Activity opened through an ARouter route that shows a fragment in its navigation host, passing
 * two values read from the launching intent. When SessionManager reports that a login is needed,
 * it records an event and starts PhoneLoginActivity for a result. Any result other than RESULT_OK
 * is logged and closes this activity.
 */
package com.sy.yueqianai.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.ai.common.ui.utils.CtlActivity
import com.ai.common.ui.utils.FragmentNavigator
import com.ai.common.ui.utils.LifecycleTracker
import com.ai.common.ui.utils.SessionManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.sy.yueqianai.view.EventTracker
import strings.core.core.core.StringDecryptor

@Route(path = "/module_pure/make_act")
class MakePageActivity : CtlActivity() {
    /**
     * Assigned only when a login is needed, so otherwise it stays null.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        // Records whether the extra is present, not its value: absent gives 1, present gives 0.
        val show1 = if (!intent.hasExtra(StringDecryptor.decrypt("", ""))) 1 else 0
        // A missing extra counts as true.
        val show2 = intent.getBooleanExtra(StringDecryptor.decrypt("", ""), true)
        FragmentNavigator.navigate(
            navigationHost(),
            StringDecryptor.decrypt("", ""),
            mapOf(StringDecryptor.decrypt("", "") to show1, StringDecryptor.decrypt("", "") to show2)
        )
        if (SessionManager.needsLogin()) {
            EventTracker.track(StringDecryptor.decrypt("", ""))
            // Close the page when the login screen does not return a successful result
            resultLauncher =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                    val userNo = result.data?.getStringExtra(StringDecryptor.decrypt("", ""))
                    LifecycleTracker.log(
                        StringDecryptor.decrypt("", "") + result.resultCode +
                            StringDecryptor.decrypt("", "") + userNo
                    )
                    // The user number read above may be null when the result carries no data.
                    if (result.resultCode != Activity.RESULT_OK) {
                        LifecycleTracker.log(StringDecryptor.decrypt("", "") + userNo)
                        finish()
                    }
                }
            resultLauncher?.launch(Intent(this, PhoneLoginActivity::class.java))
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
