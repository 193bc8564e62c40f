/*
 * Shows a one-button alert built from string resources; the OK button has no listener, so pressing
 * it only dismisses the dialog.
 */
package com.sy.yueqianai.ui.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.sy.yueqianai.R

object ContactUsDialog {
    fun show(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.contact_us)
            .setMessage(R.string.contact_message)
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}
