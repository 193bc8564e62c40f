/*
 * Writes the current wall-clock time in milliseconds to last_open in the launcher preferences;
 * each call overwrites the last one.
 */
package com.ai.common.ui.utils

/** Launch bookkeeping: when a screen of the app was last opened. */
object LauncherSP {
    fun update() {
        CtlApplication.application.getSharedPreferences("launcher", 0).edit()
            .putLong("last_open", System.currentTimeMillis()).apply()
    }
}
