/*
 * Runs a phone-number-and-code login screen: click handlers check the input and then call
 * LoginViewModel, and the view model's loading and login-result LiveData are sent to companion
 * helpers. When loading turns true, a 60-second countdown relabels the send-code button and blocks
 * its clicks until the countdown finishes. A result with a non-empty token stores the user entity,
 * sets the logged-in flag, posts to LoginEvents and finishes with RESULT_OK, while the back button
 * and back press finish with RESULT_CANCELED. onCreate registers the observers before it wires the
 * views, and onDestroy cancels the timer.
 */
package com.sy.yueqianai.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import androidx.activity.viewModels
import com.ai.common.ui.user.UserInfoEntity
import com.ai.common.ui.user.isLogin
import com.ai.common.ui.user.token
import com.ai.common.ui.utils.CtlActivity
import com.ai.common.ui.web.WebViewKey
import com.alibaba.android.arouter.launcher.ARouter
import com.sy.yueqianai.databinding.PhoneLoginActivityBinding
import com.sy.yueqianai.ui.data.req.viewmodel.LoginViewModel
import com.sy.yueqianai.utils.job.LoginEvents
import com.sy.yueqianai.view.EventTracker
import com.sy.yueqianai.view.onSingleClick
import strings.core.core.core.StringDecryptor
import java.util.regex.Pattern

class PhoneLoginActivity : CtlActivity() {
    /**
     * Assigned in onCreate, before any handler or timer callback can read it.
     */
    private lateinit var binding: PhoneLoginActivityBinding
    /**
     * The viewModels delegate scopes one instance to this activity, so the observers and the click
     * handlers share it across configuration changes.
     */
    private val viewModel: LoginViewModel by viewModels<LoginViewModel>()
    /**
     * Kept so a new countdown or onDestroy can cancel the one already running; stays null until
     * the first countdown.
     */
    private var countDownTimer: CountDownTimer? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated against decorView for layout params but not attached, because setContentView
        // does the attaching.
        binding = PhoneLoginActivityBinding.inflate(layoutInflater, window.decorView as ViewGroup, false)
        setContentView(binding.root)

