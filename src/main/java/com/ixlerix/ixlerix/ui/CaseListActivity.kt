/*
 * Shows the signed-in user's cases in a list and forwards loading, selection, refresh and sign-out
 * to a presenter that calls back through the View interface. onResume attaches the presenter; it
 * answers with showUser, showCases, showCase, showError or showSignOutComplete. A loaded avatar is
 * stored in a field and invalidateOptionsMenu is called so the menu callbacks can read it. A
 * single case opens straight away.
 */
package com.ixlerix.ixlerix.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.data.api.model.response.Account
import com.ixlerix.ixlerix.data.api.model.response.Session
import com.ixlerix.ixlerix.databinding.ActivityCasesBinding
import com.ixlerix.ixlerix.extensions.convertDpToPixel
import com.ixlerix.ixlerix.presenters.CaseListPresenter
import com.ixlerix.ixlerix.ui.adapter.CasesListAdapter
import com.ixlerix.ixlerix.ui.transformations.CircleTransformation
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import timber.log.Timber

@AndroidEntryPoint
class CaseListActivity : Hilt_CaseListActivity(), CaseListPresenter.View {
    /**
     * Lazy, so the presenter is built on first use, from onResume or a list or refresh callback,
     * all of which come after onCreate.
     */
    private val presenter by lazy {
        CaseListPresenter(
            this,
            sessionRepository,
            preferences
        )
    }

    private lateinit var binding: ActivityCasesBinding
    private lateinit var listAdapter: CasesListAdapter

    private var accountUserAvatar: BitmapDrawable? = null
    private var accountUserName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCasesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        onConfigureView()
    }

    private fun onConfigureView() {
        setSupportActionBar(binding.toolbar)

        with(binding.casesList.casesList) {
            setHasFixedSize(true)
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this@CaseListActivity)
                    .colorResId(R.color.grey_1000).build()
            )
            layoutManager = LinearLayoutManager(this@CaseListActivity)

            // Row taps go straight to the presenter.
            listAdapter = CasesListAdapter { presenter.caseSelected(it) }.also { adapter = it }
        }

        binding.casesList.swipeRefresh.setOnRefreshListener { presenter.refresh() }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only the first.
        presenter.attach()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.user_menu, menu)

        // The avatar is null until the Picasso target fills it, so the first pass keeps the menu
        // item's own icon.
        if (accountUserAvatar != null) {
            menu.findItem(R.id.menu).icon = accountUserAvatar
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val menuItem = menu.findItem(R.id.user)

        updateUserMenuItem(menuItem)

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * The item shows only once both the name and avatar are set, but its title is the stored
     * email; the name only gates visibility.
     */
    private fun updateUserMenuItem(userMenuItem: MenuItem) {
        val avatar = accountUserAvatar
        val userName = accountUserName

        if (userName != null && avatar != null) {
            userMenuItem.title = preferences.currentUserEmail
            userMenuItem.icon = avatar
            userMenuItem.isVisible = true
        } else {
            userMenuItem.isVisible = false
        }
    }

    override fun showUser(user: Session) {
        accountUserName = user.name

        // The "s" query parameter gets the pixel size for 32dp. A null imageUrl or an unparseable
        // URL leaves gravatarUrl null.
        val gravatarUrl = user.imageUrl?.let { avatarUrl ->
            val size = convertDpToPixel(32F)

            avatarUrl.toHttpUrlOrNull()
                ?.newBuilder()
                ?.setQueryParameter("s", size.toString())
                ?.setQueryParameter("d", "mm")
                ?.build()
                ?.toString()
        }

        Picasso.get()
            .load(gravatarUrl)
            .transform(CircleTransformation())
            .into(userIconTarget)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.about -> {
                startActivity(AboutActivity.newIntent(this))
                true
            }
            R.id.sign_out -> {
                confirmLogOut(); true
            }
            else -> super.onOptionsItemSelected(item)
        }

    }

    override fun showCases(cases: List<Account>) {
        // With exactly one case the presenter is asked to open it, but the list is still filled
        // below.
        if (cases.size == 1) {
            presenter.caseSelected(cases[0])
        }

        binding.let {
            if (cases.isNotEmpty()) {
                listAdapter.updateCases(cases)
                it.emptyMessage.visibility = View.GONE
                it.casesList.casesList.visibility = View.VISIBLE
            } else {
                it.emptyMessage.visibility = View.VISIBLE
                it.casesList.casesList.visibility = View.GONE
            }
        }

        // Runs for empty and non-empty lists alike, so the refresh spinner always stops.
        binding.casesList.swipeRefresh.isRefreshing = false
    }

    override fun showCase(account: Account) {
        SnitchListActivity.newIntent(this, account.id, account.name).let(::startActivity)
    }

    override fun showError(throwable: Throwable) {
        onError(throwable)
    }

    override fun rootView(): View {
        return binding.root
    }

    override fun showSignOutComplete(event: LogoutEvent) {
        // This activity's intent is handed to the login screen along with the logout event.
        val intent = CaseListActivity.newIntent(this)

        startActivity(LoginActivity.newIntent(this, intent, event))
        finish()
    }

    override fun requiresLogin(): Boolean {
        return true
    }

    /**
     * Held in a field because Picasso keeps only a weak reference to a Target. Without the field
     * it could be collected before the bitmap arrives.
     */
    private val userIconTarget = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            // invalidateOptionsMenu reruns the menu callbacks so they can show the new avatar.
            accountUserAvatar = BitmapDrawable(resources, bitmap)
            invalidateOptionsMenu()
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) { /* Nothing for now. */
        }

        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
            Timber.e("Error loading Gravatar image")
        }
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, CaseListActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    }
}
