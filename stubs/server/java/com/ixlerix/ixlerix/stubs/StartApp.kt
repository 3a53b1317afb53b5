// The start command (README): the API replacement on a loopback port, then DMSApp and the launcher
// activity in Robolectric, the app's host, as the manifest declares them; prints the screen a user
// sees first and writes a picture of it to target/start-screen.png.
package com.ixlerix.ixlerix.stubs

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.ixlerix.ixlerix.stubs.api.SnitchApiServer
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val api = SnitchApiServer.start(Integer.getInteger("snitch.port", 0))
        System.setProperty("snitch.base.url", api.baseUrl())
        println("API replacement: ${api.baseUrl()}")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        lateinit var activity: Activity
        // Robolectric records the intent passed to startActivity instead of launching it, as a
        // device would, so this loop builds each started activity in turn until one starts no
        // other; that last one is the screen printed.
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            intent = shadowOf(activity).nextStartedActivity
        }
        println("Screen: ${activity.javaClass.simpleName}")
        val root = activity.window.decorView
        texts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        api.stop()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text, view.hint).filterNot { it.isNullOrBlank() }.map { it.toString() }
        else -> emptyList()
    }
}
