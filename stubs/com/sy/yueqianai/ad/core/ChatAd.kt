// Stand-in for the reward-ad service: no ad is fetched. The outcome is reported on the main thread:
// the reward is earned, unless a test sets another outcome.
package com.sy.yueqianai.ad.core

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View

class ChatAd {
    enum class Outcome { REWARD, FAILED, CLOSED, SKIPPED, ERROR }

    interface Callback {
        fun onResult(isSuccess: Boolean) {}

        fun onClose() {}

        fun onSkip() {}

        fun onError() {}
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun show(placement: String, root: View) {
        Handler(Looper.getMainLooper()).post {
            val callback = callback ?: return@post
            when (outcome) {
                Outcome.REWARD -> callback.onResult(true)
                Outcome.FAILED -> callback.onResult(false)
                Outcome.CLOSED -> callback.onClose()
                Outcome.SKIPPED -> callback.onSkip()
                Outcome.ERROR -> callback.onError()
            }
        }
    }

    fun show(activity: Activity, placement: String, root: View, text: String) = show(placement, root)

    companion object {
        var outcome = Outcome.REWARD
    }
}
