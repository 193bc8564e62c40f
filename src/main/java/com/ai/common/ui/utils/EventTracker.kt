/*
 * All four methods end in trackEvent, which logs one line through LifecycleTracker:
 * trackEvent("open", listOf("a", null)) writes "event open [a, null]", and with no args it writes
 * "event open null".
 */
package com.ai.common.ui.utils

/** Analytics events, logged locally. */
object EventTracker {
    fun trackEvent(event: String, args: List<String?>? = null) = LifecycleTracker.log("event $event $args")

    fun logEvent(event: String) = trackEvent(event)

    fun reportEventWithArgs(event: String, args: List<String?>?) = trackEvent(event, args)

    fun log(event: String, args: List<String?>) = trackEvent(event, args)
}
