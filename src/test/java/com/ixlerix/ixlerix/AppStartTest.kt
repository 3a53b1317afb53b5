package com.ixlerix.ixlerix

import com.ixlerix.ixlerix.services.DeviceRegistrationWorker
import com.ixlerix.ixlerix.services.DeviceRemovalWorker
import com.ixlerix.ixlerix.services.DestroySessionWorker
import com.ixlerix.ixlerix.ui.CaseListActivity
import com.ixlerix.ixlerix.ui.LoginActivity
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
        assertSame(app.picasso, Picasso.get())
        assertTrue(Timber.forest().any { it.javaClass.name.endsWith("CrashReportingTree") })
        assertSame(graph.sessionRepository(), graph.sessionRepository())

        val activity = Robolectric.buildActivity(CaseListActivity::class.java).setup().get()
        assertNotNull(activity.sessionRepository)
        val started = idleUntil { shadowOf(activity).nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, started.component?.className)
    }
}
