/*
 * Checks sign-out in three ways: a confirmed sign-out from the list's menu, a session the server
 * has rejected that forces sign-out when the list loads, and the preference wipe that sign-out
 * depends on. The first two tests sign in with the shared helper and set up preferences. They then
 * build SnitchListActivity with Robolectric and use idleUntil to wait for the next started
 * activity. Only after that do they check the session, the preferences, the background work and
 * the rule's server. The third test uses only the preferences object.
 */
package com.ixlerix.ixlerix.ui

import com.ixlerix.ixlerix.texts
import com.ixlerix.ixlerix.ApiReplacement
import org.junit.Rule
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.app
import com.ixlerix.ixlerix.graph
import com.ixlerix.ixlerix.idleUntil
import com.ixlerix.ixlerix.services.DestroySessionWorker
import com.ixlerix.ixlerix.services.finishedWork
import com.ixlerix.ixlerix.signIn
import androidx.work.WorkInfo.State.SUCCEEDED
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SignOutTest {
    @get:Rule val api = ApiReplacement()
    /**
     * Read through a getter, so every use goes back to graph.preferences() instead of holding one
     * instance.
     */
    private val prefs get() = graph.preferences()

    @Test
    fun signingOutFromTheUserMenuEndsTheSessionRemovesTheOldTokenAndOpensSignInWithTheWayBack() {
        val session = signIn("solo@example.com", "solo-pass")
        // The token is registered on the server and stored locally, so the test can later see both
        // the removal work and the server's token set emptied.
        graph.sessionRepository().registerUserDevice(session, "old-token").toBlocking().single()
        prefs.messagingToken = "old-token"
        prefs.currentAccountId = "acct-solo"
        // The notice is set before sign-out so that the assertTrue further down shows sign-out
        // keeps it.
        prefs.updateUserNotifiedToFixGooglePlayServices()

        val list = Robolectric.buildActivity(SnitchListActivity::class.java).setup().get()
        shadowOf(list).clickMenuItem(R.id.sign_out)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // idleUntil polls until the list has started another activity, and the intent it returns
        // is expected to target LoginActivity.
        val login = idleUntil { shadowOf(list).nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        // The return intent still carries acct-solo, the account current before sign-out, although
        // the preferences themselves read empty a few lines below.
        val back = login.getParcelableExtra<Intent>("EXTRA_RETURN_ACTIVITY_INTENT")!!
        assertEquals(SnitchListActivity::class.java.name, back.component?.className)
        assertEquals("acct-solo", back.getStringExtra(SnitchListActivity.EXTRA_CASE_ID))

        assertNull(graph.snitchAccountManager().getSession("solo@example.com"))
        // Email and account id become empty strings after sign-out, not null.
        assertEquals(listOf("", ""), listOf(prefs.currentUserEmail, prefs.currentAccountId))
        assertTrue(prefs.wasUserNotifiedToFixGooglePlayServices())
        // Both background jobs must end in SUCCEEDED: one found by the session's worker tag, one
        // by a name built from the removed token.
        assertEquals(SUCCEEDED, finishedWork(DestroySessionWorker.tag(session)))
        assertEquals(SUCCEEDED, finishedWork("RemoveDeviceToken:old-token"))
        // A 401 on a fresh accounts call shows the session was ended on the server, not only
        // dropped locally.
        assertEquals(401, graph.sessionRepository().snitchService.getAccounts(session.authorization()).toBlocking().single().response()?.code())
        assertEquals(emptySet<String>(), api.server.deviceTokens("solo@example.com"))
    }

    @Test
    fun a401OnTheSnitchListSignsOutAndTheSignInScreenShowsTheError() {
        val session = signIn("nobody@example.com", "nobody-pass")
        prefs.currentAccountId = "acct-solo"
        // The session is ended on the server directly while the local account stays in place, so
        // the list's first load is rejected.
        graph.sessionRepository().snitchService.signOut(session.authorization()).toBlocking().single()

        val list = Robolectric.buildActivity(SnitchListActivity::class.java).setup().get()
        val login = idleUntil { shadowOf(list).nextStartedActivity }
        // The local session is gone by the time the list has moved on to sign-in.
        assertNull(graph.snitchAccountManager().getSession("nobody@example.com"))

        // The captured login intent is fed into a real LoginActivity so that its own error display
        // is checked.
        val screen = Robolectric.buildActivity(LoginActivity::class.java, login).setup().get()
        val message = app.getString(R.string.error_invalid_session)
        // Passes once any text in the login window's view tree equals the invalid-session message.
        idleUntil { screen.window.decorView.texts().takeIf { message in it } }
    }

    @Test
    fun clearingThePreferencesKeepsOnlyThePushTokenAndThePlayServicesNotice() {
        prefs.messagingToken = "kept-token"
        prefs.updateUserNotifiedToFixGooglePlayServices()
        prefs.currentUserEmail = "solo@example.com"
        prefs.currentAccountId = "acct-solo"
        prefs.casesCount = 1
        // After clear(), the token and the notice survive, while email and account id become empty
        // strings and the case count becomes 0.
        prefs.clear()
        assertEquals(listOf("kept-token", true, "", "", 0), listOf(prefs.messagingToken,
            prefs.wasUserNotifiedToFixGooglePlayServices(), prefs.currentUserEmail, prefs.currentAccountId, prefs.casesCount))
    }
}
