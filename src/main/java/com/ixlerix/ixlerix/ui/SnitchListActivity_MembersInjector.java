/*
 * Fills the five dependency fields of a SnitchListActivity from Dagger providers. The three
 * inherited BaseActivity fields go through BaseActivity_MembersInjector's static methods. The
 * service and Picasso fields then go through this class's own static methods. Each injectMembers
 * call asks every provider for a value exactly once.
 */
package com.ixlerix.ixlerix.ui;

import com.ixlerix.ixlerix.data.AnalyticsTracker;
import com.ixlerix.ixlerix.data.DMSPreferences;
import com.ixlerix.ixlerix.data.api.SnitchService;
import com.ixlerix.ixlerix.data.repositories.SessionRepository;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SnitchListActivity_MembersInjector implements MembersInjector<SnitchListActivity> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<DMSPreferences> preferencesProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  private final Provider<SnitchService> snitchServiceProvider;

  private final Provider<Picasso> picassoProvider;

  /**
   * The providers are held as given. Nothing is fetched from them until injectMembers is called.
   */
  public SnitchListActivity_MembersInjector(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<DMSPreferences> preferencesProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<SnitchService> snitchServiceProvider,
      Provider<Picasso> picassoProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.trackerProvider = trackerProvider;
    this.snitchServiceProvider = snitchServiceProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<SnitchListActivity> create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<DMSPreferences> preferencesProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<SnitchService> snitchServiceProvider,
      Provider<Picasso> picassoProvider) {
    return new SnitchListActivity_MembersInjector(
        sessionRepositoryProvider,
        preferencesProvider,
        trackerProvider,
        snitchServiceProvider,
        picassoProvider);
  }

  /**
   * Base fields come first, then snitchService, then picasso. Each step is a separate field write,
   * so if a provider throws partway through, only the fields before it are set.
   */
  @Override
  public void injectMembers(SnitchListActivity instance) {
    BaseActivity_MembersInjector.injectSessionRepository(
        instance, sessionRepositoryProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    injectSnitchService(instance, snitchServiceProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  public static void injectSnitchService(
      SnitchListActivity instance, SnitchService snitchService) {
    instance.snitchService = snitchService;
  }

  /**
   * Static, so the Picasso field can be assigned directly without an injector instance.
   */
  public static void injectPicasso(
      SnitchListActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
