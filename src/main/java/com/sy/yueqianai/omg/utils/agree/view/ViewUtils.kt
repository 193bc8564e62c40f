/*
 * Returns the display height in pixels from the context's resources, or 0 when the context is
 * null.
 */
package com.sy.yueqianai.omg.utils.agree.view

import android.content.Context

object ViewUtils {
    fun getScreenHeight(context: Context?): Int = context?.resources?.displayMetrics?.heightPixels ?: 0
}
