/*
 * Builds one linear fade-in animator for a view, running from the constructor's start alpha (0 by
 * default) to fully opaque over 300 ms.
 */
package com.chad.library.adapter.base.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class AlphaInAnimation @JvmOverloads constructor(private val alpha: Float = DEFAULT_ALPHA_FROM) : BaseAnimation {
    override fun getAnimators(view: View): Array<Animator> {

        // With alpha 0.5, for example, the view animates from half to full opacity.
        val animator = ObjectAnimator.ofFloat(view, "alpha", alpha, DEFAULT_ALPHA_TO)
        animator.duration = 300
        animator.interpolator = LinearInterpolator()

        return arrayOf(animator)
    }

    companion object {
        private const val DEFAULT_ALPHA_FROM = 0f
        private const val DEFAULT_ALPHA_TO = 1f
    }
}
