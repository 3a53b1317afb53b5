/*
 * Fills the five dependency fields of a SnitchDetailActivity from Dagger providers. The three
 * fields inherited from BaseActivity are set through BaseActivity_MembersInjector's static
 * methods. The service and presenter fields are then set through this class's own static methods,
 * so base and subclass fields share one assignment path. Each injectMembers call asks every
 * provider for a value exactly once.
 */
package com.ixlerix.ixlerix.ui;

import com.ixlerix.ixlerix.data.AnalyticsTracker;
import com.ixlerix.ixlerix.data.DMSPreferences;
import com.ixlerix.ixlerix.data.api.SnitchService;
import com.ixlerix.ixlerix.data.repositories.SessionRepository;
import com.ixlerix.ixlerix.presenters.SnitchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SnitchDetailActivity_MembersInjector implements MembersInjector<SnitchDetailActivity> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<DMSPreferences> preferencesProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  private final Provider<SnitchService> snitchServiceProvider;

  private final Provider<SnitchPresenter> snitchPresenterProvider;

  /**
   * The providers are only stored here. No value is requested until injectMembers runs, so
   * building the injector creates no dependency.
   */
  public SnitchDetailActivity_MembersInjector(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<DMSPreferences> preferencesProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<SnitchService> snitchServiceProvider,
      Provider<SnitchPresenter> snitchPresenterProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.trackerProvider = trackerProvider;
    this.snitchServiceProvider = snitchServiceProvider;
    this.snitchPresenterProvider = snitchPresenterProvider;
  }

  public static MembersInjector<SnitchDetailActivity> create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<DMSPreferences> preferencesProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<SnitchService> snitchServiceProvider,
      Provider<SnitchPresenter> snitchPresenterProvider) {
    return new SnitchDetailActivity_MembersInjector(
        sessionRepositoryProvider,
        preferencesProvider,
        trackerProvider,
        snitchServiceProvider,
        snitchPresenterProvider);
  }

  /**
   * Base fields are set first, then snitchService, then snitchPresenter. Each step is an
   * independent field write, so if one provider's get throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(SnitchDetailActivity instance) {
    BaseActivity_MembersInjector.injectSessionRepository(
        instance, sessionRepositoryProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    injectSnitchService(instance, snitchServiceProvider.get());
    injectSnitchPresenter(instance, snitchPresenterProvider.get());
  }

  /**
   * Static, so a single field can be assigned with an already obtained instance without building
   * an injector.
   */
  public static void injectSnitchService(
      SnitchDetailActivity instance, SnitchService snitchService) {
    instance.snitchService = snitchService;
  }

  public static void injectSnitchPresenter(
      SnitchDetailActivity instance, SnitchPresenter snitchPresenter) {
    instance.snitchPresenter = snitchPresenter;
  }
}
