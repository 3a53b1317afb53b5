/*
 * Shows one snitch's details and a paged list of its periods, with SnitchPresenter loading the
 * data and calling back through the SnitchPresenter.View methods. onExtractParams reads the token
 * and case id from the launching intent and attaches the presenter, or finishes when there is no
 * token. While the screen is resumed, a broadcast receiver listens for push alerts and sends those
 * for the shown token through onNewIntent, which reloads. Two DataLoadingSubjects keep full
 * reloads, shown by the swipe-refresh spinner, apart from page loads, which feed the infinite
 * scroll listener.
 */
package com.ixlerix.ixlerix.ui

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.data.SnitchActionHandler
import com.ixlerix.ixlerix.data.SnitchNotification
import com.ixlerix.ixlerix.data.api.SnitchService
import com.ixlerix.ixlerix.data.api.model.response.Snitch
import com.ixlerix.ixlerix.data.api.model.response.SnitchPeriod
import com.ixlerix.ixlerix.databinding.ActivitySnitchDetailBinding
import com.ixlerix.ixlerix.extensions.getColorCompat
import com.ixlerix.ixlerix.extensions.show
import com.ixlerix.ixlerix.presenters.SnitchPresenter
import com.ixlerix.ixlerix.receivers.SnitchAlertReceiver
import com.ixlerix.ixlerix.services.FCMMessageListenerService
import com.ixlerix.ixlerix.ui.adapter.SnitchPeriodRecyclerViewAdapter
import com.ixlerix.ixlerix.ui.listeners.DataLoadingSubject
import com.ixlerix.ixlerix.ui.listeners.OnInfiniteScrollListener
import com.google.android.material.snackbar.Snackbar
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class SnitchDetailActivity : Hilt_SnitchDetailActivity(),
    SnitchActionHandler,
    DataLoadingSubject.OnChangeListener,
    SnitchPresenter.View {

    private lateinit var binding: ActivitySnitchDetailBinding

    private lateinit var recyclerViewAdapter: SnitchPeriodRecyclerViewAdapter

    @Inject
    lateinit var snitchPresenter: SnitchPresenter

    @Inject
    lateinit var snitchService: SnitchService

    /**
     * Token of the snitch on screen, set once in onExtractParams and compared against incoming
     * alerts and new intents to decide whether they apply here.
     */
    private var snitchToken: String? = null

    /**
     * Lazy because it casts periodsList's layout manager, which exists only after onConfigureView
     * has set it; it is first touched in showSnitchPeriods.
     */
    private val scrollListener: OnInfiniteScrollListener by lazy {
        object : OnInfiniteScrollListener((periodsList.layoutManager as LinearLayoutManager), pageLoadingSubject) {
            override fun onLoadMore() {
                // A page is not requested while a full detail reload is running, so a reload and
                // paging never run at the same time.
                if (!detailLoadingSubject.isLoading) {
                    snitchPresenter.loadMorePeriods()
                }
            }
        }
    }

    /**
     * Both subjects report to this activity, and onStartLoading and onStopLoading tell them apart
     * by identity.
     */
    internal val detailLoadingSubject = DataLoadingSubject(this)
    private val pageLoadingSubject = DataLoadingSubject(this)

    private val periodsList: RecyclerView
        get() = binding.periodsList

    override fun rootView(): View =
        binding.root

    /**
     * Returns false for alerts about any other snitch, so only alerts whose token matches the
     * shown one are handled here.
     */
    private val snitchNotificationReceiver = object : SnitchAlertReceiver() {
        override fun onSnitchAlert(context: Context, alert: SnitchNotification): Boolean {
            if (snitchToken != alert.token) {
                return false
            }

            // Builds an intent for the alert's case and token, so onNewIntent sees a matching
            // token and reloads instead of starting a new screen.
            onNewIntent(newIntent(context, alert.caseId, alert.token))

            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySnitchDetailBinding.inflate(layoutInflater)

        setContentView(binding.root)

        onConfigureView()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // The current account is updated from the case id even when the token differs from the one
        // shown.
        preferences.currentAccountId = intent.getStringExtra(EXTRA_CASE_ID)

        val token = intent.getStringExtra(EXTRA_SNITCH_TOKEN)

        // Reloads only for the same snitch; an intent carrying a different token leaves this
        // screen on its current snitch.
        if (snitchToken == token) {
            snitchPresenter.reload()
        }
    }

    override fun onExtractParams(params: Bundle) {
        super.onExtractParams(params)

        // Both values come from the activity's intent rather than from the params bundle.
        snitchToken = intent.getStringExtra(EXTRA_SNITCH_TOKEN)

        val caseId = intent.getStringExtra(EXTRA_CASE_ID)

        // With a token, caseId must be non-null for the attach call; without a token, no presenter
        // is attached and the activity closes.
        snitchToken?.let {
            snitchPresenter.attach(this, caseId!!, it)
        } ?: finish()
    }

    override fun onDestroy() {
        // Detaches before super.onDestroy so the presenter has no view to call once the screen is
        // torn down.
        snitchPresenter.detach()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        val intentFilter = IntentFilter(FCMMessageListenerService.ACTION_PUSH_NOTIFICATION_RECEIVED)
        // A high priority puts this receiver ahead of lower-priority receivers of the same action
        // when the broadcast is sent as ordered.
        intentFilter.priority = 1000
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from within this app.
        ContextCompat.registerReceiver(
            this,
            snitchNotificationReceiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // Reloading on every resume refreshes the data each time the screen comes back to the
        // foreground.
        snitchPresenter.reload()
    }

    override fun onPause() {
        // Paired with the registration in onResume, so alerts are handled only while the screen is
        // in the foreground.
        unregisterReceiver(snitchNotificationReceiver)
        super.onPause()
    }

    override fun onPauseRequested(snitch: Snitch) {
        AlertDialog.Builder(this, R.style.DMSTheme_Dialog)
            .setTitle(R.string.pause_title)
            .setMessage(getString(R.string.pause_message, snitch.name))
            .setPositiveButton(R.string.confirm_pause) { _, _ -> snitchPresenter.pause() }
            .setNegativeButton(R.string.decline_pause) { _, _ -> }
            .setCancelable(true).show()
    }

    // region: Private Methods
    private fun onConfigureView() {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        periodsList.apply {
            layoutManager = LinearLayoutManager(this@SnitchDetailActivity)

            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this@SnitchDetailActivity)
                    .colorResId(R.color.grey_1000)
                    .build()
            )
        }

        // The adapter gets a layout for the snitch detail row and one for period rows, and starts
        // with no snitch and no periods.
        recyclerViewAdapter = SnitchPeriodRecyclerViewAdapter(
            R.layout.list_item_snitch_detail,
            R.layout.list_item_period
        ).apply {
            snitch = null
            snitchPeriods = listOf()
        }

        periodsList.adapter = recyclerViewAdapter

        binding.swipeRefresh.setOnRefreshListener {
            snitchPresenter.reload()
        }

        binding.swipeRefresh.setColorSchemeColors(getColorCompat(R.color.primary_blue))

        // Hides the pause button until showSnitchDetails supplies a snitch.
        togglePause(null)
    }

    private fun togglePause(snitch: Snitch?) {
        // The button is visible only for a non-null snitch whose isPausable is true.
        binding.pauseFab.show(snitch != null && snitch.isPausable)

        snitch?.let {
            // The click listener captures this snitch and is replaced every time new details
            // arrive.
            binding.pauseFab.setOnClickListener { onPauseRequested(snitch) }
        }
    }
    // endregion

    // region: DataLoadingSubject Overrides
    override fun onStartLoading(subject: DataLoadingSubject) {
        // Only full reloads drive the refresh spinner, while page loads leave it alone.
        if (subject == detailLoadingSubject) {
            binding.swipeRefresh.isRefreshing = true
        }
    }

    override fun onStopLoading(subject: DataLoadingSubject) {
        if (subject == detailLoadingSubject) {
            binding.swipeRefresh.isRefreshing = false
        }
    }
    // endregion

    // region: SnitchPresenter.View
    override fun showSnitchDetails(snitch: Snitch) {
        togglePause(snitch)

        recyclerViewAdapter.snitch = snitch

        supportActionBar?.apply {
            title = snitch.name
            setDisplayShowTitleEnabled(true)
        }
    }

    override fun showSnitchPeriods(periods: List<SnitchPeriod>, more: Boolean) {
        Timber.d("More($more)")

        // The scroll listener is added only for the first batch, when the list is still empty and
        // more pages exist. For example, a first call with 20 periods and more=true adds it, and a
        // later call with more=true finds the list non-empty and does not add it again.
        if (recyclerViewAdapter.snitchPeriods.none() && more) {
            periodsList.addOnScrollListener(scrollListener)
        }

        recyclerViewAdapter.addSnitchPeriods(periods)

        // After the last page arrives, the listener is removed so onLoadMore stops firing.
        if (!more) {
            periodsList.removeOnScrollListener(scrollListener)
        }
    }

    override fun showLoading(loading: Boolean) {
        detailLoadingSubject.isLoading = loading
    }

    override fun showLoadingPage(loading: Boolean) {
        pageLoadingSubject.isLoading = loading
    }

    override fun showError(throwable: Throwable) {
        onError(throwable)
    }

    override fun showSnitchPaused(snitch: Snitch) {
        Snackbar.make(rootView(), R.string.pause_successful, Snackbar.LENGTH_LONG).show()
    }

    override fun showSignOutComplete(event: LogoutEvent) {
        // Passes this activity's intent and the logout event to LoginActivity.newIntent, then
        // finishes this screen.
        startActivity(LoginActivity.newIntent(this, intent, event))
        finish()
    }
    // endregion

    // region: SnitchActionHandler Methods
    override fun onDetailsRequested(snitch: Snitch) {
        // Do nothing
    }

    override fun onNotificationRequested(snitch: Snitch) {
        // Do nothing
    }
    // endregion

    override fun requiresLogin(): Boolean =
        true

    companion object {
        const val EXTRA_SNITCH_TOKEN = "EXTRA_SNITCH_TOKEN"
        const val EXTRA_CASE_ID = "EXTRA_CASE_ID"

        @JvmOverloads
        fun newIntent(
            context: Context,
            caseId: String?,
            snitchToken: String,
            launchedFromNotification: Boolean = false,
            notificationTypes: ArrayList<String> = arrayListOf()
        ) =
            Intent(context, SnitchDetailActivity::class.java).also {
                it.putExtra(EXTRA_SNITCH_TOKEN, snitchToken)
                it.putExtra(EXTRA_CASE_ID, caseId)
                it.putExtra(EXTRA_LAUNCHED_FROM_NOTIFICATION, launchedFromNotification)
                it.putStringArrayListExtra(EXTRA_NOTIFICATION_TYPES, notificationTypes)
            }
    }
}
