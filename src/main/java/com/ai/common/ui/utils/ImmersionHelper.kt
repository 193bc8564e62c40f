/*
 * bind only sets fitsSystemWindows on the activity's immersionBar builder, and update calls init
 * to apply it, so that setting takes effect at the next update. setup builds and applies a builder
 * in one step for any Activity.
 */
package com.ai.common.ui.utils

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar

/** Keeps the screens' content clear of the transparent status bar that ImmersionBar draws. */
object ImmersionHelper {
    fun bind(activity: CtlActivity) {
        activity.immersionBar.fitsSystemWindows(true)
    }

    fun update(activity: CtlActivity) = activity.immersionBar.init()

    /**
     * Also asks for dark status-bar icons, passing 0.3f as the alpha argument.
     */
    fun setup(activity: Activity) = ImmersionBar.with(activity).fitsSystemWindows(true).statusBarDarkFont(true, 0.3f).init()
}

/** An empty colour (a hidden one) is passed over: ImmersionBar throws on it. */
fun ImmersionBar.navigationBarColorIfGiven(color: String): ImmersionBar = if (color.isEmpty()) this else navigationBarColor(color)
