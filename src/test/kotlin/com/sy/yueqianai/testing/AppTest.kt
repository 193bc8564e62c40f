/*
 * Gives Robolectric tests a shared base: accessors for the instrumentation and the running
 * Application, a poll that waits until ARouter is usable, and activity-start and main-thread
 * helpers that wait for it first. An @After hook tears ARouter down so that the next test
 * initialises it afresh.
 */
package com.sy.yueqianai.testing

import android.app.Activity
import android.content.Intent
import androidx.test.platform.app.InstrumentationRegistry
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Base of the app's tests: the real CtlApplication, its ARouter reset after each test. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val instrumentation get() = InstrumentationRegistry.getInstrumentation()

    val app get() = RuntimeEnvironment.getApplication()

    /** Waits for CtlApplication's init thread to finish ARouter.init. */
    fun awaitARouter() {
        // Polls up to 500 times, 10 ms apart, so it gives up after about five seconds; a throwing
        // getInstance counts as not yet initialised.
        repeat(500) {
            if (runCatching { ARouter.getInstance() }.isSuccess) return
            Thread.sleep(10)
        }
        throw AssertionError("ARouter.init did not run")
    }

    /**
     * ARouter keeps its state in statics, which outlive the test's Application: without a reset the next test's
     * ARouter.init is a no-op. destroy() works in debug mode only.
     */
    @After
    fun resetARouter() {
        awaitARouter()
        ARouter.openDebug()
        ARouter.getInstance().destroy()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> start(cls: Class<T>, configure: Intent.() -> Unit = {}): T {
        awaitARouter()
        // NEW_TASK is added before configure runs, so configure can still change the flags or add
        // extras.
        val intent = Intent(app, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).apply(configure)
        return instrumentation.startActivitySync(intent) as T
    }

    /**
     * Returns only after the block and any work it queued on the main thread have run.
     */
    fun onMain(block: () -> Unit) {
        instrumentation.runOnMainSync(block)
        instrumentation.waitForIdleSync()
    }
}
