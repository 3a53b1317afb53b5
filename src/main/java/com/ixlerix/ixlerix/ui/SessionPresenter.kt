/*
 * Runs sign-in and sign-out for a view and schedules background device work for each. signIn
 * authenticates, adds the user's accounts to a successful result, queues device registration, and
 * reports progress, analytics and the result to the view on viewScheduler. signOut records the
 * reason and queues removal of the stored messaging token. Then, for each session the repository
 * removes, it cancels that session's registration work and queues its destruction, and it tells
 * the view and clears preferences once all are done.
 */
package com.ixlerix.ixlerix.ui

import android.content.Context
import androidx.work.WorkManager
import com.ixlerix.ixlerix.data.AnalyticsTracker
import com.ixlerix.ixlerix.data.DMSPreferences
import com.ixlerix.ixlerix.data.SignInEvent
import com.ixlerix.ixlerix.data.SignOutEvent
import com.ixlerix.ixlerix.data.api.model.response.Session
import com.ixlerix.ixlerix.data.repositories.SessionRepository
import com.ixlerix.ixlerix.services.DestroySessionWorker
import com.ixlerix.ixlerix.services.DeviceRegistrationWorker
import com.ixlerix.ixlerix.services.DeviceRemovalWorker
import rx.Observable
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SessionPresenter(
    val view: View,
    val sessionRepository: SessionRepository,
    val preferences: DMSPreferences,
    val context: Context,
    private val tracker: AnalyticsTracker,
    private val viewScheduler: Scheduler = AndroidSchedulers.mainThread()
) {

    interface View {
        fun showAuthenticating(isLoading: Boolean)
        fun updateAuthResult(result: AuthResult)
        fun showSignOutComplete(event: LogoutEvent)
    }

    private val workManager = WorkManager.getInstance(context)

    fun signIn(email: String, password: String) {
        view.showAuthenticating(true)

        val auth = sessionRepository.authenticateUser(email, password)

        // On success the accounts are fetched with the new session's authorization and copied into
        // cases, with a null list becoming empty; other results pass through unchanged.
        val result = auth.flatMap { result ->
            if (result is AuthResult.Success) {
                sessionRepository.allAccounts(result.session.authorization()).map { accounts ->
                    result.copy(cases = accounts.data ?: emptyList())
                }
            } else {
                Observable.just(result)
            }
        }

        // Stream errors are turned into AuthResult.Error, so the view always gets a result and the
        // progress indicator always turns off.
        result.observeOn(viewScheduler).subscribe({ authResult ->
            if (authResult is AuthResult.Success) {
                workManager.enqueue(DeviceRegistrationWorker.newJob(authResult.session))
            }

            view.showAuthenticating(false)
            // Failed and Problem results are tracked as unsuccessful, the same as errors.
            tracker.sendEvent(SignInEvent(authResult is AuthResult.Success))
            view.updateAuthResult(authResult)
        }, { error ->
            view.showAuthenticating(false)
            tracker.sendEvent(SignInEvent(false, error.message))
            view.updateAuthResult(AuthResult.Error(error))
        })
    }

    fun signOut(event: LogoutEvent) {
        tracker.sendEvent(SignOutEvent(event.type))
        removeDeprecatedDeviceToken()
        sessionRepository.removeUser(preferences.currentUserEmail)
            .subscribeOn(Schedulers.io())
            .observeOn(viewScheduler)
            .doOnCompleted {
                // Preferences are cleared only after every removed session has been handled,
                // because the user email was already read above, and after the view has read the
                // current account for its way back.
                view.showSignOutComplete(event)
                preferences.clear()
            }
            .subscribe { session: Session ->
                workManager.cancelAllWorkByTag(DeviceRegistrationWorker.tag(session))
                workManager.enqueue(DestroySessionWorker.newJob(session))
                removeLegacySession(session)
            }
    }

    private fun removeDeprecatedDeviceToken() {
        val token = preferences.messagingToken

        if (!token.isNullOrBlank()) {
            workManager.enqueue(DeviceRemovalWorker.newJob(token))
            // Blanking the token makes later sign-outs skip this step.
            preferences.messagingToken = ""
        }
    }

    private fun removeLegacySession(session: Session) {
        // Only expired sessions have their own messaging token queued for removal here.
        if (session.isExpired) {
            val token = session.messagingToken

            if (!token.isNullOrBlank()) {
                workManager.enqueue(DeviceRemovalWorker.newJob(token))
            }
        }
    }
}
