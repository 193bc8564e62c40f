/*
 * Shows a settings screen with a sign-in/sign-out button, the user's encoded phone number, and
 * rows that open about, feedback, privacy, agreement and contact pages. onCreate inflates the
 * binding, then initView sets up each click through ClickUtil, and observeLoginEvents keeps the
 * button label and phone text current. Both calls read binding, so it must be set first. Signing
 * out posts false to LoginEvents, which makes the observer refresh the screen.
 */
package com.sy.yueqianai.ui

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import com.ai.common.ui.config.Keys
import com.ai.common.ui.user.UserManager
import com.ai.common.ui.utils.CtlActivity
import com.ai.common.ui.utils.LifecycleTracker
import com.alibaba.android.arouter.launcher.ARouter
import com.sy.yueqianai.databinding.SettingPageBinding
import com.sy.yueqianai.ui.dialog.ContactUsDialog
import com.sy.yueqianai.utils.job.LoginEvents
import com.sy.yueqianai.view.ClickUtil
import com.sy.yueqianai.view.EventTracker
import strings.core.core.core.StringDecryptor

class SettingActivity : CtlActivity() {
    /**
     * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: SettingPageBinding

    private fun initView() {
        // The label is picked from the session state at setup; the observer repeats the same
        // choice whenever LoginEvents fires.
        binding.loginButton.text =
            if (UserManager.isLogin()) StringDecryptor.decrypt(
                "",
                ""
            ) else StringDecryptor.decrypt("", "")
        binding.phoneText.text = UserManager.getUserInfo().encodePhone

        ClickUtil.onClick(
            binding.backButton) { this.finish() }
        ClickUtil.onClick(binding.aboutRow) {
            ARouter.getInstance().build(StringDecryptor.decrypt(
                "",
                ""
            )).navigation()
        }
        ClickUtil.onClick(
            binding.feedbackRow) {
                ARouter.getInstance().build(StringDecryptor.decrypt(
                    "",
                    ""
                )).navigation()
            }
        ClickUtil.onClick(
            binding.privacyRow) {
                // Passes Keys.privacyUrl() as a string extra under a decrypted key, so the routed
                // page receives the URL it should load.
                ARouter.getInstance().build(StringDecryptor.decrypt(
                    "",
                    ""
                ))
                    .withString(
                        StringDecryptor.decrypt(
                            "",
                            ""
                        ),
                        Keys.privacyUrl()
                    ).navigation()
            }
        ClickUtil.onClick(
            binding.agreementRow) {
                // Same pattern as the privacy row, but it sends Keys.agreementUrl() instead.
                ARouter.getInstance().build(StringDecryptor.decrypt(
                    "",
                    ""
                ))
                    .withString(
                        StringDecryptor.decrypt(
                            "",
                            ""
                        ),
                        Keys.agreementUrl()
                    ).navigation()
            }

        ClickUtil.onClick(
            binding.contactRow) {
                ContactUsDialog.show(this@SettingActivity)
            }

        binding.phoneText.text = UserManager.getUserInfo().encodePhone


        // Logs out when signed in, otherwise opens the phone login screen
        ClickUtil.onClick(binding.loginButton) {
            // Tracked before branching, so a tap is recorded whether it signs in or signs out.
            LifecycleTracker.track(StringDecryptor.decrypt("", ""))
            if (UserManager.isLogin()) {
                // Session state is cleared before LoginEvents is posted, because the observer
                // reads UserManager.isLogin() and would otherwise show the old label.
                UserManager.logout()
                UserManager.setHasPlay(false)
                LoginEvents.postValue(false)
                EventTracker.track(StringDecryptor.decrypt("", ""))
            } else {
                val intent = Intent(this, PhoneLoginActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * The observer ignores the posted value and reads UserManager again. This screen is the
     * lifecycle owner, so updates stop when it is destroyed.
     */
    private fun observeLoginEvents() {
        LoginEvents.observe(
            this@SettingActivity, androidx.lifecycle.Observer { loggedIn: Boolean? ->
                binding.loginButton.text =
                    if (UserManager.isLogin()) StringDecryptor.decrypt(
                        "",
                        ""
                    ) else StringDecryptor.decrypt("", "")
                binding.phoneText.text = UserManager.getUserInfo().encodePhone
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The decor view is passed only so root layout params resolve; attachToRoot is false, and
        // setContentView attaches the view.
        binding = SettingPageBinding.inflate(layoutInflater, window.decorView as ViewGroup, false)
        setContentView(binding.getRoot())
        this.initView()
        this.observeLoginEvents()
    }
}
