/*
 * Checks SnitchListActivity against the rule's server: what the rows show, the tag filter,
 * pull-to-refresh reloading, and the case where the account is unavailable. Every test signs in
 * first and opens the list with Robolectric. rows() polls until the RecyclerView holds the
 * expected number of children and maps them by snitch name through the row binding. pullDown,
 * which other tests in the package also use, feeds a drag gesture straight into the refresh view.
 */
package com.ixlerix.ixlerix.ui

import com.ixlerix.ixlerix.ApiReplacement
import org.junit.Rule
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.app
import com.ixlerix.ixlerix.data.api.model.response.Session
import com.ixlerix.ixlerix.databinding.ListItemSnitchBinding
import com.ixlerix.ixlerix.graph
import com.ixlerix.ixlerix.idleUntil
import com.ixlerix.ixlerix.signIn
import com.ixlerix.ixlerix.ui.views.DMSPullToRefreshView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A 1000dp tall screen lets all five rows be laid out together, since rows() counts only attached
 * children.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class SnitchListActivityTest {
    @get:Rule val api = ApiReplacement()
    private lateinit var session: Session

    @Before
    fun setUp() {
        session = signIn("solo@example.com", "solo-pass")
    }

    private fun open(accountId: String) = Robolectric.buildActivity(
        SnitchListActivity::class.java, SnitchListActivity.newIntent(app, accountId, "Solo Projects")
    ).setup().get()

    /**
     * Returns null until exactly count children are attached, which keeps idleUntil polling; the
     * map keeps the on-screen order of the rows.
     */
    private fun SnitchListActivity.rows(count: Int): Map<String, ListItemSnitchBinding> = idleUntil {
        val list = findViewById<RecyclerView>(R.id.snitchList)
        (0 until list.childCount).map { ListItemSnitchBinding.bind(list.getChildAt(it)) }
            .takeIf { it.size == count }?.associateBy { it.snitchName.text.toString() }
    }

    @Test
    fun theSnitchListShowsEachSnitchAndTheTagFilterNarrowsIt() {
        val activity = open("acct-solo")
        val rows = activity.rows(5)
        assertEquals(
            listOf("Nightly database backup", "Hourly reports", "Worker heartbeat", "Old cleanup cron", "New import job"),
            rows.keys.toList()
        )
        assertEquals("Checks in every 15 minutes", rows.getValue("Worker heartbeat").snitchFrequency.text.toString())
        assertEquals("Checks in hourly", rows.getValue("Hourly reports").snitchFrequency.text.toString())
        assertEquals("Waiting for first check-in", rows.getValue("New import job").snitchLastCheckin.text.toString())
        // Of the five rows, only Hourly reports, the row for token reports2, shows a pause button.
        assertEquals(listOf("Hourly reports"), rows.filterValues { it.pauseButton.visibility == View.VISIBLE }.keys.toList())

        val spinner = activity.findViewById<Spinner>(R.id.tagFilter)
        val tags = (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() }
        // Position 0 is the all-snitches entry, and the tags follow it.
        assertEquals(listOf("All Snitches", "db", "nightly", "reports", "imports"), tags)
        // Drop-down position 1 is the db tag: 2 healthy, 1 failed, and the paused count is hidden.
        val db = spinner.adapter.getDropDownView(1, null, spinner)
        assertEquals("2", db.findViewById<TextView>(R.id.status_count_healthy).text.toString())
        assertEquals("1", db.findViewById<TextView>(R.id.status_count_failed).text.toString())
        assertEquals(View.GONE, db.findViewById<View>(R.id.status_paused).visibility)

        // Position 3 is the reports tag, which leaves one row.
        spinner.setSelection(3)
        assertEquals(listOf("Hourly reports"), activity.rows(1).keys.toList())
    }

    @Test
    fun pullingTheListDownReloadsIt() {
        val activity = open("acct-solo")
        activity.rows(5)
        // The snitch is paused on the server without the list knowing, so only a reload can hide
        // its pause button.
        graph.sessionRepository().snitchService.pauseSnitch(session.authorization("acct-solo"), "reports2")
            .toBlocking().single()

        val pull = activity.findViewById<DMSPullToRefreshView>(R.id.swipeRefresh)
        pull.pullDown()
        idleUntil { activity.rows(5).getValue("Hourly reports").takeIf { it.pauseButton.visibility == View.GONE } }
        // The refresh indicator must also stop once the reload has finished.
        idleUntil { pull.takeIf { !it.isRefreshing } }
    }

    @Test
    fun anUnavailableAccountIsDroppedAndTheListRetriedOnce() {
        // Opening acct-ops still ends with five rows shown and an empty current account id.
        val activity = open("acct-ops")
        assertEquals(5, activity.rows(5).size)
        assertEquals("", graph.preferences().currentAccountId)
    }
}

/** Drags the list down three drag distances and lets go. */
internal fun DMSPullToRefreshView.pullDown() {
    val time = SystemClock.uptimeMillis()
    // Every event shares one down time and stays at x 50; the 10-to-40 move starts the drag before
    // the jump to far.
    val far = totalDragDistance * 3f
    listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_MOVE to far,
        MotionEvent.ACTION_UP to far).forEach { (action, y) ->
        dispatchTouchEvent(MotionEvent.obtain(time, time, action, 50f, y, 0))
    }
}
