/*
 * Runs push alerts end to end through the messaging service, the alert notifier and the shadow
 * notification manager. The API replacement and a signed-in session are used where a test needs
 * them. Alerts for one snitch stack into one notification, which becomes an inbox style with the
 * newest line first, and the stored alerts outlive a new notifier instance. An alert for a snitch
 * whose detail screen is open reloads that screen instead of posting, and with nobody signed in
 * nothing is posted. Work crosses io threads, so the checks poll the main looper.
 */
package com.ixlerix.ixlerix.services

import com.ixlerix.ixlerix.ApiReplacement
import org.junit.Rule
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.core.app.NotificationCompat
import androidx.work.WorkInfo
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.app
import com.ixlerix.ixlerix.data.AnalyticsTracker
import com.ixlerix.ixlerix.data.FileManager
import com.ixlerix.ixlerix.data.api.model.response.Session
import com.ixlerix.ixlerix.graph
import com.ixlerix.ixlerix.idleUntil
import com.ixlerix.ixlerix.notifiers.SnitchAlertNotifier
import com.ixlerix.ixlerix.signIn
import com.ixlerix.ixlerix.ui.BaseActivity
import com.ixlerix.ixlerix.ui.CaseListActivity
import com.ixlerix.ixlerix.ui.SnitchDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushAlertTest {
    @get:Rule val api = ApiReplacement()
    /**
     * Looked up from the Robolectric app on each use.
     */
    private val manager get() = app.getSystemService(NotificationManager::class.java)
    /**
     * The notifications currently shown, as the shadow manager records them, so a cancelled one
     * drops out of this list.
     */
    private val posted get() = shadowOf(manager).allNotifications

    /**
     * Builds the push data for snitch reports2 on account acct-solo. The minute becomes the
     * timestamp's minute, so a higher minute marks a newer alert.
     */
    private fun alert(status: String, minute: Int) = mapOf("token" to "reports2", "case" to "acct-solo",
        "name" to "Hourly reports", "status" to status, "timestamp" to "2026-12-01T10:%02d:00Z".format(minute))

    /**
     * A new service instance is built and created for each push.
     */
    private fun receive(data: Map<String, String>) = Robolectric.buildService(FCMMessageListenerService::class.java)
        .create().get().onMessageReceived(RemoteMessage("sender", data))

    private fun Notification.text(key: String) = extras.getCharSequence(key).toString()
    /**
     * Null when the notification is not an inbox style, which is how the tests tell a single alert
     * from a stacked one.
     */
    private fun Notification.lines() = extras.getCharSequenceArray(NotificationCompat.EXTRA_TEXT_LINES)?.map { it.toString() }

    /** Runs the main looper for a while, for work that is expected to leave no trace. */
    private fun settle() = repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    @Test
    fun anAlertWhileSignedInPostsTheSnitchAndASecondTurnsItIntoAnInboxNewestFirst() {
        signIn("solo@example.com", "solo-pass")
        receive(alert("missing", 0))
        // Polls until exactly one notification is shown.
        val single = idleUntil { posted.singleOrNull() }
        assertEquals("Hourly reports", single.text(NotificationCompat.EXTRA_TITLE))
        assertEquals("\uD83D\uDEA8 Hourly reports is missing: it has not checked in on time.", single.text(NotificationCompat.EXTRA_TEXT))
        // The saved intent behind the content intent opens the snitch detail and is flagged as
        // launched from a notification.
        val open = shadowOf(single.contentIntent).savedIntents.last()
        assertEquals(SnitchDetailActivity::class.java.name, open.component?.className)
        assertTrue(open.getBooleanExtra(BaseActivity.EXTRA_LAUNCHED_FROM_NOTIFICATION, false))

        receive(alert("errored", 5))
        // Waits for the same single notification to become an inbox, which shows that it was
        // replaced rather than joined by a second one.
        val inbox = idleUntil { posted.singleOrNull()?.takeIf { it.lines() != null } }
        assertEquals("2 updates for Hourly reports", inbox.text(NotificationCompat.EXTRA_TITLE))
        // The last word of each line is the status label: Errored at minute 5 comes before Missing
        // at minute 0.
        assertEquals(listOf("Errored", "Missing"), inbox.lines()!!.map { it.substringAfterLast(' ') })
    }

    @Test
    fun theInboxSurvivesARestartOfTheNotifierAndShowsAtMostFiveLines() {
        // Builds the notifier directly, skipping the service. A new instance still sees the alerts
        // stored by the one before it, so they are not kept in notifier memory.
        fun notifier() = SnitchAlertNotifier(app, manager, FileManager(app), AnalyticsTracker(FirebaseAnalytics.getInstance(app)))
        fun send(n: SnitchAlertNotifier, minute: Int) = n.sendNotification(Bundle().apply { alert("missing", minute).forEach(::putString) })
        // Three alerts go through one instance and three through a new one, six in all for the
        // same snitch.
        notifier().let { first -> (0..2).forEach { send(first, it) } }
        notifier().let { restarted -> (3..5).forEach { send(restarted, it) } }

        // Still one notification: the title counts all 6 alerts, 5 lines are shown, and the
        // summary counts the 1 line left out.
        val inbox = posted.single()
        assertEquals("6 updates for Hourly reports", inbox.text(NotificationCompat.EXTRA_TITLE))
        assertEquals(5, inbox.lines()!!.size)
        assertEquals("+1 more", inbox.text(NotificationCompat.EXTRA_SUMMARY_TEXT))
    }

    @Test
    fun anOpenDetailScreenForThatSnitchTakesTheAlertAndReloadsAndNothingIsPosted() {
        val session = signIn("solo@example.com", "solo-pass")
        // Opens the detail screen for reports2 and waits for the pause button to show, which means
        // the snitch has loaded.
        val detail = Robolectric.buildActivity(SnitchDetailActivity::class.java,
            SnitchDetailActivity.newIntent(app, "acct-solo", "reports2")).setup().get()
        val pause = detail.findViewById<View>(R.id.pauseFab)
        idleUntil { pause.takeIf { it.visibility == View.VISIBLE } }

        // Pauses the snitch on the server directly, so the screen can only learn of it by
        // reloading.
        graph.sessionRepository().snitchService.pauseSnitch(session.authorization("acct-solo"), "reports2").toBlocking().single()
        receive(alert("missing", 0))
        // The button hiding shows that the screen reloaded on the alert. Settle then gives any
        // post a chance to appear before the test asserts that none did.
        idleUntil { pause.takeIf { it.visibility == View.GONE } }
        settle()
        assertTrue(posted.isEmpty())
    }

    @Test
    fun withNobodySignedInAnAlertPostsNothing() {
        // Without signIn there is no current user, so the alert is dropped.
        receive(alert("missing", 0))
        settle()
        assertTrue(posted.isEmpty())
    }

    @Test
    fun dismissingTheAlertClearsItsStoredAlertsAndCancelsIt() {
        signIn("solo@example.com", "solo-pass")
        receive(alert("missing", 0))
        // Sending the delete intent, as a swipe-away would, queues its handling on the main
        // looper, hence the idle before the check.
        idleUntil { posted.singleOrNull() }.deleteIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(posted.isEmpty())

        receive(alert("errored", 5))
        // The next alert posts a single notification again, which shows that the stored alerts
        // were cleared.
        assertNull(idleUntil { posted.singleOrNull() }.lines())
    }

    @Test
    fun afterAnUpdateAnExpiredSessionIsNotifiedAndAValidOneRegistersTheDeviceAgain() {
        signIn("solo@example.com", "solo-pass")
        // A package-replaced broadcast with a valid session queues registration under the user's
        // tag. Its token must then reach the server, and nothing is posted.
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        assertEquals(WorkInfo.State.SUCCEEDED, finishedWork("RegisterUserDevice:solo@example.com"))
        assertEquals(setOf(FirebaseMessaging.getInstance().token.result), api.server.deviceTokens("solo@example.com"))
        assertTrue(posted.isEmpty())

        // Stores a session token that the server rejects, so the next update broadcast ends in the
        // expired notice instead.
        graph.snitchAccountManager().addSession(Session("solo@example.com", "expired-token"))
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        val expired = idleUntil { posted.singleOrNull() }
        assertEquals(app.getString(R.string.notification_session_expired_title), expired.text(NotificationCompat.EXTRA_TITLE))
        // The notice opens the account list.
        assertEquals(CaseListActivity::class.java.name, shadowOf(expired.contentIntent).savedIntent.component?.className)
        // Android 12+ refuses a PendingIntent without a mutability flag; Robolectric does not check it.
        assertTrue(shadowOf(expired.contentIntent).isImmutable)
    }
}
