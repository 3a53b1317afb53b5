/*
 * Shows the current account's snitches as a list filtered by tag. It also offers pull-to-refresh,
 * pausing, opening details and a user menu. Each resume or refresh runs reloadSnitches, which
 * shares one active-account lookup between the avatar load and the account count, and separately
 * fetches snitches to feed the tag filter. Every tag selection, whether made by the user or
 * restored after a reload, goes through setTagFilterSelection, which refills the list with that
 * tag's snitches. The stored cases count decides both the toolbar up button and whether back
 * closes the whole task.
 */
package com.ixlerix.ixlerix.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.data.ItemSelectedEvent
import com.ixlerix.ixlerix.data.PauseSnitchEvent
import com.ixlerix.ixlerix.data.SnitchActionHandler
import com.ixlerix.ixlerix.data.SnitchNotification
import com.ixlerix.ixlerix.data.Tag
import com.ixlerix.ixlerix.data.api.SnitchService
import com.ixlerix.ixlerix.data.api.model.response.Session
import com.ixlerix.ixlerix.data.api.model.response.Snitch
import com.ixlerix.ixlerix.data.api.toResponse
import com.ixlerix.ixlerix.databinding.ActivitySnitchListBinding
import com.ixlerix.ixlerix.extensions.convertDpToPixel
import com.ixlerix.ixlerix.services.FCMMessageListenerService
import com.ixlerix.ixlerix.ui.adapter.SnitchListAdapter
import com.ixlerix.ixlerix.ui.adapter.TagFilterSpinnerAdaptor
import com.ixlerix.ixlerix.ui.transformations.CircleTransformation
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding.widget.RxAdapterView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.joda.time.DateTime
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

@AndroidEntryPoint
class SnitchListActivity : Hilt_SnitchListActivity(), SnitchActionHandler {

  @Inject
  lateinit var snitchService: SnitchService

  @Inject
  lateinit var picasso: Picasso

  private lateinit var tagFilterAdapter: TagFilterSpinnerAdaptor
  private lateinit var snitchListAdapter: SnitchListAdapter

  /**
   * The user menu item shows only when both this and accountUserAvatar are set;
   * setCurrentUserAccount fills this one and userIconTarget fills the avatar.
   */
  private var accountUserName: String? = null
  private var accountUserAvatar: BitmapDrawable? = null

  private lateinit var binding: ActivitySnitchListBinding
  override fun rootView(): View = binding.root

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The binding must exist before onConfigureView, because every register method and rootView
    // read it.
    binding = ActivitySnitchListBinding.inflate(layoutInflater)
    setContentView(binding.root)

