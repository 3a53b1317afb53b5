/*
 * Drives a case list screen. It looks up the user whose email is stored in preferences, shows that
 * user, then fetches and shows that user's cases. Choosing a case saves its id and name in
 * preferences, and attach clears them again. All view callbacks run on the injected scheduler,
 * which is the main thread by default.
 */
package com.ixlerix.ixlerix.presenters

import com.ixlerix.ixlerix.data.DMSPreferences
import com.ixlerix.ixlerix.data.api.model.response.Account
import com.ixlerix.ixlerix.data.api.model.response.Session
import com.ixlerix.ixlerix.data.repositories.SessionRepository
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers

class CaseListPresenter(
    private val view: View,
    private val sessionRepository: SessionRepository,
    private val preferences: DMSPreferences,
    private val viewScheduler: Scheduler = AndroidSchedulers.mainThread()
) {

    fun attach() {
        loadCases()

        // Reset any accounts that were previously selected so that
        // the preference says what we show the user.
        preferences.currentAccountId = null
        preferences.currentAccountName = null
    }

    private fun loadCases() {
        // An error from either the user lookup or the case fetch ends the chain and goes to
        // showError. The second observeOn keeps showCases on the view scheduler in case
        // getUserCases emits on another thread.
        sessionRepository.getUser(preferences.currentUserEmail)
            .observeOn(viewScheduler)
            .doOnNext { view.showUser(it) }
            .flatMap { sessionRepository.getUserCases(session = it) }
            .observeOn(viewScheduler)
            .subscribe(
                {
                    // Cache the case count from the server
                    preferences.casesCount = it.size
                    view.showCases(it)
                },
                { view.showError(it) }
            )
    }

    fun refresh() {
        loadCases()
    }

    fun caseSelected(case: Account) {
        preferences.currentAccountId = case.id
        preferences.currentAccountName = case.name
        view.showCase(case)
    }

    interface View {
        fun showCase(account: Account)
        fun showCases(cases: List<Account>)
        fun showError(throwable: Throwable)
        fun showUser(user: Session)
    }
}
