/*
 * Every method ends in Log.d under the tag LifecycleTracker; record and track are aliases of log.
 */
package com.ai.common.ui.utils

import android.util.Log

/** Writes the app's trace lines to the log. */
object LifecycleTracker {
    fun log(message: String) {
        Log.d("LifecycleTracker", message)
    }

    fun record(message: String) = log(message)

    fun track(message: String) = log(message)
}
