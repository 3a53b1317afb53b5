/*
 * Checks the background workers that register devices, remove devices and end sessions, both
 * through the app's WorkManager and when run directly. Registration work is tagged with the user's
 * email, so tests find it by tag and wait for it to finish while the main looper runs. Direct runs
 * use the app's worker factory and show that each worker succeeds with no input and asks for a
 * retry when the API refuses the input.
 */
package com.ixlerix.ixlerix.services

import com.ixlerix.ixlerix.ApiReplacement
import org.junit.Rule
import android.accounts.Account
import android.accounts.AccountManager
import androidx.work.ListenableWorker.Result
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestWorkerBuilder
import androidx.work.workDataOf
import com.google.firebase.messaging.FirebaseMessaging
import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.app
import com.ixlerix.ixlerix.graph
import com.ixlerix.ixlerix.idleUntil
import com.ixlerix.ixlerix.signIn
import com.ixlerix.ixlerix.ui.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Blocks on the future and returns the work under the tag in any state, finished or not.
 */
fun queuedWork(tag: String): List<WorkInfo> = WorkManager.getInstance(app).getWorkInfosByTag(tag).get()

/** Waits, while the main looper runs, until the app's own WorkManager has finished the work queued under [tag]. */
fun finishedWork(tag: String): WorkInfo.State = idleUntil { queuedWork(tag).singleOrNull()?.state?.takeIf { it.isFinished } }

@RunWith(RobolectricTestRunner::class)
class WorkersTest {
    @get:Rule val api = ApiReplacement()

    @Test
    fun signingInQueuesRegistrationAndTheApiThenHoldsThisInstallationsToken() {
        // Signs in through the login screen's presenter, as the button would, which queues the
        // registration work.
        Robolectric.buildActivity(LoginActivity::class.java).setup().get().sessionPresenter.signIn("solo@example.com", "solo-pass")
        // The tag joins the work name with the user's email, and its single piece of work must end
        // in SUCCEEDED.
        assertEquals(WorkInfo.State.SUCCEEDED, finishedWork("RegisterUserDevice:solo@example.com"))

        val token = FirebaseMessaging.getInstance().token.result
        // The server holds exactly this installation's messaging token for the user, and the
        // stored session records the same token.
        assertEquals(setOf(token), api.server.deviceTokens("solo@example.com"))
        assertEquals(token, graph.snitchAccountManager().getSession("solo@example.com")?.messagingToken)
    }

    @Test
    fun aNewPushTokenQueuesRegistrationForEachStoredAccountWithASession() {
        signIn("solo@example.com", "solo-pass")
        signIn("team@example.com", "team-pass")
        // Adds an account of the app's type without any session, which must not receive
        // registration.
        AccountManager.get(app).addAccountExplicitly(Account("gone@example.com", app.getString(R.string.account_type)), null, null)

        // A new token makes the service queue registration for each stored account that has a
        // session, here the two signed-in users.
        Robolectric.buildService(FCMMessageListenerService::class.java).create().get().onNewToken("new-token")
        val users = listOf("solo@example.com", "team@example.com")
        assertEquals(listOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.SUCCEEDED), users.map { finishedWork("RegisterUserDevice:$it") })
        val token = FirebaseMessaging.getInstance().token.result
        assertEquals(listOf(setOf(token), setOf(token)), users.map { api.server.deviceTokens(it) })
        // Zero queued work shows that the account without a session was skipped.
        assertEquals(0, queuedWork("RegisterUserDevice:gone@example.com").size)
    }

    @Test
    fun workersSucceedWithNothingToDoAndRetryWhenTheApiRefuses() {
        // Builds the worker with the app's factory so that its dependencies come from the app
        // graph, and SynchronousExecutor runs doWork on this thread.
        fun <W : Worker> result(type: Class<W>, vararg data: Pair<String, String>) =
            TestWorkerBuilder.from(app, type, SynchronousExecutor()).setWorkerFactory(app.workerFactory)
                .setInputData(workDataOf(*data)).build().doWork()

        // Each worker is run twice. With no input it returns success, and with a session token,
        // messaging token or user that the API refuses, it returns retry.
        assertEquals(Result.success(), result(DestroySessionWorker::class.java))
        assertEquals(Result.retry(), result(DestroySessionWorker::class.java, DestroySessionWorker.EXTRA_SESSION_TOKEN to "session#ended"))
        assertEquals(Result.success(), result(DeviceRemovalWorker::class.java))
        assertEquals(Result.retry(), result(DeviceRemovalWorker::class.java, DeviceRemovalWorker.EXTRA_MESSAGING_TOKEN to "unknown"))
        assertEquals(Result.success(), result(DeviceRegistrationWorker::class.java))
        assertEquals(Result.retry(), result(DeviceRegistrationWorker::class.java, DeviceRegistrationWorker.EXTRA_USER_EMAIL to "nobody@example.com"))
    }
}
