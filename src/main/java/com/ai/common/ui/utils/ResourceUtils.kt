/*
 * Two small lookups: a drawable id by name in the app's own package, and a dp-to-pixel conversion
 * using the system display density.
 */
package com.ai.common.ui.utils

import android.content.Context
import android.content.res.Resources

object ResourceUtils {
    /** The id of the drawable called [name], 0 when there is none. */
    fun getResource(context: Context, name: String): Int =
        context.resources.getIdentifier(name, "drawable", context.packageName)
}

object ScreenUtils {
    /**
     * Adding 0.5 before truncating rounds a positive result to the nearest pixel: 10 dp at density
     * 2.75 is 27.5 + 0.5 = 28.0, giving 28.
     */
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
