/*
 * Base activity that records itself in the companion holders, attaches to FragmentNavigator, and
 * sends back and key events to the top fragment. Immersive status bar styling through ImmersionBar
 * is applied on create, on each resume, and again whenever the system UI shows the status bar.
 * Activity results are republished on ActivityResultBus. After stop and state saves,
 * FragmentManagerHelper.noteStateNotSaved is called so later fragment transactions still go
 * through.
 */
package com.ai.common.ui.utils

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManagerHelper
import com.gyf.immersionbar.ImmersionBar
import strings.core.core.core.StringDecryptor

/**
 * 统一 AppCompatActivity 基类：承载全局 Fragment 导航与沉浸式状态栏。
 */
open class CtlActivity : AppCompatActivity() {

    companion object {
        private val activityWeak = Weak<CtlActivity>()
        private val contextWeak = WeakRef<CtlActivity>()

        var activity: CtlActivity by activityWeak
        var context: CtlActivity? by contextWeak
    }
    /**
     * Last back stack entry count seen by the listener, used to tell pops from pushes.
     */
    private var backStackCount = 0

    lateinit var immersionBar: ImmersionBar

    val fragmentStack: FragmentNavigator = FragmentNavigator

    fun navigationHost(): Int = android.R.id.content

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        refreshImmersion()
        activity = this
        context = this
        fragmentStack.attachActivity(this)
        // Only a drop in the count counts as a pop: going from 3 entries to 2 notifies the new top
        // fragment and the one just below it, while going from 2 to 3 notifies nobody.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount < backStackCount) {
                val topFragment = FragmentNavigator.getTopFragment()
                topFragment?.onBackStackChanged()
                FragmentNavigator.getFragmentBelow(topFragment)?.onBackStackChanged()
            }
            // This runs after pushes too, so the next pop is compared against a current count and
            // not a stale one.
            backStackCount = supportFragmentManager.backStackEntryCount
        }
    }
    /**
     * shouldImmerse returns true, so each call rebuilds the bar config and then binds and updates
     * ImmersionHelper.
     */
    private fun refreshImmersion() {
        if (shouldImmerse()) {
            initImmersionBar(false)
            ImmersionHelper.bind(this)
            ImmersionHelper.update(this)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so getIntent returns the newest intent rather than the
        // launching one.
        setIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are posted on the bus so listeners other than this activity can receive them.
        val event = ActivityResultEvent(requestCode, resultCode, data)
        ActivityResultBus.post(event)
    }



    override fun onResume() {
        super.onResume()

        // Registered on every resume. When the fullscreen flag is clear, meaning the status bar is
        // visible again, the immersion styling is reapplied.
        window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            val statusBarHidden = (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) != 0
            if (!statusBarHidden) {
                refreshImmersion()
            }
        }

        refreshImmersion()
    }


    /**
     * fullScreen is passed as the dark-font flag, with 0.3f as its second argument, over a
     * transparent status bar. init() comes last so it applies every setting above it.
     */
    fun initImmersionBar(fullScreen: Boolean) {
        immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(fullScreen, 0.3f)
        immersionBar.statusBarColor(android.R.color.transparent)
        immersionBar.navigationBarColorIfGiven(StringDecryptor.decrypt("", ""))
        immersionBar.init()
    }


    protected fun shouldImmerse(): Boolean {
        return true
    }
    override fun onBackPressed() {
        // The result is null when there is no top fragment. Only an explicit false pops through
        // the navigator, while true or null falls through to the default back handling.
        val handled = FragmentNavigator.getTopFragment()?.onBackPressed()
        if (handled == false) {
            fragmentStack.popFragment()
        } else {
            super.onBackPressed()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // This is the reverse of the back logic: true from the fragment pops and consumes the key,
        // while false or null goes to the default handling.
        val handled = FragmentNavigator.getTopFragment()?.onKeyDown(keyCode, event)
        if (handled == true) {
            fragmentStack.popFragment()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        LifecycleTracker.record(StringDecryptor.decrypt("", ""))
    }

    override fun onStop() {
        super.onStop()
        LifecycleTracker.record(StringDecryptor.decrypt("", ""))
        // Clears the fragment manager's saved-state mark so transactions made after this point are
        // not rejected.
        FragmentManagerHelper.noteStateNotSaved(supportFragmentManager)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LifecycleTracker.record(StringDecryptor.decrypt("", ""))
        FragmentManagerHelper.noteStateNotSaved(supportFragmentManager)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        FragmentManagerHelper.noteStateNotSaved(supportFragmentManager)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        FragmentNavigator.onResumeFragments()
    }

}
