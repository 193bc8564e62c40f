/*
 * deadline holds uptime milliseconds and stays 0 until start runs: start(1500) at uptime 10,000
 * sets it to 11,500.
 */
package com.nni.zzs

import android.os.SystemClock

/** Start-up timing: marks when a screen started and when its given delay is over. */
object Timing {
    var deadline = 0L
        private set

    fun start(delayMillis: Long) {
        deadline = SystemClock.uptimeMillis() + delayMillis
    }
}
