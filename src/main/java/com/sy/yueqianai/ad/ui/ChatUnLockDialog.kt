/*
 * Builds and shows a plain AppCompat alert, with the given text as its message.
 */
package com.sy.yueqianai.ad.ui

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.sy.yueqianai.R

/** Tells that the ad for [text] could not be shown and offers to try again. */
object ChatUnLockDialog {
    fun show(activity: Activity, text: String, type: Int, onRetry: () -> Unit) {
        // Retry calls onRetry; cancel has no listener, so it only dismisses the dialog.
        AlertDialog.Builder(activity)
            .setTitle(R.string.unlock_title)
            .setMessage(text)
            .setPositiveButton(R.string.retry) { _, _ -> onRetry() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
