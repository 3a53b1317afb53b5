/*
 * Robolectric tests that start the real application and check its dependency graph. The first test
 * checks the app-wide objects and that the launcher activity hands off to sign-in when nobody is
 * signed in. The second checks that every entry point has its fields injected by the time it runs:
 * activities are driven through Robolectric controllers, the receiver by a direct onReceive call,
 * and workers by building them with the application's own worker factory.
 */
package com.ixlerix.ixlerix

import android.content.Intent
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.ixlerix.ixlerix.receivers.ApplicationUpdatedReceiver
import com.ixlerix.ixlerix.services.DeviceRegistrationWorker
import com.ixlerix.ixlerix.services.DeviceRemovalWorker
import com.ixlerix.ixlerix.services.DestroySessionWorker
import com.ixlerix.ixlerix.ui.CaseListActivity
import com.ixlerix.ixlerix.ui.LoginActivity
import com.ixlerix.ixlerix.ui.SnitchDetailActivity
import com.ixlerix.ixlerix.ui.SnitchListActivity
import com.squareup.picasso.Picasso
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appStartsAndTheLauncherEndsOnSignInWithNobodySignedIn() {
        // Picasso keeps one singleton per process: the first DMSApp of a test run sets it.
        assertNotNull(Picasso.get())
        // Passes only if start-up planted a tree whose class name ends in CrashReportingTree.
        assertTrue(Timber.forest().any { it.javaClass.name.endsWith("CrashReportingTree") })
        // Getting the same instance twice shows the repository is scoped, not rebuilt on each
        // call.
        assertSame(graph.sessionRepository(), graph.sessionRepository())

        // setup() runs create, start, postCreate, resume and visible, so the activity's full
        // start-up path executes.
        val activity = Robolectric.buildActivity(CaseListActivity::class.java).setup().get()
        assertNotNull(activity.sessionRepository)
        // The first activity started, as returned through idleUntil, must be the sign-in screen.
        val started = idleUntil { shadowOf(activity).nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, started.component?.className)
    }

    @Test
    fun everyEntryPointIsInjectedBeforeItRuns() {
        // create() runs each onCreate, which reads the injected fields through onExtractParams.
        assertNotNull(Robolectric.buildActivity(LoginActivity::class.java).create().get().preferences)
        // Only create() runs here, which is enough to show injection finished within onCreate.
        assertNotNull(Robolectric.buildActivity(CaseListActivity::class.java).create().get().preferences)
        val list = SnitchListActivity.newIntent(app, "acct", "Account")
        assertNotNull(Robolectric.buildActivity(SnitchListActivity::class.java, list).create().get().snitchService)
        val detail = SnitchDetailActivity.newIntent(app, "acct", "token")
        assertNotNull(Robolectric.buildActivity(SnitchDetailActivity::class.java, detail).create().get().snitchPresenter)

        val receiver = ApplicationUpdatedReceiver()
        // Calling onReceive directly goes through the base class's inject, so the field is set
        // once the call returns.
        receiver.onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        assertNotNull(receiver.generalNotifier)

        assertNotNull(worker<DeviceRegistrationWorker>().sessionRepository)
        assertNotNull(worker<DeviceRemovalWorker>().snitchService)
        assertNotNull(worker<DestroySessionWorker>().snitchService)
    }

    /**
     * Builds W with the factory from the application's WorkManager configuration, so each worker
     * check also covers that factory's injection.
     */
    private inline fun <reified W : ListenableWorker> worker(): W =
        TestListenableWorkerBuilder<W>(app).setWorkerFactory(app.workManagerConfiguration.workerFactory).build()
}
