/*
 * Drives a View that shows one snitch and a paged list of its periods, using RxJava streams.
 * reload makes one shared account lookup that feeds both a snitch load and a period load, and
 * loadingIndicator counts the loads in flight so the spinner stays on until both finish. pause
 * shows the paused state at once and reverts it on error, while loadMorePeriods follows the stored
 * next link. attach must run first because view, accountId and token are lateinit, and pause also
 * needs a snitch to have loaded. Every subscription goes into one CompositeSubscription, which
 * detach clears.
 */
package com.ixlerix.ixlerix.presenters

import com.ixlerix.ixlerix.data.AnalyticsTracker
import com.ixlerix.ixlerix.data.PauseSnitchEvent
import com.ixlerix.ixlerix.data.SnitchPeriodPageLoadedEvent
import com.ixlerix.ixlerix.data.api.Authorization
import com.ixlerix.ixlerix.data.api.PageLinks
import com.ixlerix.ixlerix.data.api.SnitchService
import com.ixlerix.ixlerix.data.api.model.response.Snitch
import com.ixlerix.ixlerix.data.api.model.response.SnitchPeriod
import com.ixlerix.ixlerix.data.api.toResponse
import com.ixlerix.ixlerix.data.repositories.SessionRepository

import javax.inject.Inject
import javax.inject.Named

import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.lang.kotlin.addTo
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import timber.log.Timber

