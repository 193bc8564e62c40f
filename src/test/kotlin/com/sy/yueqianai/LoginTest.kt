/*
 * Robolectric tests for phone sign-in, sign-out from settings and the agreement text view. They
 * read the codes SmsLoginService issued through codeFor and check the global isLogin flag, the
 * token and LoginEvents. They also check the result code each screen finishes with. Every click is
 * made past the debounce, so each one counts.
 */
package com.sy.yueqianai

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.ai.common.ui.user.UserInfoEntity
import com.ai.common.ui.user.UserManager
import com.ai.common.ui.user.isLogin
import com.ai.common.ui.user.token
import com.sy.yueqianai.testing.AppTest
import com.sy.yueqianai.ui.PhoneLoginActivity
import com.sy.yueqianai.ui.SettingActivity
import com.sy.yueqianai.ui.data.req.SmsLoginService
import com.sy.yueqianai.ui.data.req.viewmodel.LoginViewModel
import com.sy.yueqianai.utils.job.LoginEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class LoginTest : AppTest() {
    /** Clicks [view] past the click debounce. */
    private fun click(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        onMain { view.performClick() }
    }

    @Test
    fun phoneSignIn() {
        val login = start(PhoneLoginActivity::class.java)
        val views = login.findViewById<View>(R.id.phone_edit).rootView
        fun view(id: Int) = views.findViewById<android.widget.TextView>(id)
        // This number gets a toast and no issued code.
        onMain { view(R.id.phone_edit).text = "13800138000" }
        click(view(R.id.send_code_button))
        assertEquals(1, ShadowToast.shownToastCount())
        assertNull(SmsLoginService.codeFor("13800138000"))

        // An empty number is the one issued a code here; the send button then stops being
        // clickable and shows only digits.
        onMain { view(R.id.phone_edit).text = "" }
        click(view(R.id.send_code_button))
        val code = SmsLoginService.codeFor("")!!
        assertFalse(view(R.id.send_code_button).isClickable)
        assertTrue(view(R.id.send_code_button).text.toString().matches(Regex("\\d+")))

        // Signing in with no code, then with a three-digit one, gives two toasts and keeps the
        // issued code unchanged.
        val toasts = ShadowToast.shownToastCount()
        click(view(R.id.login_button))
        onMain { view(R.id.code_edit).text = "000" }
        click(view(R.id.login_button))
        assertEquals(toasts + 2, ShadowToast.shownToastCount())
        assertEquals(code, SmsLoginService.codeFor(""))

        // Clicking the agreement box makes it selected.
        click(view(R.id.agree_check_box))
        assertTrue(view(R.id.agree_check_box).isSelected)
        // A code chosen to differ from the issued one is rejected: the screen stays open and the
        // user stays signed out.
        onMain { view(R.id.code_edit).text = if (code == "000000") "111111" else "000000" }
        click(view(R.id.login_button))
        assertFalse(login.isFinishing)
        assertFalse(isLogin)

        // The issued code signs in: both sign-in checks pass, the token has 36 characters,
        // LoginEvents holds true and the screen finishes with RESULT_OK.
        onMain { view(R.id.code_edit).text = code }
        click(view(R.id.login_button))
        assertTrue(isLogin)
        assertTrue(UserManager.isLogin())
        assertEquals(36, token!!.token!!.length)
        assertEquals(true, LoginEvents.value)
        assertTrue(login.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
    }

    @Test
    fun backCancelsSignIn() {
        val login = start(PhoneLoginActivity::class.java)
        // Back cancels with RESULT_CANCELED.
        onMain { login.onBackPressed() }
        assertTrue(login.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).resultCode)

        lateinit var model: LoginViewModel
        onMain {
            // A second activity is built and destroyed only to reach its LoginViewModel;
            // lifecycle-bound LiveData observers are removed on destroy, so neither LiveData may
            // keep one.
            val closed = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup()
            model = ViewModelProvider(closed.get())[LoginViewModel::class.java]
            closed.destroy()
        }
        assertFalse(model.loadingState().hasObservers() || model.loginResult().hasObservers())
    }

    @Test
    fun settingsSignInAndOut() {
        // Signed out, the login row starts PhoneLoginActivity as a plain start.
        val signedOut = start(SettingActivity::class.java)
        click(signedOut.findViewById(R.id.login_button))
        assertEquals(PhoneLoginActivity::class.java.name, shadowOf(signedOut).nextStartedActivity.component!!.className)

        // With a token and the flag set, the screen shows the stored masked phone text.
        token = UserInfoEntity("token", "138****8000")
        isLogin = true
        val settings = start(SettingActivity::class.java)
        val phone = settings.findViewById<android.widget.TextView>(R.id.phone_text)
        assertEquals("138****8000", phone.text.toString())
        // The same button now signs out: the user manager and LoginEvents report signed out, the
        // phone text clears and nothing is started.
        click(settings.findViewById(R.id.login_button))
        assertFalse(UserManager.isLogin())
        assertEquals(false, LoginEvents.value)
        assertEquals("", phone.text.toString())
        assertEquals(null, shadowOf(settings).nextStartedActivity)

        // The contact row shows an alert dialog, and the back button finishes the screen.
        click(settings.findViewById(R.id.contact_row))
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
        click(settings.findViewById(R.id.back_button))
        assertTrue(settings.isFinishing)
    }

    @Test
    fun agreementPhrasesAreHighlightedAndClickable() {
        val login = start(PhoneLoginActivity::class.java)
        val view = login.findViewById<com.sy.yueqianai.omg.utils.DiyTextView>(R.id.privacy_view)
        val clicks = mutableListOf<String>()
        view.userClickCallback = { clicks += "user" }
        view.privateClickCallback = { clicks += "private" }
        val text = view.text as Spanned
        for (phrase in listOf("《用户协议》", "《隐私政策》")) {
            // Each phrase must carry the set colour, a style span and a clickable span whose click
            // calls its own callback, user first and then private.
            val start = text.indexOf(phrase)
            val end = start + phrase.length
            assertTrue(text.getSpans(start, end, ForegroundColorSpan::class.java).all { it.foregroundColor == 0xFF3F51B5.toInt() })
            assertTrue(text.getSpans(start, end, StyleSpan::class.java).isNotEmpty())
            text.getSpans(start, end, ClickableSpan::class.java).first().onClick(view)
        }
        assertEquals(listOf("user", "private"), clicks)
        // The first two characters are plain text with no clickable span.
        assertTrue(text.getSpans(0, 2, ClickableSpan::class.java).isEmpty())

        // Built from attributes with a single coloured phrase, the one clickable span starts at
        // index 2, right after the two-character prefix.
        val onePhrase = Robolectric.buildAttributeSet().addAttribute(R.attr.allText, "同意《用户协议》")
            .addAttribute(R.attr.discolorationText1, "《用户协议》").addAttribute(R.attr.discolorationColor, "#FF3F51B5").build()
        val single = com.sy.yueqianai.omg.utils.DiyTextView(login, onePhrase).text as Spanned
        assertEquals(2, single.getSpanStart(single.getSpans(0, single.length, ClickableSpan::class.java).single()))
    }
}
