/*
 * Checks the account list screen against the API replacement for a user with two accounts, one
 * account and no accounts. Each test signs in through the repository before starting the activity.
 * Loading runs off the main thread, so every check polls with idleUntil.
 */
package com.ixlerix.ixlerix.ui

import com.ixlerix.ixlerix.ApiReplacement
import org.junit.Rule
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.app
import com.ixlerix.ixlerix.idleUntil
import com.ixlerix.ixlerix.signIn
import com.ixlerix.ixlerix.ui.views.DMSPullToRefreshView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CaseListActivityTest {
    @get:Rule val api = ApiReplacement()

    private fun open(email: String, password: String): CaseListActivity {
        // Signing in first makes sure the session exists before the screen is set up and loads.
        signIn(email, password)
        return Robolectric.buildActivity(CaseListActivity::class.java, CaseListActivity.newIntent(app)).setup().get()
    }

    @Test
    fun aUserWithTwoAccountsSeesBothAndATapOpensThatAccountsSnitches() {
        val activity = open("team@example.com", "team-pass")
        val list = activity.findViewById<RecyclerView>(R.id.casesList)
        // The rows are TextViews, and polling waits until both accounts are bound.
        val rows = idleUntil { (0 until list.childCount).map { list.getChildAt(it) as TextView }.takeIf { it.size == 2 } }
        assertEquals(listOf("Ops Team", "Web Team"), rows.map { it.text.toString() })
        // The user menu shows the e-mail with the avatar once the avatar has loaded.
        val user = idleUntil { shadowOf(activity).optionsMenu.findItem(R.id.user).takeIf { it.isVisible } }
        // The user item's title is the signed-in email.
        assertEquals("team@example.com", user.title.toString())

        // Tapping the second row starts that account's snitch list with its id and name.
        rows[1].performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SnitchListActivity::class.java.name, started.component?.className)
        assertEquals("acct-web", started.getStringExtra(SnitchListActivity.EXTRA_CASE_ID))
        assertEquals("Web Team", started.getStringExtra(SnitchListActivity.EXTRA_CASE_NAME))
    }

    @Test
    fun pullingTheAccountListDownReloadsIt() {
        val activity = open("team@example.com", "team-pass")
        val pull = activity.findViewById<DMSPullToRefreshView>(R.id.swipeRefresh)
        // Waits for the first load, so that the pull starts a reload rather than overlapping it.
        idleUntil { activity.findViewById<RecyclerView>(R.id.casesList).takeIf { it.childCount == 2 } }
        pull.pullDown()
        // The spinner shows right after the pull and clears once the reload ends.
        assertTrue(pull.isRefreshing)
        idleUntil { pull.takeIf { !it.isRefreshing } }
    }

    @Test
    fun aUserWithOneAccountGoesStraightToItsSnitches() {
        val activity = open("solo@example.com", "solo-pass")
        // With one account no tap is needed, because the screen starts the snitch list itself.
        val started = idleUntil { shadowOf(activity).nextStartedActivity }
        assertEquals(SnitchListActivity::class.java.name, started.component?.className)
        assertEquals("acct-solo", started.getStringExtra(SnitchListActivity.EXTRA_CASE_ID))
    }

    @Test
    fun aUserWithNoAccountsSeesTheEmptyMessage() {
        val activity = open("nobody@example.com", "nobody-pass")
        val empty = activity.findViewById<TextView>(R.id.emptyMessage)
        idleUntil { empty.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(activity.getString(R.string.no_cases_message), empty.text.toString())
        // The list is hidden while the empty message shows.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.casesList).visibility)
    }
}
