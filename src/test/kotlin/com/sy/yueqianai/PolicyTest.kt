/*
 * Robolectric tests for the about screen and for the policy web page, both as an activity and as a
 * fragment. Each page check confirms that the passed URL is what the WebView last loaded. It then
 * closes the page in every supported way and checks that it finished or was popped.
 */
package com.sy.yueqianai

import android.view.KeyEvent
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ai.common.ui.config.AppConfig
import com.ai.common.ui.utils.FragmentNavigator
import com.sy.yueqianai.testing.AppTest
import com.sy.yueqianai.ui.AlgroPageAcivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PolicyTest : AppTest() {
    /**
     * Toolbar holds its navigation icon in an ImageButton child, so the first such child is
     * clicked to press navigation.
     */
    private fun clickNavigation(root: View) = onMain {
        val toolbar = root.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
    }

    @Test
    fun aboutShowsTheVersionAndCloses() {
        val about = start(YqaiAuFragment::class.java)
        assertEquals("1.0.0", about.findViewById<TextView>(R.id.tv_version).text.toString())
        assertEquals(View.GONE, about.findViewById<View>(R.id.tv_hidden).visibility)
        clickNavigation(about.window.decorView)
        assertTrue(about.isFinishing)
    }

    @Test
    fun policyActivityLoadsItsUrlAndCloses() {
        // Navigation, back and a back key press are the three ways tried, and each must finish the
        // activity.
        val closes = listOf<(YqaiPolicyWebActivity) -> Unit>(
            { clickNavigation(it.window.decorView) },
            { onMain { it.onBackPressed() } },
            { onMain { it.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)) } },
        )
        for (close in closes) {
            val web = start(YqaiPolicyWebActivity::class.java) { putExtra("", AppConfig.PRIVACY_URL) }
            assertEquals(AppConfig.PRIVACY_URL, web.url)
            assertEquals(AppConfig.PRIVACY_URL, shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
            close(web)
            assertTrue(web.isFinishing)
        }
        val web = start(YqaiPolicyWebActivity::class.java) { putExtra("", AppConfig.PRIVACY_URL) }
        // Any other key, here volume up, must leave the activity open.
        onMain { web.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)) }
        assertFalse(web.isFinishing)
    }

    /** Back pops the fragment; CtlActivity then hands the handled back on, which closes the host too. */
    @Test
    fun policyFragmentShowsInItsHostAndPops() {
        val host = start(AlgroPageAcivity::class.java)
        for (pop in listOf({ f: YqaiPolicyWebFragment -> clickNavigation(f.requireView()) }, { onMain { host.onBackPressed() } })) {
            // The URL goes in the route's argument map, and the fragment on top must load it
            // without finishing the host.
            onMain { FragmentNavigator.navigate(android.R.id.content, "/module_mine/index/secrets", mapOf("" to AppConfig.AGREEMENT_URL)) }
            val fragment = FragmentNavigator.getTopFragment() as YqaiPolicyWebFragment
            assertEquals(AppConfig.AGREEMENT_URL, fragment.url)
            assertEquals(AppConfig.AGREEMENT_URL, shadowOf(fragment.requireView().findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
            assertFalse(host.isFinishing)
            pop(fragment)
            // Whether it is closed by navigation or by back, the fragment is popped and no
            // fragment is left on top.
            assertEquals(null, FragmentNavigator.getTopFragment())
        }
    }
}
