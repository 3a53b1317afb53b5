/*
 * Sets the notifier field of a ClearDismissedNotificationService from a Provider of
 * SnitchAlertNotifier. injectMembers fetches one value and passes it to the static injectNotifier,
 * which callers can also use to set the field directly.
 */
package com.ixlerix.ixlerix.services;

import com.ixlerix.ixlerix.notifiers.SnitchAlertNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClearDismissedNotificationService_MembersInjector implements MembersInjector<ClearDismissedNotificationService> {
  private final Provider<SnitchAlertNotifier> notifierProvider;

  public ClearDismissedNotificationService_MembersInjector(
      Provider<SnitchAlertNotifier> notifierProvider) {
    this.notifierProvider = notifierProvider;
  }

  public static MembersInjector<ClearDismissedNotificationService> create(
      Provider<SnitchAlertNotifier> notifierProvider) {
    return new ClearDismissedNotificationService_MembersInjector(notifierProvider);
  }

  /**
   * Calls notifierProvider.get() on every injection, so each service instance gets whatever that
   * Provider returns at that moment.
   */
  @Override
  public void injectMembers(ClearDismissedNotificationService instance) {
    injectNotifier(instance, notifierProvider.get());
  }

  public static void injectNotifier(ClearDismissedNotificationService instance,
      SnitchAlertNotifier notifier) {
    instance.notifier = notifier;
  }
}
