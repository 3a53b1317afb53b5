/*
 * Fills the sessionRepository, preferences and generalNotifier fields of an
 * ApplicationUpdatedReceiver that already exists, rather than building one. It holds one Provider
 * per field. injectMembers asks each Provider for a value and passes it to a matching static
 * setter. Callers can also use those setters on their own to set a single field.
 */
package com.ixlerix.ixlerix.receivers;

import com.ixlerix.ixlerix.data.DMSPreferences;
import com.ixlerix.ixlerix.data.repositories.SessionRepository;
import com.ixlerix.ixlerix.notifiers.GeneralNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplicationUpdatedReceiver_MembersInjector implements MembersInjector<ApplicationUpdatedReceiver> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<DMSPreferences> preferencesProvider;

  private final Provider<GeneralNotifier> generalNotifierProvider;

  public ApplicationUpdatedReceiver_MembersInjector(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<DMSPreferences> preferencesProvider,
      Provider<GeneralNotifier> generalNotifierProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.generalNotifierProvider = generalNotifierProvider;
  }

  public static MembersInjector<ApplicationUpdatedReceiver> create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<DMSPreferences> preferencesProvider,
      Provider<GeneralNotifier> generalNotifierProvider) {
    return new ApplicationUpdatedReceiver_MembersInjector(sessionRepositoryProvider, preferencesProvider, generalNotifierProvider);
  }

  /**
   * Fetches the values in a fixed order: session repository, then preferences, then notifier. Each
   * one comes from a fresh Provider.get() call, so whether a receiver gets a shared or a new
   * object depends on how that Provider was bound.
   */
  @Override
  public void injectMembers(ApplicationUpdatedReceiver instance) {
    injectSessionRepository(instance, sessionRepositoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectGeneralNotifier(instance, generalNotifierProvider.get());
  }

  /**
   * Assigns straight to the field, so the field cannot be private to this package. The value is
   * not checked for null here.
   */
  public static void injectSessionRepository(ApplicationUpdatedReceiver instance,
      SessionRepository sessionRepository) {
    instance.sessionRepository = sessionRepository;
  }

  public static void injectPreferences(ApplicationUpdatedReceiver instance,
      DMSPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectGeneralNotifier(ApplicationUpdatedReceiver instance,
      GeneralNotifier generalNotifier) {
    instance.generalNotifier = generalNotifier;
  }
}
