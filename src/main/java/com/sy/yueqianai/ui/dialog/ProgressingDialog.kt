/*
 * Builds its content in code, a progress bar followed by a message view; the inner Controller is
 * the only way to change that message, and it writes straight to the dialog's own view.
 */
package com.sy.yueqianai.ui.dialog

import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** A progress dialog whose message its [controller] sets. */
class ProgressingDialog(context: Context) : Dialog(context) {
    private val message = TextView(context)
    val controller = Controller()

    init {
        // LinearLayout defaults to horizontal, so the message sits beside the progress bar.
        setContentView(LinearLayout(context).apply {
            addView(ProgressBar(context))
            addView(message)
        })
    }

    inner class Controller {
        fun setMessage(text: String) {
            message.text = text
        }
    }
}
