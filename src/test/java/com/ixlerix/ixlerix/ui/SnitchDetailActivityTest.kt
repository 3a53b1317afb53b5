/*
 * Drives SnitchDetailActivity and its SnitchPresenter against the rule's server. The tests cover
 * paged period loading, the last page, detach, pausing from both screens and an unknown token.
 * setUp signs in, selects acct-solo and plants a Timber tree that records every outgoing GET line,
 * so tests can count network requests; tearDown uproots that tree. Screens are built with
 * Robolectric. idleUntil polls the main looper until the adapter, the server state or the visible
 * texts reach the expected value, while settle waits a fixed second to show that nothing more
 * arrives.
 */
package com.ixlerix.ixlerix.ui

import com.ixlerix.ixlerix.texts
import com.ixlerix.ixlerix.ApiReplacement
import org.junit.Rule
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.measurement.api.AppMeasurementSdk
import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.app
import com.ixlerix.ixlerix.graph
import com.ixlerix.ixlerix.idleUntil
import com.ixlerix.ixlerix.signIn
import com.ixlerix.ixlerix.data.api.model.response.Snitch
import com.ixlerix.ixlerix.data.api.model.response.SnitchPeriod
import com.ixlerix.ixlerix.presenters.SnitchPresenter
import com.ixlerix.ixlerix.ui.adapter.SnitchPeriodRecyclerViewAdapter
import com.ixlerix.ixlerix.ui.views.viewholders.SnitchDetailViewHolder
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class SnitchDetailActivityTest {
    @get:Rule val api = ApiReplacement()
    /**
     * A thread-safe list, because log lines may be written from background threads while the test
     * thread reads them.
     */
    private val requests = CopyOnWriteArrayList<String>()
    private val httpLog = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            // Only lines starting with "--> GET" are kept, so each entry stands for one GET sent
            // and all other log lines are ignored.
            if (message.startsWith("--> GET")) requests += message
        }
    }

    @Before
    fun setUp() {
        // Planting before signIn means sign-in traffic is logged too, so the counting tests either
        // filter by page URL or clear the list first.
        Timber.plant(httpLog)
        signIn("solo@example.com", "solo-pass")
        graph.preferences().currentAccountId = "acct-solo"
    }

    @After
    fun tearDown() {
        Timber.uproot(httpLog)
    }

    /** Opens the detail screen of [token] as setup() does; [created] sees the activity before it starts. */
    private fun open(token: String, created: (SnitchDetailActivity) -> Unit = {}): SnitchDetailActivity =
        Robolectric.buildActivity(SnitchDetailActivity::class.java, SnitchDetailActivity.newIntent(app, "acct-solo", token))
            .create().also { created(it.get()) }.start().postCreate(null).resume().visible().get()

    /** Runs the main looper for a second, so that late answers would have come in. */
    private fun settle() {
        // Waiting on wall-clock time instead of a looper condition gives late answers a full
        // second to land.
        val settled = System.currentTimeMillis() + 1_000
        idleUntil { Unit.takeIf { System.currentTimeMillis() > settled } }
    }

    private val SnitchDetailActivity.list: RecyclerView get() = findViewById(R.id.periodsList)

    /**
     * Unchecked cast: a different adapter type on the periods list fails with ClassCastException.
     */
    private val SnitchDetailActivity.adapter get() = list.adapter as SnitchPeriodRecyclerViewAdapter

    @Test
    fun aSnitchWithThreePagesShowsItsHeaderAndFirstPageThenAppendsTheNextPagesOnScrollAndReportsEach() {
        val pages = CopyOnWriteArrayList<String>()
        // Records each page event as "page last=flag", so both the order and the last-page flag
        // can be compared at the end.
        val pageEvents = AppMeasurementSdk.OnEventListener { _, name, params, _ ->
            if (name == "snitch_period_page_loaded") pages += "${params.getString("page_current")} last=${params.getString("page_last")}"
        }
        AppMeasurementSdk.getInstance(app).registerOnMeasurementEventListener(pageEvents)
        val activity = open("beat3")
        // 26 items are the header plus 25 periods; the later 51 and 61 add 25 and then 10 more, 60
        // periods in all.
        idleUntil { activity.adapter.takeIf { it.snitch != null && it.itemCount == 26 } }
        // A zero scroll forces a layout pass, so the header's view holder exists at position 0.
        activity.list.scrollBy(0, 0)
        val header = activity.list.findViewHolderForAdapterPosition(0) as SnitchDetailViewHolder
        // The expected frequency text is built from string resources rather than a literal, so it
        // follows the test's locale.
        val every15 = activity.getString(R.string.snitch_interval_format, activity.getString(R.string.snitch_interval_15min))
        assertEquals(listOf(every15, activity.getString(R.string.snitchAlertType_heartbeat), "Sixty periods: three pages.", "db"),
            listOf(R.id.snitchFrequency, R.id.snitchAlertType, R.id.notes, R.id.tagName)
                .map { header.itemView.findViewById<TextView>(it).text.toString() })
        assertEquals(View.GONE, header.itemView.findViewById<View>(R.id.emptyTags).visibility)

        // Scrolling far past the end is what asks for the next page.
        activity.list.scrollBy(0, 100_000)
        idleUntil { activity.adapter.takeIf { it.itemCount == 51 } }
        activity.list.scrollBy(0, 100_000)
        idleUntil { activity.adapter.takeIf { it.itemCount == 61 } }
        // Periods are kept newest first, with ids running from beat3-60 down to beat3-1.
        assertEquals((60 downTo 1).map { "beat3-$it" }, activity.adapter.snitchPeriods.map { it.id })

        // Scrolling back up and down again at the end must not ask for a page twice or for one
        // past the last.
        activity.list.scrollBy(0, -100_000)
        activity.list.scrollBy(0, 100_000)
        settle()
        // Each of pages 2 and 3 was requested exactly once; page 1 is not counted here.
        assertEquals(listOf(1, 1), listOf(2, 3).map { page -> requests.count { it.contains("/periods?page=$page") } })
        assertEquals(61, activity.adapter.itemCount)
        AppMeasurementSdk.getInstance(app).unregisterOnMeasurementEventListener(pageEvents)
        // Page 1 is not reported, only the two appended pages are, and only page 3 carries
        // last=true.
        assertEquals(listOf("2 last=false", "3 last=true"), pages)
    }

    @Test
    fun askingForMorePeriodsPastTheLastPageLeavesThePageSpinnerOff() {
        val activity = open("reports2")
        // Waits for the header and five period rows, all that is loaded for this snitch.
        idleUntil { activity.adapter.takeIf { it.itemCount == 6 } }
        val paging = CopyOnWriteArrayList<Boolean>()
        // Delegating to the activity keeps every other view call working, while showLoadingPage
        // calls are recorded.
        activity.snitchPresenter.attach(object : SnitchPresenter.View by activity {
            override fun showLoadingPage(loading: Boolean) { paging += loading }
        }, "acct-solo", "reports2")
        activity.snitchPresenter.loadMorePeriods()
        // No showLoadingPage call at all, neither true nor false, when there is no further page.
        assertEquals(emptyList<Boolean>(), paging)
    }

    @Test
    fun onceDetachedThePresenterNoLongerCallsItsViewForAReloadAPauseOrAPage() {
        val activity = open("beat3")
        idleUntil { activity.adapter.takeIf { it.snitch != null && it.itemCount == 26 } }
        val late = CopyOnWriteArrayList<String>()
        var detached = false
        // Calls made before detach are ignored; only calls after detached is set count as late.
        fun called(name: String) { if (detached) late += name }
        val presenter = activity.snitchPresenter
        presenter.attach(object : SnitchPresenter.View {
            override fun showSnitchDetails(snitch: Snitch) = called("details")
            override fun showSnitchPaused(snitch: Snitch) = called("paused")
            override fun showSnitchPeriods(periods: List<SnitchPeriod>, more: Boolean) = called("periods")
            override fun showLoading(loading: Boolean) = called("loading")
            override fun showLoadingPage(loading: Boolean) = called("page")
            override fun showError(throwable: Throwable) = called("error")
        }, "acct-solo", "beat3")
        // Cleared so that the count below covers only the three presenter calls.
        requests.clear()
        presenter.reload()
        presenter.pause()
        presenter.loadMorePeriods()
        // The main looper stays still until the snitch, its periods and the next page are asked for.
        val sent = System.currentTimeMillis() + 10_000
        // Polls every 20 ms for up to ten seconds until the three GETs are logged, so detach comes
        // before the main looper can deliver their answers.
        while (requests.size < 3 && System.currentTimeMillis() < sent) Thread.sleep(20)
        presenter.detach()
        detached = true
        settle()
        // No request beyond those three went out, including during settle.
        assertEquals(3, requests.size)
        // None of the view's callbacks ran after detach, even with a second given for the answers.
        assertEquals(emptyList<String>(), late)
    }

    @Test
    fun pausingAFailedSnitchFromTheDetailScreenPausesItOnTheServerAndOnScreen() {
        val activity = open("reports2")
        val fab = activity.findViewById<View>(R.id.pauseFab)
        // The FAB appears once the failed snitch has loaded, and idleUntil returns it so it can be
        // clicked.
        idleUntil { fab.takeIf { it.visibility == View.VISIBLE } }.performClick()
        confirmPause(activity)
        // After pausing, the first period entry is the placeholder, not a server period.
        assertEquals("paused", activity.adapter.snitch?.status)
        assertEquals("placeholder", activity.adapter.snitchPeriods.first().id)
        activity.list.scrollBy(0, 0)
        // Position 0 is the header, whose state icon now describes the paused status.
        assertEquals("paused", activity.list.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(R.id.snitchStateIcon).contentDescription)
        // Position 1 is the placeholder row, shown with its waiting view visible.
        assertEquals(View.VISIBLE, activity.list.findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<View>(R.id.waitingView).visibility)
        assertEquals(View.GONE, fab.visibility)
    }

    @Test
    fun pausingAFailedSnitchFromTheListPausesItOnTheServerAndInTheList() {
        val activity = Robolectric.buildActivity(SnitchListActivity::class.java,
            SnitchListActivity.newIntent(app, "acct-solo", "Solo Projects")).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.snitchList)
        // A zero scroll forces layout before the row is looked up by its tag, the snitch token, so
        // the row reflects the latest data.
        fun row(): View? = list.run { scrollBy(0, 0); findViewWithTag("reports2") }
        idleUntil { row()?.findViewById<View>(R.id.pauseButton)?.takeIf { it.visibility == View.VISIBLE } }.performClick()
        confirmPause(activity)
        // The row is looked up again on each poll, because RecyclerView may rebind or replace it
        // after the change.
        idleUntil { row()?.takeIf { it.findViewById<View>(R.id.snitchStateIcon).contentDescription == "paused" } }
        assertEquals(View.GONE, row()!!.findViewById<View>(R.id.pauseButton).visibility)
    }

    /**
     * Shared by both pause tests: confirms the dialog, then waits for the server to report
     * reports2 paused and for the success text to appear. It always checks reports2, whatever the
     * activity shows.
     */
    private fun confirmPause(activity: BaseActivity) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { api.server.snitchStatus("reports2").takeIf { it == "paused" } }
        idleUntil { activity.window.decorView.texts().takeIf { activity.getString(R.string.pause_successful) in it } }
    }

    @Test
    fun anUnknownTokenShowsTheResourceNotFoundMessage() {
        // Both loaders fail, and the second snackbar replaces the first. The material library holds
        // a waiting snackbar only weakly, so each snackbar's text is read as it is added.
        val shown = CopyOnWriteArrayList<String>()
        // The listener is added in the created hook, before start, so a snackbar added during the
        // first load is not missed.
        open("no-such-snitch") {
            it.findViewById<ViewGroup>(android.R.id.content).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                // Each added child's texts are copied at the moment it is added.
                override fun onChildViewAdded(parent: View, child: View) { shown += child.texts() }
                override fun onChildViewRemoved(parent: View, child: View) {}
            })
        }
        // Passes once any recorded text matches, whichever of the two snackbars carried it.
        idleUntil { shown.takeIf { app.getString(R.string.error_resource_not_found) in it } }
    }
}

