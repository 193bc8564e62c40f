/*
 * Debounces view clicks: onSingleClick wraps an action in a listener that keeps its own last
 * accepted time, and the other extension functions and ClickUtil.onClick are aliases for it.
 */
package com.sy.yueqianai.view

import android.os.SystemClock
import android.view.View

private const val CLICK_INTERVAL = 500L

/** Runs [action] on click, ignoring clicks that follow the last one within half a second. */
fun View.onSingleClick(action: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // Ignored clicks do not move last: taps at 1000, 1300 and 1600 ms run the action at 1000
        // and 1600 only.
        if (last == 0L || now - last >= CLICK_INTERVAL) {
            last = now
            action(it)
        }
    }
}

fun View.singleClick(action: (View) -> Unit) = onSingleClick(action)

fun View.onClick(action: (View) -> Unit) = onSingleClick(action)

fun View.click(action: (View) -> Unit) = onSingleClick(action)

object ClickUtil {
    fun onClick(view: View, action: (View) -> Unit) = view.onSingleClick(action)
}