    onConfigureView()
  }

  override fun onResume() {
    super.onResume()

    // Runs on first start and on every return to the foreground, so the list is fresh after coming
    // back from details.
    reloadSnitches()
  }

  override fun requiresLogin(): Boolean {
    return true
  }

  override fun onExtractParams(params: Bundle) {
    super.onExtractParams(params)

    // Extras overwrite the stored account only when non-blank, so an intent with a blank id keeps
    // the previously stored one.
    val caseId = intent.getStringExtra(EXTRA_CASE_ID)
    if (caseId != null && caseId.isNotBlank()) {
      preferences.currentAccountId = caseId
    }

    val caseName = intent.getStringExtra(EXTRA_CASE_NAME)
    if (caseName != null && caseName.isNotBlank()) {
      preferences.currentAccountName = caseName
    }

    // Without a current account id there is nothing to show, so go back.
    if (preferences.currentAccountId.isNullOrBlank()) {
      onBackPressed()
    }
  }

  /**
   * Starts three subscriptions: the avatar load and the account count share one published account
   * lookup, while the snitch fetch does its own lookup.
   */
  private fun reloadSnitches() {
    binding.swipeRefresh.isRefreshing = true

    // NB: Use publish to share the stream so that we only wait for one auth lookup.
    val activeAccount = sessionRepository.activeAccount().publish()

    // Sets the user name and starts the avatar load on the main thread.
    activeAccount
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { account ->
              setCurrentUserAccount(account.session)
            },
            { err ->
              Timber.e(err, "Error reloading accounts")
            },
        )

    activeAccount
        .flatMap {
          sessionRepository.allAccounts(it.authorization)
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
              // Null data counts as zero cases, and updateToolbar then shows the up button. An
              // error carried in the response is only logged, after the toolbar is updated.
              preferences.casesCount = it.data?.size ?: 0
              updateToolbar()
              it.error?.let { err ->
                Timber.e(err, "Error reloading accounts")
              }
            },
            {
              Timber.e(it, "Error reloading accounts")
            },
        )

    sessionRepository.activeAccount()
        .flatMap {
          snitchService.getSnitches(it.authorization)
        }
        .map { it.toResponse()!! }
        // NB: Do not suppress retry errors because they need to be shown
        .compose(sessionRepository.retryUnavailableAccounts())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(
            {
              // The refresh spinner is cleared on both success and error, so it never stays on
              // after a finished request.
              binding.swipeRefresh.isRefreshing = false
              reloadTagFilterAdapter(it)
            },
            {
              binding.swipeRefresh.isRefreshing = false
              onError(it)
              Timber.e(it, "Error reloading snitches")
            },
        )

    // Connect only after both subscribers are attached. The shared stream emits once, so
    // connecting earlier would let a subscriber miss the account.
    activeAccount.connect()
  }

  private fun updateToolbar() {
    // The up button is hidden only when there is exactly one case. For example, a count of 1 hides
    // it, while a count of 0 or 3 shows it.
    val showAsUp = preferences.casesCount != 1

    supportActionBar?.apply {
      setDisplayShowHomeEnabled(showAsUp)
      setHomeButtonEnabled(showAsUp)
      setDisplayHomeAsUpEnabled(showAsUp)
      setDisplayShowTitleEnabled(true)
      title = preferences.currentAccountName
    }
  }

  private fun onConfigureView() {
    setSupportActionBar(binding.toolbar)

    updateToolbar()
    registerSnitchListAdaptor()
    registerTagFilterAdaptor()
    registerTouchListeners()
  }

  override fun onBackPressed() {
    // With a single case this screen acts as the root, so back closes every activity in the task
    // instead of returning to a case list.
    if (preferences.casesCount == 1) {
      finishAffinity()
    } else {
      super.onBackPressed()
    }
  }

  private fun registerSnitchListAdaptor() {
    binding.snitchList.apply {
      setHasFixedSize(true)
      addItemDecoration(
          HorizontalDividerItemDecoration.Builder(this@SnitchListActivity)
              .colorResId(R.color.grey_1000)
              .build()
      )
      layoutManager = LinearLayoutManager(this@SnitchListActivity)
      // The adapter receives this activity, which implements SnitchActionHandler and so handles
      // its row actions.
      snitchListAdapter = SnitchListAdapter(this@SnitchListActivity)
      adapter = snitchListAdapter
    }
  }

  private fun registerTagFilterAdaptor() {
    tagFilterAdapter = TagFilterSpinnerAdaptor(this, R.layout.tag_filter_title, binding.tagFilter)
    binding.tagFilter.adapter = tagFilterAdapter
  }

  private fun reloadSnitchListAdapter(snitches: List<Snitch>) {
    snitchListAdapter.clear()
    snitchListAdapter.addAll(snitches)
    snitchListAdapter.notifyDataSetChanged()
  }

  private fun reloadTagFilterAdapter(snitches: List<Snitch>) {
    // Remembers the selected tag before replacing the data, then selects the same tag again at its
    // new position, so a refresh keeps the user's filter.
    val selectedTag = binding.tagFilter.selectedItem as Tag
    tagFilterAdapter.replaceSnitches(snitches)
    tagFilterAdapter.notifyDataSetChanged()
    setTagFilterSelection(tagFilterAdapter.getPosition(selectedTag))
  }

  private fun registerTouchListeners() {
    // Spinner selections are bound to the lifecycle and routed through setTagFilterSelection, the
    // same path a reload uses.
    RxAdapterView.itemSelections(binding.tagFilter)
        .subscribeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe { setTagFilterSelection(it) }

    binding.swipeRefresh.setOnRefreshListener {
      reloadSnitches()
    }
  }

  private fun setTagFilterSelection(position: Int) {
    // A position with no item changes nothing: no selection, no list refill and no tracking event.
    tagFilterAdapter.getItem(position)?.let { tag ->
      binding.tagFilter.setSelection(position)
      reloadSnitchListAdapter(tag.snitches)
      tracker.sendEvent(ItemSelectedEvent(tag))
    }
  }

  override fun onNotificationRequested(snitch: Snitch) {
  }

  override fun onPauseRequested(snitch: Snitch) {
    // Pausing needs confirmation; the negative button only dismisses the dialog.
    AlertDialog.Builder(this, R.style.DMSTheme_Dialog)
        .setTitle(R.string.pause_title)
        .setMessage(getString(R.string.pause_message, snitch.name))
        .setPositiveButton(R.string.confirm_pause) { _, _ -> pauseSnitch(snitch) }
        .setNegativeButton(R.string.decline_pause) { _, _ -> }
        .setCancelable(true)
        .show()
  }

  override fun onDetailsRequested(snitch: Snitch) {
    startActivity(SnitchDetailActivity.newIntent(this, preferences.currentAccountId, snitch.token))
    tracker.sendEvent(ItemSelectedEvent(snitch))
  }

  /**
   * Looks up the active account, pauses the snitch on the io scheduler, then handles the result on
   * the main thread.
   */
  private fun pauseSnitch(snitch: Snitch) {
    sessionRepository.activeAccount()
        .flatMap {
          snitchService.pauseSnitch(it.authorization, snitch.token)
        }
        .map { it.toResponse() }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(
            {
              // After a pause succeeds, it tracks the event, reloads the whole list to show the
              // new state and confirms with a snackbar. Failures go to onError.
              val event = PauseSnitchEvent(javaClass.simpleName)
              tracker.sendEvent(event)
              reloadSnitches()
              Snackbar.make(rootView(), R.string.pause_successful, Snackbar.LENGTH_LONG).show()
            },
            { onError(it) },
        )
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.user_menu, menu)

    // The avatar is null until userIconTarget loads it, so the first menu build keeps the default
    // icon.
    accountUserAvatar?.run {
      menu.findItem(R.id.menu).icon = this
    }

    return super.onCreateOptionsMenu(menu)
  }

  override fun onPrepareOptionsMenu(menu: Menu): Boolean {
    val userMenuItem = menu.findItem(R.id.user)
    updateUserMenuItem(userMenuItem)

    return super.onPrepareOptionsMenu(menu)
  }

  /**
   * The title uses the stored email rather than accountUserName; the name only serves as a
   * readiness check.
   */
  private fun updateUserMenuItem(userMenuItem: MenuItem) {
    if (accountUserName == null || accountUserAvatar == null) {
      userMenuItem.isVisible = false
    } else {
      userMenuItem.title = preferences.currentUserEmail
      userMenuItem.icon = accountUserAvatar
      userMenuItem.isVisible = true
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.sign_out -> {
        confirmLogOut()
        true
      }
      R.id.about -> {
        startActivity(AboutActivity.newIntent(this))
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  private fun setCurrentUserAccount(user: Session) {
    accountUserName = user.name

    // The URL is null when imageUrl is missing or cannot be parsed. Otherwise query parameter s is
    // set to 32dp in pixels, for example 64 at a density of 2, and d is set to mm.
    val imageUrl = user.imageUrl?.toHttpUrlOrNull()?.let {
      it.newBuilder()
          .setQueryParameter("s", convertDpToPixel(32f).toString())
          .setQueryParameter("d", "mm")
          .build()
          .toString()
    }

    Picasso.get()
        .load(imageUrl)
        .transform(CircleTransformation())
        .into(userIconTarget)
  }

  override fun showSignOutComplete(event: LogoutEvent) {
    // Builds an intent back to this screen for the current account and hands it, with the event,
    // to LoginActivity.newIntent before finishing.
    val intent = newIntent(this, preferences.currentAccountId, preferences.currentAccountName)
    startActivity(LoginActivity.newIntent(this, intent, event))
    finish()
  }

  /**
   * Kept in a field because Picasso holds targets only weakly, and a target held nowhere else
   * could be collected before the load ends.
   */
  private val userIconTarget = object : Target {
    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
      // Invalidating the menu reruns onCreateOptionsMenu and onPrepareOptionsMenu, which pick up
      // the new drawable and reveal the user item.
      accountUserAvatar = BitmapDrawable(resources, bitmap)
      invalidateOptionsMenu()
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
      // On failure only a log is written, so the user menu item stays hidden.
      Timber.e("Error loading Gravatar image")
    }
  }

  companion object {
    const val EXTRA_CASE_ID = "EXTRA_CASE_ID"
    const val EXTRA_CASE_NAME = "EXTRA_CASE_NAME"

    /**
     * Null values are stored as extras as well; onExtractParams ignores null or blank ones.
     */
    fun newIntent(context: Context, caseId: String?, caseName: String?): Intent {
      val intent = Intent(context, SnitchListActivity::class.java)
      intent.putExtra(EXTRA_CASE_ID, caseId)
      intent.putExtra(EXTRA_CASE_NAME, caseName)
      return intent
    }

    // Broadcasts a test push notification for the given snitch.
    private fun sendTestNotification(
      items: Array<String>,
      snitch: Snitch,
      activity: SnitchListActivity,
      dialog: DialogInterface,
      which: Int,
    ) {
      // The value of which indexes items directly, so the chosen entry becomes the notification
      // message.
      val message = items[which]
      val intent = Intent(FCMMessageListenerService.ACTION_PUSH_NOTIFICATION_RECEIVED)
      val notification = SnitchNotification(
          snitch.name,
          "Test notification",
          message,
          snitch.token,
          activity.preferences.currentAccountId ?: "",
          DateTime.now().toString(),
      )

      intent.putExtras(notification.toBundle())
      // Sent as an ordered broadcast with no required receiver permission.
      activity.sendOrderedBroadcast(intent, null)
    }
  }
}
