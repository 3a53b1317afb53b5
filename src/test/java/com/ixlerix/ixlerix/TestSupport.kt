package com.ixlerix.ixlerix

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import androidx.test.core.app.ApplicationProvider
import com.ixlerix.ixlerix.data.api.model.response.Session
import com.ixlerix.ixlerix.services.FCMMessageListenerService.FCMMessageListenerServiceEntryPoint
import com.ixlerix.ixlerix.stubs.api.SnitchApiServer
import com.ixlerix.ixlerix.ui.AuthResult
import dagger.hilt.android.EntryPointAccessors
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [value] gives a non-null result, while io threads finish their work;
 * the host's clock moves on with real time, so delayed messages (Picasso's batches) come due.
 */
fun <T> idleUntil(timeoutMs: Long = 10_000, value: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        value()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out waiting on the main looper" }
        Thread.sleep(20)
    }
}

val app: DMSApp
    get() = ApplicationProvider.getApplicationContext()

/**
 * The singleton graph's entry point, as the app's own service reaches it.
 */
val graph: FCMMessageListenerServiceEntryPoint
    get() = EntryPointAccessors.fromApplication(app, FCMMessageListenerServiceEntryPoint::class.java)

/**
 * For one test: the API replacement with the app pointed at it.
 */
class ApiReplacement : ExternalResource() {
    lateinit var server: SnitchApiServer
    override fun before() {
        server = startApi()
    }
    override fun after() = server.stop()
}

/**
 * The texts of every TextView in this view and below it.
 */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/**
 * Starts the API replacement on a free loopback port and points the app's base-URL setting at it;
 * call it before the graph first builds the SnitchService.
 */
fun startApi(): SnitchApiServer =
    SnitchApiServer.start(0).also { System.setProperty("snitch.base.url", it.baseUrl()) }

/**
 * Signs in through the app's own repository, which stores the session and the current email.
 */
fun signIn(email: String, password: String): Session =
    (graph.sessionRepository().authenticateUser(email, password).toBlocking().single() as AuthResult.Success).session
