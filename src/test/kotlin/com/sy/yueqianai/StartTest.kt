/*
 * Robolectric tests for the splash screen, the main screen's double back press and back handling
 * when a CtlFragment is on top.
 */
package com.sy.yueqianai

import android.os.Looper
import android.widget.TextView
import com.ai.common.ui.utils.CtlFragment
import com.ai.common.ui.utils.FragmentNavigator
import com.nni.zzs.Timing
import com.prirara.hil.R
import com.prirara.hil.SplashActivityWithSkin
import com.sy.yueqianai.testing.AppTest
import com.sy.yueqianai.ui.AlgroPageAcivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

class StartTest : AppTest() {
    @Test
    fun splashShowsTheAppNameThenOpensTheMainScreen() {
        val splash = start(SplashActivityWithSkin::class.java)
        // The splash installs a default uncaught exception handler while starting.
        assertNotNull(Thread.getDefaultUncaughtExceptionHandler())
        assertEquals("示例应用", splash.findViewById<TextView>(R.id.tv_appname).text.toString())
        // Moving the main looper clock by 1600 ms runs the splash delay out; the main screen then
        // starts and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        instrumentation.waitForIdleSync()
        assertEquals(YqaiMainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun mainScreenOpensAndBackTwiceLeavesForHome() {
        val main = start(YqaiMainActivity::class.java)
        // Starting the main screen sets Timing.deadline and adds no CtlFragment.
        assertTrue(Timing.deadline > 0)
        assertTrue(main.supportFragmentManager.fragments.none { it is CtlFragment })
        // The first back only shows a toast, and the second one starts an activity.
        onMain { main.onBackPressed() }
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(null, shadowOf(main).nextStartedActivity)
        onMain { main.onBackPressed() }
        assertEquals("", shadowOf(main).nextStartedActivity.action)
        // Moving the last press 3001 ms into the past puts it outside the double-press window, so
        // this back counts as a first one again: a toast and no start.
        ReflectionHelpers.setField(main, "lastBackPressTime", System.currentTimeMillis() - 3001)
        onMain { main.onBackPressed() }
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }

    /**
     * Counts back presses and returns false, leaving the back unhandled so the activity pops the
     * fragment.
     */
    class AskedFragment : CtlFragment() {
        var asked = 0

        override fun onBackPressed(): Boolean {
            asked++
            return false
        }
    }

    @Test
    fun backAsksTheTopFragmentAndPopsIt() {
        val activity = start(AlgroPageAcivity::class.java)
        val fragment = AskedFragment()
        onMain { activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit() }
        // Back asks the top fragment once, pops it because it declined, and leaves the activity
        // open.
        onMain { activity.onBackPressed() }
        assertEquals(1, fragment.asked)
        assertEquals(null, FragmentNavigator.getTopFragment())
        assertFalse(activity.isFinishing)
    }
}
