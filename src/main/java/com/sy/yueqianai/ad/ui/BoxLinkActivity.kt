/*
 * Shows a chat ad when the screen opens and turns its outcome into a small state machine that
 * drives this screen and the result handed back to the caller. loadChatAd reports success as state
 * 0, close as state 1 and failure as state 2 through applyState, which swaps the panel for the ad
 * view. The close and action buttons read the current state to finish with RESULT_OK, finish with
 * RESULT_CANCELED, or show the panel and load the ad again. A banner ad is also placed in its own
 * slot at creation.
 */
package com.sy.yueqianai.ad.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.ai.common.ui.utils.CtlActivity
import com.ai.common.ui.utils.EventTracker
import com.sy.yueqianai.R
import com.sy.yueqianai.ad.core.AdViews
import com.sy.yueqianai.ad.core.ChatAd
import com.sy.yueqianai.databinding.BoxLinkLayoutBinding
import com.sy.yueqianai.view.singleClick
import strings.core.core.core.StringDecryptor

class BoxLinkActivity : CtlActivity() {

    private lateinit var binding: BoxLinkLayoutBinding

    /**
     * Stays -1 until the first ad callback, then becomes 0 after success, 1 after close and 2
     * after failure.
     */
    private var state: Int = -1

    // Hides the panel, shows the ad view and sets icon and texts for the given state
    private fun applyState(newState: Int) {
        state = newState
        if (binding.panel.isVisible) {
            binding.panel.setVisibility(View.GONE)
        }
        if (binding.adView.isGone) {
            binding.adView.setVisibility(View.VISIBLE)
        }
        // Any state other than 0 or 1 gets the network-fail icon, so the failure state 2 lands
        // here.
        when (newState) {
            0 -> {
                binding.statusIcon.setImageResource(R.drawable.icon_reward)
                binding.title.text = StringDecryptor.decrypt("", "")
                binding.actionText.text = StringDecryptor.decrypt("", "")
            }
            1 -> {
                binding.statusIcon.setImageResource(R.drawable.icon_closed)
                binding.title.text = StringDecryptor.decrypt("", "")
                binding.actionText.text = StringDecryptor.decrypt("", "")
            }
            else -> {
                binding.statusIcon.setImageResource(R.drawable.icon_network_fail)
                binding.title.text = StringDecryptor.decrypt("", "")
                binding.actionText.text = StringDecryptor.decrypt("", "")
            }
        }
    }

    private fun initView() {
        binding.closeButton.singleClick {
            EventTracker.trackEvent(StringDecryptor.decrypt("", ""), listOf("$state"))
            // Only state 0 counts as a finished reward; closing before any ad result (state -1),
            // or after a close or failure, cancels.
            if (state == 0) {
                setOkResultAndFinish()
            } else {
                setCancelResultAndFinish()
            }
        }
        binding.actionText.singleClick {
            EventTracker.trackEvent(StringDecryptor.decrypt("", ""), listOf("$state"))
            // While state is still -1 no branch matches, so the tap is tracked but otherwise
            // ignored.
            when (state) {
                1, 2 -> {
                    showPanel()
                    // Each retry builds a new ChatAd; showPanel runs first so the panel replaces
                    // the ad view before the new request starts.
                    loadChatAd()
                }

                0 -> {
                    setOkResultAndFinish()
                }
            }
        }
    }

    private fun setOkResultAndFinish() {
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
        })
            finish()
    }

    private fun setCancelResultAndFinish() {
        setResult(Activity.RESULT_CANCELED, Intent().apply {
            putExtra(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
        })
            finish()
    }

    private fun loadChatAd() {
        ChatAd().apply {
            setCallback(object : ChatAd.Callback {
                override fun onResult(isSuccess: Boolean) {
                    if (isSuccess) {
                        applyState(0)
                    } else {
                        applyState(2)
                    }
                }

                override fun onClose() {
                    applyState(1)
                }
            })
        }.show(StringDecryptor.decrypt("", ""), binding.root)
    }

    private fun showPanel() {
        if (binding.panel.isGone) {
            binding.panel.setVisibility(View.VISIBLE)
        }
        if (binding.adView.isVisible) {
            binding.adView.setVisibility(View.GONE)
        }
    }

    private fun initAdBanner() {
        AdViews.show(binding.adBanner, StringDecryptor.decrypt("", ""))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BoxLinkLayoutBinding.inflate(layoutInflater, window.decorView as ViewGroup, false)
        setContentView(binding.root)
        // Logged before any ad callback can run, so the state sent here is always -1.
        EventTracker.trackEvent(StringDecryptor.decrypt("", ""), listOf("$state"))
        initView()
        loadChatAd()
        initAdBanner()
    }

    override fun onBackPressed() {
        // Back always cancels, even in state 0, unlike the close button.
        setCancelResultAndFinish()
    }

}
