package com.ixlerix.ixlerix.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.data.AnalyticsTracker
import com.ixlerix.ixlerix.data.DMSPreferences
import com.ixlerix.ixlerix.data.NotificationOpenedEvent
import com.ixlerix.ixlerix.data.api.SnitchApiError
import com.ixlerix.ixlerix.data.repositories.SessionRepository
import com.ixlerix.ixlerix.data.repositories.UnauthenticatedError
import com.ixlerix.ixlerix.extensions.getColorCompat
import com.ixlerix.ixlerix.extensions.getSnitchApiErrorMessage
import com.google.android.material.snackbar.Snackbar
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import java.net.UnknownHostException

import javax.inject.Inject

import timber.log.Timber

abstract class BaseActivity : RxAppCompatActivity(), SessionPresenter.View {
    companion object {
        const val EXTRA_LAUNCHED_FROM_NOTIFICATION = "EXTRA_LAUNCHED_FROM_NOTIFICATION"
        const val EXTRA_NOTIFICATION_TYPES = "EXTRA_NOTIFICATION_TYPES"
    }

    @Inject
    lateinit var preferences: DMSPreferences

    @Inject
    lateinit var tracker: AnalyticsTracker

    @Inject
    lateinit var sessionRepository: SessionRepository

    /**
     * The injected fields must be set before first access. Lazy delays building the presenter
     * until then.
     */
    val sessionPresenter: SessionPresenter by lazy {
        SessionPresenter(
            view = this,
            sessionRepository = sessionRepository,
            preferences = preferences,
            context = this,
            tracker = tracker,
        )
    }

    protected abstract fun rootView(): View

    abstract fun requiresLogin(): Boolean

    /**
     * This flag is overwritten on every onCreate and onNewIntent. It defaults to false when the
     * extra is absent.
     */
    private var receivedNotificationIntent: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Params must be extracted first, because the startup analytics read the flag set here.
        onExtractParams(getBundle(intent))
        sendStartupAnalytics()
    }

    /**
     * Called when activities are launched and delivered a new intent to process. This can happen
     * when receiving a notification from the system and the activity is at the top of the stack.
     * Once the intent is delivered, it is processed in the activity.
     *
     * Activities should call parent methods to cache properties or receive [Bundle] instances of
     * [Intent.getExtras] packaged by calling activities.
     *
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent without the notification extra resets the flag to false. A reused activity
        // then does not report a second notification open.
        onExtractParams(getBundle(intent))
        sendStartupAnalytics()
    }

    /**
     * Overrides must call super, or the notification flag is never updated.
     */
    protected open fun onExtractParams(params: Bundle) {
        receivedNotificationIntent = params.getBoolean(EXTRA_LAUNCHED_FROM_NOTIFICATION)
    }

    private fun sendStartupAnalytics() {
        if (receivedNotificationIntent) {
            tracker.sendEvent(NotificationOpenedEvent())
        }
    }

    private fun getBundle(intent: Intent) : Bundle {
        // Missing extras become an empty Bundle, so onExtractParams never receives null.
        return intent.extras ?: Bundle()
    }

    /**
     * These are no-ops by default. Subclasses override them to react to sign-in.
     */
    override fun showAuthenticating(isLoading: Boolean) = Unit

    override fun updateAuthResult(result: AuthResult) = Unit

    protected fun confirmLogOut() {
        AlertDialog.Builder(this, R.style.DMSTheme_Dialog)
            .setMessage(R.string.sign_out_message)
            .setPositiveButton(R.string.confirm) { _, _ -> sessionPresenter.signOut(LogoutEvent.UserAction) }
            .setNegativeButton(R.string.decline, null)
            .setCancelable(true)
            .show()
    }

    protected fun onError(throwable: Throwable) {
        when (throwable) {
            is UnauthenticatedError -> {
                // only pay attention to these errors if we are supposed to be logged in
                if (requiresLogin()) {
                    // Screens that do not require login ignore UnauthenticatedError entirely.
                    sessionPresenter.signOut(logoutEvent(throwable))
                }
            }

            is UnknownHostException -> showNetworkError(rootView())
            is SnitchApiError -> if (throwable.isFailedAuthentication && requiresLogin()) {
                sessionPresenter.signOut(logoutEvent(throwable))
            } else {
                // use custom error messaging for failed API calls
                showSnitchApiError(throwable)
            }

            // anything else is unhandled, so log it
            else -> Timber.e(throwable, "Unhandled error occurred!")
        }
    }

    private fun showSnitchApiError(throwable: SnitchApiError) {
        val snackbar = Snackbar.make(rootView(), getSnitchApiErrorMessage(throwable, throwable.message), Snackbar.LENGTH_LONG)

        // only show the action button if there is a URL and the device can open that URL
        throwable.url?.takeIf { it.isNotBlank() }?.let {
            // Null or blank URLs get no action button.
            Uri.parse(throwable.url).let { uri ->
                CustomChromeTab.getIntent(this, uri).let { intent ->
                    if (intent.resolveActivity(packageManager) != null) {
                        // The action is added only when some app can handle the intent. Otherwise
                        // the snackbar shows the message alone.
                        snackbar.setAction(getString(R.string.resolve)) {
                            startActivity(intent)
                        }
                            .setActionTextColor(getColorCompat(R.color.primary_blue))
                    }
                }
            }
        }

        snackbar.show()
    }

    private fun showNetworkError(rootView: View) {
        Snackbar.make(rootView, R.string.error_network_problem, Snackbar.LENGTH_LONG)
            .setAction(R.string.action_settings) { startActivity(Intent(Settings.ACTION_WIFI_SETTINGS)) }
            .setActionTextColor(getColorCompat(R.color.primary_blue))
            .show()
    }

    /**
     * SnitchApiError is checked before the general Throwable case. A null throwable maps to
     * UserAction.
     */
    private fun logoutEvent(throwable: Throwable?): LogoutEvent {
        return when {
            throwable is SnitchApiError -> LogoutEvent.ApiError(throwable)
            throwable != null -> LogoutEvent.Error(throwable)
            else -> LogoutEvent.UserAction
        }
    }
}
