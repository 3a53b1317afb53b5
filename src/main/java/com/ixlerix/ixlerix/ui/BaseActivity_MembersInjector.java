/*
 * Fills the three dependency fields of a BaseActivity from Dagger providers. The static inject
 * methods do the actual field writes, and subclass injectors call them too, so base fields are
 * always set through the same code.
 */
package com.ixlerix.ixlerix.ui;

import com.ixlerix.ixlerix.data.AnalyticsTracker;
import com.ixlerix.ixlerix.data.DMSPreferences;
import com.ixlerix.ixlerix.data.repositories.SessionRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<DMSPreferences> preferencesProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  public BaseActivity_MembersInjector(Provider<SessionRepository> sessionRepositoryProvider,
      Provider<DMSPreferences> preferencesProvider, Provider<AnalyticsTracker> trackerProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Static factory that matches the constructor; the providers are stored exactly as given.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<DMSPreferences> preferencesProvider, Provider<AnalyticsTracker> trackerProvider) {
    return new BaseActivity_MembersInjector(
        sessionRepositoryProvider, preferencesProvider, trackerProvider);
  }

  /**
   * Calls get once on each provider per injection, in the order session repository, preferences,
   * tracker. Each inject method is a plain field assignment, so injecting the same activity again
   * overwrites the earlier values.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
    injectSessionRepository(instance, sessionRepositoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectSessionRepository(
      BaseActivity instance, SessionRepository sessionRepository) {
    instance.sessionRepository = sessionRepository;
  }

  public static void injectPreferences(
      BaseActivity instance, DMSPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectTracker(
      BaseActivity instance, AnalyticsTracker tracker) {
    instance.tracker = tracker;
  }
}