class SnitchPresenter @Inject
constructor(private val sessionRepository: SessionRepository,
            private val snitchService: SnitchService,
            private val tracker: AnalyticsTracker,
            @Named("MAIN") private val viewScheduler: Scheduler) {

  interface View {
    fun showSnitchDetails(snitch: Snitch)
    fun showSnitchPaused(snitch: Snitch)
    fun showSnitchPeriods(periods: List<SnitchPeriod>, more: Boolean)
    fun showLoading(loading: Boolean)
    fun showLoadingPage(loading: Boolean)
    fun showError(throwable: Throwable)
  }

  private lateinit var view: View
  private val subscriptions = CompositeSubscription()
  private lateinit var accountId: String
  private lateinit var token: String
  // Counts loads that are subscribed and not yet terminated, for example 2 after reload subscribes
  // both loaders and 1 once the snitch arrives; the spinner shows while it is above zero.
  private var loadingItems: Int = 0
  // Holds the pagination links from the latest period response, replaced by periodLoader and
  // loadMorePeriods.
  private var pageLinks = PageLinks()
  private lateinit var snitch: Snitch
  private lateinit var snitchPeriods: List<SnitchPeriod>

  fun attach(view: View, accountId: String, token: String) {
    this.view = view
    this.accountId = accountId
    this.token = token
  }

  fun detach() {
    subscriptions.clear()
  }

  fun reload() {
    // publish lets both loaders share one account lookup, and nothing is emitted until connect
    // runs after both have subscribed.
    val accountObs = sessionRepository.account(accountId).publish()

    accountObs
        .flatMap { account ->
          snitchLoader(account.authorization).compose(loadingIndicator())
        }.subscribe(snitchObserver).addTo(subscriptions)

    accountObs
        .flatMap { account ->
          periodLoader(account.authorization).compose(loadingIndicator())
        }.subscribe(periodObserver).addTo(subscriptions)

    accountObs.connect().addTo(subscriptions)
  }

  fun pause() {
    // This local copy shadows the field, which keeps the unpaused snitch so the error handler can
    // restore it.
    val snitch = snitch.copy(status = "paused")
    view.showSnitchDetails(snitch)
    view.showLoading(true)

    sessionRepository.activeAccount()
        .flatMap { account ->
          snitchService.pauseSnitch(account.authorization, this.snitch.token)
        }
        .map {
          // The result of toResponse is discarded, and the paused local copy is emitted instead.
          it.toResponse()
          snitch
        }
        .subscribeOn(Schedulers.io())
        .observeOn(viewScheduler)
        .subscribe(
            { s ->
              view.showLoading(false)
              tracker.sendEvent(PauseSnitchEvent(this@SnitchPresenter.javaClass.simpleName))
              this@SnitchPresenter.snitch = s
              view.showSnitchPaused(s)
            }, { e ->
          view.showSnitchDetails(this.snitch)
          view.showLoading(false)
          view.showError(e)
          Timber.tag("SnitchDetailActivity").e(e, "Error pausing snitch")
        }
        ).addTo(subscriptions)
  }

  fun loadMorePeriods() {
    // With no next link this does nothing, so a call on the last page is a no-op.
    pageLinks.next?.let { after ->
      view.showLoadingPage(true)
      sessionRepository.account(accountId)
          .flatMap { account -> snitchService.getSnitchPeriodsPaginate(account.authorization, after) }
          .doOnNext { r ->
            // Store the pagination links from the response
            val currentPage = pageLinks.next
            pageLinks = PageLinks(r.response()?.raw())
            // Notify the tracker if we hit another page of records
            val nextPage = pageLinks.next
            // currentPage was read before pageLinks was replaced, so the event names the page just
            // fetched and flags whether it was the last.
            if (currentPage != null) {
              tracker.sendEvent(SnitchPeriodPageLoadedEvent(currentPage, nextPage == null))
            }
          }
          .map { r -> r.toResponse() ?: listOf<SnitchPeriod>() }
          .subscribeOn(Schedulers.io())
          .observeOn(viewScheduler)
          .subscribe(
              { p ->
                view.showLoadingPage(false)
                // Only the newly fetched page is passed, not the earlier periods.
                view.showSnitchPeriods(p, pageLinks.more())
              }, { e ->
            view.showLoadingPage(false)
            view.showError(e)
            Timber.tag("SnitchDetailActivity").e(e, "Error loading more periods")
          }).addTo(subscriptions)
    }
  }

  private fun <T> loadingIndicator(): Observable.Transformer<T, T> {
    return Observable.Transformer<T, T> { o ->
      o.doOnSubscribe {
        // doOnTerminate covers both completion and error, so a failed load still lowers the count.
        loadingItems++
        showLoading()
      }
          .doOnTerminate {
            loadingItems--
            showLoading()
          }
    }
  }

  private fun showLoading() {
    // The counter is read when this subscribes, and the view update is delivered on viewScheduler.
    Observable.fromCallable<Boolean> { loadingItems > 0 }
        .observeOn(viewScheduler)
        .subscribe { b ->
          Timber.d("loading: $b")
          view.showLoading(b)
        }.addTo(subscriptions)
  }

  private fun snitchLoader(authorization: Authorization): Observable<Snitch> {
    return snitchService.getSnitch(authorization, token)
        .map { r -> r.toResponse()!! }
        .compose(sessionRepository.retryUnavailableAccounts())
        .subscribeOn(Schedulers.io())
        .observeOn(viewScheduler)
  }

  private fun periodLoader(authorization: Authorization): Observable<List<SnitchPeriod>> {
    return snitchService.getSnitchPeriods(authorization, token)
        .doOnNext {
          // Store the links from the response
          pageLinks = PageLinks(it.response()?.raw())
        }
        .map { r -> r.toResponse()!! }
        .compose(sessionRepository.retryUnavailableAccounts())
        .subscribeOn(Schedulers.io())
        .observeOn(viewScheduler)
  }

  // The getter builds a new Observer on each access, and reload takes one per call.
  private val periodObserver: Observer<List<SnitchPeriod>>
    get() = object : Observer<List<SnitchPeriod>> {
      override fun onCompleted() {

      }

      override fun onError(e: Throwable) {
        // On failure the view gets an empty list with more set to false, so no further page is
        // offered.
        view.showSnitchPeriods(listOf<SnitchPeriod>(), false)
        view.showError(e)
        Timber.tag("SnitchDetailActivity").e(e, "Error refreshing snitch")
      }

      override fun onNext(periods: List<SnitchPeriod>) {
        snitchPeriods = periods
        view.showSnitchPeriods(snitchPeriods, pageLinks.more())
      }
    }

  private val snitchObserver: Observer<Snitch>
    get() = object : Observer<Snitch> {
      override fun onCompleted() {

      }

      override fun onError(e: Throwable) {
        view.showError(e)
        Timber.tag("SnitchDetailActivity").e(e, "Error refreshing snitch")
      }

      // The loaded snitch is kept because pause copies it and restores it on error.
      override fun onNext(s: Snitch) {
        snitch = s
        view.showSnitchDetails(snitch)
      }
    }
}
