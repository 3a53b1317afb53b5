/*
 * Builds SnitchPresenter objects from Providers of a SessionRepository, a SnitchService, an
 * AnalyticsTracker and an rx Scheduler. create and the constructor only store the providers. get
 * fetches one value from each provider in turn and passes them to newInstance, which calls the
 * SnitchPresenter constructor.
 */
package com.ixlerix.ixlerix.presenters;

import com.ixlerix.ixlerix.data.AnalyticsTracker;
import com.ixlerix.ixlerix.data.api.SnitchService;
import com.ixlerix.ixlerix.data.repositories.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class SnitchPresenter_Factory implements Factory<SnitchPresenter> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<SnitchService> snitchServiceProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  /**
   * Supplies the rx Scheduler that is passed to the presenter as its viewScheduler argument.
   */
  private final Provider<Scheduler> viewSchedulerProvider;

  public SnitchPresenter_Factory(Provider<SessionRepository> sessionRepositoryProvider,
      Provider<SnitchService> snitchServiceProvider, Provider<AnalyticsTracker> trackerProvider,
      Provider<Scheduler> viewSchedulerProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.snitchServiceProvider = snitchServiceProvider;
    this.trackerProvider = trackerProvider;
    this.viewSchedulerProvider = viewSchedulerProvider;
  }

  @Override
  public SnitchPresenter get() {
    // Each call fetches fresh values from all four providers, left to right, and builds a new
    // presenter.
    return newInstance(sessionRepositoryProvider.get(), snitchServiceProvider.get(), trackerProvider.get(), viewSchedulerProvider.get());
  }

  public static SnitchPresenter_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<SnitchService> snitchServiceProvider, Provider<AnalyticsTracker> trackerProvider,
      Provider<Scheduler> viewSchedulerProvider) {
    return new SnitchPresenter_Factory(sessionRepositoryProvider, snitchServiceProvider, trackerProvider, viewSchedulerProvider);
  }

  /**
   * Builds a presenter straight from the four given values, without going through the providers.
   * The arguments must follow the constructor order: session repository, service, tracker, then
   * scheduler.
   */
  public static SnitchPresenter newInstance(SessionRepository sessionRepository,
      SnitchService snitchService, AnalyticsTracker tracker, Scheduler viewScheduler) {
    return new SnitchPresenter(sessionRepository, snitchService, tracker, viewScheduler);
  }
}
