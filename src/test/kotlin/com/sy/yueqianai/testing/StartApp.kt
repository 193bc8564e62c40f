/*
 * Walks the app's chain of screens under Robolectric. It builds the first intent from system
 * properties and starts each activity synchronously. It then advances the main looper three
 * seconds and prints the visible texts. Next it follows the activity that screen started, for as
 * long as that activity belongs to this app's package. The final screen's decor view is drawn into
 * a bitmap and saved as a PNG.
 */
package com.sy.yueqianai.testing

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app under Robolectric (left out of the test run): the launcher, or the screen given as
 * -Dscreen=<activity class> with -Dextras=key=value,... (string extras). Each screen that opens is let run
 * for three seconds and its texts are printed; the last one is written to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    @Test
    fun start() {
        awaitARouter()
        val screen = System.getProperty("screen")
        var intent: Intent? = if (screen.isNullOrEmpty()) app.packageManager.getLaunchIntentForPackage(app.packageName)
        else Intent().setClassName(app, screen)
        // Entries without '=' are dropped, and only the first '=' splits an entry: "a=b=c" gives
        // key a and value "b=c".
        System.getProperty("extras").orEmpty().split(',').filter { '=' in it }
            .forEach { intent!!.putExtra(it.substringBefore('='), it.substringAfter('=')) }
        var activity: Activity? = null
        // Stops when a screen started nothing or started something outside the app, since a null
        // component also fails the package check.
        while (intent != null && intent.component?.packageName == app.packageName) {
            activity = instrumentation.startActivitySync(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            // Runs main-looper tasks posted up to three seconds ahead, such as splash-screen
            // delays, without waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            instrumentation.waitForIdleSync()
            println("== ${activity.javaClass.name}")
            texts(activity.window.decorView).forEach { println("  $it") }
            intent = shadowOf(activity).nextStartedActivity
        }
        val root = activity!!.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        instrumentation.runOnMainSync { root.draw(Canvas(bitmap)) }
        val file = File("target/screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${file.absolutePath}")
    }

    /**
     * Collects non-blank texts depth-first in child order; a view that is not VISIBLE hides its
     * whole subtree.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
