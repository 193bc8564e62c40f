/*
 * Holds the current CtlActivity weakly and works through its supportFragmentManager. navigate
 * stacks routed fragments, each as a back-stack entry named by its route, and popFragment removes
 * the newest one. The top and below queries read the manager's fragment list. Until attachActivity
 * runs, or once the activity is collected, every call does nothing or returns null.
 */
package com.ai.common.ui.utils

import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter

/** Shows routed fragments in the attached activity and keeps them on its back stack. */
object FragmentNavigator {
    /**
     * Held weakly, so this object alone does not keep a destroyed activity in memory.
     */
    private var activity: CtlActivity? by WeakRef()

    /**
     * Recomputed on each read; only CtlFragment instances count, in the manager's list order, so
     * the last one is the most recently added.
     */
    private val fragments get() = activity?.supportFragmentManager?.fragments?.filterIsInstance<CtlFragment>().orEmpty()

    fun attachActivity(activity: CtlActivity) {
        this.activity = activity
    }

    fun getTopFragment(): CtlFragment? = fragments.lastOrNull()

    /**
     * indexOf gives -1 for a null or absent fragment, and getOrNull(-2) is null; with [A, B, C],
     * below C is B and below A is null.
     */
    fun getFragmentBelow(fragment: CtlFragment?): CtlFragment? =
        fragments.getOrNull(fragments.indexOf(fragment) - 1)

    fun popFragment() {
        // Pops the newest back-stack entry asynchronously; an empty stack is left as it is.
        activity?.supportFragmentManager?.popBackStack()
    }

    fun pop() = popFragment()

    fun onResumeFragments() {
        // Runs commits still queued, such as those from navigate, at once.
        activity?.supportFragmentManager?.executePendingTransactions()
    }

    /** Shows the fragment of [route] in [host]; a route that gives no fragment shows nothing. */
    fun navigate(@IdRes host: Int, route: String, args: Map<String, Any?> = emptyMap()) {
        // A missing activity or an empty route ends the call before ARouter is asked.
        val manager = activity?.supportFragmentManager ?: return
        if (route.isEmpty()) return
        // Each map entry becomes a Bundle extra; bundleOf throws for a value type a Bundle cannot
        // hold.
        val fragment = ARouter.getInstance().build(route).with(bundleOf(*args.toList().toTypedArray()))
            .navigation() as? Fragment ?: return
        // add, not replace, keeps earlier fragments in the host beneath the new one; commit only
        // queues the transaction.
        manager.beginTransaction().add(host, fragment).addToBackStack(route).commit()
    }
}

/**
 * Uses the activity's content frame as host and passes no arguments.
 */
fun FragmentNavigator.navigate(route: String) = navigate(android.R.id.content, route)
