/*
 * Object usable as a function that sets a ProgressingDialog controller's message to a
 * StringDecryptor-produced string.
 */
package com.sy.yueqianai.ui

import com.sy.yueqianai.ui.dialog.ProgressingDialog
import strings.core.core.core.StringDecryptor

internal object MakeCoreCallback : Function1<ProgressingDialog.Controller, Unit> {
    override fun invoke(controller: ProgressingDialog.Controller) {
        controller.setMessage(StringDecryptor.decrypt("", ""))
    }
}
