/*
 * Forwards messages to ToastUtil and events to the common EventTracker, which is named in full
 * because this object has the same simple name.
 */
package com.sy.yueqianai.view

object EventTracker {
    fun show(message: String) = ToastUtil.show(message)

    fun track(event: String) = com.ai.common.ui.utils.EventTracker.trackEvent(event)
}
