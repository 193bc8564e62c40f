/*
 * Subclasses get ARouter field injection during onCreate and three overridable hooks, for
 * back-stack changes, back presses and key presses, whose defaults do nothing and return false.
 */
package com.ai.common.ui.utils

import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter

/** Base fragment: gets its ARouter fields injected and is asked first on back and key presses. */
open class CtlFragment : Fragment() {
    /**
     * Every instance refers to the same FragmentNavigator object.
     */
    val navigator: FragmentNavigator = FragmentNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
    }

    open fun onBackStackChanged() {}

    open fun onBackPressed(): Boolean = false

    open fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = false
}
