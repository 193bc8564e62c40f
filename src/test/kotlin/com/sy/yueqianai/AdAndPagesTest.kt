/*
 * Robolectric tests for the ad unlock screen, two simple pages, device brand checks and pieces of
 * the adapter library. ChatAd.outcome is shared static state that picks what the next ad load
 * reports. Each test sets it, and the @After method restores REWARD so later tests start from a
 * rewarded ad. Clicks go through a helper that first moves the clock on, so click debouncing never
 * drops them.
 */
package com.sy.yueqianai

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.view.animation.LinearInterpolator
import android.animation.ObjectAnimator
import com.ai.common.ui.user.isLogin
import com.chad.library.adapter.base.animation.AlphaInAnimation
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prirara.hil.DeviceUtils
import com.sy.yueqianai.ad.core.ChatAd
import com.sy.yueqianai.ad.ui.BoxLinkActivity
import com.sy.yueqianai.testing.AppTest
import com.sy.yueqianai.ui.AlgroPageAcivity
import com.sy.yueqianai.ui.MakePageActivity
import com.sy.yueqianai.ui.PhoneLoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

class AdAndPagesTest : AppTest() {
    @After
    fun resetAd() {
        ChatAd.outcome = ChatAd.Outcome.REWARD
    }

    private fun click(activity: Activity, id: Int) {
        // A full second is well past onSingleClick's 500 ms window, so consecutive helper clicks
        // are never debounced.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        onMain { activity.findViewById<View>(id).performClick() }
    }

    /**
     * Reads which drawable resource the status icon was created from; this is how the tests tell
     * the ad states apart.
     */
    private fun icon(activity: Activity) =
        shadowOf(activity.findViewById<ImageView>(R.id.status_icon).drawable).createdFromResId

    @Test
    fun rewardAdStates() {
        // A rewarded ad shows the reward icon and one view in the banner, and closing reports
        // RESULT_OK.
        val rewarded = start(BoxLinkActivity::class.java)
        instrumentation.waitForIdleSync()
        assertEquals(R.drawable.icon_reward, icon(rewarded))
        assertEquals(1, rewarded.findViewById<ViewGroup>(R.id.ad_banner).childCount)
        click(rewarded, R.id.close_button)
        assertEquals(Activity.RESULT_OK, shadowOf(rewarded).resultCode)

        ChatAd.outcome = ChatAd.Outcome.CLOSED
        // A closed ad shows the closed icon, and a retry with FAILED set is then traced.
        val closed = start(BoxLinkActivity::class.java)
        instrumentation.waitForIdleSync()
        assertEquals(R.drawable.icon_closed, icon(closed))
        ChatAd.outcome = ChatAd.Outcome.FAILED
        // The clock is moved by hand because this click is not made through the helper, and its
        // assertions must run in the same main-thread pass.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        instrumentation.runOnMainSync {
            closed.findViewById<View>(R.id.action_text).performClick()
            // Right after the click the panel shows and the ad view is hidden, before the failed
            // load is processed.
            assertEquals(View.VISIBLE, closed.findViewById<View>(R.id.panel).visibility)
            assertEquals(View.GONE, closed.findViewById<View>(R.id.ad_view).visibility)
        }
        // Once idle, the failure icon is shown and the panel is hidden again.
        instrumentation.waitForIdleSync()
        assertEquals(R.drawable.icon_network_fail, icon(closed))
        assertEquals(View.GONE, closed.findViewById<View>(R.id.panel).visibility)
        // A second retry with REWARD shows the reward icon, and a further click on the same view
        // finishes with RESULT_OK.
        ChatAd.outcome = ChatAd.Outcome.REWARD
        click(closed, R.id.action_text)
        assertEquals(R.drawable.icon_reward, icon(closed))
        click(closed, R.id.action_text)
        assertEquals(Activity.RESULT_OK, shadowOf(closed).resultCode)
        assertTrue(closed.isFinishing)

