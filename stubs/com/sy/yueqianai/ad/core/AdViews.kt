// Stand-in for the banner-ad service: no ad is fetched; a plain placeholder banner fills the container.
package com.sy.yueqianai.ad.core

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

object AdViews {
    fun show(container: ViewGroup, placement: String) {
        container.removeAllViews()
        container.addView(TextView(container.context).apply {
            text = "AD"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.GRAY)
        }, ViewGroup.LayoutParams.MATCH_PARENT, (50 * container.resources.displayMetrics.density).toInt())
    }
}
