/*
 * Drives the login screen through its views against the API replacement. A successful sign-in
 * stores the session and the current email, then starts the snitch list for a single account. For
 * several accounts it starts the account list, unless the return intent names one of the user's
 * accounts. An empty field is caught before any request, and a rejected password shows a message
 * and keeps the form. The links below the form start a view intent for password reset and open the
 * about screen.
 */
package com.ixlerix.ixlerix.ui

import com.ixlerix.ixlerix.texts
import com.ixlerix.ixlerix.ApiReplacement
import org.junit.Rule
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.ixlerix.ixlerix.BuildConfig
import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.app
import com.ixlerix.ixlerix.graph
import com.ixlerix.ixlerix.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule val api = ApiReplacement()

    /**
     * When a return intent is given, it travels to the screen through newIntent.
     */
    private fun open(returnIntent: Intent? = null) =
        Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.newIntent(app, returnIntent)).setup().get()

    /**
     * Sets both fields directly, and the tests then submit with the button or the editor action.
     */
    private fun LoginActivity.type(email: String, password: String) {
        findViewById<TextView>(R.id.emailInput).text = email
        findViewById<TextView>(R.id.passwordInput).text = password
    }

    @Test
    fun aUserWithOneAccountSignsInAndLandsOnItsSnitchList() {
        val activity = open()
        activity.type("solo@example.com", "solo-pass")
        activity.findViewById<View>(R.id.signInButton).performClick()

        // Polls because the sign-in result arrives off the main thread.
        val started = idleUntil { shadowOf(activity).nextStartedActivity }
        assertEquals(SnitchListActivity::class.java.name, started.component?.className)
        assertEquals("acct-solo", started.getStringExtra(SnitchListActivity.EXTRA_CASE_ID))
        // The login screen finishes itself once it has started the next one.
        assertTrue(activity.isFinishing)
        assertEquals("solo@example.com", graph.preferences().currentUserEmail)
        // The stored session token must start with the replacement's session prefix.
        assertTrue(graph.snitchAccountManager().getSession("solo@example.com")!!.token.startsWith("session#"))
    }

    @Test
    fun severalAccountsOpenTheAccountListUnlessTheReturnIntentNamesOneOfThem() {
        val plain = open()
        plain.type("team@example.com", "team-pass")
        // The done action on the password field submits the same way as the button.
        plain.findViewById<TextView>(R.id.passwordInput).onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(CaseListActivity::class.java.name, idleUntil { shadowOf(plain).nextStartedActivity }.component?.className)

        // A return intent for the acct-web list sends the team user straight there instead of to
        // the account list.
        val web = SnitchListActivity.newIntent(app, "acct-web", "Web Team")
        val returning = open(web)
        returning.type("team@example.com", "team-pass")
        returning.findViewById<View>(R.id.signInButton).performClick()
        assertEquals("acct-web", idleUntil { shadowOf(returning).nextStartedActivity }.getStringExtra(SnitchListActivity.EXTRA_CASE_ID))
    }

    @Test
    fun aWrongPasswordShowsAuthenticationFailedAndAnEmptyFieldSendsNothing() {
        val activity = open()
        activity.type("", "solo-pass")
        activity.findViewById<View>(R.id.signInButton).performClick()
        // The empty email is rejected without a request: the field shows its error and the
        // progress view stays hidden.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.error_field_required), activity.findViewById<TextInputLayout>(R.id.emailInputField).error)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressView).visibility)

        activity.type("solo@example.com", "wrong")
        activity.findViewById<View>(R.id.signInButton).performClick()
        val message = app.getString(R.string.error_authentication_failed)
        // Waits for the failure text anywhere in the window, since it is not shown as a field
        // error.
        idleUntil { activity.window.decorView.texts().firstOrNull { it == message } }
        // Submitting again cleared the email error that was set by the empty attempt.
        assertNull(activity.findViewById<TextInputLayout>(R.id.emailInputField).error)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.formView).visibility)
        assertNull(shadowOf(activity).nextStartedActivity)
        // A rejected sign-in stores no session.
        assertNull(graph.snitchAccountManager().getSession("solo@example.com"))
    }

    @Test
    fun theSignInScreenLinksOpenPasswordResetAndAbout() {
        val activity = open()
        // Once the screen has opened, the preference records that the user was told about Google
        // Play Services.
        assertTrue(graph.preferences().wasUserNotifiedToFixGooglePlayServices())
        activity.findViewById<View>(R.id.forgotPassword).performClick()
        val reset = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, reset.action)
        // The reset link opens the address from the build configuration.
        assertEquals(BuildConfig.RESET_PASSWORD_URL, reset.dataString)

        activity.findViewById<View>(R.id.about).performClick()
        assertEquals(AboutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