        ChatAd.outcome = ChatAd.Outcome.FAILED
        // With a failed ad, leaving by the close button and leaving by back both end with
        // RESULT_CANCELED.
        for (leave in listOf<(Activity) -> Unit>({ click(it, R.id.close_button) }, { onMain { it.onBackPressed() } })) {
            val failed = start(BoxLinkActivity::class.java)
            instrumentation.waitForIdleSync()
            assertEquals(R.drawable.icon_network_fail, icon(failed))
            leave(failed)
            assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).resultCode)
        }
    }

    @Test
    fun algorithmPageCloses() {
        // The back image alone closes the algorithm page.
        val page = start(AlgroPageAcivity::class.java)
        click(page, R.id.back_image)
        assertTrue(page.isFinishing)
    }

    @Test
    fun makePageAsksForSignInWhenNeeded() {
        // isLogin is a global flag; while it is set, the page starts no sign-in request.
        isLogin = true
        val signedIn = start(MakePageActivity::class.java)
        assertNull(shadowOf(signedIn).nextStartedActivityForResult)
        isLogin = false
        // Signed out, the page asks PhoneLoginActivity for a result; RESULT_OK keeps the page open
        // and RESULT_CANCELED finishes it.
        for (result in listOf(Activity.RESULT_OK, Activity.RESULT_CANCELED)) {
            val page = start(MakePageActivity::class.java)
            val request = shadowOf(page).nextStartedActivityForResult
            assertEquals(PhoneLoginActivity::class.java.name, request.intent.component!!.className)
            onMain { shadowOf(page).receiveResult(request.intent, result, Intent()) }
            assertEquals(result != Activity.RESULT_OK, page.isFinishing)
        }
    }

    @Test
    fun romChecksGoByBrandOrManufacturer() {
        fun device(brand: String, manufacturer: String) {
            // Writes the private brand and manufacturer fields by reflection, so the checks run
            // against chosen values instead of the test device's.
            ReflectionHelpers.setField(DeviceUtils, "mbrand", brand)
            ReflectionHelpers.setField(DeviceUtils, "mManufacturer", manufacturer)
        }
        // The cases pair a brand with an unrelated manufacturer, a brand with its own
        // manufacturer, and a lower-case brand with an empty manufacturer.
        device("HONOR", "unknown")
        assertTrue(DeviceUtils.isHuawei())
        assertFalse(DeviceUtils.isMIUI())
        device("Redmi", "Xiaomi")
        assertTrue(DeviceUtils.isMIUI())
        device("oppo", "")
        assertTrue(DeviceUtils.isOppo())
        assertFalse(DeviceUtils.isVivo())
        // The version lookup is expected to give an empty string for these values.
        assertEquals("", DeviceUtils.getMiuiVersion())
    }

    @Test
    fun adapterPieces() {
        val provider = object : BaseItemProvider<String>() {
            override fun getItemViewLayoutId() = R.layout.item_chat
            override fun convert(helper: BaseViewHolder, item: String) {}
        }
        val parent = LinearLayout(app)
        // The holder's view gets LinearLayout params from the parent but is not attached to it, so
        // an adapter can add it later.
        val holder = provider.createViewHolder(parent, 0)
        assertNull(holder.itemView.parent)
        assertTrue(holder.itemView.layoutParams is LinearLayout.LayoutParams)
        // The child click id list is mutable and starts empty, so one add leaves exactly that id.
        provider.getChildClickViewIds().add(R.id.content)
        assertEquals(listOf(R.id.content), provider.getChildClickViewIds())

        // AlphaInAnimation(0.2f) yields one linear 300 ms alpha animator; halfway through, alpha
        // is 0.2 + (1 − 0.2) × 0.5 = 0.6.
        val animator = AlphaInAnimation(0.2f).getAnimators(View(app)).single() as ObjectAnimator
        assertEquals("alpha", animator.propertyName)
        assertEquals(300, animator.duration)
        assertTrue(animator.interpolator is LinearInterpolator)
        animator.setCurrentFraction(0.5f)
        assertEquals(0.6f, (animator.target as View).alpha, 0.001f)
    }
}
