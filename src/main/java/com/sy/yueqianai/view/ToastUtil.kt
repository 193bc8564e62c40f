/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.sy.yueqianai.view

import android.widget.Toast
import com.ai.common.ui.utils.CtlApplication

object ToastUtil {
    fun show(message: String) {
        Toast.makeText(CtlApplication.application, message, Toast.LENGTH_SHORT).show()
    }
}