        // Observers use this activity as LifecycleOwner, so values arrive only while it is active.
        observeViewModel()
        initView()
    }

    private fun initView() {
        binding.backButton.onSingleClick {
            finishWithCancel()
        }

        // Both legal-text callbacks navigate to the same route with one string extra; only the URL
        // from WebViewKey differs.
        binding.privacyView.privateClickCallback = {
            ARouter.getInstance()
                .build(StringDecryptor.decrypt("", ""))
                .withString(
                    StringDecryptor.decrypt("", ""),
                    WebViewKey.privacyUrl()
                ).navigation()
        }
        binding.privacyView.userClickCallback = {
            ARouter.getInstance()
                .build(StringDecryptor.decrypt("", ""))
                .withString(
                    StringDecryptor.decrypt("", ""),
                    WebViewKey.userAgreementUrl()
                ).navigation()
        }
        // An invalid number shows a message and stops; otherwise the field text is sent to
        // requestCode.
        binding.sendCodeButton.onSingleClick {
            val phoneNum: String = binding.phoneEdit.text.toString()
            if (!isValidPhone(phoneNum)) {
                EventTracker.show(StringDecryptor.decrypt("", ""))
                return@onSingleClick
            }
            getLoginViewModel().requestCode(binding.phoneEdit.text.toString())
        }

        // Checks run in order (phone format, non-empty code, agreement), and the first failure
        // shows its message and returns, so login runs only when all three pass.
        binding.loginButton.onSingleClick {
            val phoneNum: String = binding.phoneEdit.text.toString()
            if (!isValidPhone(phoneNum)) {
                EventTracker.show(StringDecryptor.decrypt("", ""))
                return@onSingleClick
            }
            val code: String = binding.codeEdit.text.toString()
            if (code.isEmpty()) {
                EventTracker.show(StringDecryptor.decrypt("", ""))
                return@onSingleClick
            }
            // Agreement is read from isSelected, the flag that toggleCheckBox flips, not from the
            // checkbox's checked state.
            if (!binding.agreeCheckBox.isSelected) {
                EventTracker.show(StringDecryptor.decrypt("", ""))
                return@onSingleClick
            }
            getLoginViewModel().login(phoneNum, code)
        }

        // A plain listener, so every tap toggles the agreement flag.
        binding.agreeCheckBox.setOnClickListener {
            toggleCheckBox(binding.agreeCheckBox, it)
        }
        binding.phoneContainer.onSingleClick {
            binding.phoneEdit.run {
                // Focus must be on the editor for showSoftInput to target it.
                requestFocus() // 请求焦点
                val imm = context.getSystemService(StringDecryptor.decrypt("", "")) as InputMethodManager
                imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT) // 显示键盘
            }
        }
        binding.codeContainer.onSingleClick {
            binding.codeEdit.run {
                requestFocus() // 请求焦点
                val imm = context.getSystemService(StringDecryptor.decrypt("", "")) as InputMethodManager
                imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT) // 显示键盘
            }
        }
    }

    private fun observeViewModel() {
        getLoginViewModel().loadingState().observe(this) {
            handleLoadingState(
                this,
                it
            )
        }
        getLoginViewModel().loginResult().observe(this) {
            handleLoginResult(
                this,
                it
            )
        }
    }

    /**
     * Returns the same delegated instance that the handlers and observers use.
     */
    private fun getLoginViewModel() = viewModel

    private fun finishWithResult() {
        Intent().apply {
            putExtra(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
            // The result is set before finish so the caller receives it.
            setResult(Activity.RESULT_OK, this)
        }
        finish()
    }

    private fun finishWithCancel() {
        Intent().apply {
            putExtra(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
            setResult(Activity.RESULT_CANCELED, this)
        }
        finish()
    }

    private fun startCountDown() {
        // Cancelling first keeps a single timer writing to the button.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds by integer division: 59400 ms left shows 59 between the two fixed
                // strings.
                binding.sendCodeButton.text =
                    "${StringDecryptor.decrypt("", "")}${(millisUntilFinished / 1000)}${
                        StringDecryptor.decrypt(
                            "",
                            ""
                        )
                    }"
                binding.sendCodeButton.isClickable = false
            }

            // Restores the label and re-enables clicks once the 60 seconds elapse.
            override fun onFinish() {
                binding.sendCodeButton.text = StringDecryptor.decrypt("", "")
                binding.sendCodeButton.isClickable = true
            }
        }.start()
    }

    companion object {
        private fun toggleCheckBox(
            agreement: CheckBox,
            view: View
        ) {
            // Each call inverts the flag, so two taps return it to its previous state.
            agreement.isSelected = !agreement.isSelected
        }

        /**
         * True starts the countdown and shows one message; false shows another and leaves any
         * running countdown alone.
         */
        private fun handleLoadingState(activity: PhoneLoginActivity, loading: Boolean) {
            if (loading) {
                activity.startCountDown()
                EventTracker.show(StringDecryptor.decrypt("", ""))
            } else {
                EventTracker.show(StringDecryptor.decrypt("", ""))
            }
        }

        private fun handleLoginResult(
            activity: PhoneLoginActivity,
            userInfoEntity: UserInfoEntity
        ) {
            // A null or empty token counts as failure and the screen stays open.
            if (userInfoEntity.token.isNullOrEmpty()) {
                EventTracker.show(StringDecryptor.decrypt("", ""))
            } else {
                // The entity is stored and the logged-in flag set before LoginEvents is posted, so
                // listeners see the new state, and finishing comes last.
                token = userInfoEntity
                isLogin = true
                LoginEvents.postValue(true)
                EventTracker.show(StringDecryptor.decrypt("", ""))
                activity.finishWithResult()
            }
        }


    }

    /**
     * Replaces the default back handling so the cancel result is set before the activity closes.
     */
    override fun onBackPressed() {
        finishWithCancel()
    }

    override fun onDestroy() {
        // Cancelled before teardown so no tick writes to the button after destruction.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    fun isValidPhone(phone: String?): Boolean {
        val reg = StringDecryptor.decrypt("", "")
        // Pattern.matches needs the whole string to match the pattern, not a substring.
        return Pattern.matches(reg, phone)
    }


}
