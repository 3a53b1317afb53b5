/*
 * Checks, without a server or an activity, the rules behind the detail screen's data. These cover
 * how PageLinks reads paging headers, how SnitchPeriodRecyclerViewAdapter merges periods and adds
 * a waiting row, and how SnitchPeriodTimeline sets its window and indicator. response() builds a
 * bare OkHttp 200 response carrying only the given headers, and period() and snitch() build
 * minimal models.
 */
package com.ixlerix.ixlerix.ui

import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.app
import com.ixlerix.ixlerix.data.api.PageLinks
import com.ixlerix.ixlerix.data.api.model.response.Snitch
import com.ixlerix.ixlerix.data.api.model.response.SnitchPeriod
import com.ixlerix.ixlerix.ui.adapter.SnitchPeriodRecyclerViewAdapter
import com.ixlerix.ixlerix.ui.views.SnitchPeriodTimeline
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SnitchPeriodRulesTest {
    /**
     * The request URL is there only to satisfy the builder, since the tests read only the headers.
     */
    private fun response(vararg headers: Pair<String, String>): Response =
        Response.Builder().request(Request.Builder().url("http://127.0.0.1/").build())
            .protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .apply { headers.forEach { header(it.first, it.second) } }.build()

    @Test
    fun pageLinksComeFromTheLinkHeaderElseFromTheXHeaders() {
        // The header mixes quoted and unquoted rel values, an entry with no rel, an entry without
        // angle brackets and an extra title parameter. The asserts expect the unbracketed next to
        // be ignored and "previous" to map to prev.
        val links = PageLinks(response("Link" to "<http://h/p?page=1>; rel=\"first\", <http://h/p?page=3>; rel=\"next\", " +
            "<http://h/p?page=9>; rel=last, <http://h/x>, http://h/y; rel=\"next\", <http://h/p?page=2>; title=\"t\"; rel=\"previous\""))
        assertEquals(listOf("http://h/p?page=1", "http://h/p?page=3", "http://h/p?page=9", "http://h/p?page=2"),
            listOf(links.first, links.next, links.last, links.prev))
        assertTrue(links.more())

        // With no Link header, X-Next and X-Last fill in next and last, while first stays null.
        val fallback = PageLinks(response("X-Next" to "http://h/n", "X-Last" to "http://h/l"))
        assertEquals(listOf("http://h/n", "http://h/l", null), listOf(fallback.next, fallback.last, fallback.first))
        // A first link alone means no more pages, and a null response is accepted and also reports
        // none.
        assertFalse(PageLinks(response("Link" to "<http://h/p?page=1>; rel=\"first\"")).more())
        assertFalse(PageLinks(null).more())
    }

    private fun period(id: String, hour: Int, state: String = "healthy") =
        SnitchPeriod(id, state, startsAt = "2026-12-01T%02d:00:00Z".format(hour))

    private fun snitch(status: String) =
        Snitch("t", "/v1/snitches/t", "T", status = status, checkedInAt = null, checkInUrl = null, createdAt = null,
            notes = null, interval = "hourly", alertType = "basic")

    @Test
    fun periodsMergeNewestFirstWithoutDuplicatesAndPausedOrPendingSnitchesLeadWithAWaitingRow() {
        val adapter = SnitchPeriodRecyclerViewAdapter(R.layout.list_item_snitch_detail, R.layout.list_item_period)
        adapter.addSnitchPeriods(listOf(period("b", 2), period("c", 3)))
        adapter.addSnitchPeriods(listOf(period("a", 1), period("b", 2, "failed")))
        // b is sent twice with different states; only one b is kept, newest first, and the next
        // assert shows the later failed copy wins.
        assertEquals(listOf("c", "b", "a"), adapter.snitchPeriods.map { it.id })
        assertEquals("failed", adapter.snitchPeriods[1].state)
        // With no snitch set, the count is only the three periods, with no header.
        assertEquals(3, adapter.itemCount)

        adapter.snitch = snitch("pending")
        // Assigning the list to itself applies the rule again with the pending snitch now set,
        // which puts the placeholder first.
        adapter.snitchPeriods = adapter.snitchPeriods
        assertEquals(listOf("placeholder", "c", "b", "a"), adapter.snitchPeriods.map { it.id })
        // Five items: the header, the placeholder and three periods.
        assertEquals(5, adapter.itemCount)
        val parent = FrameLayout(ContextThemeWrapper(app, R.style.DMSTheme))
        // Position 1 is the placeholder, built through the normal create and bind path.
        val row = adapter.createViewHolder(parent, adapter.getItemViewType(1)).also { adapter.bindViewHolder(it, 1) }.itemView
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.waitingView).visibility)
        assertEquals(app.getString(R.string.pending_message), row.findViewById<TextView>(R.id.expectedBy).text.toString())

        adapter.snitch = snitch("healthy")
        // A healthy snitch drops the placeholder at once, without the periods being assigned
        // again.
        assertEquals(listOf("c", "b", "a"), adapter.snitchPeriods.map { it.id })
    }

    @Test
    fun timelineWindowsFollowTheIntervalAndTheCheckInPlacesTheIndicator() {
        // Each case holds interval, check-in, expected window start and end, and indicator
        // fraction. For example, 2_hour with a 13:30 check-in gives 12:00 to 14:00, and 1.5 of 2
        // hours is 0.75. A weekly check-in 3.5 days into Nov 30 to Dec 7 gives 0.5.
        listOf(
            listOf("15_minute", "2026-12-01T10:45:00Z", "Dec 1, 2026, 10:45 UTC", "Dec 1, 2026, 11:00 UTC", 0f),
            listOf("2_hour", "2026-12-01T13:30:00Z", "Dec 1, 2026, 12:00 UTC", "Dec 1, 2026, 14:00 UTC", 0.75f),
            listOf("weekly", "2026-12-03T12:00:00Z", "Nov 30, 2026, 00:00 UTC", "Dec 7, 2026, 00:00 UTC", 0.5f),
            listOf("monthly", "2026-12-16T12:00:00Z", "Dec 1, 2026, 00:00 UTC", "Jan 1, 2027, 00:00 UTC", 0.5f),
        ).forEach { (interval, checkIn, start, end, position) ->
            val timeline = SnitchPeriodTimeline(SnitchPeriod("p", "healthy", checkedInAt = checkIn as String,
                startsAt = "2026-12-01T00:00:00Z"), interval as String)
            assertEquals(interval, listOf(start, end), listOf(timeline.startText, timeline.endText))
            // The interval is the assertion message, so a failure names its case.
            assertEquals(interval, position as Float, timeline.indicatorPosition, 0.001f)
        }

        // A missing period with no check-in takes its window from startsAt and endsAt and puts the
        // indicator at the middle, 0.5.
        val missing = SnitchPeriodTimeline(SnitchPeriod("m", "missing", startsAt = "2026-12-01T10:00:00Z",
            endsAt = "2026-12-01T11:00:00Z"), "hourly")
        assertEquals(listOf("Dec 1, 2026, 10:00 UTC", "Dec 1, 2026, 11:00 UTC", "Missing: Expected by Dec 1, 11:00"),
            listOf(missing.startText, missing.endText, missing.indicatorText))
        assertEquals(0.5f, missing.indicatorPosition, 0f)
        // Missing periods are drawn red and have no indicator drawable.
        assertEquals(Color.RED, missing.color)
        assertNull(missing.indicatorDrawableRes)
    }
}
